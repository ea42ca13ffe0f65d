/*
 * Stores company departments through DepartmentMapper and links users to departments through
 * CompanyUserRefService records. Departments form a tree: parentId names the direct parent, parent
 * holds a comma-joined chain of ancestor ids, and departmentType gives the level (group, account
 * set, institution, organization or department). Several methods rebuild that tree with
 * DepartmentUtil.getChildrens from a flat list, or walk it up or down with repeated queryObjById
 * and selectByExample calls. Read methods are cached in the "department" cache under
 * redisKeyGenerator keys, and every write clears all entries of that cache, some also of
 * "userService", so later reads see the change.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.constant.DepartmentTypeConstant;
import com.selbelor.base.company.dao.DepartmentMapper;
import com.selbelor.base.company.dto.AcountSetAndDepartmentDto;
import com.selbelor.base.company.dto.DepartmentDto;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.enums.DepartmentTypeEnum;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.DepartmentUtil;
import com.selbelor.base.company.web.vo.DepartmentExcelVO;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * @desc   公司部门业务处理
 */
@Service("defaultDepartmentService")
public class DepartmentServiceImpl implements DepartmentService {

	/**
	 * Holds the department table queries, including the custom user and type lookups and the
	 * subtree queries used below.
	 */
	@Resource
	protected DepartmentMapper departmentMapper;
	/**
	 * Reads and writes the user-to-department link rows, each holding userId, companyId,
	 * departmentId and projectId.
	 */
	@Resource
	protected CompanyUserRefService companyUserRefService;
	@Resource
	protected UserService userService;

	/**
	 * 添加部门
	 *
	 * @param t
	 */
	@Override
	@CacheEvict(value = "department", allEntries = true)
	public void addObj(Department t) {
		// The id is generated before the parent check so it can be appended to the ancestor chain.
		// Example: parent P with a blank chain gives the child "P,C"; parent P with chain "G,P"
		// gives "G,P,C". A blank parentId leaves the chain as supplied.
		String id = UUIDGenerator.generateUUID();
		t.setId(id);
		if (StringUtils.isNotBlank(t.getParentId())) {
			Department department = queryObjById(t.getParentId());
			if (null == department) {
				throw new CommonException("添加失败，无效父级id");
			}
			// Only a top-level parent has a blank chain, so its own id starts the new one.
			if (StringUtils.isBlank(department.getParent())) {
				t.setParent(department.getId() + "," + id);
			} else {
				t.setParent(department.getParent() + "," + id);
			}
		}
		// New departments start enabled; most lookups below only return rows with this flag.
		t.setIsEnable(Constant.YES_INT);
		departmentMapper.insertSelective(t);
	}

	/**
	 * 根据主键删除Department
	 * @param id
	 */
	@Override
	@CacheEvict(value = "department", allEntries = true)
	public void deleteObjById(String id) {
		// Only the row with this key is deleted here; the annotation then clears every cached
		// department result.
		departmentMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 更新 部门对象,注意:id不能为空
	 * @param t
	 */
	@Override
	@CacheEvict(value = "department", allEntries = true)
	public void modifyObj(Department t) {
		// A blank id would make the key update match nothing, so it is rejected before reaching
		// the mapper.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		departmentMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * 根据主键查找Department
	 * @param id
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public Department queryObjById(String id) {
		// Returns null when no row has this id; callers below either check for that or fail on the
		// null.
		return departmentMapper.selectByPrimaryKey(id);
	}

	/**
	 * 通过 byDepartmentExample 条件查询所有结果 (注意，暂未添加分页相关)
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> queryAllObjByExample(DepartmentExample example) {
		return departmentMapper.selectByExample(example);
	}

	/**
	 * 根据条件分页查询Department
	 * @param example
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public PageView<Department> queryObjByPage(DepartmentExample example) {
		// The page settings travel inside the example; the mapper result is stored in that same
		// PageView, which is returned, so the example must carry a non-null one.
		PageView<Department> pageView = example.getPageView();
		pageView.setQueryResult(departmentMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 添加部门
	 * @param department
	 * @return
	 */
	@Override
	@CacheEvict(value = "department", allEntries = true)
	public int insertObject(Department department) {
        // Unlike addObj, nothing is filled in here: id, ancestor chain and enable flag must
        // already be set by the caller.
        return departmentMapper.insert(department);
    }

	/**
	 * 根据部门id，查询其下所有子部门，并按树结构返回部门集合
	 * @param parentId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> queryByParentId(String parentId) {

		// Returns null, not an empty list, for a blank id and for a node without enabled children,
		// so every leaf ends with a null subDepList. One query runs per node. Example: A with
		// children B and C, B with child D, gives [B{sub [D{sub null}]}, C{sub null}].
		if (StringUtils.isBlank(parentId)) {
			return null;
		}
		DepartmentExample example = new DepartmentExample();
		example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
		List<Department> departmentList = departmentMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(departmentList)) {
			return null;
		}
		for (Department department : departmentList) {
			department.setSubDepList(queryByParentId(department.getId()));
		}
		return departmentList;
	}

	/**
	 * 根据用户id，返回其所属部门
	 * @param userId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<DepartmentExcelVO> getDepartmentByUserId(String userId) {
		// Produces one value object per link row whose department still exists, each filled from
		// that department up to its group.
		List<DepartmentExcelVO> departmentExcelVOS = new ArrayList<>();

		CompanyUserRefExample userRefExample = new CompanyUserRefExample();
		userRefExample.createCriteria().andUserIdEqualTo(userId);
		List<CompanyUserRef> refList = companyUserRefService.queryAllObjByExample(userRefExample);
		if (CollectionUtils.isNotEmpty(refList)) {
			refList.forEach(ref -> {
				Department department = this.queryObjById(ref.getDepartmentId());
				// Spring's ObjectUtils.isEmpty is true for a plain object only when it is null, so
				// this skips links to missing departments.
				if (!ObjectUtils.isEmpty(department)) {
					departmentExcelVOS.add(getDepartment(new DepartmentExcelVO(), department));
				}
			});
		}

		return departmentExcelVOS;
	}


	/**
	 * 沿父级逐层向上，填充部门所属的各层级信息
	 * @param excelVO
	 * @param model
	 * @return
	 */
	private DepartmentExcelVO getDepartment(DepartmentExcelVO excelVO, Department model) {
		// Department types "1" to "5" (the DepartmentTypeConstant codes) are matched as strings,
		// and any other value falls to default and ends the walk. Each non-root case recurses on
		// the parent, so the value object is filled from the given node up to the group. A null
		// departmentType throws NullPointerException from the switch. A missing parent makes the
		// recursive call receive null and fail on getDepartmentType.
		switch (model.getDepartmentType()) {
			// The group is the top of the walk, so this case does not recurse.
			case DepartmentTypeConstant.TOTAL_GROUP:	//集团
				excelVO.setTotalGroupId(model.getId());
				excelVO.setTotalGroupName(model.getDepartmentName());
				break;
			case DepartmentTypeConstant.ACCOUNT_SET:	//账套
				excelVO.setAccountSetId(model.getId());
				excelVO.setAccountCode(model.getDepartmentCode());
				excelVO.setAccountSetName(model.getDepartmentName());
				// Each lower level records its own fields, then continues with its parent row.
				Department acc = queryObjById(model.getParentId());
				getDepartment(excelVO, acc);
				break;
			case DepartmentTypeConstant.INSTITUTIONS:	//机构
				excelVO.setInstitutionsId(model.getId());
				excelVO.setInstitutionsName(model.getDepartmentName());
				Department ins = queryObjById(model.getParentId());
				getDepartment(excelVO, ins);
				break;
			case DepartmentTypeConstant.IN_THE_ORGANIZATION:	//组织
				excelVO.setInTheOrganizationId(model.getId());
				excelVO.setInTheOrganizationName(model.getDepartmentName());
				Department inthe = queryObjById(model.getParentId());
				getDepartment(excelVO, inthe);
				break;
			case DepartmentTypeConstant.DEPARTMENT:	//部门
				// Only the first department met on the way up is kept. Example: team T under
				// department D under organization O yields departId T; D passes through and O
				// fills the organization fields.
				if (StringUtils.isBlank(excelVO.getDepartId())) {
					excelVO.setDepartId(model.getId());
					excelVO.setDepartName(model.getDepartmentName());
				}
				Department department = queryObjById(model.getParentId());
				getDepartment(excelVO, department);
				break;
			default:
				break;
		}
		return excelVO;
	}

	/**
	 * 给用户添加部门
	 * @param userId
	 * @param departmentIds
	 */
	@Override
	@Transactional
	@CacheEvict(value = {"department", "userService"}, allEntries = true)
	public void addsUserIntoDepartment(String userId, List<String> departmentIds) {
		// Replaces the user's links: every existing link is deleted first, then one is added per
		// given id, so an empty list leaves the user with none. The method is transactional, so an
		// exception thrown in the loop, such as a NullPointerException from an unknown department
		// id, rolls the delete back as well.
		CompanyUserRefExample userRefExample = new CompanyUserRefExample();
		userRefExample.createCriteria().andUserIdEqualTo(userId);
		companyUserRefService.deleteByExample(userRefExample);

		departmentIds.forEach(departmentId -> {
			Department department = this.queryObjById(departmentId);
			CompanyUserRef ref = new CompanyUserRef();
			ref.setUserId(userId);
			ref.setCompanyId(department.getCompanyId());
			ref.setDepartmentId(department.getId());
			ref.setProjectId(department.getProjectId());
			companyUserRefService.addObj(ref);
		});
	}

	/**
	 * 获取部门树结构
	 * @param userId
	 * @param currentCompanyId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getDepartmentTree(String userId, String currentCompanyId) {
		// Builds the enabled department forest of one company and marks each node with whether the
		// user is linked to it.
		List<Department> result = new ArrayList<>();

		DepartmentExample example = new DepartmentExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCompanyIdEqualTo(currentCompanyId);
		List<Department> departments = this.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(departments)) {
			return result;
		}

		CompanyUserRefExample userRefExample = new CompanyUserRefExample();
		userRefExample.createCriteria().andUserIdEqualTo(userId);
		List<String> finalIds = new ArrayList<>();
		List<CompanyUserRef> refList = companyUserRefService.queryAllObjByExample(userRefExample);
		if (CollectionUtils.isNotEmpty(refList)) {
			finalIds = refList.stream().map(CompanyUserRef::getDepartmentId).collect(Collectors.toList());
		}

		for (Department department : departments) {
			// With no links for the user, authorized is left as loaded rather than set to false.
			if (0 < finalIds.size()) {
				department.setAuthorized(finalIds.contains(department.getId()));
			}
			// Nodes with a blank parentId are roots; getChildrens builds each subtree from the
			// same flat list.
			if (StringUtils.isBlank(department.getParentId())) {
				result.add(DepartmentUtil.getChildrens(department, departments));
			}
		}
		return result;
	}

	/**
	 * 添加用户到部门
	 * @param userId	用户id
	 * @param departmentId	部门id
	 */
	@Override
	@CacheEvict(value = "department", allEntries = true)
	public void addUserIntoDepartment(String userId, String departmentId) {
		Department department = SpringContextHolder.getOneBean(DepartmentService.class).queryObjById(departmentId);
		if (department == null) {
			throw new CommonException("找不到部门", "not_found_depart");
		}
		// Three cases: no link yet creates one; more than one link is rejected; exactly one link
		// is moved to the new department.
		CompanyUserRefExample userRefExample = new CompanyUserRefExample();
		userRefExample.createCriteria().andUserIdEqualTo(userId);
		List<CompanyUserRef> refList = companyUserRefService.queryAllObjByExample(userRefExample);
		if (CollectionUtils.isEmpty(refList)) {
			CompanyUserRef ref = new CompanyUserRef();
			ref.setUserId(userId);
			ref.setCompanyId(department.getCompanyId());
			ref.setDepartmentId(departmentId);
			ref.setProjectId(department.getProjectId());
			companyUserRefService.addObj(ref);
		} else if (refList.size() > 1) {
			throw new CommonException("数据已存在", "base_is_exists", new Object[]{"用户"});
		} else {
			CompanyUserRef ref = refList.get(0);
			// A user linked in one company cannot be moved to a department of another. Example: a
			// link in company A and a department of company B raises user_assigned.
			if (!department.getCompanyId().equals(ref.getCompanyId())) {
				throw new CommonException("用户已分配", "user_assigned");
			}
			// The update object carries only the link's id and the new department id.
			CompanyUserRef tmp = new CompanyUserRef();
			tmp.setId(ref.getId());
			tmp.setDepartmentId(departmentId);
			companyUserRefService.modifyObj(tmp);
		}
	}

	/**
	 * 根据用户id查询用户所属部门信息
	 * @param userId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public Department queryDepartmentOfUser(String userId) {
		// Uses only the first link row; no ordering is set on the query, so users with several
		// links get whichever row comes first. Returns null when there is no link or its
		// department id is blank.
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.createCriteria().andUserIdEqualTo(userId);
		List<CompanyUserRef> refList = companyUserRefService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(refList)) {
			return null;
		}
		String departmentId = refList.get(0).getDepartmentId();
		if (StringUtils.isBlank(departmentId)) {
			return null;
		}
		return this.queryObjById(departmentId);
	}

	/**
	 * 查询用户所属部门信息
	 * @param userId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> queryDepartmentsOfUser(String userId) {
		// Returns null, not an empty list, when the user has no links. Links with a blank
		// department id are skipped, but a link to a missing department adds a null entry.
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.createCriteria().andUserIdEqualTo(userId);
		List<CompanyUserRef> refList = companyUserRefService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(refList)) {
			return null;
		}
		List<Department> result = new ArrayList<>();
		refList.forEach(ref -> {
			if (StringUtils.isNotBlank(ref.getDepartmentId())) {
				result.add(this.queryObjById(ref.getDepartmentId()));
			}
		});
		return result;
	}

	/**
	 * 根据userId查询所有部门
	 * @param userId
	 * @return
	 */
	@Override
	public List<Department> getDepartIdsByUserId(String userId) {
		// The mapper filters the user's departments by the type codes in this list; here only the
		// department level.
		List<String> ids = new ArrayList<>();
		ids.add(DepartmentTypeEnum.DEPARTMENT.getCode());
		return departmentMapper.getDepartmentByUserIdAndDepartmentType(userId, ids);
	}

	/**
	 * 根据userId查询管理外的所有部门
	 * @param userId
	 * @return
	 */
	@Override
	public List<Department> getDepartmentNotBelongTo(String userId) {
		// The organization type code is passed to a separate mapper query for departments outside
		// the user's own set.
		List<String> ids = new ArrayList<>();
		ids.add(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode());
		return departmentMapper.getDepartmentNotBelongTo(userId,ids);
	}

	/**
	 * 根据userId查询所有机构
	 * @param userId
	 * @return
	 */
	@Override
	public List<Department> getInstitutionIdsByUserId(String userId) {
		// Both institution and organization levels are requested in one query.
		List<String> ids = new ArrayList<>();
		ids.add(DepartmentTypeEnum.INSTITUTIONS.getCode());
		ids.add(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode());
		return departmentMapper.getDepartmentByUserIdAndDepartmentType(userId, ids);
	}

	/**
	 * 根据userId及部门类型查询部门
	 * @param userId
	 * @param ids 部门类型
	 * @return
	 */
	@Override
	public List<Department> getDepartmentInfo(String userId, List<String> ids) {
		return departmentMapper.getDepartmentByUserIdAndDepartmentType(userId, ids);
	}

	/**
	 * 根据userId查询Institutions
	 * @param userId
	 * @return
	 */
	@Override
	public List<Department> getInstitutions(String userId) {
		List<String> ids = new ArrayList<>();
		// Only the organization level code is passed here.
		ids.add(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode());
		return departmentMapper.getDepartmentByUserIdAndDepartmentType(userId, ids);
	}

	/**
	 * 根据id查询该级别部门
	 * @param departmentId
	 * @return
	 */
	@Override
	public List<Department> getDepartmentLevel(String departmentId) {
		// A blank id lists the top-level rows whose parentId is null; otherwise the id must exist
		// and its direct children are listed. Neither branch filters on the enable flag.
		DepartmentExample departmentExample = new DepartmentExample();
		if (StringUtils.isBlank(departmentId)) {
			//查从顶层
			departmentExample.createCriteria().andParentIdIsNull();
		} else {
			//校验id是否存在
			Department department = this.queryObjById(departmentId);
			if (null == department) {
				throw new CommonException("id不存在");
			}
			//查询孩子
			departmentExample.createCriteria().andParentIdEqualTo(departmentId);
		}
		return this.queryAllObjByExample(departmentExample);
	}

	/**
	 * 获取有权限下的组合账套及部门
	 * @param userId
	 * @param accountSetId
	 * @return
	 */
	@Override
	public List<AcountSetAndDepartmentDto> getDepartmentIds(String userId, String accountSetId) {
		List<AcountSetAndDepartmentDto> result = new ArrayList<>();
		List<String> ids = new ArrayList<>();
		ids.add(DepartmentTypeEnum.DEPARTMENT.getCode()); //只获取部门
		List<DepartmentDto> dtoList = departmentMapper.getDepartmentDto(userId,ids);
		// Department rows are grouped by their account set id, giving one result entry per account
		// set. Collectors.groupingBy throws NullPointerException if any row has a null account
		// set, and the HashMap it builds gives no fixed order.
		Map<String,List<DepartmentDto>> map = dtoList.stream().collect(Collectors.groupingBy(DepartmentDto::getAccountSet));
		map.forEach((key,value) -> {
			// The group key is looked up as a department; a missing account set row makes the
			// following getId call throw.
			Department department = this.queryObjById(key);
			AcountSetAndDepartmentDto dto = new AcountSetAndDepartmentDto();
			if(StringUtils.isNotBlank(accountSetId) && key.equals(accountSetId)) {
				dto.setAccountSetId(department.getId());
				dto.setAccountSetCode(department.getDepartmentCode());
				dto.setAccountSetName(department.getDepartmentName());
				dto.setIds(value.stream().map(Department::getId).collect(Collectors.toList()));
			} else {
				dto.setAccountSetId(department.getId());
				dto.setAccountSetCode(department.getDepartmentCode());
				dto.setAccountSetName(department.getDepartmentName());
				dto.setIds(value.stream().map(Department::getId).collect(Collectors.toList()));
			}
			result.add(dto);
		});
		return result;
	}

	/**
	 * 获取部门信息
	 * @param departmentId 部门id
	 * @return
	 */
	@Override
	public DepartmentExcelVO getDepartmentExcelVO(String departmentId) {
		// A missing id is reported as an error instead of failing later inside getDepartment.
		Department department = queryObjById(departmentId);
		if (department == null) {
			throw new CommonException("部门信息不存在");
		}
		return getDepartment(new DepartmentExcelVO(), department);
	}

	/**
	 * 获取该用户所拥有权限的部门树结构,包含集团
	 * @param userId
	 * @return
	 */
	@Override
	public List<Department> queryDepartmentByUserIdTree(String userId) {
		// The mapper returns the user's permitted departments as a flat list; each row with a
		// blank parentId becomes the root of one tree built from that list.
		List<Department> result = new ArrayList<>();
		List<Department> departments = departmentMapper.getDepartmentTree(userId);
		departments.forEach(department -> {
			if (StringUtils.isBlank(department.getParentId())) {
				result.add(DepartmentUtil.getChildrens(department, departments));
			}
		});
		return result;
	}

	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public int countByExample(DepartmentExample example) {
		// Counts are cached too and cleared with the rest of the cache by any write.
		return departmentMapper.countByExample(example);
	}

	/**
	 * 获取所属部门的所有机构
	 *
	 * @param ids
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<String> getDepartmentInfo(List<String> ids) {
		// Collects child ids of the institutions, organizations or account sets the given ids sit
		// under. An input id already in the result is skipped. Example: departments D and E both
		// under organization O with children D and E: D gives [D, E], then E is found in the
		// result and skipped.
		List<String> result = new ArrayList<>();
		for(String str: ids){
			if(result.size() > 0 && result.contains(str)){
				continue;
			}
			this.getDepartmentId(str,result);
		}
		return  result;
	}

	/**
	 * 通过父id查询的该级部门
	 *
	 * @param id
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getSubsetDepartmentInfo(String id) {
		return departmentMapper.getSubsetDepartmentInfo(id);
	}

	/**
	 * A department-level row climbs parent by parent until a non-department row is reached; that
	 * row's direct children are added if it is an organization, institution or account set, and
	 * nothing is added for other types. An unknown id throws CommonException; a department whose
	 * parent is missing fails on d.getId. Child ids are added without checking for duplicates.
	 */
	private void getDepartmentId(String str, List<String> result){
		Department department = this.queryObjById(str);
		if(department == null){
			throw  new CommonException("部门id：" + str + "为空");
		}
		if(DepartmentTypeEnum.DEPARTMENT.getCode().equals(department.getDepartmentType())){
			Department d = this.queryObjById(department.getParentId());
			this.getDepartmentId(d.getId(),result);
		}else if(DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode().equals(department.getDepartmentType())){
			List<Department> departments = this.getSubsetDepartmentInfo(department.getId());
			if(CollectionUtils.isNotEmpty(departments)){
				List<String> ids = departments.stream().map(d -> d.getId()).collect(Collectors.toList());
				result.addAll(ids);
			}
		}else{
			if(DepartmentTypeEnum.INSTITUTIONS.getCode().equals(department.getDepartmentType())){
				List<Department> departments = this.getSubsetDepartmentInfo(department.getId());
				if(CollectionUtils.isNotEmpty(departments)){
					List<String> ids = departments.stream().map(d -> d.getId()).collect(Collectors.toList());
					result.addAll(ids);
				}
			}else if(DepartmentTypeEnum.ACCOUNT_SET.getCode().equals(department.getDepartmentType())) {
				List<Department> departments = this.getSubsetDepartmentInfo(department.getId());
				if(CollectionUtils.isNotEmpty(departments)){
					List<String> ids = departments.stream().map(d -> d.getId()).collect(Collectors.toList());
					result.addAll(ids);
				}
			}
		}
	}

	/**
	 * 根据部门id，查询该部门树结构
	 *
	 * @param departmentId
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getListTree(String departmentId) {
		// A blank id rebuilds the whole forest from every row, enabled or not. Otherwise the
		// mapper returns the subtree rows and only the row with the given id becomes the root, so
		// an id not in those rows gives an empty list.
		List<Department> result = new ArrayList<>();
		if(StringUtils.isBlank(departmentId)){
			List<Department> list = this.queryAllObjByExample(new DepartmentExample());
			list.forEach(department -> {
				if (StringUtils.isBlank(department.getParentId())) {
					result.add(DepartmentUtil.getChildrens(department, list));
				}
			});
		}else {
			List<Department> list = departmentMapper.getDepartmentByIdTree(departmentId);
			list.forEach(department -> {
				if (departmentId.equals(department.getId())) {
					result.add(DepartmentUtil.getChildrens(department, list));
				}
			});
		}
		return result;
	}

	/**
	 * 部门批量删除
	 * @param example
	 */
	@Override
	@CacheEvict(value = {"department", "userService"}, allEntries = true)
	public void deleteByExample(DepartmentExample example) {
		// An example without criteria would delete every row, so it is rejected before reaching
		// the mapper.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");

		departmentMapper.deleteByExample(example);
	}

	/**
	 * 部门列表批量导入
	 * @param list 部门列表
	 */
	@Override
	@CacheEvict(value = {"department", "userService"}, allEntries = true)
	@Transactional
	public void addAll(List<Department> list) {
		// Rows are inserted as given, with no generated id, ancestor chain or enable flag. Being
		// transactional, a failing insert rolls back the earlier ones.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> {
			departmentMapper.insertSelective(record);
		});
	}

	/**
	 * 通过 机构编码 依次遍历出所有 部门编码
	 *
	 * @param institutionCode
	 * @return java.util.List<com.selbelor.base.company.entity.Department>
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> findDepartmentByInstitutionCode(String institutionCode) {
		// The argument is compared against parentId, so it must be a department id. The walk is
		// depth first: each enabled child of department type is added, then its own descendants
		// follow; children of other types are not added but are still descended. Example: O has
		// department D (with child team T) and organization P (with department E): result is [D,
		// T, E].
		String departmentTypeCode = DepartmentTypeEnum.DEPARTMENT.getCode();
		List<Department> result = new LinkedList<>();

		DepartmentExample example = new DepartmentExample();
		example.createCriteria().andParentIdEqualTo(institutionCode).andIsEnableEqualTo(Constant.YES_INT);
		List<Department> list = departmentMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		list.stream().filter(Objects::nonNull).forEach(department -> {
			if (departmentTypeCode.equals(department.getDepartmentType())) {
				result.add(department);
			}
			result.addAll(findDepartmentByInstitutionCode(department.getId()));
		});
		return result;
	}

	/**
	 * department-to-departmentExcelVO
	 *
	 * @param department 部门
	 * @return com.selbelor.base.company.web.vo.DepartmentExcelVO
	 */
	@Override
	public DepartmentExcelVO toDepartmentExcelVO(Department department) {
		// A null department fails on getDepartmentType inside getDepartment; the list version
		// below drops nulls first.
		return getDepartment(new DepartmentExcelVO(), department);
	}

	/**
	 * department-list-to-departmentExcelVO-list
	 *
	 * @param departmentList 部门-集合
	 * @return java.util.List<com.selbelor.base.company.web.vo.DepartmentExcelVO>
	 */
	@Override
	public List<DepartmentExcelVO> toDepartmentExcelVO(List<Department> departmentList) {
		return departmentList.stream().filter(Objects::nonNull)
				.map(this::toDepartmentExcelVO).collect(Collectors.toList());
	}

	/**
	 * 通过 账套编码 依次遍历出所有 机构编码
	 *
	 * @param businessBook
	 * @return java.util.List<com.selbelor.base.company.entity.Department>
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> findInstitutionByBusinessBook(String businessBook) {
		List<Department> result = new LinkedList<>();

		// Three levels: the first enabled row whose code equals businessBook, then its enabled
		// children, and the enabled children of those children are returned. When several rows
		// share the code, only the first is used.
		DepartmentExample example1 = new DepartmentExample();
		example1.createCriteria().andDepartmentCodeEqualTo(businessBook).andIsEnableEqualTo(Constant.YES_INT);
		List<Department> list1 = departmentMapper.selectByExample(example1);
		if (CollectionUtils.isEmpty(list1)) {
			return Collections.emptyList();
		}

		DepartmentExample example2 = new DepartmentExample();
		example2.createCriteria().andParentIdEqualTo(list1.get(0).getId()).andIsEnableEqualTo(Constant.YES_INT);
		List<Department> list2 = departmentMapper.selectByExample(example2);
		if (CollectionUtils.isEmpty(list2)) {
			return Collections.emptyList();
		}

		list2.stream().filter(Objects::nonNull).forEach(department -> {
			DepartmentExample example3 = new DepartmentExample();
			example3.createCriteria().andParentIdEqualTo(department.getId()).andIsEnableEqualTo(Constant.YES_INT);
			Optional.ofNullable(departmentMapper.selectByExample(example3)).ifPresent(result::addAll);
		});
		return result;
	}

	/**
	 * 查询当前用户拥有的部门
	 *
	 * @param userId             用户id
	 * @param institutionCode    机构编码
	 * @return java.util.List<com.selbelor.base.company.entity.Department>
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getDepartmentByUserIdAndInstitutionCode(String userId, String institutionCode) {
		// A blank institution code returns all of the user's departments through
		// getDepartmentOfUser, with no project or company filter.
		if(StringUtils.isBlank(institutionCode)) {
			return this.getDepartmentOfUser(userId);
		}

		// 获取当前用户,并构造条件
		String projectId = ProjectUtils.getProjectId();
		String companyId = CompanyUtils.currentCompanyId();
		CompanyUserRefExample example = new CompanyUserRefExample();
		// Only the user's links in the current project and company count for the institution
		// branch.
		example.createCriteria().andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId).andUserIdEqualTo(userId);
		List<CompanyUserRef> companyUserRefList = companyUserRefService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(companyUserRefList)) {
			return Collections.emptyList();
		}

		//以当前机构作为起点,递减遍历每一个下级部门，组成大list
		List<Department> departmentList = this.findDepartmentByInstitutionCode(institutionCode);
		if (CollectionUtils.isEmpty(departmentList)) {
			return Collections.emptyList();
		}

		//只保留用户所关联的部门
		List<String> userDepartmentIdList = companyUserRefList.stream().map(CompanyUserRef::getDepartmentId)
				.collect(Collectors.toList());
		// The institution's department-level descendants are kept only when the user is linked to
		// them; null entries are dropped.
		return departmentList.stream().filter(department ->
				department != null && userDepartmentIdList.contains(department.getId())
		).collect(Collectors.toList());
	}

	/**
	 * 通过 用户id 查询当前用户拥有的部门集合
	 * CompanyUserRef:
	 * projectId+companyId+userId+departmentId
	 * 一个用户可管辖多个部门
	 *
	 * @param userId 用户id
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getDepartmentOfUser(String userId) {
		// One entry per link row, in the order returned. A link whose department is missing or
		// whose department id is null becomes a null entry, which is kept.
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.createCriteria().andUserIdEqualTo(userId);
		List<CompanyUserRef> list = companyUserRefService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return Collections.emptyList();
		}

		List<Department> result = list.stream().filter(Objects::nonNull)
				.map(ref -> queryObjById(ref.getDepartmentId())).collect(Collectors.toList());
		return result;
	}

	/**
	 * 通过 用户id 查询当前用户拥有的部门
	 * 返回所属机构
	 *
	 * @param userId 用户id
	 * @return
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public List<Department> getInstitutionOfUser(String userId) {
		// Maps each of the user's departments to its organization ancestor and removes duplicates
		// through a Set, which relies on Department's equals and hashCode. Null entries are
		// skipped first; if that leaves nothing, the original list is returned unchanged.
		List<Department> departmentList = this.getDepartmentOfUser(userId);
		if(CollectionUtils.isEmpty(departmentList)) {
			return departmentList;
		}

		Set<Department> tmp = departmentList.stream().filter(Objects::nonNull)
				.map(this::getInstitutionOfDepartment).collect(Collectors.toSet());
		if (CollectionUtils.isEmpty(tmp)) {
			return departmentList;
		}

		List<Department> result = new ArrayList<>(tmp.size());
		result.addAll(tmp);
		return result;
	}

	/**
	 * 通过 部门id 依次遍历出部门对应的所属机构
	 * @param departmentCode 部门id
	 * @return com.selbelor.base.company.entity.Department
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public Department getInstitutionOfDepartment(String departmentCode) {
		// An unknown id gives null from queryObjById, which the Department overload then fails on
		// when reading parentId.
		return this.getInstitutionOfDepartment(this.queryObjById(departmentCode));
	}

	/**
	 * 通过 部门对象 依次遍历出部门对应的所属机构
	 * @param department 当前部门对象
	 * @return com.selbelor.base.company.entity.Department
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public Department getInstitutionOfDepartment(Department department) {
		// 部门类型--组织
		String institutionType = DepartmentTypeEnum.IN_THE_ORGANIZATION.getCode();
		// The walk starts at the parent, so the starting row's own type is never checked; an
		// organization returns its nearest organization ancestor. Example: team T under department
		// D under organization O: T's parent D is not an organization, so the walk repeats from D,
		// whose parent O is returned. A missing parent raises CommonException naming the parent
		// id.
		Department tmp = this.queryObjById(department.getParentId());
		if (tmp == null) {
			throw new CommonException("不存在编码为" + department.getParentId() + "的部门或机构");
		}

		if (institutionType.equals(tmp.getDepartmentType())) {
			return tmp;
		}
		return this.getInstitutionOfDepartment(tmp);
	}

	/**
	 * 传入公司名查询是否关联，如关联返回 部门对象
	 *
	 * @param companyName 公司名称
	 * @return com.selbelor.base.company.entity.Department
	 */
	@Override
	@Cacheable(value = "department", keyGenerator = "redisKeyGenerator")
	public Department isAssociatedCompany(String companyName) {
		// Looks for an enabled department in the current company whose name equals the company
		// name; the first match is returned, or null when there is none.
		DepartmentExample example = new DepartmentExample();
		example.createCriteria().andCompanyIdEqualTo(ProjectUtils.getCompanyId())
				.andDepartmentNameEqualTo(companyName)
				.andIsEnableEqualTo(Constant.YES_INT);
		List<Department> list = this.queryAllObjByExample(example);

		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}

}
