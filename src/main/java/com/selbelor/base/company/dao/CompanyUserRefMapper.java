/*
 * MyBatis data-access operations for CompanyUserRef rows, plus queries that return core User
 * entities or UserDepartmentVO objects instead of CompanyUserRef rows. Those extra queries filter
 * with a UserExample under the name example, together with either a companyId or a list of
 * department ids. Each method maps to the statement with the same id.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.vo.UserDepartmentVO;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyUserRefMapper {
    int countByExample(CompanyUserRefExample example);

    int deleteByExample(CompanyUserRefExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyUserRef record);

    int insertSelective(CompanyUserRef record);

    List<CompanyUserRef> selectByExample(CompanyUserRefExample example);

    CompanyUserRef selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyUserRef record, @Param("example") CompanyUserRefExample example);

    int updateByExample(@Param("record") CompanyUserRef record, @Param("example") CompanyUserRefExample example);

    int updateByPrimaryKeySelective(CompanyUserRef record);

    int updateByPrimaryKey(CompanyUserRef record);

	/**
	 * Declared void, so the number of inserted rows is not returned.
	 */
	void insertBatch(List<CompanyUserRef> companyUserRefList);

    List<CompanyUserRef> selectByExampleByPage(CompanyUserRefExample companyUserRefExample);

    /**
     * Returns User entities rather than link rows; companyId and the UserExample are bound as
     * companyId and example.
     */
    List<User> selectUserForCompanyByPage(@Param("companyId") String companyId, @Param("example") UserExample userExample);

    /**
     * Same parameters and result type as selectUserForCompanyByPage; only the bound statement
     * differs.
     */
    List<User> selectUserForOutCompanyByPage(@Param("companyId") String companyId, @Param("example") UserExample userExample);

    /**
     * The department ids are bound as departmentIdList, which the statement must use by that name.
     */
    List<User> selectUserOfDepartmentByPage(@Param("departmentIdList") List<String> departmentIdList, @Param("example") UserExample userExample);

    /**
     * Takes the same arguments as selectUserOfDepartmentByPage but returns UserDepartmentVO
     * objects instead of plain User entities.
     */
    List<UserDepartmentVO> selectUserWithDepartmentByPage(@Param("departmentIdList") List<String> departmentIdList, @Param("example") UserExample userExample);
}
