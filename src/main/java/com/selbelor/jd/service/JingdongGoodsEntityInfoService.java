/*
 * Reads JD goods records by sku or by example and updates them by writing only non-null fields;
 * updateIsToProduct narrows such an update to the single isToProduct flag of one id.
 */
package com.selbelor.jd.service;

import com.selbelor.jd.dao.JingdongGoodsEntityInfoMapper;
import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.entity.JingdongGoodsEntityInfoExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 京东商品（实物）信息：转为采购商品时读取并标记
 */
@Service
public class JingdongGoodsEntityInfoService {

	@Resource
	private JingdongGoodsEntityInfoMapper jingdongGoodsEntityInfoMapper;

	/** 按 sku 找京东商品，没有则为 null */
	public JingdongGoodsEntityInfo findBySku(String sku) {
		JingdongGoodsEntityInfoExample example = new JingdongGoodsEntityInfoExample();
		example.createCriteria().andSkuEqualTo(sku);
		List<JingdongGoodsEntityInfo> list = jingdongGoodsEntityInfoMapper.selectByExample(example);
		// No ordering is set, so with several rows for one sku which one is returned is up to the
		// database.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<JingdongGoodsEntityInfo> selectByExampleWithBLOBs(JingdongGoodsEntityInfoExample example) {
		return jingdongGoodsEntityInfoMapper.selectByExample(example);
	}

	public void modifyObj(JingdongGoodsEntityInfo info) {
		jingdongGoodsEntityInfoMapper.updateByPrimaryKeySelective(info);
	}

	/** 记下商品是否已转为采购商品 */
	public void updateIsToProduct(JingdongGoodsEntityInfo info) {
		// A new record with only id and isToProduct set makes the selective update touch just that
		// column, so other changed fields on info are not saved.
		JingdongGoodsEntityInfo record = new JingdongGoodsEntityInfo();
		record.setId(info.getId());
		record.setIsToProduct(info.getIsToProduct());
		jingdongGoodsEntityInfoMapper.updateByPrimaryKeySelective(record);
	}

	public int updateByExampleSelective(JingdongGoodsEntityInfo record, JingdongGoodsEntityInfoExample example) {
		// Returns how many rows matched the example and were updated.
		return jingdongGoodsEntityInfoMapper.updateByExampleSelective(record, example);
	}
}
