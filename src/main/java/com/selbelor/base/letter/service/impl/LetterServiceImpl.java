/*
 * Keeps Letter records through LetterMapper. It covers creation with a default status and audit
 * stamps, edits, soft deletion, confirm-status changes, PDF printing and generic object CRUD.
 * Every method that writes evicts all entries of the "letter" cache. The three query methods cache
 * their results under keys from redisKeyGenerator, so a write made through this class clears
 * earlier cached reads. The three status methods share changeStatus, which checks each loaded
 * letter's current code against the allowed source states before writing the target state, inside
 * the caller's transaction.
 */
package com.selbelor.base.letter.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.bill.utils.BillPrintUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.letter.dao.LetterMapper;
import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.entity.LetterExample;
import com.selbelor.base.letter.service.LetterService;
import com.selbelor.base.letter.util.LetterStatus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LetterServiceImpl implements LetterService {

	/**
	 * Single data-access point: every query and update in this class goes through this mapper.
	 */
	@Resource
	private LetterMapper letterMapper;

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void createLetter(Letter letter, User user, Company company) {
		// A company code already on the letter is kept; only a missing one is filled from the
		// caller's company, so company must be non-null in that case.
		if (letter.getCompanyCode() == null) {
			letter.setCompanyCode(company.getCompanyCode());
		}
		// New letters start enabled and at NO_CONFIRM, the state from which only confirmBySup can
		// move them.
		letter.setIsEnable(Constant.YES_INT);
		letter.setConfirmStatus(LetterStatus.NO_CONFIRM.getCode());
		letter.setCreateTime(new Date());
		letter.setCreateUserId(user.getId());
		letter.setCreateUserName(user.getNickName());
		letterMapper.insertSelective(letter);
	}

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void modify(Letter letter, User user) {
		// Only the update time and user are stamped here; the caller's letter must carry the id
		// that selects the row, and no status rule is checked, unlike in changeStatus.
		letter.setUpdateTime(new Date());
		letter.setUpdateUserId(user.getId());
		letterMapper.updateByPrimaryKeySelective(letter);
	}

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void deleteByIds(List<String> ids, User user) {
		// Soft delete: one update sets isEnable to NO_INT and stamps every row whose id is in ids,
		// and the rows stay in the table.
		Letter letter = new Letter();
		letter.setIsEnable(Constant.NO_INT);
		letter.setUpdateTime(new Date());
		letter.setUpdateUserId(user.getId());
		LetterExample example = new LetterExample();
		example.createCriteria().andIdIn(ids);
		letterMapper.updateByExampleSelective(letter, example);
	}

	/**
	 * Moves letters at NO_CONFIRM or PUR_BACK to SUP_CONFIRM, so a letter sent back can be
	 * confirmed again this way.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "letter", allEntries = true)
	public void confirmBySup(List<String> ids, User user) {
		changeStatus(ids, user, LetterStatus.SUP_CONFIRM, LetterStatus.NO_CONFIRM, LetterStatus.PUR_BACK);
	}

	/**
	 * Only SUP_CONFIRM letters may become PUR_CONFIRM.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "letter", allEntries = true)
	public void confirmByPur(List<String> ids, User user) {
		changeStatus(ids, user, LetterStatus.PUR_CONFIRM, LetterStatus.SUP_CONFIRM);
	}

	/**
	 * Sends SUP_CONFIRM letters to PUR_BACK, from which confirmBySup can raise them again.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "letter", allEntries = true)
	public void backByPur(List<String> ids, User user) {
		changeStatus(ids, user, LetterStatus.PUR_BACK, LetterStatus.SUP_CONFIRM);
	}

	/** 每张对账函须处于 from 之一，才改为 to */
	private void changeStatus(List<String> ids, User user, LetterStatus to, LetterStatus... from) {
		// Loads all letters in ids at once; ids with no matching row are skipped silently, and the
		// assert fails only when none match.
		LetterExample example = new LetterExample();
		example.createCriteria().andIdIn(ids);
		List<Letter> letters = letterMapper.selectByExample(example);
		Assert.isNotEmpty(letters, "对账函不存在，操作失败");
		// Letters are checked and updated one at a time, so a bad status on a later letter throws
		// after earlier ones were written. The caller's @Transactional rolls those writes back,
		// since CommonException needs no throws clause and so is unchecked. Example: confirmByPur
		// on a at SUP_CONFIRM and b at PUR_CONFIRM updates a, throws on b, and a is restored.
		for (Letter letter : letters) {
			// Codes are compared with equals on Integer, so a null confirmStatus matches no source
			// state and is rejected.
			if (Arrays.stream(from).noneMatch(s -> s.getCode().equals(letter.getConfirmStatus()))) {
				throw new CommonException("对账函当前状态不允许此操作，操作失败");
			}
			// A fresh Letter carries only the id, the new status and the stamps, rather than
			// writing the loaded row back.
			Letter change = new Letter();
			change.setId(letter.getId());
			change.setConfirmStatus(to.getCode());
			change.setUpdateTime(new Date());
			change.setUpdateUserId(user.getId());
			letterMapper.updateByPrimaryKeySelective(change);
		}
	}

	/**
	 * Renders the loaded letters, the company and the font path through the letter.html template
	 * into a file, and rethrows an IOException as CommonException; it reads no cache and evicts
	 * nothing.
	 */
	@Override
	public FileData print(String projectId, Company company, List<String> ids, String fontPathStr) {
		LetterExample example = new LetterExample();
		example.createCriteria().andIdIn(ids);
		List<Letter> letters = letterMapper.selectByExample(example);
		Assert.isNotEmpty(letters, "根据id查询的打印数据为空,无法打印!");
		Map<String, Object> params = new HashMap<>();
		params.put("letters", letters);
		params.put("company", company);
		params.put("fontPathStr", fontPathStr);
		try {
			return BillPrintUtils.render("letter.html", "对账函_A4_", projectId, company.getId(), params);
		} catch (IOException e) {
			throw new CommonException("生成对账函PDF失败", e);
		}
	}

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void addObj(Letter t) {
		letterMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void deleteObjById(String id) {
		// Delegates to the soft delete with a newly constructed User, so the stamped update user
		// id is that object's default.
		deleteByIds(Arrays.asList(id), new User());
	}

	@Override
	@CacheEvict(value = "letter", allEntries = true)
	public void modifyObj(Letter t) {
		// Writes the letter as given, with no update stamps.
		letterMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Cached per key from redisKeyGenerator; any write method in this class clears the whole
	 * cache.
	 */
	@Override
	@Cacheable(value = "letter", keyGenerator = "redisKeyGenerator")
	public Letter queryObjById(String id) {
		return letterMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "letter", keyGenerator = "redisKeyGenerator")
	public List<Letter> queryAllObjByExample(LetterExample example) {
		return letterMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "letter", keyGenerator = "redisKeyGenerator")
	public PageView<Letter> queryObjByPage(LetterExample example) {
		// The example must already carry a PageView; it is filled with the page query's rows and
		// returned, and this same object is what gets cached.
		PageView<Letter> pageView = example.getPageView();
		pageView.setQueryResult(letterMapper.selectByExampleByPage(example));
		return pageView;
	}
}
