/*
 * Access to the supplier's base goods records. The query and update methods pass straight to the
 * mapper. syncGoodsInfo fetches live prices and stock through ComixApiService and writes them onto
 * the local rows with the same product number.
 */
package com.selbelor.comix.service;

import com.selbelor.comix.dao.QixinBaseGoodsInfoMapper;
import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinBaseGoodsInfoExample;
import com.selbelor.comix.vo.baseGoodsInfo.BasicGoodsInfos;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 齐心商品基础信息：转为采购商品时读取并标记，下单前向齐心同步价格与库存
 */
@Service
public class QixinBaseGoodsInfoService {

	@Resource
	private QixinBaseGoodsInfoMapper qixinBaseGoodsInfoMapper;

	@Resource
	private ComixApiService comixApiService;

	public List<QixinBaseGoodsInfo> queryAllObjByExample(QixinBaseGoodsInfoExample example) {
		return qixinBaseGoodsInfoMapper.selectByExample(example);
	}

	/**
	 * Delegates to selectByExample, the same query as queryAllObjByExample.
	 */
	public List<QixinBaseGoodsInfo> selectByExampleWithBLOBs(QixinBaseGoodsInfoExample example) {
		return qixinBaseGoodsInfoMapper.selectByExample(example);
	}

	public void modifyObj(QixinBaseGoodsInfo info) {
		qixinBaseGoodsInfoMapper.updateByPrimaryKeySelective(info);
	}

	/** 向齐心查询商品的实时价格与库存，并写回本地的商品信息 */
	public BasicGoodsInfos syncGoodsInfo(String productNo) {
		// Throws CommonException when the answer's retCode is not Y, so the block below is skipped
		// only when msgBody is absent.
		BasicGoodsInfos infos = comixApiService.getBasicGoodsInfo(productNo);
		if (infos != null) {
			QixinBaseGoodsInfo record = new QixinBaseGoodsInfo();
			// BigDecimal.valueOf uses the double's shortest string form, so a price of 12.5
			// becomes exactly 12.5 rather than a long binary expansion.
			record.setPxPrice(BigDecimal.valueOf(infos.getPxPrice()));
			record.setTaxPrice(BigDecimal.valueOf(infos.getTaxPrice()));
			record.setTaxRate(BigDecimal.valueOf(infos.getTaxRate()));
			// The long stock count becomes a BigDecimal with scale 0. For example, 40 is stored as
			// 40.
			record.setStore(BigDecimal.valueOf(infos.getStore()));
			QixinBaseGoodsInfoExample example = new QixinBaseGoodsInfoExample();
			example.createCriteria().andProductNoEqualTo(productNo);
			// Only the four fields set on this record are filled. Every row whose product number
			// matches is updated, and zero matches is not an error.
			qixinBaseGoodsInfoMapper.updateByExampleSelective(record, example);
		}
		return infos;
	}
}
