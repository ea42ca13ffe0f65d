/*
 * Fetches dealings ledger rows from SAP over SOAP for one date or a date range, and returns the
 * ET_WLZ_TAB table from the response. The no-argument constructor queries yesterday as a single
 * date, while the two-date constructor sends a BT range. execute sets up the connection from
 * static settings, adds Basic auth when a username exists, builds the body and sends it. A result
 * is returned only for a 2xx status with a non-null response and at least one item; every other
 * case throws SapException.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.finance.sap.TABLEOFZSRMRFCWLZ;
import com.selbelor.base.finance.sap.ZSRMRFCWLZResponse;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 往来账获取接口
 */
public class GetDealingsListCommand extends AbstractCommand<TABLEOFZSRMRFCWLZ> {

    private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);

    /**
     * These values are read once at class load and shared by all instances.
     */
    private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();

    private static String serviceUrl = BillSapConfUtils.getBillDealingsUrl();

    private static String serviceNameSpace = BillSapConfUtils.getBillDealingsNameSpace();

    private static String serviceMethod = BillSapConfUtils.getBillDealingsServiceMethod();
    /**
     * When endTime is null the query becomes a single-date EQ on startTime; when it is set, the
     * query is an inclusive BT range.
     */
    private Date startTime;
    private Date endTime;

    //获取前一天的数据
    public GetDealingsListCommand() {
        // addDays keeps the current time of day, but only the yyyy-MM-dd part is sent, so a
        // command created on 2019-03-06 at 10:15 queries 2019-03-05.
        startTime = DateUtils.addDays(new Date(), -1);
    }

    public GetDealingsListCommand(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The body is built before the local long startTime and endTime are declared; those locals
     * shadow the Date fields only for timing, so the dates sent are not affected.
     */
    @Override
    public TABLEOFZSRMRFCWLZ execute(ComandInvoker context) {
    	log.debug("【往来账接口获取】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = new SoapServiceRequestText();
        request.setUrl(serviceUrl);

        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }

        if (!StringUtils.isEmpty(username)) {
            // Builds the same trimmed user:password Basic header as the other SAP commands, and
            // only when the username is non-empty.
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);

        String xmlParams = getXmlParams();
        request.setXmlParams(xmlParams);

        log.debug("【往来账接口获取】请求参数为[{}]", xmlParams);

        log.debug("【往来账接口获取】开始调用sap接口");

        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCWLZResponse> vo = request.execute(ZSRMRFCWLZResponse.class);
        long endTime = System.currentTimeMillis();

        log.debug("【往来账接口获取】结束调用sap接口,用时为[{}]", (endTime - startTime));

        //如果状态码为成功状态
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
        	// On the success path, a null response and an empty or missing ET_WLZ_TAB each throw
        	// SapException, so callers never receive an empty table.
        	log.debug("【往来账接口获取】返回结果为", vo.getResult());
            ZSRMRFCWLZResponse respone = vo.getResult();
            if (respone == null) {
                throw new SapException("往来账接口获取,返回数据为空");
            }
            TABLEOFZSRMRFCWLZ outData = respone.getETWLZTAB();
            if (outData == null || CollectionUtils.isEmpty(outData.getItem())) {
                throw new SapException("SAP返回的信息为空!");
            }
            log.info("【往来账接口获取】1、从sap获取数据[{}]条", outData.getItem().size());
            return outData;
        } else {
            // Every non-2xx status throws with one fixed message; the real status, reason phrase
            // and error appear only in these log lines.
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("500 SAP Internal Server Error");
        }
    }

    /**
     * The empty ET_WLZ_TAB element is sent alongside the IT_DATE range. The range uses option BT
     * when an end date is set, otherwise EQ. For example, a start of 2019-03-05 with no end date
     * gives EQ, LOW 2019-03-05 and an empty HIGH.
     */
    private String getXmlParams() {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<ET_WLZ_TAB>");
        sbBuffer.append("</ET_WLZ_TAB>");
        sbBuffer.append("<IT_DATE>");
        sbBuffer.append("<item>");
        sbBuffer.append("<SIGN>I</SIGN>");
        sbBuffer.append(endTime != null ? "<OPTION>BT</OPTION>" : "<OPTION>EQ</OPTION>");
        // DateFormatUtils formats in the JVM default time zone, so the day sent depends on the
        // server's zone setting.
        sbBuffer.append("<LOW>" + DateFormatUtils.format(startTime, "yyyy-MM-dd") + "</LOW>");
        if (endTime != null) {
            sbBuffer.append("<HIGH>" + DateFormatUtils.format(endTime, "yyyy-MM-dd") + "</HIGH>");
        } else {
            sbBuffer.append("<HIGH></HIGH>");
        }
        sbBuffer.append("</item>");
        sbBuffer.append("</IT_DATE>");

        return sbBuffer.toString();
    }
}
