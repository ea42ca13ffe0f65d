/*
 * Adds to the generic BaseService CRUD for ReimbursementFile, keyed by String id, one lookup of
 * the files that belong to a head id.
 */
package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.ReimbursementFile;
import com.selbelor.base.bill.entity.ReimbursementFileExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface ReimbursementFileService extends BaseService<ReimbursementFile,ReimbursementFileExample, String> {


	
	List<ReimbursementFile> findByHeadId(String headId);
}
