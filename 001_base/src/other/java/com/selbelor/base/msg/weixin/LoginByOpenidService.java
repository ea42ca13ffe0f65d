/*
 * Signs a WeChat user in by openid: the openid leads to a WxMember, its member id to a User, and
 * that user's login name and decrypted password go through the Spring Security
 * AuthenticationManager. On success the principal gets the user's role names as authorities, and
 * the security context and the openid are put in the HTTP session. A missing member, member id or
 * user only logs a warning and returns without signing in.
 */
package com.selbelor.base.msg.weixin;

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
import java.util.List;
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

    /**
     * Each link of the chain openid, member, user is checked in turn; the first missing one ends
     * the call with a warning.
     */
    public void handleForOpenId(String openId, Map<String, String> paramsMap, HttpServletRequest request, HttpServletResponse response) {
        WxMember wxMember = wxMemberService.queryByOpenId(openId);
        if (wxMember == null) {
            logger.warn("根据openid 查找 wxMember失败。 openid:{}",openId);
            return;
        }
        if(StringUtils.isBlank(wxMember.getMemberId())) {
        	logger.warn("wxMember 没有绑定MemberId。 openid:{}",openId);
            return;
        }
        User user = (User) userService.queryObjById(wxMember.getMemberId());
        if (user == null) {
            logger.warn("wxMember 绑定的User 为空。userId{}, openid:{}",wxMember.getMemberId(),openId);
            return;
        }
        loginByUser(openId, user, request, response);
    }

    /**
     * Only the openid of the WeChat user is used; lookup and login then run as for a bare openid.
     */
    public void handleForWxUser(WxMpUser wxMpUser, Map<String, String> paramsMap, HttpServletRequest request, HttpServletResponse response) {
        String openId = wxMpUser.getOpenId();
        handleForOpenId(openId,paramsMap,request,response);
    }
    
    private void loginByUser(String openId,User user, HttpServletRequest request, HttpServletResponse response) {
		//1.验证用户名密码
		Authentication authentication = new UsernamePasswordAuthenticationToken(user.getLoginName(),getPassword(user));
		// authenticate throws when the credentials are rejected, so the lines below run only for
		// an accepted login.
		Authentication authResult = authenticationManager.authenticate(authentication);
		com.selbelor.base.auth.entity.User userAuthed = (com.selbelor.base.auth.entity.User) authResult.getPrincipal();
		
		// Authorities are built from the role names the user holds and set on the authenticated
		// principal; a user with no roles gets an empty list.
		Collection<GrantedAuthority> roleList = new ArrayList<GrantedAuthority>();
 	    List<Role> permissionsList = roleService.queryUserOwnRoles(user.getId());
	    for(Role grantedAuthority:permissionsList) {
	    	roleList.add(new SimpleGrantedAuthority(grantedAuthority.getRoleName()));
	    }
	    userAuthed.setAuthorities(roleList);
		
		SecurityContextHolder.getContext().setAuthentication(authResult);
		// Spring Security's session-based context storage reads the context under this attribute
		// name, so the login carries over to later requests in the same session.
		request.getSession().setAttribute("SPRING_SECURITY_CONTEXT", SecurityContextHolder.getContext());
        request.getSession().setAttribute("openid", openId);
		
			logger.info("登录成功！");
    }
    
    /**
     * A blank stored password fails at once. The stored value is decrypted; when a password key is
     * set, every occurrence of that key is removed from the result and the remainder is decrypted
     * a second time. Any failure inside the try becomes a CommonException with the same message as
     * the blank check.
     */
    private String getPassword(User user) {
        Assert.isNotBlank(user.getPassword(), "帐号异常");
        String password = null;
        try {
            password = DESUtils.decrypt(user.getPassword(), "CHANGEME");
            if (StringUtils.isNotBlank(user.getPasswordKey())) {
                password = password.replace(user.getPasswordKey(), "");
                password = DESUtils.decrypt(password, "CHANGEME");
            }
            return password;
        } catch (Exception e) {
            throw new CommonException("帐号异常", e);
        }
    }

}
