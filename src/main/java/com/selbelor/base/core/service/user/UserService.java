package com.selbelor.base.core.service.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;
import java.util.Optional;

/**
 * 用户信息表处理服务接口
 * 
 */
public interface UserService extends BaseService<User, UserExample, String> {

	/**
	 * 修改密码
	 * 
	 * @param userId 用户ID
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 * @throws Exception 异常
	 */
	void modifyPwd(String userId, String oldPwd, String newPwd) throws Exception;

	/**
	 * 查询所有禁用的用户列表
	 * 
	 * @return 所有禁用的用户列表
	 */
	List<User> queryAllUserIsDisabled();

	/**
	 * 根据登录账号名查找用户
	 * @param params 登录账号名称
	 * @return 用户信息
	 */
	public User findByUserLoginName(String params);
	
	/**
	 * 冻结用户
	 * 
	 * @param userId 用户ID
	 * @param status 状态
	 */
	public void disableMembers(String userId, Integer status);

	/**
	 * 重置密码（对新密码加密后保存）
	 * 
	 * @param password 新密码
	 * @param userId 用户ID
	 * @throws Exception 异常
	 */
	void resetPwd(String password, String userId) throws Exception;

	/**
	 * 校验密码是否正确
	 * 
	 * @param userId 用户ID
	 * @param oldPwd 旧密码
	 * @return 是否正确
	 */
	boolean checkPassword(String userId, String oldPwd);

	/**
	 * 启用禁用用户
	 * 
	 * @param userId 用户ID
	 */
	void disableUserById(String userId);

	/**
	 * 根据用户信息判断是否存在重复用户（账号、邮箱、手机号有一相同则是重复）
	 * @param user 用户信息，当中必须包含账号、邮箱、手机号之一
	 * @return 是否存在重复用户
	 */
	public boolean findUserIsExist(User user);

	/**
	 * 批量增加用户（不发布用户创建事件）
	 *
	 * @param usersList 用户列表
	 * @throws Exception 异常
	 */
	void addUser(List<User> usersList) throws Exception;

	/**
	 * 修改密码（对新密码加密后保存，并记下修改时间）
	 *
	 * @param password 新密码
	 * @param userId 用户ID
	 * @throws Exception 异常
	 */
	void updatePwd(String password, String userId) throws Exception;

	/**
	 * 增加用户
	 *
	 * @param user 用户信息
	 * @param isPublishEvent 是否发布用户创建事件，为空时发布
	 */
	void addObj(User user, Boolean isPublishEvent);

	/**
	 * 增加主数据同步来的用户（初始密码123456）
	 *
	 * @param user 用户信息
	 */
	void addUserFromMdm(User user);

	/**
	 * 按条件删除用户
	 *
	 * @param example 删除条件
	 */
	void deleteUserInfo(UserExample example);

	/**
	 * 根据手机号查找用户
	 *
	 * @param mobilePhone 手机号
	 * @return 用户信息，找不到时为空
	 */
	Optional<User> queryByMobilePhone(String mobilePhone);
}
