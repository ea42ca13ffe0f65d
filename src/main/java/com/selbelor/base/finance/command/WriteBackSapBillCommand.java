/*
 * Posts one invoice reconciliation to a remote SOAP service and returns the parsed
 * ZSRMRFCRKFPResponse. The constructor keeps the invoice, payment-condition code, user and an
 * adjustment amount. execute configures the request from static settings, allows up to 600000 ms
 * for connecting, waiting for a pooled connection and reading, and builds the IS_DATA body via
 * getXmlParams. getXmlParams looks up the bill through the inherited context field. Success and
 * error handling match the inventory write-back: a 2xx reply with a non-null body and ESINFO is
 * returned, and anything else throws.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.finance.sap.ZSRMRFCRET;
import com.selbelor.base.finance.sap.ZSRMRFCRKFPResponse;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WriteBackSapBillCommand extends AbstractCommand<ZSRMRFCRKFPResponse> {
	
	private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);
	private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();
    private static String serviceUrl = BillSapConfUtils.getBillWriteBackUrl();
    private static String serviceNameSpace = BillSapConfUtils.getBillWriteNameSpace();
    private static String serviceMethod = BillSapConfUtils.getBillWriteServiceMethod();
	
	/**
	 * The source of the header fields, and of the voucher lines that become ITEMS.
	 */
	private BillInvoice invoice;

	/**
	 * Sent unchanged, apart from escaping, as ZTERM.
	 */
	private String payConditionsCode;
    
    /**
     * Its work number fills both ERNAME and PPNAM.
     */
    private User user;
    
    /**
     * Added into the WMWST1 amount before rounding.
     */
    private BigDecimal rng;
	
	public WriteBackSapBillCommand(BillInvoice invoice,String payConditionsCode,User user,BigDecimal rng) {
		this.invoice = invoice;
		this.payConditionsCode = payConditionsCode;
		this.user = user;
		this.rng = rng;
	}
	
	@Override
	public ZSRMRFCRKFPResponse execute(ComandInvoker context) {
		log.debug("【对账回写sap】serviceUrl为[{}]",serviceUrl);
		HttpRequest request = new SoapServiceRequestText();
		request.setUrl(serviceUrl);
		
		if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        // 600000 ms is ten minutes, applied to each of the three timeouts.
        request.setConnectTimeout(600000);
        request.setConnectionRequestTimeout(600000);
        request.setSocketTimeout(600000);
        String xmlParams = getXmlParams(invoice,context,user,rng);
        request.setXmlParams(xmlParams);
        
        log.debug("【对账回写sap】请求参数为[{}]",xmlParams);
        log.debug("【对账回写sap】开始调用sap接口");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCRKFPResponse> vo = request.execute(ZSRMRFCRKFPResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【对账回写sap】结束调用sap接口,用时为[{}]",(endTime-startTime));
        // Only statuses 200 to 299 succeed; a null body throws SapException and a null ESINFO is
        // rejected by Assert.
        if(vo.getStatus()>=200&&vo.getStatus()<=299) {
        	log.debug("【对账回写sap】返回结果为",vo.getResult());
    		ZSRMRFCRKFPResponse respone = vo.getResult();
    		if(respone==null) {
    			throw new SapException("对账回写sap,返回数据为空");
    		}
		   ZSRMRFCRET outData = respone.getESINFO();
		    
		   Assert.isNotNull(outData, "对账回写sap,返回结果为空");
		    log.info("【对账回写sap】1、获取到数据");
		    return respone;
        }
    log.error("--> http status {}", vo.getStatus());
    log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
    log.error("--> error {}", vo.getError());
	throw new SapException("sap业务异常,回写sap失败");
	}
	
	/**
	 * Requires a non-empty voucher list: the first item supplies the bill id, company code and
	 * currency for the header, and every item, including the first, becomes one item under ITEMS.
	 */
	private String getXmlParams(BillInvoice invoice,ComandInvoker context,User user,BigDecimal rng) {
		StringBuffer sbBuffer = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sbBuffer.append("<IS_DATA>");
		List<BillItem> list = invoice.getBillVoucherList();
		BillItem billItem = list.get(0);
		BillExample example = new BillExample();
		example.createCriteria().andIdEqualTo(billItem.getBillId());
		// The bill is looked up by the first item's bill id; an empty result fails the Assert and
		// stops the request.
		List<Bill> bills = this.context.getBillService().queryAllObjByExample(example);
		Assert.isNotEmpty(bills,"未找到该对账单");
		Bill bill = bills.get(0);
		// WMWST1 = notIncludeTaxAmount − voucherTaxAmount + rng, rounded half-up to 2 places; for
		// example, 100.00 − 99.995 + 0 = 0.005 becomes 0.01.
		BigDecimal setScale = invoice.getNotIncludeTaxAmount().subtract(invoice.getVoucherTaxAmount())
				.add(rng).setScale(2,BigDecimal.ROUND_HALF_UP);
		sbBuffer.append("<BUKRS>"+escapeXml(billItem.getCompany())+"</BUKRS>");
		String invoiceNo = invoice.getInvoiceNo();
		// Invoice numbers of 16 or more characters are cut to their first 16; shorter ones are
		// sent whole. invoiceNo must be non-null.
		if(invoiceNo.length()>=16) {
			sbBuffer.append("<XBLNR>"+escapeXml(invoiceNo.substring(0,16))+"</XBLNR>");
		}else {
			sbBuffer.append("<XBLNR>"+escapeXml(invoice.getInvoiceNo())+"</XBLNR>");
		}
		sbBuffer.append("<BLDAT>"+sdf.format(invoice.getInvoiceTime())+"</BLDAT>");
		sbBuffer.append("<BUDAT>"+sdf.format(invoice.getPostingTime())+"</BUDAT>");
		// compareTo != 1 covers zero and negative totals, which are negated, so −50 is sent as 50
		// and RMWWR is never negative.
		if(invoice.getIncludeTaxAmount().compareTo(new BigDecimal(0))!=1) {
			sbBuffer.append("<RMWWR>"+invoice.getIncludeTaxAmount().multiply(new BigDecimal(-1))+"</RMWWR>");
		}else {
			sbBuffer.append("<RMWWR>"+invoice.getIncludeTaxAmount()+"</RMWWR>");
		}
		sbBuffer.append("<WMWST1>"+setScale+"</WMWST1>");
		if(StringUtils.isEmpty(invoice.getTaxCode())) {
			sbBuffer.append("<MWSKZ1></MWSKZ1>");
		}else {
			sbBuffer.append("<MWSKZ1>"+escapeXml(invoice.getTaxCode())+"</MWSKZ1>");
		}
		sbBuffer.append("<BKTXT>"+escapeXml(invoice.getInvoiceTitle())+"</BKTXT>");
		sbBuffer.append("<WAERS>"+escapeXml(billItem.getCurrencyType())+"</WAERS>");
		sbBuffer.append("<ZFBDT>"+sdf.format(invoice.getStandardDate())+"</ZFBDT>");
		sbBuffer.append("<NETDT></NETDT>");
		sbBuffer.append("<ZTERM>"+escapeXml(payConditionsCode)+"</ZTERM>");
		sbBuffer.append("<LIFNR></LIFNR>");
		// Takes the first four characters of invoiceText, so that text must be non-null and at
		// least four long.
		sbBuffer.append("<GSBER>"+escapeXml(invoice.getInvoiceText().substring(0, 4))+"</GSBER>");
		sbBuffer.append("<ZUONR></ZUONR>");
		sbBuffer.append("<KIDNO>"+escapeXml(invoice.getBillNo())+"</KIDNO>");
		sbBuffer.append("<HKONT>14040209</HKONT>");
		// A tax amount of zero or more sets XRECH to "X" and is sent as is. A negative amount
		// leaves XRECH empty and is negated, so −3.20 is sent as 3.20.
		if(invoice.getTaxAmount().compareTo(new BigDecimal(0))!=-1) {
			sbBuffer.append("<XRECH>X</XRECH>");
			sbBuffer.append("<TAX_AMOUNT>"+invoice.getTaxAmount()+"</TAX_AMOUNT>");
		}else {
			sbBuffer.append("<XRECH></XRECH>");
			sbBuffer.append("<TAX_AMOUNT>"+invoice.getTaxAmount().multiply(new BigDecimal(-1))+"</TAX_AMOUNT>");
		}
		sbBuffer.append("<ERNAME>"+escapeXml(user.getWorkNum())+"</ERNAME>");
		sbBuffer.append("<PPNAM>"+escapeXml(user.getWorkNum())+"</PPNAM>");
		sbBuffer.append("<ITEMS>");
		for (BillItem item : list) {
			sbBuffer.append("<item>");
			sbBuffer.append("<EBELN>"+escapeXml(item.getPurchaseOrderNo())+"</EBELN>");
			sbBuffer.append("<EBELP>"+escapeXml(item.getPurchaseOrderItemNo())+"</EBELP>");
			sbBuffer.append("<LFBNR>"+escapeXml(item.getVoucherNo())+"</LFBNR>");
			sbBuffer.append("<LFPOS>"+escapeXml(item.getVoucherProject())+"</LFPOS>");
			sbBuffer.append("<LFGJA>"+escapeXml(item.getAccountingYear())+"</LFGJA>");
			if(StringUtils.isEmpty(item.getTaxCode())) {
				sbBuffer.append("<MWSKZ></MWSKZ>");
			}else {
				sbBuffer.append("<MWSKZ>"+escapeXml(item.getTaxCode())+"</MWSKZ>");
			}
			sbBuffer.append("<MENGE>"+escapeXml(item.getMaterialQuantity())+"</MENGE>");
			sbBuffer.append("<BSTME>"+escapeXml(item.getMaterialUnit())+"</BSTME>");
			// Each line amount is rounded half-up to 2 places and negated when mark is "-"; for
			// example, 12.345 with "-" becomes −12.35.
			BigDecimal scale = item.getNotIncludeTaxAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
			if("-".equals(item.getMark())) {
				sbBuffer.append("<WRBTR>"+scale.multiply(new BigDecimal(-1))+"</WRBTR>");
			}else {
				sbBuffer.append("<WRBTR>"+scale+"</WRBTR>");
			}
			sbBuffer.append("</item>");
		}
		sbBuffer.append("</ITEMS>");
		sbBuffer.append("</IS_DATA>");
		return sbBuffer.toString();
	}
	
	/**
	 * null becomes the text "null" before XML special characters are escaped.
	 */
	private static String escapeXml(Object value) {
		return StringEscapeUtils.escapeXml(String.valueOf(value));
	}
}
