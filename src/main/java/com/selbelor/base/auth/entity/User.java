/*
 * Adapts the core user entity to Spring Security's UserDetails by deriving the account checks from
 * its expiry time and enable flag, while the authorities are supplied from outside and left out of
 * JSON.
 */
package com.selbelor.base.auth.entity;

import com.selbelor.base.core.utils.Constant;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;

import org.springframework.beans.BeanUtils;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class User extends com.selbelor.base.core.entity.user.User implements UserDetails {

	@JsonIgnore
    private Collection<GrantedAuthority> authorities;
	
	private static final long serialVersionUID = 1L;

	public void setAuthorities(
			Collection<GrantedAuthority> authorities) {
		this.authorities = authorities;
	}
	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		return authorities;
	}
	@Override
	public String getUsername() {
		return this.getLoginName();
	}
	@JsonIgnore
	@Override
	public boolean isAccountNonExpired() {
		// A null expiry time means the account never expires; otherwise it counts as expired once
		// now reaches the expiry instant.
		if (this.getExpireTime() != null) {
			return this.getExpireTime().getTime() > System.currentTimeMillis();
		}
		return true;
	}
	@JsonIgnore
	@Override
	public boolean isAccountNonLocked() {
		// Locked, credentials-expired and enabled all read the same flag, so disabling the user
		// fails all three checks together.
		return Constant.YES_INT.equals(this.getIsEnable());
	}
	@JsonIgnore
	@Override
	public boolean isCredentialsNonExpired() {
		return Constant.YES_INT.equals(this.getIsEnable());
	}
	@Override
	public boolean isEnabled() {
		return Constant.YES_INT.equals(this.getIsEnable());
	}
	
	public static User convertFormBaseUser(com.selbelor.base.core.entity.user.User baseUser){
		User authUser = new User(); 
    	// Copies matching bean properties from the base user; authorities stay null until
    	// setAuthorities is called.
    	BeanUtils.copyProperties(baseUser, authUser);
    	return authUser;
    }
}
