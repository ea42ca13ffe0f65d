/*
 * Service contract for SAP receipt summaries: generic CRUD from BaseService keyed by a String id,
 * plus building summaries from life-record ids for a user.
 */
package com.selbelor.base.mould.life.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.life.entity.MouldLifeSap;
import com.selbelor.base.mould.life.entity.MouldLifeSapExample;

import java.util.List;

public interface MouldLifeSapService extends BaseService<MouldLifeSap, MouldLifeSapExample, String> {


	void insert(List<String> ids, User user);

}
