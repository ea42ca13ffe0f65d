/*
 * Binds the generic BaseService contract to UserRight entities, UserRightExample criteria and
 * String ids, and adds no operations of its own.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.UserRight;
import com.selbelor.base.auth.entity.UserRightExample;
import com.selbelor.base.core.service.BaseService;

public interface UserRightService extends BaseService<UserRight, UserRightExample, String> {

}
