/*
 * Queries SAP over SOAP for the receiving data of one material from one supplier within a date
 * range, and returns the ET_DATAS table from the reply. execute builds a SoapServiceRequestText
 * from statically loaded SAP settings, adds a Basic Authorization header when a username is
 * configured, and sends an XML body built by getXmlParams. A 2xx status with a non-null response
 * yields the table; a null response or any other status ends in SapException.
 * LifeComandInvoker.invoke runs it, passing itself as the context.
 */
package com.selbelor.base.mould.life.command;

import com.selbelor.base.mould.life.sap.TABLEOFZSRMRFCSHSL;
import com.selbelor.base.mould.life.sap.ZSRMRFCSHSLResponse;
import com.selbelor.base.mould.life.service.impl.LifeSapServiceImpl;
import com.selbelor.base.mould.life.utils.SapConfUtils;
import com.selbelor.base.mould.life.utils.SapException;
import com.selbelor.base.mould.life.utils.SoapServiceRequestText;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetSapInfoCommand extends AbstractCommand<TABLEOFZSRMRFCSHSL> {
	private static Logger log = LoggerFactory.getLogger(LifeSapServiceImpl.class);
	/**
	 * Connection settings are read once from SapConfUtils when the class loads, and every instance
	 * shares them.
	 */
	private static String username = SapConfUtils.getServiceUsername();
	private static String password = SapConfUtils.getServicePassword();
	private static String serviceUrl = SapConfUtils.getDeductionUrl();
	private static String serviceNameSpace = SapConfUtils.getDeductionNameSpace();
	private static String serviceMethod = SapConfUtils.getDeductionServiceMethod();
	private String materialNo;
	private String sapCode;
	private String startTime;
	private String endTime;

	public GetSapInfoCommand(String materialNo, String sapCode, String startTime, String endTime) {
		this.materialNo = materialNo;
		this.sapCode = sapCode;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public TABLEOFZSRMRFCSHSL execute(LifeComandInvoker context) {
		log.debug("【收货检查sap接口获取】serviceUrl为[{}]", serviceUrl);
		// 创建查询sap入库数据接口请求对象
		HttpRequest request = new SoapServiceRequestText();
		request.setUrl(serviceUrl);
		if (StringUtils.isNotBlank(serviceNameSpace)) {
			request.setNamespace(serviceNameSpace);
		}
		// 如果有用户名验证,添加Header验证
		if (!StringUtils.isEmpty(username)) {
			// The Basic auth value is the Base64 of the trimmed username:password, e.g. user and
			// pw give the encoding of user:pw.
			String src = username.trim() + ":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);
		// this.startTime and this.endTime are named explicitly because the locals below reuse
		// those names for timing.
		String xmlParams = getXmlParams(materialNo, sapCode, this.startTime, this.endTime);
		request.setXmlParams(xmlParams);
		log.debug("【收货检查sap接口获取】请求参数为[{}]", xmlParams);
		log.debug("【收货检查sap接口获取】开始调用sap接口");
		long startTime = System.currentTimeMillis();
		HttpCallbackResultVO<ZSRMRFCSHSLResponse> vo = request.execute(ZSRMRFCSHSLResponse.class);
		long endTime = System.currentTimeMillis();
		log.debug("【收货检查sap接口获取】结束调用sap接口,用时为[{}]", (endTime - startTime));

		// 判断接口错误码
		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			log.debug("【收货检查sap接口获取】返回结果为", vo.getResult());
			ZSRMRFCSHSLResponse respone = vo.getResult();
			if (respone == null) {
				throw new SapException("收货检查sap接口获取,返回数据为空");
			}
			TABLEOFZSRMRFCSHSL outData = respone.getETDATAS();
			log.info("【收货检查sap接口获取】1、从sap获取数据[{}]条", outData.getItem().size());
			return outData;
		}
		log.error("--> http status {}", vo.getStatus());
		log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
		log.error("--> error {}", vo.getError());
		throw new SapException("500 SAP Internal Server Error");
	}

	/**
	 * <p>
	 * 拼写请求sap接口的xml参数
	 * </P>
	 */
	private String getXmlParams(String materialNo, String sapCode, String startTime, String endTime) {
		StringBuffer sbBuffer = new StringBuffer();
		// An empty ET_DATAS element is sent ahead of the selection ranges.
		sbBuffer.append("<ET_DATAS>");
		sbBuffer.append("</ET_DATAS>");
		sbBuffer.append("<IR_BUDAT>");
		sbBuffer.append("<item>");
		sbBuffer.append("<SIGN>I</SIGN>");
		sbBuffer.append("<OPTION>BT</OPTION>");
		sbBuffer.append("<LOW>" + StringEscapeUtils.escapeXml(startTime) + "</LOW>");
		sbBuffer.append("<HIGH>" + StringEscapeUtils.escapeXml(endTime) + "</HIGH>");
		sbBuffer.append("</item>");
		sbBuffer.append("</IR_BUDAT>");
		sbBuffer.append("<IR_LIFNR>");
		sbBuffer.append("<item>");
		sbBuffer.append("<SIGN>I</SIGN>");
		// OPTION EQ matches LOW alone, so HIGH is left empty.
		sbBuffer.append("<OPTION>EQ</OPTION>");
		sbBuffer.append("<LOW>" + StringEscapeUtils.escapeXml(sapCode) + "</LOW>");
		sbBuffer.append("<HIGH></HIGH>");
		sbBuffer.append("</item>");
		sbBuffer.append("</IR_LIFNR>");
		sbBuffer.append("<IR_MATNR>");
		sbBuffer.append("<item>");
		sbBuffer.append("<SIGN>I</SIGN>");
		sbBuffer.append("<OPTION>EQ</OPTION>");
		// The material number is left-padded with zeros to 18 characters, e.g. 12345 becomes 13
		// zeros then 12345. A number longer than 18 makes substring throw, and the pad is sized
		// from the unescaped text.
		String pattern = "000000000000000000";
		sbBuffer.append("<LOW>" + pattern.substring(0, pattern.length() - materialNo.length()) + StringEscapeUtils.escapeXml(materialNo) + "</LOW>");
		sbBuffer.append("<HIGH></HIGH>");
		sbBuffer.append("</item>");
		sbBuffer.append("</IR_MATNR>");
		return sbBuffer.toString();
	}
}
