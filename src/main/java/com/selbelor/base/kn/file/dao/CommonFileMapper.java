/*
 * MyBatis mapper for file records: the generated-style methods take an example object as the WHERE
 * criteria, or a primary-key id, and their SQL lives outside this interface. The only inline SQL
 * is the @Select count, which the service layer turns into an existence check.
 */
package com.selbelor.base.kn.file.dao;

import com.selbelor.base.kn.file.entity.CommonFile;
import com.selbelor.base.kn.file.entity.CommonFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface CommonFileMapper {
    int countByExample(CommonFileExample example);

    int deleteByExample(CommonFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(CommonFile record);

    int insertSelective(CommonFile record);

    List<CommonFile> selectByExample(CommonFileExample example);

    CommonFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CommonFile record, @Param("example") CommonFileExample example);

    int updateByExample(@Param("record") CommonFile record, @Param("example") CommonFileExample example);

    int updateByPrimaryKeySelective(CommonFile record);

    int updateByPrimaryKey(CommonFile record);

    void insertBatch(List<CommonFile> list);
    
    List<CommonFile> selectByExampleByPage(CommonFileExample commonFileExample);

    /**
     * Returns how many rows of T_COMMON_FILE_MANAGE have FILE_ID equal to the argument, so 0 means
     * no such file.
     */
    @Select("select count(*) from T_COMMON_FILE_MANAGE where FILE_ID = #{fileId}")
    int selectCountById(@Param("fileId") String fileId);
}
