/*
 * Imports AD user records from staging tables into users, user-department links and a fixed role,
 * and saves one interface log per completed run. branchDataCleaningUserInfo hands checkoutInfo to
 * a thread pool. For each staged user, checkoutInfo maps the business unit to a ledger code and
 * calls operationUser to create the user or update its enable flag. It then calls
 * operationCompanyUserRef to reconcile department links and adds the role if it is missing.
 * Success and error counts, plus messages appended to the shared buffer sb, are stored in the log.
 */
package com.selbelor.base.datacleaning.service.impl;

import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.datacleaning.dao.BranchInfosMapper;
import com.selbelor.base.datacleaning.dto.UserInfoDto;
import com.selbelor.base.datacleaning.service.UserInfoService;
import com.selbelor.base.datacleaning.web.vo.AdUserVO;
import com.selbelor.base.datacleaning.web.vo.UserDepartmentRefVO;
import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.service.InterfaceLogService;
import com.selbelor.base.utils.SpringContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class UserInfoServiceImpl implements UserInfoService {
	
	private Logger log = LoggerFactory.getLogger(getClass());
	
	/**
	 * Reset at the start of each checkoutInfo run, appended to by operationUser and
	 * operationCompanyUserRef, and saved as the log content.
	 */
	StringBuffer sb = null;
	
	/**
	 * Password given to every newly created user. It is read from the
	 * datacleaning.user.default-password property.
	 */
	@Value("${datacleaning.user.default-password}")
	private String password;
	
	/**
	 * The role linked to every processed user that ends up with an id.
	 */
	private String roleId = "20191228161538-b60471ead8e4409a8";
	
	@Resource
	private BranchInfosMapper branchInfosMapper;
	
	@Resource
	private UserService userService;
	
	@Resource
	private ProjectService projectService;
	
	@Resource
	private DepartmentService departmentService;
	
	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource
	private UserRoleService userRoleService;
	
	@Resource
	private InterfaceLogService interfaceLogService;

	/**
	 * 异步接入用户数据
	 * 时间戳均为0时查询全部数据
	 * @param companyId 企业id
	 * @param startTime 时间戳（单位毫秒）
	 * @param endTime 时间戳（单位毫秒）
	 */
	@Override
	public void branchDataCleaningUserInfo(String userName, String companyId, long startTime, long endTime) {
		// The caller returns immediately, and the import and any exception it throws stay on the
		// pool thread.
		ThreadPoolTaskExecutor threadPool = SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                checkoutInfo(userName, companyId, startTime, endTime);
            }
        });
	}

	@Override
	public void checkoutInfo(String userName, String companyId, long startTime, long endTime) {
		int successCount = 0;
		int errorCount = 0;
		// The log starts with status "Y" and a begin time, and records the parameters as
		// "companyId=...;startTime=...;endTime=...;".
		InterfaceLog interfaceLog = new InterfaceLog();
		interfaceLog.setInterfaceCode("UserInfoServiceImpl");
		interfaceLog.setInterfaceName("UserInfoServiceImpl");
		interfaceLog.setInterfaceType("用户数据清洗");
    	
		interfaceLog.setInterfaceValue("companyId="+companyId+";startTime="+startTime+";endTime="+endTime+";");
		interfaceLog.setInterfaceStatus("Y");
		interfaceLog.setCreateTime(new Date());
		interfaceLog.setCreateUser(userName);
		interfaceLog.setInterfaceBegintime(new Date());
		//业务单位与账套的对应关系
		Map<String,String> map = new HashMap<>(7);
		// A business unit missing from this map yields a null ledger code, and that null is passed
		// on to the mapper lookups.
		map.put("FDBXK", "SINO_FDIH_LEDGER");
		map.put("SINOL", "SINO_LEDGER");
		map.put("FDPRO", "SINO_CRI_LEDGER");
		map.put("FDAMC", "SINO_AMC_LEDGER");
		map.put("FSTAR", "SINO_FS_LEDGER");
		map.put("HKAMC", "SINO_HKZC_LEDGER");
		map.put("ZD", "SINO_SLD_LEDGER");
		sb = new StringBuffer();
		List<AdUserVO> adUserVOS = null;
		// Both timestamps must be non-zero for a window to apply; otherwise every staged user is
		// loaded.
		if(0 != startTime && 0 != endTime) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			adUserVOS = branchInfosMapper.getAdUserVO(formatter.format(new Date(startTime)), formatter.format(new Date(endTime)));
		}else {
			adUserVOS = branchInfosMapper.getAdUserVO(null, null);
		}
		
		// With nothing to import, the log is saved with a message and a duration of end minus
		// begin in milliseconds, stored as a string.
		if(CollectionUtils.isEmpty(adUserVOS)){
			interfaceLog.setInterfaceContent("用户表没有同步数据");
			interfaceLog.setInterfaceEndtime(new Date());
			interfaceLog.setInterfaceDuration(interfaceLog.getInterfaceEndtime().getTime()-interfaceLog.getInterfaceBegintime().getTime()+"");
			interfaceLogService.save(interfaceLog);
			return;
		}
		// Only the first project returned is used. With no project the method returns without
		// saving the interface log.
		List<Project> projects = projectService.queryAllObjByExample(new ProjectExample());
		if(CollectionUtils.isEmpty(projects)) {
			log.info("尚未找到项目信息");
			return;
		}
		//现在只有一个项目和企业,所以就这么写了,后面继续需要优化
		//项目和企业
		String projectCode = projects.get(0).getProjectCode();
		//关联的企业不传了，关联项目
		String projectId = projects.get(0).getId();
		
		for (AdUserVO userVO: adUserVOS) {
			User user = new User();
			// operationUser fills the supplied user object and returns false only when inserting a
			// new user throws.
			if(operationUser(user,userVO, map.get(userVO.getBusinessUnit()),projectCode)) {
				successCount+=1;
			}else {
				errorCount+=1;
			}
			//判断是否操作成功
			if(StringUtils.isBlank(user.getId())) {
				continue;
			}
			operationCompanyUserRef(user,userVO.getWorkNum(), map.get(userVO.getBusinessUnit()),projectId,companyId);
			//判断是否已关联角色
			UserRoleExample roleExample = new UserRoleExample();
			// The role is added only if no row with this user id and role id exists yet, so
			// repeated runs do not duplicate it.
			roleExample.createCriteria().andUserIdEqualTo(user.getId()).andRoleIdEqualTo(roleId);
			if(0 >= userRoleService.queryAllObjByExample(roleExample).size()) {
				//如果没关联角色，关联角色
				UserRole userRole = new UserRole();
				userRole.setUserId(user.getId());
				userRole.setRoleId(roleId);
				userRole.setCreateTime(new Date());
				userRoleService.addObj(userRole);
			}

		}
		interfaceLog.setInterfaceContent(sb.toString());
		interfaceLog.setSuccessCount(successCount);
		interfaceLog.setErrorCount(errorCount);
		interfaceLog.setInterfaceEndtime(new Date());
		interfaceLog.setInterfaceDuration(interfaceLog.getInterfaceEndtime().getTime()-interfaceLog.getInterfaceBegintime().getTime()+"");
		interfaceLogService.save(interfaceLog);
	}

	//导入业务单位用户数据，返回是否处理成功
	private boolean operationUser(User user,AdUserVO userVO,String businessUnit ,String projectCode) {
		//邮箱取值取"@"前
		String userLoginName = getLoginName(userVO.getEmail());
		//判断更新还是新增
		User u = userService.findByUserLoginName(userLoginName);
		// The login name comes from the email, so two staged users whose emails reduce to the same
		// name resolve to the same stored user.
		if(null==u) {
			//通过工号和业务单位对应的账套查询用户其他补充信息 姓名 性别
			UserInfoDto userInfoDto = branchInfosMapper.getUserInfoByUnidAndworkNum(userVO.getWorkNum(), businessUnit);
			if(null != userInfoDto) {
				user.setNickName(userInfoDto.getName());
				//根据业务单位配置不同，通过不同账套获取性别
				user.setGender(userInfoDto.getSexCode());
			}else {
				//先存放邮箱，之后补充人员后需要更换成正常名称
				user.setNickName(userVO.getEmail());
			}
			//先存放用户名字
			user.setLoginName(userLoginName);
			user.setPassword(password);
			user.setProjectCode(projectCode);
			user.setEmail(userVO.getEmail());
			user.setWorkNum(userVO.getWorkNum());
			user.setCreateSource("1");
			//存放手机号
			String phoneNumber = branchInfosMapper.getUserPhoneNumber(businessUnit, userVO.getWorkNum());
			if(StringUtils.isNotBlank(phoneNumber)) {
				user.setMobilePhone(phoneNumber);
			}
			// Here a staged flag of "Y" means valid and enables the user, whereas department
			// records use an invalid flag.
			if("Y".equals(userVO.getIsValidFlag())) {
				user.setIsEnable(Constant.YES_INT);
			}else {
				user.setIsEnable(Constant.NO_INT);
			}
			//调用新增并记录错误信息
			log.info("##########"+user.getLoginName()+","+user.getNickName()+","+user.getEmail());
			// An insert failure is recorded with the work number in sb, the method returns false,
			// and the id stays blank.
			try {
				userService.addObj(user);
			} catch (Exception e) {
				sb.append("工号："+user.getWorkNum()+"出现异常："+e.getMessage());
				return false;
			}
		}else {
			// The existing branch starts from a fresh object carrying only the stored id. The
			// phone lookup runs whenever that object has no phone.
			user.setId(u.getId());
			//仅补充信息不修改，用户不执行数据
			//在存放的时候先把邮箱存为姓名，当手机号不为空的时候将其存入
			if(StringUtils.isBlank(user.getMobilePhone())){
				//存放手机号
				String phoneNumber = branchInfosMapper.getUserPhoneNumber(businessUnit, userVO.getWorkNum());
				if(StringUtils.isNotBlank(phoneNumber)) {
					user.setMobilePhone(phoneNumber);
				}
			}
			// The enable flag is flipped only on disagreement. For example, a flag of "Y" with a
			// stored NO_INT sets YES_INT and sends an update with id, phone and enable flag.
			if("Y".equals(userVO.getIsValidFlag()) && Constant.NO_INT.equals(u.getIsEnable())) {
				//调用修改方法 修改为有效
				user.setIsEnable(Constant.YES_INT);
				userService.modifyObj(user);
			}else if("N".equals(userVO.getIsValidFlag()) && Constant.YES_INT.equals(u.getIsEnable())) {
				//调用修改方法 修改为无效
				user.setIsEnable(Constant.NO_INT);
				userService.modifyObj(user);
			}
			// Overwrites the object with the stored user's properties, so the caller continues
			// with the stored values.
			BeanUtils.copyProperties(u, user);

		}
		return true;
	}
	
	private void operationCompanyUserRef(User user , String workNum,String businessUnit ,String projectId,String companyId) {
		CompanyUserRefExample example = new CompanyUserRefExample();
		// The same user-id criteria serve both the delete-all path and the lookup of existing
		// links.
		example.createCriteria().andUserIdEqualTo(user.getId());
		//通过根据工号以及业务单位查询工号是否存在,判断是否存在于多个部门还是单个部门
		List<UserDepartmentRefVO> userDepartmentRefList = branchInfosMapper.getUserDepartmentRefList(workNum, businessUnit);
		// With no staged department rows for this work number and ledger, every existing link of
		// the user is deleted.
		if(CollectionUtils.isEmpty(userDepartmentRefList)) {
			//说明可能只存在于主数据中，清空历史关系数据
			companyUserRefService.deleteByExample(example);
			return;
		}
		//判断历史关联表是否存在记录
		List<CompanyUserRef> result = companyUserRefService.queryAllObjByExample(example);
		Map<String, CompanyUserRef> userRefMap = null;
		if(CollectionUtils.isNotEmpty(result)) {
			 // Existing links are keyed by department id. Duplicates keep the first one, and only
			 // that one can be deleted later.
			 userRefMap = result.stream().collect(Collectors.toMap(CompanyUserRef::getDepartmentId, a -> a, (k1, k2) -> k1));
		}

		for (UserDepartmentRefVO userDepartmentRefVO: userDepartmentRefList) {
			//无效是用户已经和部门失效了
			if("Y".equals(userDepartmentRefVO.getInvalidFlag())) {
				continue;
			}
			//根据部门no查询部门id
			Department department = departmentService.queryObjById(userDepartmentRefVO.getDeptNo());
			if(null == department) {
				sb.append("部门id="+userDepartmentRefVO.getDeptNo()+"找不到");
				continue;
			}
			//如果已经存在这个匹配数据 继续
			if(null != userRefMap && userRefMap.containsKey(department.getId())){
				userRefMap.remove(department.getId());
				continue;
			}
			//构建关联表
			CompanyUserRef companyUserRef = new CompanyUserRef();
			companyUserRef.setProjectId(projectId);
			companyUserRef.setCompanyId(companyId);
			companyUserRef.setDepartmentId(department.getId());
			companyUserRef.setUserId(user.getId());
			companyUserRef.setCreateTime(new Date());
			companyUserRef.setWorkNum(workNum);
			companyUserRefService.addObj(companyUserRef);
		}
		//处理需要被删除的数据
		if(null != userRefMap && userRefMap.size() > 0) {
			userRefMap.forEach((key,value) ->{
				companyUserRefService.deleteObjById(value.getId());
			});
		}
		
		
	}
	
	//取邮箱"@"前的部分并去掉"."作为登录名
	private String getLoginName(String email) {
		// Precondition: the email must be non-null. For example, "a.b.c@host" becomes "abc", and
		// an address without "@" keeps the whole string with its dots removed.
		StringBuffer result =new StringBuffer();
		String str = email.split("@")[0];
		String[] strs= str.split("\\.");
		for (String s: strs) {
			result.append(s);
		}
		return result.toString();
    }
}
