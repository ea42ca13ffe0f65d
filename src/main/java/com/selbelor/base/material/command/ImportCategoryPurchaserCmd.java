/*
 * Imports category-purchaser rows in two steps. First it fills in each row's purchaser user ids by
 * matching its two purchaser work numbers against users. Then, for each row, it updates the stored
 * record with the same material category or adds a new one. Stored records are read once before
 * that loop and used only to choose between update and add.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.entity.CateoryPurchaser;
import com.selbelor.base.material.entity.CateoryPurchaserExample;
import com.selbelor.base.material.service.CateoryPurchaserService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ImportCategoryPurchaserCmd extends BaseCommand {

	private static final long serialVersionUID = 1L;

	private List<CateoryPurchaser> cateoryPurchaserList;
	
	private CateoryPurchaserService cateoryPurchaserService = SpringContextHolder.getOneBean(CateoryPurchaserService.class);
	
	private UserService userService = SpringContextHolder.getOneBean(UserService.class);

	public ImportCategoryPurchaserCmd(List<CateoryPurchaser> cateoryPurchaserList) {
		this.cateoryPurchaserList = cateoryPurchaserList;
	}

	@Override
	public Object execute(ICommandInvoker iCommandInvoker) {
		init(cateoryPurchaserList);
		List<CateoryPurchaser> list = cateoryPurchaserService.queryAllObjByExample(new CateoryPurchaserExample());
		cateoryPurchaserList.stream().forEach(cateoryPurchaser -> {
			createOrUpdate(cateoryPurchaser, list);
		});
		return null;
	}

	private void init(List<CateoryPurchaser> cateoryPurchaserList) {

		// Work numbers from both purchaser columns are merged into one set, so each user is looked
		// up once even when named in many rows or in both columns.
		Set<String> workNums1 = cateoryPurchaserList.stream().map(CateoryPurchaser::getCategoryPurchaser)
				.filter(StringUtils::isNotBlank).distinct().collect(Collectors.toSet());

		Set<String> workNums2 = cateoryPurchaserList.stream().map(CateoryPurchaser::getCategoryPurchaser2)
				.filter(StringUtils::isNotBlank).distinct().collect(Collectors.toSet());

		workNums1.addAll(workNums2);

		List<User> users = getUser(workNums1);
		// When no work numbers are present getUser returns null, and when none match no users come
		// back; either way the ids stay unset and execute still saves the rows as given.
		if (CollectionUtils.isEmpty(users)) {
			return;
		}

		for (CateoryPurchaser cateoryPurchaser : cateoryPurchaserList) {
			if (StringUtils.isBlank(cateoryPurchaser.getCategoryPurchaser())
					&& StringUtils.isBlank(cateoryPurchaser.getCategoryPurchaser2())) {
				continue;
			}

			// Each user is checked against both columns; for example, work numbers A and B resolve
			// to their two user ids, while a work number with no matching user leaves its id field
			// untouched.
			for (User user : users) {
				if (user.getWorkNum().equals(cateoryPurchaser.getCategoryPurchaser())) {
					cateoryPurchaser.setCategoryPurchaserId(user.getId());
				}
				if (user.getWorkNum().equals(cateoryPurchaser.getCategoryPurchaser2())) {
					cateoryPurchaser.setCategoryPurchaserId2(user.getId());
				}
			}
		}
	}

	private List<User> getUser(Set<String> workNums) {

		if (CollectionUtils.isEmpty(workNums)) {
			// This null means there was nothing to look up, and init treats it the same as an
			// empty result through CollectionUtils.isEmpty.
			return null;
		}
		List<String> workNumList = new ArrayList<String>(workNums);
		UserExample example = new UserExample();
		example.createCriteria().andWorkNumIn(workNumList);
		List<User> users = userService.queryAllObjByExample(example);
		return users;
	}

	private void createOrUpdate(CateoryPurchaser cateoryPurchaser, List<CateoryPurchaser> list) {
		// Existence is decided by material category equality against the snapshot of stored
		// records taken in execute.
		boolean isExist = list.stream()
				.anyMatch(purchaser -> purchaser.getMaterialCategory().equals(cateoryPurchaser.getMaterialCategory()));
		if (isExist) {
			CateoryPurchaserExample example = new CateoryPurchaserExample();
			example.createCriteria().andMaterialCategoryEqualTo(cateoryPurchaser.getMaterialCategory());
			// The update targets every stored row with that material category and writes the
			// imported row's values.
			cateoryPurchaserService.modifyObjByExample(cateoryPurchaser, example);
		} else {
			cateoryPurchaserService.addObj(cateoryPurchaser);
		}

	}

}
