/*
 * Loads one sample confirmation order by id for the purchaser view and attaches its detail rows.
 * execute looks up the order through the invoker it is given and throws CommonException when no
 * order exists. It then calls eleven private helpers, each of which builds an example query on the
 * order's orderNo and fetches all matching rows from one service. Those helpers reach their
 * services through the inherited invoker field, not the execute parameter, so setInvoker or
 * copyProperties must run before execute. Every helper except getInfoList turns an empty result
 * into null and calls disablePropertiesIfNotSent on each row it returns.
 */
package com.selbelor.base.sample.web.controller.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * @desc 采购商查看
 */
public class PurViewDetailCommand extends AbstractSampleCommand<SampleComfirmOrder>{
	/**
	 * Order id looked up by execute; it is set once by the constructor.
	 */
	private String id;

	public PurViewDetailCommand(String id){
		this.id = id;
	}

	@Override
	public SampleComfirmOrder execute(SampleCommandInvoker invoker) {
		// Only this lookup uses the invoker argument, read straight from its
		// sampleComfirmOrderService field; a null result means no order has this id.
		SampleComfirmOrder sampleComfirmOrder = invoker.sampleComfirmOrderService.queryObjById(id);
		// Checked before any detail query runs, so a missing order fails without touching the
		// detail services.
		if(sampleComfirmOrder==null) {
			throw new CommonException("单据不存在");
		}
		// Details are matched by the order's orderNo rather than its id, and each setter below
		// triggers a separate service query, eleven in total.
		sampleComfirmOrder.setSampleComfirmInfoList(getInfoList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmAuthList(getAuthList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmDlevelList(getDlevelList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmEpList(getEpList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmEsdList(getEsdList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmMslList(getMslList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmPackList(getPackList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmSilkList(getSilkList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmSpecList(getSpecList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmSpList(getSpList(sampleComfirmOrder.getOrderNo()));
		sampleComfirmOrder.setSampleComfirmWeldList(getWeldList(sampleComfirmOrder.getOrderNo()));
		// Returns the same object the service returned, now carrying its details.
		return sampleComfirmOrder;
	}
	/**
	 * 获取基础信息
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmInfo> getInfoList(String orderNo) {
		// Unlike the other helpers, this returns the service result as is, with no null conversion
		// for an empty result and no per-row call.
		SampleComfirmInfoExample sampleComfirmInfoExample = new SampleComfirmInfoExample();
		sampleComfirmInfoExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmInfo> sampleComfirmInfos = invoker.getSampleComfirmInfoService().queryAllObjByExample(sampleComfirmInfoExample);
		return sampleComfirmInfos;
	
	}

	/**
	 * 获取焊接信息
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmWeld> getWeldList(String orderNo) {
		// Builds a criteria of orderNo equal to the given value, so every weld row of the order is
		// returned.
		SampleComfirmWeldExample sampleComfirmWeldExample = new SampleComfirmWeldExample();
		sampleComfirmWeldExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmWeld> sampleComfirmWelds = invoker.getSampleComfirmWeldService().queryAllObjByExample(sampleComfirmWeldExample);
		// An empty or null result becomes null, so the order's weld list is null rather than empty
		// when there are no rows, and readers must check for null.
		if(CollectionUtils.isEmpty(sampleComfirmWelds)) {
			return null;
		}
		for(SampleComfirmWeld sampleComfirmWeld : sampleComfirmWelds) {
			// Applied to each row in place before the list leaves this method, so the order holds
			// the already-adjusted rows.
			sampleComfirmWeld.disablePropertiesIfNotSent();
		}
		return sampleComfirmWelds;
	}

	/**
	 * 获取生命周期
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmSp> getSpList(String orderNo) {
		// Same query, empty-to-null and per-row pattern as getWeldList, on the Sp service.
		SampleComfirmSpExample sampleComfirmSpExample = new SampleComfirmSpExample();
		sampleComfirmSpExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmSp> sampleComfirmSps = invoker.getSampleComfirmSpService().queryAllObjByExample(sampleComfirmSpExample);
		if(CollectionUtils.isEmpty(sampleComfirmSps)) {
			return null;
		}
		for(SampleComfirmSp sampleComfirmSp : sampleComfirmSps) {
			sampleComfirmSp.disablePropertiesIfNotSent();
		}
		return sampleComfirmSps;
	}

	/**
	 * 获取规格书
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmSpec> getSpecList(String orderNo) {
		SampleComfirmSpecExample sampleComfirmSpecExample = new SampleComfirmSpecExample();
		sampleComfirmSpecExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmSpec> sampleComfirmSpecs = invoker.getSampleComfirmSpecService().queryAllObjByExample(sampleComfirmSpecExample);
		// No spec rows yields null, not an empty list.
		if(CollectionUtils.isEmpty(sampleComfirmSpecs)) {
			return null;
		}
		for(SampleComfirmSpec sampleComfirmSpec : sampleComfirmSpecs) {
			sampleComfirmSpec.disablePropertiesIfNotSent();
		}
		return sampleComfirmSpecs;
	}

	/**
	 * 获取产品标签和产品丝印
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmSilk> getSilkList(String orderNo) {
		// Fetches silk rows for the order number; an empty result becomes null, and otherwise each
		// row is adjusted in place.
		SampleComfirmSilkExample sampleComfirmSilkExample = new SampleComfirmSilkExample();
		sampleComfirmSilkExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmSilk> sampleComfirmSilks = invoker.getSampleComfirmSilkService().queryAllObjByExample(sampleComfirmSilkExample);
		if(CollectionUtils.isEmpty(sampleComfirmSilks)) {
			return null;
		}
		for(SampleComfirmSilk sampleComfirmSilk : sampleComfirmSilks) {
			sampleComfirmSilk.disablePropertiesIfNotSent();
		}
		return sampleComfirmSilks;
	}
	/**
	 * 获取包装资料
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmPack> getPackList(String orderNo) {
		// Pack rows follow the same pattern: one query by orderNo, null when there are none, and
		// the per-row call otherwise.
		SampleComfirmPackExample sampleComfirmPackExample = new SampleComfirmPackExample();
		sampleComfirmPackExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmPack> sampleComfirmPacks = invoker.getSampleComfirmPackService().queryAllObjByExample(sampleComfirmPackExample);
		if(CollectionUtils.isEmpty(sampleComfirmPacks)) {
			return null;
		}
		for(SampleComfirmPack sampleComfirmPack : sampleComfirmPacks) {
			sampleComfirmPack.disablePropertiesIfNotSent();
		}
		return sampleComfirmPacks;
	}
	
	/**
	 * 获取MSL信息
	 * @param orderNo
	 * @return
	 */
	private List<SampleComfirmMsl> getMslList(String orderNo) {
		// Msl rows come from a single example query on orderNo; null, not an empty list, signals
		// that there are no rows.
		SampleComfirmMslExample sampleComfirmMslExample = new SampleComfirmMslExample();
		sampleComfirmMslExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmMsl> sampleComfirmMsls = invoker.getSampleComfirmMslService().queryAllObjByExample(sampleComfirmMslExample);
		if(CollectionUtils.isEmpty(sampleComfirmMsls)) {
			return null;
		}
		for(SampleComfirmMsl sampleComfirmMsl : sampleComfirmMsls) {
			sampleComfirmMsl.disablePropertiesIfNotSent();
		}
		return sampleComfirmMsls;
	}
	
	/**
	 * Esd rows follow the same pattern, and the returned list is the same reference the service
	 * gave back, changed in place.
	 */
	private List<SampleComfirmEsd> getEsdList(String orderNo) {
		SampleComfirmEsdExample sampleComfirmEsdExample = new SampleComfirmEsdExample();
		sampleComfirmEsdExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmEsd> sampleComfirmEsds = invoker.getSampleComfirmEsdService().queryAllObjByExample(sampleComfirmEsdExample);
		if(CollectionUtils.isEmpty(sampleComfirmEsds)) {
			return null;
		}
		for(SampleComfirmEsd sampleComfirmEsd : sampleComfirmEsds) {
			sampleComfirmEsd.disablePropertiesIfNotSent();
		}
		return sampleComfirmEsds;
	}
	
	
	
	/**
	 * Ep rows are queried by orderNo, with null when the result is empty and each row adjusted
	 * before return.
	 */
	private List<SampleComfirmEp> getEpList(String orderNo) {
		SampleComfirmEpExample sampleComfirmEpExample = new SampleComfirmEpExample();
		sampleComfirmEpExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmEp> sampleComfirmEps = invoker.getSampleComfirmEpService().queryAllObjByExample(sampleComfirmEpExample);
		if(CollectionUtils.isEmpty(sampleComfirmEps)) {
			return null;
		}
		for(SampleComfirmEp sampleComfirmEp : sampleComfirmEps) {
			sampleComfirmEp.disablePropertiesIfNotSent();
		}
		return sampleComfirmEps;
	}
	
	/**
	 * Dlevel rows are fetched and adjusted the same way, with null for no rows.
	 */
	private List<SampleComfirmDlevel> getDlevelList(String orderNo) {
		SampleComfirmDlevelExample sampleComfirmDlevelExample = new SampleComfirmDlevelExample();
		sampleComfirmDlevelExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmDlevel> sampleComfirmDlevels = invoker.getSampleComfirmDlevelService().queryAllObjByExample(sampleComfirmDlevelExample);
		if(CollectionUtils.isEmpty(sampleComfirmDlevels)) {
			return null;
		}
		for(SampleComfirmDlevel sampleComfirmDlevel : sampleComfirmDlevels) {
			sampleComfirmDlevel.disablePropertiesIfNotSent();
		}
		return sampleComfirmDlevels;
	}
	/**
	 * Auth rows, the last of the eleven helpers, use the same query by orderNo, the same null for
	 * an empty result and the same per-row call.
	 */
	private List<SampleComfirmAuth> getAuthList(String orderNo) {
		SampleComfirmAuthExample sampleComfirmAuthExample = new SampleComfirmAuthExample();
		sampleComfirmAuthExample.createCriteria().andOrderNoEqualTo(orderNo);
		List<SampleComfirmAuth> sampleComfirmAuths = invoker.getSampleComfirmAuthService().queryAllObjByExample(sampleComfirmAuthExample);
		if(CollectionUtils.isEmpty(sampleComfirmAuths)) {
			return null;
		}
		for(SampleComfirmAuth sampleComfirmAuth : sampleComfirmAuths) {
			sampleComfirmAuth.disablePropertiesIfNotSent();
		}
		return sampleComfirmAuths;
	}
}
