/*
 * Declares MyBatis mapper operations on BranchInfos records, with generator-style count, delete,
 * insert, select and update by primary key or BranchInfosExample criteria, a batch insert and a
 * paged select. It also declares read-only lookups that return company, user, user-department and
 * AD user views, a phone number and a valid-account count. The @Param names bind each argument of
 * the multi-argument methods to its placeholder in the mapped SQL, so renaming one needs the same
 * change in the mapping.
 */
package com.selbelor.base.datacleaning.dao;

import com.selbelor.base.datacleaning.dto.CompanyInfoDTO;
import com.selbelor.base.datacleaning.dto.UserInfoDto;
import com.selbelor.base.datacleaning.entity.BranchInfos;
import com.selbelor.base.datacleaning.entity.BranchInfosExample;
import com.selbelor.base.datacleaning.web.vo.AdUserVO;
import com.selbelor.base.datacleaning.web.vo.UserDepartmentRefVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BranchInfosMapper {
    int countByExample(BranchInfosExample example);

    int deleteByExample(BranchInfosExample example);

    int deleteByPrimaryKey(String id);

    int insert(BranchInfos record);

    int insertSelective(BranchInfos record);

    List<BranchInfos> selectByExample(BranchInfosExample example);

    BranchInfos selectByPrimaryKey(String id);

    /**
     * By MyBatis Generator convention, the selective variant writes only the non-null fields of
     * record to rows matching example, while updateByExample writes every field.
     */
    int updateByExampleSelective(@Param("record") BranchInfos record, @Param("example") BranchInfosExample example);

    int updateByExample(@Param("record") BranchInfos record, @Param("example") BranchInfosExample example);

    int updateByPrimaryKeySelective(BranchInfos record);

    int updateByPrimaryKey(BranchInfos record);

    int insertBatch(List<BranchInfos> list);

    //自定义分页查询
    List<BranchInfos> selectByExampleByPage(BranchInfosExample example);


    List<CompanyInfoDTO> getAllCompanyInfo();

    List<UserInfoDto> getAllUserInfo();

    List<UserDepartmentRefVO> getUserDepartmentRefList(@Param("workNum") String workNum,@Param("businessUnit") String businessUnit);

    UserInfoDto getUserInfoByUnidAndworkNum(@Param("workNo") String workNo,@Param("businessUnit") String businessUnit);

    List<AdUserVO> getAdUserVO(@Param("strStartTime") String strStartTime, @Param("strEndTime") String strEndTime);

    String getUserPhoneNumber(@Param("businessBook") String businessBook, @Param("employeeId") String employeeId);

    int getValidAccountCount(@Param("email") String email);

}
