/*
 * Passes an example to JingdongGoodsBookInfoMapper and returns every matching book record; any
 * filtering or ordering comes only from the example.
 */
package com.selbelor.jd.service;

import com.selbelor.jd.dao.JingdongGoodsBookInfoMapper;
import com.selbelor.jd.entity.JingdongGoodsBookInfo;
import com.selbelor.jd.entity.JingdongGoodsBookInfoExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 京东图书商品信息
 */
@Service
public class JingdongGoodsBookInfoService {

	@Resource
	private JingdongGoodsBookInfoMapper jingdongGoodsBookInfoMapper;

	public List<JingdongGoodsBookInfo> queryAllObjByExample(JingdongGoodsBookInfoExample example) {
		return jingdongGoodsBookInfoMapper.selectByExample(example);
	}
}
