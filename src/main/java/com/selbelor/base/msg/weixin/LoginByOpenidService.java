/*
 * Logs a WeChat visitor into the system by openid: the openid leads to a bound WxMember, then to a
 * User, whose stored password is decrypted and checked through the Spring Security
 * AuthenticationManager. On success, the user's roles replace the principal's authorities, and the
 * security context is stored in the HTTP session along with the openid. If any link in the
 * openid-to-user chain is missing, a warning is logged and the call returns without logging in, so
 * callers see no error. handleForWxUser only delegates to handleForOpenId.
 */
package com.selbelor.base.msg.weixin;

import com.selbelor.base.auth.entity.AuthUser;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.service.WxMemberService;
import com.selbelor.base.wechat.oauth.service.WechatOauthService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.mp.bean.result.WxMpUser;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

/**
 * 利用封装好的微信身份认证服务，实现系统登陆功能。
 *
 */
@Component
public class LoginByOpenidService implements WechatOauthService {
    
    private static Logger logger = LoggerFactory.getLogger(LoginByOpenidService.class);

    @Autowired
    private WxMemberService wxMemberService;
    @Autowired
    private UserService userService;
    
    @Autowired
    protected RoleService roleService;
    
	@Autowired
	protected AuthenticationManager authenticationManager;
   
    @Override
    public void handleForOpenId(String openId, Map<String, String> paramsMap, HttpServletRequest request,
                                HttpServletResponse response) {
    	// The lookup stops at the first missing link, and the request continues unauthenticated.
    	WxMember wxMember = wxMemberService.queryByOpenId(openId);
    	if(wxMember == null) {
    		logger.warn("根据openid 查找 wxMember失败。 openid:{}", openId);
    		return;
    	}
    	if (StringUtils.isBlank(wxMember.getMemberId())) {
    		logger.warn("wxMember 没有绑定MemberId。 openid:{}", openId);
    		return;
    	}
    	
    	User user = userService.queryObjById(wxMember.getMemberId());
    	if (user == null) {
    		logger.warn("wxMember 绑定的User 为空。userId{}, openid:{}", wxMember.getMemberId(), openId);
    		return;
    	}
    	
    	// The openid is saved to the session only after loginByUser returns, so it is not set when
    	// authentication throws.
    	loginByUser(user, request, response);
    	request.getSession().setAttribute("openid", openId);
    }

    @Override
    public void handleForWxUser(WxMpUser wxMpUser, Map<String, String> paramsMap, HttpServletRequest request,
                                HttpServletResponse response) {
    	handleForOpenId(wxMpUser.getOpenId(), paramsMap, request, response);
    }
    
    /**
	 * 登录指定用户，把用户的角色设为权限，并把安全上下文保存到 session 中
	 * 
	 * @param user
	 * @param request
	 */
	private void loginByUser(User user, HttpServletRequest request, HttpServletResponse response) {
		// The plaintext password is recovered so the normal authentication manager can check it as
		// if the user had typed it.
		Authentication authentication = new UsernamePasswordAuthenticationToken(user.getLoginName(), getPassword(user));
		authentication = authenticationManager.authenticate(authentication);
		AuthUser userAuthed = (AuthUser) authentication.getPrincipal();
		
		// Authorities are built from the user's roles by role name and replace whatever the
		// manager granted, so a user with no roles ends up with an empty list.
		Collection<GrantedAuthority> roleList = new ArrayList<>();
		for (Role grantedAuthority : roleService.queryUserOwnRoles(user.getId())) {
			roleList.add(new SimpleGrantedAuthority(grantedAuthority.getRoleName()));
		}
		userAuthed.setAuthorities(roleList);
		
		SecurityContextHolder.getContext().setAuthentication(authentication);
		// Storing the context under this session attribute lets later requests in the same session
		// restore the login.
		request.getSession().setAttribute("SPRING_SECURITY_CONTEXT", SecurityContextHolder.getContext());
	}
	
	private String getPassword(User user) {
		// A blank stored password fails here, before any decryption is tried.
		Assert.isNotBlank(user.getPassword(), "帐号异常");
		String password = null;
		try {
			password = DESUtils.decrypt(user.getPassword(), "CHANGEME");
			// When a password key is set, the first decryption yields a second ciphertext with the
			// key mixed in; every occurrence of the key is removed before decrypting again.
			if (StringUtils.isNotBlank(user.getPasswordKey())) {
				password = password.replace(user.getPasswordKey(), "");
				password = DESUtils.decrypt(password, "CHANGEME");
			}
		} catch (Exception e) {
			// Any exception from decryption or key removal is rethrown as the same account error,
			// with the cause kept.
			throw new CommonException("帐号异常", e);
		}
		return password;
	}
}
