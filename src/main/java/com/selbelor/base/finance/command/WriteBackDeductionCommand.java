/*
 * Sends SAP the material voucher references of every line of one bill, each line tagged with a 0/1
 * flag taken from the bill's enable and abolish status. The constructor keeps the bill. execute
 * builds a SOAP request from the class-level deduction settings and optional Basic auth, has
 * getXmlParams load and render the bill's items, and sends it. A 2xx reply with a non-null body
 * and a non-null ESINFO part is returned whole. A bad status or an empty body throws SapException,
 * and a missing ESINFO fails an Assert check.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.utils.BillStatus;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.finance.deductionSap.ZSRMRFCDZDPZResponse;
import com.selbelor.base.finance.deductionSap.ZSRMRFCRET;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WriteBackDeductionCommand extends AbstractCommand<ZSRMRFCDZDPZResponse> {
    private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);
    private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();
    private static String serviceUrl = BillSapConfUtils.getDeductionUrl();
    private static String serviceNameSpace = BillSapConfUtils.getDeductionNameSpace();
    private static String serviceMethod = BillSapConfUtils.getDeductionServiceMethod();

    private Bill bill;
    public WriteBackDeductionCommand(Bill bill){
        this.bill = bill;
    }
    @Override
    public ZSRMRFCDZDPZResponse execute(ComandInvoker context) {
        log.debug("【收货凭证冲销回写sap】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = new SoapServiceRequestText();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        String xmlParams = getXmlParams(bill);
        request.setXmlParams(xmlParams);
        log.debug("【收货凭证冲销回写sap】请求参数为[{}]", xmlParams);
        log.debug("【收货凭证冲销回写sap】开始调用sap接口");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCDZDPZResponse> vo = request.execute(ZSRMRFCDZDPZResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【收货凭证冲销回写sap】结束调用sap接口,用时为[{}]", endTime - startTime);
        // Success means a status from 200 to 299 inclusive. Every other status falls through to
        // the logging below and a SapException.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            log.debug("【收货凭证冲销回写sap】返回结果为",vo.getResult());
            ZSRMRFCDZDPZResponse respone = vo.getResult();
            if(respone==null){
                throw new SapException("收货凭证冲销回写sap,返回数据为空");
            }
            ZSRMRFCRET outData = respone.getESINFO();
            // Only the presence of ESINFO is checked here. Its content is not inspected, so the
            // caller must read the whole returned response to see SAP's verdict.
            Assert.isNotNull(outData,"收货凭证冲销回写sap,返回结果为空");
            log.info("【收货凭证冲销回写sap】1、获取到数据");
            return respone;
        }
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        throw new SapException("sap业务异常,回写sap失败");
    }

    /**
     * Items are loaded by bill id through context.getBillItemService() at the time the request is
     * built, so the XML reflects the lines stored when execute runs.
     */
    private String getXmlParams(Bill bill){
        StringBuilder sbBuffer = new StringBuilder();
        BillItemExample example = new BillItemExample();
        example.createCriteria().andBillIdEqualTo(bill.getId());
        List<BillItem> billItems = context.getBillItemService().queryAllObjByExample(example);
        // An empty item list fails here, so SAP is never sent an empty IT_DZPZ.
        Assert.isNotEmpty(billItems,"对账单行不能为空");

        sbBuffer.append("<IT_DZPZ>");

        for(BillItem billItem: billItems){
            sbBuffer.append("<item>");
            sbBuffer.append("<MANDT></MANDT>");
            // MANDT is always sent empty. Voucher number, accounting year and voucher item number
            // are concatenated as-is, so a null field is sent as the text null.
            sbBuffer.append("<MBLNR>"+billItem.getMaterialVoucherNo()+"</MBLNR>");
            sbBuffer.append("<MJAHR>"+billItem.getAccountingYear()+"</MJAHR>");
            sbBuffer.append("<ZEILE>"+billItem.getMaterialVoucherItemNo()+"</ZEILE>");
            // The flag depends only on the bill, so every item of one bill gets the same value.
            // Because equals is called on the constants, a null isEnable and a null abolishStatus
            // together give 1, while isEnable equal to Constant.NO_INT gives 0 whatever the
            // abolish status is.
            if (Constant.NO_INT.equals(bill.getIsEnable()) || BillStatus.ABOLISH.getCode().equals(bill.getAbolishStatus())) {
                //停用或已作废的对账单标识为0
                sbBuffer.append("<ZDZBS>0</ZDZBS>");
            } else {
                sbBuffer.append("<ZDZBS>1</ZDZBS>");
            }
            sbBuffer.append("</item>");
        }
        sbBuffer.append("</IT_DZPZ>");
        return sbBuffer.toString();

    }
}
