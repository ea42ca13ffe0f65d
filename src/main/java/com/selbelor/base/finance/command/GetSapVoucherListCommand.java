/*
 * Queries SAP over a SOAP endpoint for the voucher rows of one company code and one supplier code
 * within a date range, and returns the table SAP sends back. The constructor stores the four
 * filter values. execute builds the request from the class-level settings, adds Basic auth when a
 * username is configured, sends the XML from getXmlParams and checks the reply. A status outside
 * 2xx, a null response, or a null or empty item list all end in SapException, so any returned
 * table holds at least one item.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.finance.sap.TABLEOFZSRMRFCRKPZ;
import com.selbelor.base.finance.sap.ZSRMRFCRKPZResponse;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetSapVoucherListCommand extends AbstractCommand<TABLEOFZSRMRFCRKPZ> {
    /**
     * Connection settings are read once when the class initialises and are shared by every
     * instance, so a configuration change only reaches this command after the class is loaded
     * again.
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


    public GetSapVoucherListCommand(String companyCode, String companySapCode, String beginDate, String endDate) {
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
        // The header is added only when username is non-empty. Both values are trimmed, joined as
        // username:password and Base64 encoded from the default-charset bytes, so "u" and "p" give
        // "Basic dTpw".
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
        // Only the SOAP call itself is timed, and the elapsed milliseconds are logged at debug
        // level.
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCRKPZResponse> vo = request.execute(ZSRMRFCRKPZResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【凭证sap接口获取】结束调用sap接口,用时为[{}]", endTime - startTime);

        // Any status below 200 or above 299 is a failure. The status, reason phrase and error are
        // written only to the log, and the exception carries a fixed message.
        if (vo.getStatus() < 200
                || vo.getStatus() > 299) {
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("500 SAP Internal Server Error");
        }
        log.debug("【凭证sap接口获取】返回结果为",vo.getResult());
        ZSRMRFCRKPZResponse respone = vo.getResult();
        if (respone == null) {
            throw new SapException("凭证sap接口获取,返回数据为空");
        }
        // An empty item list is treated as an error rather than an empty result, so a caller that
        // needs to handle "no vouchers" must catch SapException.
        TABLEOFZSRMRFCRKPZ  outData = respone.getETRKPZ();
        if(outData == null || CollectionUtils.isEmpty(outData.getItem())) {
            throw new SapException("SAP返回的信息为空!");
        }
        log.info("【凭证sap接口获取】1、从sap获取数据[{}]条",outData.getItem().size());
        return outData;

    }

    /**
     * The body is assembled as plain tag text with the arguments inserted verbatim, so a null
     * argument is written as the text null. Each range item sends SIGN I. OPTION EQ with an empty
     * HIGH matches the single LOW value, which is companyCode in IR_BUKRS and companySapCode in
     * IR_LIFNR. OPTION BT spans LOW to HIGH, from beginDate to endDate in IT_DATE. For example,
     * companyCode "1000" yields <LOW>1000</LOW>.
     */
    private String getXmlParams(String companyCode, String companySapCode, String beginDate, String endDate) {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<ET_RKPZ>");
        sbBuffer.append("</ET_RKPZ>");
        sbBuffer.append("<IR_BUKRS>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>EQ</OPTION>");
        sbBuffer.append("<LOW>" + companyCode + "</LOW>");
        sbBuffer.append("<HIGH/>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IR_BUKRS>");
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
        // I_FLAG is fixed at D whatever the arguments are.
        sbBuffer.append("<I_FLAG>D</I_FLAG>");
        return sbBuffer.toString();
    }
}
