/*
 * Reads specification parameters by example. The caller builds the conditions, usually a
 * goods-number match.
 */
package com.selbelor.comix.service;

import com.selbelor.comix.dao.QixinSpecParamListMapper;
import com.selbelor.comix.entity.QixinSpecParamList;
import com.selbelor.comix.entity.QixinSpecParamListExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 齐心商品的规格参数
 */
@Service
public class QixinSpecParamListService {

	@Resource
	private QixinSpecParamListMapper qixinSpecParamListMapper;

	/**
	 * The result comes straight from the mapper, with no filtering or sorting added here.
	 */
	public List<QixinSpecParamList> queryAllObjByExample(QixinSpecParamListExample example) {
		return qixinSpecParamListMapper.selectByExample(example);
	}
}
