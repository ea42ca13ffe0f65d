/*
 * MyBatis mapper for QualificationsSMFlie rows. Besides key- and QualificationsSMFlieExample-based
 * count, delete, insert, select and update, it has WithBLOBs variants of select and update, a
 * paged select, selectTemplatId returning a list for one id, and Softdeletions for one id. MyBatis
 * binds each method to the mapped statement with the same id; int results are row counts.
 */
package com.selbelor.base.certification.qualificationssm.dao;

import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationsSMFlieMapper {
    int countByExample(QualificationsSMFlieExample example);

    int deleteByExample(QualificationsSMFlieExample example);

    /**
    * deleteByPrimaryKey:根据主键删除数据库的记录. <br/>
    */
    int deleteByPrimaryKey(String id);

    int insert(QualificationsSMFlie record);

    int insertSelective(QualificationsSMFlie record);

    /**
     * The service in this package calls selectByExample for queryAllObjByExample, not this
     * WithBLOBs variant.
     */
    List<QualificationsSMFlie> selectByExampleWithBLOBs(QualificationsSMFlieExample example);

    List<QualificationsSMFlie> selectByExample(QualificationsSMFlieExample example);

    QualificationsSMFlie selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QualificationsSMFlie record, @Param("example") QualificationsSMFlieExample example);

    int updateByExampleWithBLOBs(@Param("record") QualificationsSMFlie record, @Param("example") QualificationsSMFlieExample example);

    int updateByExample(@Param("record") QualificationsSMFlie record, @Param("example") QualificationsSMFlieExample example);

    int updateByPrimaryKeySelective(QualificationsSMFlie record);

    int updateByPrimaryKeyWithBLOBs(QualificationsSMFlie record);

    int updateByPrimaryKey(QualificationsSMFlie record);

    List<QualificationsSMFlie> selectByExampleByPage(QualificationsSMFlieExample example);

    /**
     * Takes one id and returns a list; QualificationsSMFlieServiceImpl exposes it under the same
     * name and caches the result.
     */
    List<QualificationsSMFlie> selectTemplatId(String id);

    /**
     * Softdeletions:根据ID软删除附件. <br/>
     */
    int Softdeletions(String id);


}
