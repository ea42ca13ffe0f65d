/*
 * Runs the same SAP voucher query as the list command, but reports a failed HTTP call to a
 * purchasing user instead of throwing at that point. execute builds the SOAP request from the
 * class-level settings, optional Basic auth and the XML from getXmlParams. On a non-2xx status it
 * logs the failure and sends a high-level message through sendMessagesToPur, then still goes on to
 * read the result. Only a null response raises SapException; a null or empty voucher table is
 * returned to the caller unchanged. getXmlParams leaves out the company filter when companyCode is
 * empty, so the request then filters only by supplier code and dates.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.finance.sap.TABLEOFZSRMRFCRKPZ;
import com.selbelor.base.finance.sap.ZSRMRFCRKPZResponse;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.util.BillBusinessTypeEnum;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetVoucherTimeTaskCommand extends AbstractCommand<TABLEOFZSRMRFCRKPZ> {

    /**
     * These are the same shared, load-time settings as the list command uses, so both commands
     * call the same query endpoint and method.
     */
    private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);
    private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();
    private static String serviceUrl = BillSapConfUtils.getBillQueryUrl();
    private static String serviceNameSpace = BillSapConfUtils.getBillQueryNameSpace();
    private static String serviceMethod = BillSapConfUtils.getBillQueryServiceMethod();
    private String companyCode;
    private String companySapCode;

    private String beginDate;
    private String endDate;


    public GetVoucherTimeTaskCommand(String companyCode, String companySapCode, String beginDate, String endDate) {
        this.companyCode = companyCode;
        this.companySapCode = companySapCode;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public TABLEOFZSRMRFCRKPZ execute(ComandInvoker context) {
        log.debug("【凭证sap接口获取】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = new SoapServiceRequestText();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // Credentials are trimmed, joined with a colon and Base64 encoded into an HTTP Basic
        // header. The header is skipped entirely when username is empty.
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        String xmlParams = getXmlParams(companyCode, companySapCode, beginDate, endDate);
        request.setXmlParams(xmlParams);
        log.debug("【凭证sap接口获取】请求参数为[{}]", xmlParams);
        log.debug("【凭证sap接口获取】开始调用sap接口");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCRKPZResponse> vo = request.execute(ZSRMRFCRKPZResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【凭证sap接口获取】结束调用sap接口,用时为[{}]", endTime - startTime);

        // On a non-2xx status the message text names the supplier code, the company code and the
        // beginDate-endDate range. Execution then continues, so if the failed call left no result,
        // the null check below still throws after the message has gone out.
        if (vo.getStatus() < 200
                || vo.getStatus() > 299) {
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            //接口调用失败时不在此处抛异常,发送消息通知
            String date = "供应商:"+ companySapCode + "," +
                          "公司:"+ companyCode + "入参区间,"+beginDate+ "-" +endDate+"生成对账单失败" +
                          ":500 SAP Internal Server Error";
            sendMessagesToPur(date,BillBusinessTypeEnum.BILL_FALSE_RESAON.getCode());
        }
        log.debug("【凭证sap接口获取】返回结果为",vo.getResult());
        ZSRMRFCRKPZResponse respone = vo.getResult();
        // This null check is the only exception this method raises on the data path.
        if(respone == null){
            throw new SapException("凭证sap接口获取,返回数据为空");
        }
        TABLEOFZSRMRFCRKPZ  outData = respone.getETRKPZ();
        // ETRKPZ is returned without a null or empty check, so callers must handle a missing or
        // empty table themselves.
        return outData;

    }

    /**
     * StringUtils.isNotEmpty does not trim, so a null or "" companyCode drops IR_BUKRS, while " "
     * is still sent as a filter value. The supplier and date ranges are always written, with a
     * null value inserted as the text null.
     */
    private String getXmlParams(String companyCode, String companySapCode, String beginDate, String endDate) {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<ET_RKPZ>");
        sbBuffer.append("</ET_RKPZ>");
        if( StringUtils.isNotEmpty(companyCode) ){
            sbBuffer.append("<IR_BUKRS>");
            sbBuffer.append("<item>");
            sbBuffer.append("<SIGN>I</SIGN>");
            sbBuffer.append("<OPTION>EQ</OPTION>");
            sbBuffer.append("<LOW>" + companyCode + "</LOW>");
            sbBuffer.append("<HIGH/>");
            sbBuffer.append("</item>");
            sbBuffer.append("</IR_BUKRS>");
        }
        sbBuffer.append("<IR_LIFNR>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>EQ</OPTION>");
        sbBuffer.append("<LOW>" + companySapCode + "</LOW>");
        sbBuffer.append("<HIGH/>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IR_LIFNR>");
        sbBuffer.append("<IT_DATE>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>BT</OPTION>");
        sbBuffer.append("<LOW>" + beginDate + "</LOW>");
        sbBuffer.append("<HIGH>" + endDate + "</HIGH>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IT_DATE>");
        sbBuffer.append("<I_FLAG>D</I_FLAG>");
        return sbBuffer.toString();
    }

    //给采购用户送消息
    protected void sendMessagesToPur(String date,String businessType){
        // The date argument becomes the message body. Company code and receiver id are hard-coded,
        // the level is always HIGH, and only the business type varies per call.
        Message<String> message = Message.init(date).setBusinessTypeCode(businessType).setCompanyCode("51000000").setMsgLevel(MessageLevelEnum.HIGH)
                .addReceiverId("20180704105632-e13655014dce400b9");
        MessageSendUtils.sendMessage(message);
    }
}
