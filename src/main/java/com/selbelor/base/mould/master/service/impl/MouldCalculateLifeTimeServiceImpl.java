/*
 * Updates mould life-time totals from SAP receipts. For each mould with a supplier SAP code, the
 * receipts for every counted material over one shared date window raise that material's used
 * quantity. The cycles those receipts represent raise the mould's consumed life and reset its
 * remaining life. Material rows are written inside the inner loop; the mould row is written after
 * it.
 */
package com.selbelor.base.mould.master.service.impl;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.life.sap.ZSRMRFCSHSL2;
import com.selbelor.base.mould.life.service.LifeSapService;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldCalculateLifeTimeService;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Service;

/**
 * 模具寿命核算（MouldService.calculateMouldLifeTime 调用）：上次核算截止日的次日至昨天，模具供方在 SAP 的收货里，
 * 每个核算物料的收货数量计入其已用物料，除以出模数即所耗模次；模具已耗寿命加上各物料所耗模次，剩余寿命为模具寿命减已耗寿命
 */
@Service
public class MouldCalculateLifeTimeServiceImpl implements MouldCalculateLifeTimeService {

	@Resource
	private MouldService mouldService;

	@Resource
	private MouldMaterialService mouldMaterialService;

	@Resource
	private LifeSapService lifeSapService;

	@Override
	public void calculate(List<Mould> datas) {
		// The window is computed once before the loop, so every mould in datas shares it. It
		// starts the day after the last calculation time and ends yesterday, both formatted as
		// yyyy-MM-dd.
		String startTime = DateFormatUtils.format(DateUtils.addDays(mouldService.getMouldLastCalculateTime(), 1), "yyyy-MM-dd");
		String endTime = DateFormatUtils.format(DateUtils.addDays(new Date(), -1), "yyyy-MM-dd");
		for (Mould mould : datas) {
			// Moulds without a supplier SAP code are skipped; neither they nor their materials are
			// updated.
			if (StringUtils.isBlank(mould.getSupCompanySapCode())) {
				continue;
			}
			MouldMaterialExample example = new MouldMaterialExample();
			example.createCriteria().andMouldIdEqualTo(mould.getId());
			BigDecimal used = BigDecimal.ZERO;
			for (MouldMaterial material : mouldMaterialService.queryAllObjByExample(example)) {
				if (!Constant.YES_INT.equals(material.getIsCalculated()) || material.getProductMouldQuantity() == null
						|| material.getProductMouldQuantity() <= 0) {
					continue;
				}
				List<ZSRMRFCSHSL2> receipts = lifeSapService.importBySap(material.getMaterialCode(), mould.getSupCompanySapCode(), startTime, endTime);
				BigDecimal received = receipts.stream().map(ZSRMRFCSHSL2::getMENGE).reduce(BigDecimal.ZERO, BigDecimal::add);
				// An empty receipt list, or receipts that sum to zero, leaves this material's row
				// unwritten.
				if (received.signum() == 0) {
					continue;
				}
				MouldMaterial usedMaterial = new MouldMaterial();
				usedMaterial.setId(material.getId());
				usedMaterial.setUsedMaterial(received.add(material.getUsedMaterial() == null ? BigDecimal.ZERO : material.getUsedMaterial()));
				usedMaterial.setUpdateTime(new Date());
				mouldMaterialService.modifyObj(usedMaterial);
				// Cycles are rounded to two places for each material before summing. For example,
				// 1000 received at 4 per cycle adds 250.00, while 1 received at 300 per cycle
				// rounds to 0.00 although usedMaterial still grew by 1.
				used = used.add(received.divide(new BigDecimal(material.getProductMouldQuantity()), 2, BigDecimal.ROUND_HALF_UP));
			}
			if (used.signum() == 0) {
				continue;
			}
			Mould consumed = new Mould();
			consumed.setId(mould.getId());
			consumed.setMouldConsumedLifetime(used.add(mould.getMouldConsumedLifetime() == null ? BigDecimal.ZERO : mould.getMouldConsumedLifetime()));
			// When the mould has no lifetime, the remaining life is not set on the update object.
			if (mould.getMouldLifetime() != null) {
				consumed.setMouldRemainderLifetime(mould.getMouldLifetime().subtract(consumed.getMouldConsumedLifetime()));
			}
			consumed.setUpdateTime(new Date());
			mouldService.modifyObj(consumed);
		}
	}
}
