/*
 * Runs a GetSapLetterCommand built from the four arguments through the injected command invoker
 * and returns the first row of the table it yields, with timeWork deciding whether an empty answer
 * fails or gives null.
 */
package com.selbelor.base.finance.service.impl;

import com.selbelor.base.finance.command.ComandInvoker;
import com.selbelor.base.finance.command.GetSapLetterCommand;
import com.selbelor.base.finance.letterSap.TABLEOFZSRMRFCDZHS01;
import com.selbelor.base.finance.letterSap.ZSRMRFCDZHS01;
import com.selbelor.base.finance.service.LetterSapService;
import com.selbelor.base.finance.util.SapException;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LetterSapServiceImpl implements LetterSapService {

	@Resource
	private ComandInvoker billFinaceComandInvoker;

	@Override
	public ZSRMRFCDZHS01 importBySap(String sapCode, String companyCode, String endTime, String timeWork){
		TABLEOFZSRMRFCDZHS01 outData =
				billFinaceComandInvoker.invoke(new GetSapLetterCommand(sapCode, companyCode, endTime, timeWork));
		// A null table or a null or empty item list falls through to the checks below; otherwise
		// only the first row is returned and any further rows are ignored.
		if(outData != null && !CollectionUtils.isEmpty(outData.getItem())) {
			List<ZSRMRFCDZHS01> items = outData.getItem();
			return items.get(0);
		}
        // With no rows, a null or "" timeWork throws SapException, while any other value, such as
        // "1", returns null instead.
        if(StringUtils.isEmpty(timeWork)) {
        	throw new SapException("SAP返回的信息为空!");
        }
		return null;
	}
}
