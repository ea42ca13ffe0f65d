/*
 * Extends the generic CRUD contract with the repair-order workflow: drafting an order from moulds,
 * inserting it, sending it to the purchaser, purchaser confirm or reject, supplier completion,
 * abolishing and soft-deleting. The batch operations take a list of order ids and the acting user.
 */
package com.selbelor.base.mould.repair.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.repair.entity.Repair;
import com.selbelor.base.mould.repair.entity.RepairExample;

import java.util.List;

public interface RepairService extends BaseService<Repair,RepairExample,String> {

	Repair prepareForPur(List<String> ids, Company invokeCompany,User loginUser);

	void abolishSup(List<String> ids,User user);

	void deleteByids(List<String> ids,User user);

	void sendToPur(List<String> ids,User user);

	void confirmForPur(List<String> ids,User user);

	void rejectForPur(List<String> ids,User user);

	void confirmForSup(List<String> ids,User user);

	void insert(Repair repair, User currentUser);

}
