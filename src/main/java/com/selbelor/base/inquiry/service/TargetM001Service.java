package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.ITargetService;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.entity.TargetM001Example;

/**
 * 询报价-物料清单-M001
 */
public interface TargetM001Service extends ITargetService<TargetM001, TargetM001Example, String> {
}
