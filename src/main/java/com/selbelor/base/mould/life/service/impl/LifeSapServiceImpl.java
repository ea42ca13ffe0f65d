/*
 * Fetches SAP receipt rows by wrapping the four query arguments in a GetSapInfoCommand and running
 * it through the injected command invoker. It returns the item list of the table that the invoker
 * yields. MouldLifeSapServiceImpl calls importBySap once per mould-material relation, passing
 * dates already formatted as yyyy-MM-dd.
 */
package com.selbelor.base.mould.life.service.impl;

import com.selbelor.base.mould.life.command.GetSapInfoCommand;
import com.selbelor.base.mould.life.command.LifeComandInvoker;
import com.selbelor.base.mould.life.sap.TABLEOFZSRMRFCSHSL;
import com.selbelor.base.mould.life.sap.ZSRMRFCSHSL2;
import com.selbelor.base.mould.life.service.LifeSapService;
import com.selbelor.base.mould.life.service.MouldLifeSapService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LifeSapServiceImpl implements LifeSapService {
	
	@Resource
	private LifeComandInvoker comandInvoker;
	
	@Resource
	private MouldLifeSapService mouldLifeSapService;
	
	@Override
	@Transactional
	public List<ZSRMRFCSHSL2> importBySap(String materialNo, String sapCode, String startTime, String endTime) {
		GetSapInfoCommand GetSapInfoCommand = new GetSapInfoCommand(materialNo, sapCode, startTime, endTime);
		TABLEOFZSRMRFCSHSL outDate = comandInvoker.invoke(GetSapInfoCommand);
		// The list goes back as the table holds it; the caller treats an empty or null list as no
		// receipts and skips that material.
		List<ZSRMRFCSHSL2> items = outDate.getItem();
		return items;
	}
	
}
