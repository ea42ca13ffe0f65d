/*
 * MyBatis mapper for SampleComfirmInfo rows, with the usual by-key and by-example calls. It adds
 * two paged queries driven by the same SampleComfirmInfoExample criteria, and one of them returns
 * GroupMaterialVO rows instead of entities.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.vo.GroupMaterialVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmInfoMapper {
    int countByExample(SampleComfirmInfoExample example);

    int deleteByExample(SampleComfirmInfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmInfo record);

    int insertSelective(SampleComfirmInfo record);

    List<SampleComfirmInfo> selectByExample(SampleComfirmInfoExample example);

    SampleComfirmInfo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmInfo record, @Param("example") SampleComfirmInfoExample example);

    int updateByExample(@Param("record") SampleComfirmInfo record, @Param("example") SampleComfirmInfoExample example);

    int updateByPrimaryKeySelective(SampleComfirmInfo record);

    int updateByPrimaryKey(SampleComfirmInfo record);

	List<SampleComfirmInfo> selectByExampleByPage(SampleComfirmInfoExample example);

	/**
	 * Marked deprecated, so the compiler warns at every call site.
	 */
	@Deprecated
	List<SampleComfirmInfo> distinctSelectByPage(SampleComfirmInfoExample example);

	/**
	 * Takes the same example argument as the other paged selects, but maps each result row into a
	 * GroupMaterialVO rather than a SampleComfirmInfo.
	 */
	List<GroupMaterialVO> groupMaterialSelectByPage(SampleComfirmInfoExample example);
}
