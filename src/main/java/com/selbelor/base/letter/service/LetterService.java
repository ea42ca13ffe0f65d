/*
 * Extends the generic BaseService for Letter, keyed by String and queried with LetterExample. The
 * added operations work on batches of ids on behalf of the acting User, and print builds a
 * FileData from the chosen ids.
 */
package com.selbelor.base.letter.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.entity.LetterExample;

import java.util.List;

/**
 * 对账函：创建、编辑、删除，供应商确认，采购方确认或退回，打印
 */
public interface LetterService extends BaseService<Letter, LetterExample, String> {

	/**
	 * Takes both the acting User and a Company, whereas modify takes only the User.
	 */
	void createLetter(Letter letter, User user, Company company);

	void modify(Letter letter, User user);

	void deleteByIds(List<String> ids, User user);

	/** 未确认或被采购方退回的对账函由供应商确认 */
	void confirmBySup(List<String> ids, User user);

	/** 供应商已确认的对账函由采购方确认 */
	void confirmByPur(List<String> ids, User user);

	/** 供应商已确认的对账函由采购方退回 */
	void backByPur(List<String> ids, User user);

	/**
	 * Takes the ids to print along with a project id, the company and a font path string, and
	 * returns the generated FileData.
	 */
	FileData print(String projectId, Company company, List<String> ids, String fontPathStr);
}
