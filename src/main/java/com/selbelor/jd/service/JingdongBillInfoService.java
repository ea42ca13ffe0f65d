/*
 * Thin layer over JingdongBillInfoMapper: lookups by order number or by any example, and updates
 * that write only non-null fields, either by primary key or to every row the example matches.
 */
package com.selbelor.jd.service;

import com.selbelor.jd.dao.JingdongBillInfoMapper;
import com.selbelor.jd.entity.JingdongBillInfo;
import com.selbelor.jd.entity.JingdongBillInfoExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 京东对账单据：外部账单按订单号比对并标记已对账
 */
@Service
public class JingdongBillInfoService {

	@Resource
	private JingdongBillInfoMapper jingdongBillInfoMapper;

	/** 按京东订单号找对账单据（有多条时取第一条），没有则为 null */
	public JingdongBillInfo findByOrderNo(String orderNo) {
		JingdongBillInfoExample example = new JingdongBillInfoExample();
		example.createCriteria().andOrderNoEqualTo(orderNo);
		List<JingdongBillInfo> list = jingdongBillInfoMapper.selectByExample(example);
		// No ordering is set, so with several matches which one comes first is up to the database.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<JingdongBillInfo> queryAllObjByExample(JingdongBillInfoExample example) {
		return jingdongBillInfoMapper.selectByExample(example);
	}

	public void modifyObj(JingdongBillInfo info) {
		jingdongBillInfoMapper.updateByPrimaryKeySelective(info);
	}

	/**
	 * Returns the number of rows the update touched.
	 */
	public int updateByExampleSelective(JingdongBillInfo record, JingdongBillInfoExample example) {
		return jingdongBillInfoMapper.updateByExampleSelective(record, example);
	}
}
