/*
 * Turns a flat list into a tree in memory. Each getChildrens overload scans the whole list for
 * entries whose parent key equals the given node's key, builds each match's own subtree by
 * recursion, and stores the matches on the node as its children. Departments link parentId to id,
 * and branches link parent to branchid.
 */
package com.selbelor.base.datacleaning.utils;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.datacleaning.entity.BranchInfos;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DataCleaningUtils {
	
	/**
	 * 根据集合匹配满足条件子集
	 * @return
	 */
	public static Department getChildrens(Department module,List<Department> departments) {
        List<Department> childNodes = new ArrayList<>();
        departments.forEach(department->{
            // Entries with a blank parent key are never attached as children. The parent links
            // must not loop, or the recursion never ends, and every node rescans the full list.
            if(StringUtils.isNotBlank(department.getParentId())&&department.getParentId().equals(module.getId())){
                childNodes.add(DataCleaningUtils.getChildrens(department, departments));
            }
        });
        module.setSubDepList(childNodes);
        return module;
    }
	
	public static BranchInfos getChildrens(BranchInfos branchInfos,List<BranchInfos> branchInfosList) {
        List<BranchInfos> childNodes = new ArrayList<>();
        branchInfosList.forEach(branchInfo->{
            if(StringUtils.isNotBlank(branchInfo.getParent())&&branchInfo.getParent().equals(branchInfos.getBranchid())){
                childNodes.add(DataCleaningUtils.getChildrens(branchInfo, branchInfosList));
            }
        });
        // The child list is replaced, not merged, so any sub-branches already set on the node are
        // dropped.
        branchInfos.setSubBranchList(childNodes);
        return branchInfos;
    }
}
