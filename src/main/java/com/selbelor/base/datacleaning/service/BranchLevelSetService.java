/*
 * Declares the generic CRUD service for branch level settings, keyed by String, with no operations
 * of its own.
 */
package com.selbelor.base.datacleaning.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.datacleaning.entity.BranchLevelSet;
import com.selbelor.base.datacleaning.entity.BranchLevelSetExample;

public interface BranchLevelSetService extends BaseService<BranchLevelSet, BranchLevelSetExample, String> {


}
