/*
 * Manages system user records through the user mapper: it creates users after format and
 * uniqueness checks, edits and deletes them, changes and checks passwords, toggles whether users
 * are enabled, and answers lookups. Passwords are stored as DES(DES(plain, key) + salt, key),
 * where the salt is a random six-digit string kept in passwordKey; checkPassword rebuilds the same
 * value to compare. Read methods are cached in the "userService" cache, and every method that
 * writes clears the whole cache so later reads hit the database again. Creating a user through
 * addObj or addUserFromMdm can publish a UserCreatedEvent through the Spring application context.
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
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统用户Service实现
 *
 */
@Service("userService")
public class UserServiceImpl implements UserService {

	/**
	 * Used only by checkPassword, to record encryption failures before it returns false.
	 */
	private static Logger logger = LoggerFactory.getLogger(UserServiceImpl.class);

	// 密码加密用的DES密钥
	private static final String ENCRYPT_KEY = "CHANGEME";

    /**
     * All persistence goes through this mapper. The Example objects carry the WHERE criteria, and
     * the Selective update and insert calls write only the fields that are set.
     */
    @Autowired
    private UserMapper userMapper;

	@Override
	@CacheEvict(value = "userService", allEntries = true)
    public void addUser(List<User> usersList) throws Exception{
	    // Users are checked and inserted one at a time, and the loop stops at the first one that
	    // throws. The call goes through this rather than the Spring proxy, so addObj's own cache
	    // and transaction annotations do not run here; the eviction comes from addUser's
	    // annotation, and no event is published.
	    for (User user : usersList) {
            addObj(user, false);
        }
    }
    
    @Override
    @CacheEvict(value="userService", allEntries = true)
    public void modifyPwd(final String userId,final String oldPwd,final String newPwd) throws Exception{
        if(StringUtils.isBlank(userId)){
        	throw new CommonException("参数异常，用户id不为空", "base_param_error", "用户id不为空");
        }
        if (StringUtils.isBlank(oldPwd)) {
        	throw new CommonException("参数异常，旧密码不为空", "base_param_error", "旧密码不为空");
        }
        if (StringUtils.isBlank(newPwd)) {
        	throw new CommonException("参数异常，新密码不为空", "base_param_error", "新密码不为空");
        }
        // checkPassword also returns false when no user has this id, so a missing user is reported
        // as a wrong password.
        if(!this.checkPassword(userId, oldPwd)) {
        	throw new CommonException("密码错误","base_account_password_worn");
        }
        // updatePwd draws a fresh salt and stamps the expire time, so the old salt is no longer
        // valid after this call.
        updatePwd(newPwd, userId);
    }
    
    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public List<User> queryAllUserIsDisabled(){
    	UserExample userExample = new UserExample();
    	// Selects the users whose isEnable equals Constant.NO_INT, which are the disabled ones.
    	userExample.createCriteria().andIsEnableEqualTo(Constant.NO_INT);
    	return userMapper.selectByExample(userExample);
    }

    /**
     * 根据用户id删除用户
     * 
     * @param id
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void deleteObjById(String id) {
        if (StringUtils.isBlank(id)) {
            throw new IllegalArgumentException("id 不能少于等于0");
        }
        // The id is trimmed before the comparison, so " 1 " is also refused.
        if ("1".equals(id.trim())) {
            throw new CommonException("管理员,不允许操作", "admin_not_allow_oper");
        }
        userMapper.deleteByPrimaryKey(id);
    }

    /**
     * 根据id更新用户
     * @param user
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void modifyObj(User user) {
        // This is a partial update. Fields left null on the user are not written, so each check
        // below runs only for the fields the caller actually set.
        if ( user == null || user.getId() == null) {
            throw new CommonException("id 不能为空", "id_is_blank");

        }

        if (StringUtils.isNotBlank(user.getLoginName())) {
            // The name is lower-cased before the format and uniqueness checks, so the stored name
            // and the duplicate lookup both use the same lower-case form.
            user.setLoginName(user.getLoginName().toLowerCase());

            // The pattern needs one word character followed by 4 to 254 word characters or
            // hyphens, which is 5 to 255 characters in all. For example, "ab-cd" passes and "abcd"
            // fails. Java's \w covers only ASCII letters, digits and underscore.
            if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {
                throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。",
                        "invaild_format", "账号", "需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。");
            }

            if (user.getLoginName().length() > 255) {
                throw new CommonException("用户账号名称不能超过规定长度", "length_canot_exceed",
                        "用户账号名称", Integer.valueOf(255));
            }
            // 账号不可重复
            UserExample loginNameExample = new UserExample();
            // The user's own id is excluded, so saving a user with an unchanged name does not
            // count as a duplicate.
            loginNameExample.createCriteria().andLoginNameEqualTo(user.getLoginName().toLowerCase())
                    .andIdNotEqualTo(user.getId());
            if (this.userMapper.countByExample(loginNameExample) > 0) {
                throw new CommonException("账号名称已存在", "base_is_exists", "账号");
            }
        }

        if (StringUtils.isNotBlank(user.getMobilePhone())) {
            // Only the length of the mobile number is checked, at most 11 characters; its content
            // is not checked. The duplicate search below also excludes this user's own id.
            if (user.getMobilePhone().length() > 11) {
                throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed",
                        "用户手机号", Integer.valueOf(11));
            }

            // 验证手机号是否存在
            UserExample mobilePhoneExample = new UserExample();
            mobilePhoneExample.createCriteria().andMobilePhoneEqualTo(user.getMobilePhone())
                    .andIdNotEqualTo(user.getId());
            if (this.userMapper.countByExample(mobilePhoneExample) > 0) {
                throw new CommonException("手机号已存在", "base_the_same_mobile");
            }
        }

        if (StringUtils.isNotBlank(user.getEmail())) {
            if (user.getEmail().length() > 255) {
                throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed",
                        "用户邮箱号", Integer.valueOf(255));
            }
            // 验证邮箱是否存在
            UserExample emailExample = new UserExample();
            // Email addresses are compared in lower case, which matches how addObj stores them,
            // and the user's own record is excluded.
            emailExample.createCriteria().andEmailEqualTo(user.getEmail().toLowerCase())
                    .andIdNotEqualTo(user.getId());
            if (this.userMapper.countByExample(emailExample) > 0) {
                throw new CommonException("Email已存在", "base_the_same_email");
            }
        }

        // The nickname is checked only for length; a duplicate nickname is allowed.
        if (user.getNickName() != null && user.getNickName().length() > 255) {
            throw new CommonException("昵称长度不能超过255", "length_canot_exceed", "昵称", "255");
        }

        Date date = new java.util.Date();
        user.setUpdateTime(date);
        // Runs only after every check has passed, and sets the update time on each successful
        // edit.
        userMapper.updateByPrimaryKeySelective(user);
    }

    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void updatePwd(String password, String userId) throws Exception{
        // nextInt(1000000) returns 0 to 999999, and the value is left-padded to six digits. For
        // example, 4217 becomes "004217".
        String passwordKey = StringUtils.leftPad(
                String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");
        // The password is encrypted once, the salt is appended to the result, and that string is
        // encrypted again. checkPassword repeats exactly these steps.
        String enPassword = DESUtils.encrypt(DESUtils.encrypt(password, ENCRYPT_KEY) + passwordKey, ENCRYPT_KEY);

        // 设置密码到期时间
        Date date = new Date();
        // The new object holds only the id and the password fields, so the selective update leaves
        // the user's other columns as they are.
        User tmp = new User();
        tmp.setId(userId);
        tmp.setPassword(enPassword);
        tmp.setPasswordKey(passwordKey);
        tmp.setExpireTime(date);

        userMapper.updateByPrimaryKeySelective(tmp);
    }

    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void resetPwd(String password, String userId) throws Exception{
        String passwordKey = org.apache.commons.lang.StringUtils.leftPad(
                String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");
        String enPassword = DESUtils.encrypt(DESUtils.encrypt(password, ENCRYPT_KEY) + passwordKey, ENCRYPT_KEY);
        
        User tmp = new User();
        tmp.setId(userId);
        tmp.setPassword(enPassword);
        tmp.setPasswordKey(passwordKey);
        tmp.setExpireTime(null);
        
        userMapper.updateByPrimaryKeySelective(tmp);
    }

    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public boolean checkPassword(String userId, String oldPwd) {
        // A blank argument returns false without querying the database.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(oldPwd)){
            return false;
        }
       
        User user = this.userMapper.selectByPrimaryKey(userId);
        try {
            String enPassword = null;
            String salt = user.getPasswordKey();
            // A record with a blank salt is checked against the single-encryption form. A record
            // with a salt is checked against the salted double-encryption form that the password
            // setters write.
            if (StringUtils.isNotBlank(salt)) {
                enPassword = DESUtils.encrypt(DESUtils.encrypt(oldPwd, ENCRYPT_KEY) + salt, ENCRYPT_KEY);
            } else {
                enPassword = DESUtils.encrypt(oldPwd, ENCRYPT_KEY);
            }
            // The stored password is compared by string equality. If the user is null or
            // encryption throws, the exception is caught below and the method returns false.
            return enPassword.equals(user.getPassword());
        } catch (Exception e) {
            logger.error("密码校验失败", e);
            return false;
        }
    }

    /**
     * 启用和禁用用户
     * @param userId
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void disableUserById(String userId) {

        User user = this.userMapper.selectByPrimaryKey(userId);
        if (user == null) {
            throw new CommonException("找不到用户", "user_not_found");
        }
        User tmp = new User();
        tmp.setId(user.getId());
        Integer isEnable = user.getIsEnable();
        // Toggles the current state. An enabled user becomes disabled, and any other value, null
        // included, becomes enabled.
        if (Constant.YES_INT.equals(isEnable)) {
            tmp.setIsEnable(Constant.NO_INT);
        } else {
            tmp.setIsEnable(Constant.YES_INT);
        }
        userMapper.updateByPrimaryKeySelective(tmp);

    }

    /**
     * 根据用户id查找用户
     * @param id
     * @return
     */
    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public User queryObjById(String id) {
        // Cached under a key built by redisKeyGenerator. Returns null when no row has this id.
        return this.userMapper.selectByPrimaryKey(id);
    }
    
    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public User findByUserLoginName(String params) {
        Assert.isNotBlank(params, "登录帐号不能为空");

        UserExample userExample = new UserExample();
        // Matches the all-lower-case or all-upper-case form of the name. For example, "Alice" is
        // searched as "alice" or "ALICE". Only the first match is returned, or null if there is
        // none.
        userExample.createCriteria().andLoginNameEqualTo(params.toLowerCase());
        userExample.or().andLoginNameEqualTo(params.toUpperCase());

        List<User> list =userMapper.selectByExample(userExample);
        if (list == null || list.size() == 0){
            return null;
        }

        return list.get(0);
    }

    /**
     * 设置用户启用状态
     * @param userId
     * @param status
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    public void disableMembers(String userId, Integer status) {
        // Writes the given status directly, with no check that the user exists or that the status
        // is a known value.
        User user = new User();
        user.setId(userId);
        user.setIsEnable(status);
        userMapper.updateByPrimaryKeySelective(user);
    }

    /**
     * 增加用户 --> 是否发布事件标识为true
     * @param user
     */
    @Override
	@CacheEvict(value = "userService", allEntries = true)
	@Transactional
	public void addObj(User user) {
		// Creates the user and always publishes the creation event.
		addObj(user, true);
	}

    /**
     * 增加用户
     *
     * @param user
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    @Transactional
    public void addObj(User user, Boolean isPublishEvent) {

        // The four required fields are checked before any lookups run.
        Assert.isNotBlank(user.getPassword(), "密码不能为空");
        Assert.isNotBlank(user.getProjectCode(), "项目编码不能为空");
        Assert.isNotBlank(user.getLoginName(), "登录帐号不能为空");
        Assert.isNotBlank(user.getNickName(), "帐号昵称不能为空");

        user.setLoginName(user.getLoginName().toLowerCase());

        if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {
            throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。",
                    "invaild_format", "账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。");
        }
        if (user.getLoginName().length() > 255) {
            throw new CommonException("账号长度不能超过255", "length_canot_exceed", "账号", "255");
        }
        if (StringUtils.isNotBlank(user.getEmail())) {
            // The email is lower-cased before the duplicate check and the insert, so stored emails
            // and later lookups use the same form.
            user.setEmail(user.getEmail().toLowerCase());
        }
        // 验证账号是否存在
        UserExample userEx1 = new UserExample();
        userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
        // Unlike modifyObj, no id is excluded here, so any existing record with this name blocks
        // the insert.
        if (this.userMapper.countByExample(userEx1) > 0) {
            throw new CommonException("相同用户已存在", "base_the_same_account");
        }

        if (StringUtils.isNotBlank(user.getMobilePhone())) {
            // Phone and email are each checked for length and duplicates only when they are
            // present.
            if (user.getMobilePhone().length() > 11) {
                throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed",
                        "用户手机号", Integer.valueOf(11));
            }

            // 验证手机号是否存在
            UserExample mobilePhoneExample = new UserExample();
            mobilePhoneExample.createCriteria().andMobilePhoneEqualTo(user.getMobilePhone());
            if (this.userMapper.countByExample(mobilePhoneExample) > 0) {
                throw new CommonException("手机号已存在", "base_the_same_mobile");
            }
        }

        if (StringUtils.isNotBlank(user.getEmail())) {
            if (user.getEmail().length() > 255) {
                throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed",
                        "用户邮箱号", Integer.valueOf(255));
            }                
            UserExample emailExample = new UserExample();
            emailExample.createCriteria().andEmailEqualTo(user.getEmail());
            if (this.userMapper.countByExample(emailExample) > 0) {
                throw new CommonException("Email已存在", "base_the_same_email");
            }
        }

        // A per-user six-digit salt, built the same way as in updatePwd, for example "004217".
        String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");
        user.setPasswordKey(passwordKey);

        // Failures from encryption, the insert or event publishing are wrapped in a
        // RuntimeException. Under @Transactional, Spring's default rule rolls back on an unchecked
        // exception. CommonException failures from the checks above are thrown before this block
        // and are not wrapped.
        try {
            String password = DESUtils.encrypt(DESUtils.encrypt(user.getPassword(), ENCRYPT_KEY) + passwordKey, ENCRYPT_KEY);
            user.setPassword(password);
            user.setPasswordKey(passwordKey);

            userMapper.insertSelective(user);
            // A null flag is treated as true, so the event is published unless false is passed
            // explicitly.
            if (isPublishEvent == null) {
                isPublishEvent = true;
            }
            if (isPublishEvent) {
                // Published after the insert. The event carries the same user object, which now
                // holds the encrypted password and the salt.
                SpringContextHolder.getApplicationContext().publishEvent(new UserCreatedEvent(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
    /**
     * 增加用户 --> 密码为123456
     *
     * @param user
     */
    @Override
    @CacheEvict(value = "userService", allEntries = true)
    @Transactional
    public void addUserFromMdm(User user) {

        // Only the login name is required here. Phone and email are neither length-checked nor
        // searched for duplicates.
        Assert.isNotBlank(user.getLoginName(), "登录帐号不能为空");

        user.setLoginName(user.getLoginName().toLowerCase());

        if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {
            throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。",
                    "invaild_format", "账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。");
        }
        if (user.getLoginName().length() > 255) {
            throw new CommonException("账号长度不能超过255", "length_canot_exceed", "账号", "255");
        }
        // 验证账号是否存在
        UserExample userEx1 = new UserExample();
        userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
        if (this.userMapper.countByExample(userEx1) > 0) {
            throw new CommonException("相同用户已存在", "base_the_same_account");
        }

        String passwordKey = StringUtils.leftPad(String.valueOf(RandomUtils.nextInt(1000000)), 6, "0");
        user.setPasswordKey(passwordKey);
        try {
            // Every user created here shares the same plain password, but each gets its own salt,
            // so the stored values differ.
            String password = DESUtils.encrypt(DESUtils.encrypt("123456", ENCRYPT_KEY) + passwordKey, ENCRYPT_KEY);
            user.setPassword(password);
            user.setPasswordKey(passwordKey);
            userMapper.insertSelective(user);
            // Always published, since this method has no flag to turn it off.
            SpringContextHolder.getApplicationContext().publishEvent(new UserCreatedEvent(user));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * 按条件查询所有用户
     * @param example
     * @return
     */
    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public List<User> queryAllObjByExample(UserExample example) {
        // The result is cached under a key built from the example by redisKeyGenerator.
        return userMapper.selectByExample(example);
    }
    
    /**
     * 分页查询，分页信息在example中
     * @param example
     * @return
     */
    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public PageView<User> queryObjByPage(UserExample example) {
        // The example must carry a PageView. The query result is stored in that same object, which
        // is then returned.
        PageView<User> pageView = example.getPageView();
        pageView.setQueryResult(userMapper.selectByExampleByPage(example));
        return pageView;
    }

	@Override
	@Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
	public boolean findUserIsExist(User user) {
		// At least one of login name, phone or email must be set.
		if(StringUtils.isBlank(user.getLoginName()) && StringUtils.isBlank(user.getMobilePhone()) && StringUtils.isBlank(user.getEmail())) {
			throw new CommonException("参数异常，无法查出是否存在重复用户", "base_param_error", "无法查出是否存在重复用户");
		}
		UserExample userExample = new UserExample();
		if (StringUtils.isNotBlank(user.getMobilePhone())) {
			// Each non-blank field adds its own OR group, so the result is true if any record
			// matches any one field. For example, a phone plus the login "Bob" searches phone =
			// that number OR loginName = "bob".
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

    @Override
    @CacheEvict(value="userService", allEntries=true)
    public void deleteUserInfo(UserExample example) {
        // Deletes every record that matches the example.
        userMapper.deleteByExample(example);
    }

    @Override
    @Cacheable(value = "userService", keyGenerator="redisKeyGenerator")
    public Optional<User> queryByMobilePhone(String mobilePhone) {
        Assert.isNotBlank(mobilePhone, "手机号不能为空");
        UserExample userExample = new UserExample();
        userExample.createCriteria().andMobilePhoneEqualTo(mobilePhone);
        // The phone is matched exactly as given. Returns the first match, or an empty Optional
        // when there is none.
        return userMapper.selectByExample(userExample).stream().findFirst();
    }
}
