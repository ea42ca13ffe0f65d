/*
 * MyBatis data-access operations for Department rows, plus lookups by a single id, by userId, or
 * by userId with an id list. Each method maps to the statement with the same id. The userId and
 * ids arguments are bound by their @Param names.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.dto.DepartmentDto;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DepartmentMapper {
    int countByExample(DepartmentExample example);

    int deleteByExample(DepartmentExample example);

    int deleteByPrimaryKey(String id);

    int insert(Department record);

    int insertSelective(Department record);

    List<Department> selectByExample(DepartmentExample example);

    Department selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Department record, @Param("example") DepartmentExample example);

    int updateByExample(@Param("record") Department record, @Param("example") DepartmentExample example);

    int updateByPrimaryKeySelective(Department record);

    int updateByPrimaryKey(Department record);

    List<Department> selectByExampleByPage(DepartmentExample departmentExample);

    List<Department> selectChildren(String id);

    List<Department> getDepartmentTree(@Param("userId") String userId);

    List<Department> getDepartmentByUserId(@Param("userId") String userId);

    /**
     * Binds userId and the list ids by name; the list is handed over as given, with no check for
     * null or empty.
     */
    List<Department> getDepartmentByUserIdAndDepartmentType(@Param("userId") String userId, @Param("ids") List<String> ids);

    /**
     * Takes the same arguments as getDepartmentByUserIdAndDepartmentType but returns DepartmentDto
     * objects rather than Department entities.
     */
    List<DepartmentDto> getDepartmentDto(@Param("userId") String userId, @Param("ids") List<String> ids);

    List<Department> getDepartmentByIdTree(@Param("id")String id);

    List<Department> getSubsetDepartmentInfo(@Param("id")String id);

    /**
     * Takes the same userId and ids parameters as the two lookups above; only the bound statement
     * differs.
     */
    List<Department> getDepartmentNotBelongTo(@Param("userId") String userId, @Param("ids") List<String> ids);
}
