/*
 * Reads and updates bill-reconciliation records through the mapper. It finds a bill by business
 * number, queries by example, and updates by primary key or by example.
 */
package com.selbelor.comix.service;

import com.selbelor.comix.dao.QixinBillInfoMapper;
import com.selbelor.comix.entity.QixinBillInfo;
import com.selbelor.comix.entity.QixinBillInfoExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 齐心对账单据：外部账单按业务单号比对并标记已对账
 */
@Service
public class QixinBillInfoService {

	@Resource
	private QixinBillInfoMapper qixinBillInfoMapper;

	/** 按齐心业务单号找对账单据（有多条时取第一条），没有则为 null */
	public QixinBillInfo findByBusinessNo(String businessNo) {
		// A null businessNo makes andBusinessNoEqualTo throw a RuntimeException before any query
		// runs.
		QixinBillInfoExample example = new QixinBillInfoExample();
		example.createCriteria().andBusinessNoEqualTo(businessNo);
		List<QixinBillInfo> list = qixinBillInfoMapper.selectByExample(example);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<QixinBillInfo> queryAllObjByExample(QixinBillInfoExample example) {
		return qixinBillInfoMapper.selectByExample(example);
	}

	public void modifyObj(QixinBillInfo info) {
		qixinBillInfoMapper.updateByPrimaryKeySelective(info);
	}

	/**
	 * Returns the number of rows the mapper reports as updated. Zero means nothing matched.
	 */
	public int updateByExampleSelective(QixinBillInfo record, QixinBillInfoExample example) {
		return qixinBillInfoMapper.updateByExampleSelective(record, example);
	}
}
