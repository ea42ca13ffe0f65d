/*
 * Service contract for targets of type TargetM002, keyed by String ids, through the generic target
 * service.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.ITargetService;
import com.selbelor.base.inquiry.entity.TargetM002;
import com.selbelor.base.inquiry.entity.TargetM002Example;

public interface TargetM002Service extends ITargetService<TargetM002, TargetM002Example, String> {

}
