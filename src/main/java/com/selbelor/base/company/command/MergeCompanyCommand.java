/*
 * Merges one or more source suppliers into a target supplier. execute validates the input, drops
 * the target and any duplicates from the source list, and stops early if nothing is left to merge.
 * Before any write, it loads the target and all sources, and fails if a source is missing or
 * already disabled. It then disables the sources, moves their SAP relations, roles and user links
 * to the target, and disables the source login accounts. Finally it writes the union of all SAP
 * codes onto the target. Each service is looked up from the Spring context when it is used.
 */
package com.selbelor.base.company.command;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/***
 * 合并供应商流程
 */
public class MergeCompanyCommand extends BaseCommand<Void> {
	private static final long serialVersionUID = 1L;
	/**
	 * 将被合并后的供应商ID
	 */
	private String targetCompanyId;
	/**
	 * 待合并供应商集合
	 */
	private List<String> sourceCompanyIdList;

	/**
	 * The list is stored as given; execute later replaces the field with a new filtered list, so
	 * the caller's list is never modified.
	 */
	public MergeCompanyCommand(String targetCompanyId, List<String> sourceCompanyIdList) {
		this.targetCompanyId = targetCompanyId;
		this.sourceCompanyIdList = sourceCompanyIdList;
	}

	@Override
	public Void execute(ICommandInvoker context) {
		// 校验接口参数是否合理！
		Assert.isNotBlank(this.targetCompanyId, "目标供应商不能为空");
		Assert.isNotEmpty(this.sourceCompanyIdList, "待合并供应商不能为空");

		// 过滤掉目标供应商并去重
		this.sourceCompanyIdList = this.sourceCompanyIdList.stream().filter(
				companyId -> !companyId.equals(this.targetCompanyId)).distinct().collect(Collectors.toList());

		// If only the target was listed, e.g. target A with sources [A, A], nothing remains and
		// the command ends before any lookup or write.
		if (CollectionUtils.isEmpty(this.sourceCompanyIdList)) {
			return null;
		}
		// 校验当前操作的供应商是否合理
		Company target = this.getCompanyService().queryObjById(this.targetCompanyId);
		Assert.isNotNull(target, "系统不存在该目标的供应商");

		// Loaded before any write, so that a missing or disabled source aborts the merge; the
		// loaded rows also supply the company codes and SAP codes used by later steps.
		List<Company> sourceCompanyList = this.getSourceCompanyList(this.sourceCompanyIdList);

		// 禁用待合并供应商，并将其SAP代码关系转到目标供应商
		this.disableSourceCompany(this.sourceCompanyIdList);
		this.addRelation(target, sourceCompanyList);

		// 合并角色和人员，禁用待合并供应商的账号，并更新目标供应商的SAP代码
		this.mergerRole(this.targetCompanyId, this.sourceCompanyIdList);
		this.mergeUser(this.targetCompanyId, this.sourceCompanyIdList);
		this.disableUser(sourceCompanyList);
		this.modifyTargetCompanySapCode(target, sourceCompanyList);

		return null;
	}

	/**
	 * 修改当前合并主供应商的SAP代码
	 *
	 * @param target            main供应商
	 * @param sourceCompanyList 待合并的供应商
	 */
	private void modifyTargetCompanySapCode(Company target, List<Company> sourceCompanyList) {
		// Comma-separated SAP codes of sources and target are merged, deduplicated and sorted,
		// e.g. target "B,A" with source "C,A" gives "A,B,C". A company without an SAP code
		// contributes no codes.
		List<String> sapCompanyCodeList = sourceCompanyList.stream().filter(
				company -> company.getCompanySapCode() != null).flatMap(
				company -> Arrays.stream(company.getCompanySapCode().split(","))).collect(Collectors.toList());
		if (target.getCompanySapCode() != null) {
			sapCompanyCodeList.addAll(Arrays.asList(target.getCompanySapCode().split(",")));
		}
		sapCompanyCodeList = sapCompanyCodeList.stream().distinct().collect(Collectors.toList());
		// Sorting uses plain string order, so "10" comes before "9".
		sapCompanyCodeList.sort(String :: compareTo);

		// The update object carries only the ID and the merged code string.
		Company tmp = new Company();
		tmp.setId(target.getId());
		tmp.setCompanySapCode(StringUtils.join(sapCompanyCodeList, ","));

		this.getCompanyService().modifyObj(tmp);
	}

	private List<Company> getSourceCompanyList(List<String> sourceCompanyIdList) {
		CompanyExample example = new CompanyExample();
		example.createCriteria().andIdIn(sourceCompanyIdList);
		List<Company> sourceCompanyList = this.getCompanyService().queryAllObjByExample(example);
		// Because execute has already removed duplicate IDs, a size mismatch means that at least
		// one ID has no row, e.g. three IDs returning two rows throws.
		if (CollectionUtils.isEmpty(sourceCompanyList) || sourceCompanyList.size() != sourceCompanyIdList.size()) {
			throw new CommonException("系统不存在该待合并的供应商");
		}

		// Any source whose enable flag is not YES_INT, including a null flag, blocks the merge;
		// the message names the first such company by its SAP code.
		Optional<Company> first = sourceCompanyList.stream().filter(
				company -> !Constant.YES_INT.equals(company.getIsEnable())).findFirst();
		if (first.isPresent()) {
			throw new CommonException(
					String.format("供应商 [%s] 已经被禁用，无法合并", first.get().getCompanySapCode()));
		}

		return sourceCompanyList;
	}

	/**
	 * 禁用合并供应商的人员
	 *
	 * @param sourceCompanyList 合并供应商集合
	 */
	private void disableUser(List<Company> sourceCompanyList) {
		// The login names of source accounts are matched against the source companies' company
		// codes; users whose login name matches none of them are not touched.
		List<String> loginNameList = sourceCompanyList.stream().map(Company :: getCompanyCode).collect(
				Collectors.toList());
		UserExample userExample = new UserExample();
		userExample.createCriteria().andLoginNameIn(loginNameList);

		UserService userService = SpringContextHolder.getOneBean(UserService.class);
		List<User> list = userService.queryAllObjByExample(userExample);
		if (CollectionUtils.isEmpty(list)) {
			return;
		}

		for (User user : list) {
			// Accounts already flagged NO_INT are skipped, so disableUserById is called only for
			// the rest, including those with a null flag.
			if (Constant.NO_INT.equals(user.getIsEnable())) {
				continue;
			}
			userService.disableUserById(user.getId());
		}
	}

	/**
	 * 合并人员
	 *
	 * @param targetCompanyId    目标供应商ID
	 * @param sourceCompanyIdList 供应商列表
	 */
	private void mergeUser(String targetCompanyId, List<String> sourceCompanyIdList) {
		// Every company-user link that points to a source company is repointed to the target in
		// one example-based update; the links are kept, not deleted.
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.createCriteria().andCompanyIdIn(sourceCompanyIdList);
		CompanyUserRef ref = new CompanyUserRef();
		ref.setCompanyId(targetCompanyId);

		SpringContextHolder.getOneBean(CompanyUserRefService.class).modifyByExample(ref, example);
	}

	/**
	 * 合并角色
	 *
	 * @param targetCompanyId    目标供应商
	 * @param sourceCompanyIdList 被合并供应商列表
	 */
	private void mergerRole(String targetCompanyId, List<String> sourceCompanyIdList) {
		// Roles owned by any source company are reassigned to the target, not copied.
		RoleExample roleExample = new RoleExample();
		roleExample.createCriteria().andCompanyIdIn(sourceCompanyIdList);
		Role tmp = new Role();
		tmp.setCompanyId(targetCompanyId);

		SpringContextHolder.getOneBean(RoleService.class).modifyByExample(tmp, roleExample);

	}

	/**
	 * After the size check in getSourceCompanyList, these IDs are the same set as the requested
	 * ones; both companyId and companyCode of the matching relations are overwritten with the
	 * target's values.
	 */
	private void addRelation(Company target, List<Company> sourceCompanyList) {
		List<String> sourceCompanyIdList = sourceCompanyList.stream().map(Company :: getId).collect(
				Collectors.toList());

		CompanySapRelationExample example = new CompanySapRelationExample();
		example.createCriteria().andCompanyIdIn(sourceCompanyIdList);
		CompanySapRelation relation = new CompanySapRelation();
		relation.setCompanyId(target.getId());
		relation.setCompanyCode(target.getCompanyCode());
		this.getCompanySapRelationService().modifyByExample(relation, example);

	}

	/**
	 * Only the enable flag is set on the update object, and it is applied to every row in the ID
	 * list.
	 */
	private void disableSourceCompany(List<String> sourceCompanyIdList) {
		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria().andIdIn(sourceCompanyIdList);
		Company tmp = new Company();
		tmp.setIsEnable(Constant.NO_INT);
		this.getCompanyService().modifyByExample(tmp, companyExample);
	}

	/**
	 * The bean is looked up on every call; the command holds no service reference.
	 */
	private CompanyService getCompanyService() {
		return SpringContextHolder.getOneBean(CompanyService.class);
	}

	private CompanySapRelationService getCompanySapRelationService() {
		return SpringContextHolder.getOneBean(CompanySapRelationService.class);
	}

}
