/*
 * Sends the material-voucher lines of one bill to the SAP deduction SOAP service, with a flag per
 * line: 1 for an active bill, 0 for a disabled or abolished one. execute builds a
 * SoapServiceRequestText from connection settings that are read once when the class loads. It adds
 * Basic auth when a username is configured, builds the IT_DZPZ body from the bill's items and
 * returns the parsed response. A status outside 200..299 does not throw: the call is logged, a
 * high-level message goes to a fixed receiver, and the result is still returned.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.utils.BillStatus;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.finance.deductionSap.ZSRMRFCDZDPZResponse;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.util.BillBusinessTypeEnum;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 收货凭证sap货回写
 */
public class BackDeductionTimeTaskCommand extends AbstractCommand<ZSRMRFCDZDPZResponse> {

    private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);

    /**
     * These static values are read once when the class loads, so every instance shares them and
     * later configuration changes are not seen.
     */
    private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();

    private static String serviceUrl = BillSapConfUtils.getDeductionUrl();

    private static String serviceNameSpace = BillSapConfUtils.getDeductionNameSpace();

    private static String serviceMethod = BillSapConfUtils.getDeductionServiceMethod();
    /**
     * The bill's id selects the item rows, and its isEnable and abolishStatus decide the ZDZBS
     * flag for every row.
     */
    private Bill bill;

    public BackDeductionTimeTaskCommand(Bill bill) {
        this.bill = bill;
    }

    /**
     * Builds, sends and parses a single SOAP call; context is not used directly here, but the body
     * builder reads items through the command's context.
     */
    @Override
    public ZSRMRFCDZDPZResponse execute(ComandInvoker context) {
    	log.debug("【收货凭证冲销回写sap】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = new SoapServiceRequestText();
        request.setUrl(serviceUrl);

        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }

        if (!StringUtils.isEmpty(username)) {
            // Credentials are user:password, each trimmed, and then Base64 encoded with the
            // platform charset; for example user a and password b give the header value "Basic
            // YTpi".
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);

        // The body is built before any HTTP work, so a bill with no items fails on the assert
        // inside getXmlParams and SAP is never called.
        String xmlParams = getXmlParams(bill);
        request.setXmlParams(xmlParams);

        log.debug("【收货凭证冲销回写sap】请求参数为[{}]", xmlParams);

        log.debug("【收货凭证冲销回写sap】开始调用sap接口");

        // These timestamps bracket only the remote call, and on failure they are reused as the
        // dates in the notification text.
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCDZDPZResponse> vo = request.execute(ZSRMRFCDZDPZResponse.class);
        long endTime = System.currentTimeMillis();

        log.debug("【收货凭证冲销回写sap】结束调用sap接口,用时为[{}]", (endTime - startTime));

        //如果状态码非成功状态
        if (vo.getStatus() < 200 || vo.getStatus() > 299) {
            // This failure path logs and notifies but does not throw, so the caller still gets
            // vo.getResult(), which can be null, and must check it.
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            // The notice text joins the supplier full name, the company code and the call's start
            // and end days in yyyy-MM-dd format.
            String date = "供应商:" + bill.getSupCompanyFullName() + ",公司:" + bill.getCompanyCode() + "入参区间," + DateFormatUtils.format(startTime, "yyyy-MM-dd") + "-" + DateFormatUtils.format(endTime, "yyyy-MM-dd") + "生成对账单失败,收货凭证冲销回写失败:500 SAP Internal Server Error";
            sendMessagesToPur(date, BillBusinessTypeEnum.BILL_FALSE_RESAON.getCode());
        }

        log.debug("【收货凭证冲销回写sap】返回结果为", vo.getResult());
        ZSRMRFCDZDPZResponse respone = vo.getResult();
        return respone;
    }

    /**
     * Loads all items whose bill id matches, asserts that there is at least one, and writes one
     * item element per row holding an empty MANDT, the voucher number, the accounting year and the
     * voucher item number.
     */
    private String getXmlParams(Bill bill) {
        StringBuilder sbBuffer = new StringBuilder();
        BillItemExample example = new BillItemExample();
        example.createCriteria().andBillIdEqualTo(bill.getId());
        List<BillItem> billItems = context.getBillItemService().queryAllObjByExample(example);
        Assert.isNotEmpty(billItems, "对账单行不能为空");
        sbBuffer.append("<IT_DZPZ>");
        for (BillItem billItem : billItems) {
            sbBuffer.append("<item>");
            sbBuffer.append("<MANDT></MANDT>");
            sbBuffer.append("<MBLNR>" + billItem.getMaterialVoucherNo() + "</MBLNR>");
            sbBuffer.append("<MJAHR>" + billItem.getAccountingYear() + "</MJAHR>");
            sbBuffer.append("<ZEILE>" + billItem.getMaterialVoucherItemNo() + "</ZEILE>");

            // The flag depends only on the bill, so all rows get the same value: 0 when isEnable
            // equals Constant.NO_INT or abolishStatus equals the ABOLISH code, and 1 otherwise.
            if (Constant.NO_INT.equals(bill.getIsEnable()) || BillStatus.ABOLISH.getCode().equals(bill.getAbolishStatus())) {
                sbBuffer.append("<ZDZBS>0</ZDZBS>");
            } else {
                sbBuffer.append("<ZDZBS>1</ZDZBS>");
            }

            sbBuffer.append("</item>");
        }

        sbBuffer.append("</IT_DZPZ>");

        return sbBuffer.toString();
    }
    
    /**
     * Wraps the text in a HIGH-level message with the given business type code and one fixed
     * receiver id, then hands it to MessageSendUtils.
     */
    protected void sendMessagesToPur(String date, String businessType) {
        Message<String> message = Message.init(date)
                .setBusinessTypeCode(businessType).setMsgLevel(MessageLevelEnum.HIGH).addReceiverId("20180601105743-e4d59c9022b944baa");
        MessageSendUtils.sendMessage(message);
    }
}
