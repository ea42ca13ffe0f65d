/*
 * Fetches reconciliation-letter data from SAP over SOAP for one supplier code and one company,
 * covering postings up to an end date, and returns the ET_DZH_DATA table. The constructor only
 * stores four strings. execute builds the request from static settings, adds Basic auth when a
 * username exists, sends the body from getXmlParams and checks the status. timeWork only controls
 * strictness: when it is null or empty, a missing or empty table throws; otherwise the table is
 * returned as it is, even if it is null.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.finance.letterSap.TABLEOFZSRMRFCDZHS01;
import com.selbelor.base.finance.letterSap.ZSRMRFCDZHResponse;
import com.selbelor.base.finance.service.impl.LetterSapServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对账函sap接口获取
 */
public class GetSapLetterCommand extends AbstractCommand<TABLEOFZSRMRFCDZHS01> {

    private static Logger log = LoggerFactory.getLogger(LetterSapServiceImpl.class);

    /**
     * These values are read once at class load and shared by all instances.
     */
    private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();

    private static String serviceUrl = BillSapConfUtils.getLetterUrl();

    private static String serviceNameSpace = BillSapConfUtils.getNameSpace();

    private static String serviceMethod = BillSapConfUtils.getLetterServiceMethod();
    private String sapCode;
    private String companyCode;
    /**
     * endTime is passed through as text into the posting-date HIGH bound; its format is not
     * checked here.
     */
    private String endTime;
    /**
     * timeWork is used only as a switch in execute and never goes into the request.
     */
    private String timeWork;

    public GetSapLetterCommand(String sapCode, String companyCode, String endTime, String timeWork) {
        this.sapCode = sapCode;
        this.companyCode = companyCode;
        this.endTime = endTime;
        this.timeWork = timeWork;
    }

    @Override
    public TABLEOFZSRMRFCDZHS01 execute(ComandInvoker context) {
    	log.debug("【对账函sap接口获取】serviceUrl为[{}]", serviceUrl);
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

        // This passes the String field endTime; the long endTime declared below is a separate
        // local used only to time the call.
        String xmlParams = getXmlParams(sapCode, companyCode, endTime);
        request.setXmlParams(xmlParams);

        log.debug("【对账函sap接口获取】请求参数为[{}]", xmlParams);

        log.debug("【对账函sap接口获取】开始调用sap接口");

        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCDZHResponse> vo = request.execute(ZSRMRFCDZHResponse.class);
        long endTime = System.currentTimeMillis();

        log.debug("【对账函sap接口获取】结束调用sap接口,用时为[{}]", (endTime - startTime));

        //如果状态码为成功状态
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
        	// A 2xx status with a null response always throws, whatever the value of timeWork.
        	log.debug("【对账函sap接口获取】返回结果为", vo.getResult());
            ZSRMRFCDZHResponse respone = vo.getResult();
            if (respone == null) {
                throw new SapException("对账函sap接口获取,返回数据为空");
            }
            TABLEOFZSRMRFCDZHS01 outData = respone.getETDZHDATA();
            // isEmpty treats only null or "" as empty, so a timeWork of " " selects the lenient
            // path and skips the emptiness check.
            if (StringUtils.isEmpty(timeWork)) {
                if (outData == null || CollectionUtils.isEmpty(outData.getItem())) {
                    throw new SapException("SAP返回的信息为空!");
                }
                log.info("【对账函sap接口获取】1、从sap获取数据[{}]条", outData.getItem().size());
            }
            // In lenient mode this can return null or a table with no items, so callers passing a
            // timeWork must handle both.
            return outData;
        } else {
            // Every non-2xx status throws with one fixed message; the real status, reason phrase
            // and error appear only in the log.
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("500 SAP Internal Server Error");
        }
    }

    /**
     * Builds three SAP range tables: a posting-date BT range with an empty LOW and HIGH set to
     * endTime, an EQ match on company code, and an EQ match on supplier code.
     */
    private String getXmlParams(String sapCode, String companyCode, String endTime) {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<ET_DZH_DATA>");
        sbBuffer.append("</ET_DZH_DATA>");
        sbBuffer.append("<IR_BUDAT>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>BT</OPTION>");
        sbBuffer.append("<LOW></LOW>");
        // escapeXml protects the markup from the values, for example a company code A&B is sent as
        // A&amp;B.
        sbBuffer.append("<HIGH>" + StringEscapeUtils.escapeXml(endTime) + "</HIGH>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IR_BUDAT>");

        sbBuffer.append(" <IR_BUKRS>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>EQ</OPTION>");
        sbBuffer.append("<LOW>" + StringEscapeUtils.escapeXml(companyCode) + "</LOW>");
        // <HIGH/> is an empty element, the same as <HIGH></HIGH>, which fits an EQ match that uses
        // only LOW.
        sbBuffer.append("<HIGH/>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IR_BUKRS>");

        sbBuffer.append("<IR_LIFNR>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append("<OPTION>EQ</OPTION>");
        sbBuffer.append("<LOW>" + StringEscapeUtils.escapeXml(sapCode) + "</LOW>");
        sbBuffer.append("<HIGH/>");
        sbBuffer.append("</item>");
        sbBuffer.append("</IR_LIFNR>");

        return sbBuffer.toString();
    }
}
