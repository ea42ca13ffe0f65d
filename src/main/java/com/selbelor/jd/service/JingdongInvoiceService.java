/*
 * Stores and reads JD invoice requests through JingdongInvoiceMapper; modifyObj only updates a row
 * that already exists under the given key, so addObj has to run first.
 */
package com.selbelor.jd.service;

import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.jd.dao.JingdongInvoiceMapper;
import com.selbelor.jd.entity.JingdongInvoice;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 京东开票申请：申请前先存下，京东答复后改写其结果
 */
@Service
public class JingdongInvoiceService {

	@Resource
	private JingdongInvoiceMapper jingdongInvoiceMapper;

	/** 存下开票申请；没有 id 的给一个 */
	public void addObj(JingdongInvoice invoice) {
		// isBlank treats null, empty and whitespace-only ids alike, so each gets a new UUID before
		// the selective insert.
		if (StringUtils.isBlank(invoice.getId())) {
			invoice.setId(UUIDGenerator.generateUUID());
		}
		jingdongInvoiceMapper.insertSelective(invoice);
	}

	public void modifyObj(JingdongInvoice invoice) {
		jingdongInvoiceMapper.updateByPrimaryKeySelective(invoice);
	}

	public JingdongInvoice queryObjById(String id) {
		return jingdongInvoiceMapper.selectByPrimaryKey(id);
	}
}
