/*
 * Spring service for user records, built on UserMapper and query-by-example criteria. Reads are
 * cached in the userService cache with keys from the redisKeyGenerator bean, and each write method
 * evicts every entry of that cache so later reads go back to the mapper. A stored password is the
 * plain password encrypted with a fixed key, followed by a random six-digit passwordKey kept on
 * the row, with that whole string encrypted again. addObj and resetPwd build this value, and
 * checkPassword repeats the same steps to compare. modifyPwd must check the old password before
 * resetPwd runs, because resetPwd replaces the passwordKey.
 */
package com.selbelor.base.core.service.user.impl;

import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.event.user.UserCreatedEvent;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.encryption.DESUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userService")
public class UserServiceImpl implements UserService {

	private static Logger logger = LoggerFactory.getLogger(UserServiceImpl.class);

	@Autowired
	private UserMapper userMapper;

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void modifyPwd(String userId, String oldPwd, String newPwd) throws Exception {
		if (StringUtils.isBlank(userId)) {
			// 用户id不为空
			throw new CommonException("参数异常，用户id不为空", "base_param_error", "用户id不为空");
		}
		if (StringUtils.isBlank(oldPwd)) {
			// 旧密码不为空
			throw new CommonException("参数异常，旧密码不为空", "base_param_error", "旧密码不为空");
		}
		if (StringUtils.isBlank(newPwd)) {
			// 新密码不为空
			throw new CommonException("参数异常，新密码不为空", "base_param_error", "新密码不为空");
		}
		if (!checkPassword(userId, oldPwd)) {
			// 密码错误
			throw new CommonException("密码错误", "base_account_password_worn");
		}
		resetPwd(newPwd, userId);
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public List<User> queryAllUserIsDisabled() {
		UserExample userExample = new UserExample();
		userExample.createCriteria().andIsEnableEqualTo(Constant.NO_INT);
		return userMapper.selectByExample(userExample);
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void deleteObjById(String id) {
		if (StringUtils.isBlank(id)) {
			throw new IllegalArgumentException("id 不能少于等于0");			
		}
		// The id is trimmed before the comparison, so " 1 " is refused the same as "1"; any other
		// non-blank id is deleted.
		if ("1".equals(id.trim())) {
			// 管理员,不允许操作
			throw new CommonException("管理员,不允许操作", "admin_not_allow_oper");
		}		
		userMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void modifyObj(User user) {
		if (user == null || user.getId() == null) {
			throw new CommonException("id 不能为空", "id_is_blank");			
		}
		// 登录帐号唯一性限制
		if (StringUtils.isNotBlank(user.getLoginName())) {
			// Login names are stored lowercase, so the format and duplicate checks use the
			// lowercased value.
			user.setLoginName(user.getLoginName().toLowerCase());
			// matches() needs the whole name to fit: one word character, then 4 to 254 word
			// characters or hyphens, so 5 to 255 characters in all; "ab-cd" passes, while "abcd"
			// and "-abcd" fail.
			if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {	
				throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。",
						"invaild_format", "账号", "需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。");
			}
			if (user.getLoginName().length() > 255) {				
				throw new CommonException("用户账号名称不能超过规定长度", "length_canot_exceed", "用户账号名称", 255);				
			}
			UserExample loginNameExample = new UserExample();
			loginNameExample.createCriteria().andLoginNameEqualTo(user.getLoginName().toLowerCase()).andIdNotEqualTo(user.getId());						
			if (userMapper.countByExample(loginNameExample) > 0) {				
				throw new CommonException("账号名称已存在", "base_is_exists", "账号");												
			}
		}
		// 手机号唯一性限制
		if (StringUtils.isNotBlank(user.getMobilePhone())) {
			// Phone numbers longer than 11 characters are rejected before the duplicate query
			// runs.
			if (user.getMobilePhone().length() > 11) {
				throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed", "用户手机号", 11);				
			}
			UserExample mobilePhoneExample = new UserExample();
			mobilePhoneExample.createCriteria().andMobilePhoneEqualTo(user.getMobilePhone()).andIdNotEqualTo(user.getId());
			if (userMapper.countByExample(mobilePhoneExample) > 0) {
				throw new CommonException("手机号已存在", "base_the_same_mobile");												
			}			
		}
		// 邮箱号唯一性限制
		if (StringUtils.isNotBlank(user.getEmail())) {
			if (user.getEmail().length() > 255) {				
				throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed", "用户邮箱号", 255);								
			}									
			UserExample emailExample = new UserExample();
			emailExample.createCriteria().andEmailEqualTo(user.getEmail().toLowerCase()).andIdNotEqualTo(user.getId());
			if (userMapper.countByExample(emailExample) > 0) {
				throw new CommonException("Email已存在", "base_the_same_email");			
			}			
		}
		// 昵称不能超过255
		if (user.getNickName() != null) { 
			if (user.getNickName().length() > 255) {
	            throw new CommonException("昵称长度不能超过255", "length_canot_exceed", "昵称", "255");
	        }
        }		
		// updateTime is always stamped; the selective update then writes only the fields that are
		// non-null on the passed user.
		Date date = new Date();
		user.setUpdateTime(date);
		userMapper.updateByPrimaryKeySelective(user);
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void resetPwd(String password, String userId) throws Exception {
		// nextInt(1000000) yields 0 to 999999, which is left-padded to six digits; for example,
		// 4271 becomes "004271".
		String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6,"0");
		// The password is encrypted, the passwordKey is appended to that ciphertext, and the whole
		// string is encrypted again with the same key; checkPassword rebuilds this exact sequence.
		String enPassword = DESUtils.encrypt(DESUtils.encrypt(password, "tissonco")+ passwordKey, "tissonco");
		// 修改密码
		User tmp = new User();
		tmp.setId(userId);
		tmp.setPassword(enPassword);
		// 密钥
		tmp.setPasswordKey(passwordKey);
		userMapper.updateByPrimaryKeySelective(tmp);
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public boolean checkPassword(String userId, String oldPwd) {
		if (StringUtils.isBlank(userId) || StringUtils.isBlank(oldPwd)) {
			return false;
		}
		// 查询用户
		User user = userMapper.selectByPrimaryKey(userId);

		try {
			String enPassword = null;
			// 获取本地加密密钥
			String salt = user.getPasswordKey();
			// Rows with a passwordKey are compared against the double encryption; rows with a
			// blank one are compared against a single encryption of the plain password.
			if (StringUtils.isNotBlank(salt)) {
				// 获取加密后的密码,盐不为空
				enPassword = DESUtils.encrypt(DESUtils.encrypt(oldPwd, "tissonco") + salt,
						"tissonco");
			} else {
				// 盐位空，直接加密
				enPassword = DESUtils.encrypt(oldPwd, "tissonco");
			}
			return enPassword.equals(user.getPassword());
		} catch (Exception e) {
			logger.error("密码校验失败", e);
		}
		return false;
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void disableUserById(String userId) {
		User user = userMapper.selectByPrimaryKey(userId);
		if (user == null) {
			// 找不到用户
			throw new CommonException("找不到用户", "user_not_found");
		}
		User tmp = new User();
		tmp.setId(user.getId());
		Integer isEnable = user.getIsEnable();
		// Toggles the flag: YES_INT becomes NO_INT, and any other value, including null, becomes
		// YES_INT.
		if (Constant.YES_INT.equals(isEnable)) {
			tmp.setIsEnable(Constant.NO_INT);
		} else {
			tmp.setIsEnable(Constant.YES_INT);
		}
		userMapper.updateByPrimaryKeySelective(tmp);		
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public User queryObjById(String id) {
		return userMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public User findByUserLoginName(String params) {
		UserExample userExample = new UserExample();
		userExample.createCriteria().andLoginNameEqualTo(params);
		List<User> list = userMapper.selectByExample(userExample);
		if(list == null || list.size() == 0){
			return null;
		}else{
			return list.get(0);
		}
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	public void disableMembers(String userId, Integer status) {
		// status is written as it is, with no check of its value; a null status leaves isEnable
		// unchanged under the selective update.
		User tmp = new User();
		tmp.setId(userId);
		tmp.setIsEnable(status);
		userMapper.updateByPrimaryKeySelective(tmp);		
	}

	@Override
	@CacheEvict(value = "userService", allEntries = true)
	@Transactional
	public void addObj(User user) {		
		// Password, project code and login name are checked with Assert.isNotBlank before the
		// login name is lowercased and read.
		Assert.isNotBlank(user.getPassword(), "密码不能为空");
		Assert.isNotBlank(user.getProjectCode(), "项目编码不能为空");
		Assert.isNotBlank(user.getLoginName(), "登录帐号不能为空");
		user.setLoginName(user.getLoginName().toLowerCase());
		if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {	
			throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。",
					"invaild_format", "账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。");
		}
		if (user.getLoginName().length() > 255) {	
			throw new CommonException("账号长度不能超过255", "length_canot_exceed", "账号", "255");			
		}
		if (StringUtils.isNotBlank(user.getEmail())) {
			// The email is lowercased on the entity itself, so it is stored lowercase and the
			// later duplicate query uses that form.
			user.setEmail(user.getEmail().toLowerCase());
		}
		// Unlike modifyObj, these duplicate queries exclude no id, so any matching row counts as a
		// clash.
		UserExample userEx1 = new UserExample();
		userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
		if (userMapper.countByExample(userEx1) > 0) {
			throw new CommonException("相同用户已存在", "base_the_same_account");	
		}		
		// 手机号唯一性限制
		if (StringUtils.isNotBlank(user.getMobilePhone())) {
			if (user.getMobilePhone().length() > 11) {
				throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed", "用户手机号", 11);				
			}
			UserExample mobilePhoneExample = new UserExample();
			mobilePhoneExample.createCriteria().andMobilePhoneEqualTo(user.getMobilePhone());
			if (userMapper.countByExample(mobilePhoneExample) > 0) {
				throw new CommonException("手机号已存在", "base_the_same_mobile");												
			}			
		}
		// 邮箱号唯一性限制
		if (StringUtils.isNotBlank(user.getEmail())) {
			if (user.getEmail().length() > 255) {				
				throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed", "用户邮箱号", 255);								
			}
			UserExample emailExample = new UserExample();
			emailExample.createCriteria().andEmailEqualTo(user.getEmail());
			if (userMapper.countByExample(emailExample) > 0) {
				throw new CommonException("Email已存在", "base_the_same_email");			
			}			
		}
		// 密码加密
		String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6,"0");
		user.setPasswordKey(passwordKey);		
		// Encryption, insert and event publication share one try block: any exception is rethrown
		// as a RuntimeException, which under Spring's default rollback rule rolls back the
		// transaction.
		try {
			String password = DESUtils.encrypt(DESUtils.encrypt(user.getPassword(), "tissonco")
					+ passwordKey, "tissonco");
			user.setPassword(password);
			user.setPasswordKey(passwordKey);
			// The event is published only after the insert returns, so it carries the user with
			// its encrypted password and passwordKey already set.
			userMapper.insertSelective(user);
			// 发送用户创建事件
			SpringContextHolder.getApplicationContext().publishEvent(new UserCreatedEvent(user));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}		
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public List<User> queryAllObjByExample(UserExample example) {
		return userMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public PageView<User> queryObjByPage(UserExample example) {
		// The PageView comes from the example and is filled and returned as the same object, so
		// the example must carry a non-null PageView.
		PageView<User> pageView = example.getPageView();
		pageView.setQueryResult(userMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "userService", keyGenerator = "redisKeyGenerator")
	public boolean findUserIsExist(User user) {
		// At least one of login name, phone or email must be non-blank for a lookup to be
		// possible.
		if (StringUtils.isBlank(user.getLoginName()) && StringUtils.isBlank(user.getMobilePhone()) && StringUtils.isBlank(user.getEmail())) {
			// 参数异常，无法查出是否存在重复用户
			throw new CommonException("参数异常，无法查出是否存在重复用户", "base_param_error", "无法查出是否存在重复用户");			
		}
		UserExample userExample = new UserExample();
		if (StringUtils.isNotBlank(user.getMobilePhone())) {
			// Each non-blank field adds its own or() criteria group, so the count covers rows
			// matching any one of them; email and login name are lowercased to match how they are
			// stored.
			userExample.or().andMobilePhoneEqualTo(user.getMobilePhone());
		}
		if (StringUtils.isNotBlank(user.getEmail())) {
			userExample.or().andEmailEqualTo(user.getEmail().toLowerCase());
		}
		if (StringUtils.isNotBlank(user.getLoginName())) {
			userExample.or().andLoginNameEqualTo(user.getLoginName().toLowerCase());
		}
		return userMapper.countByExample(userExample) > 0;
	}

}
