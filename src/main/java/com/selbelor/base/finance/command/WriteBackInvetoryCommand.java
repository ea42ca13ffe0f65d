/*
 * Sends a list of supplier inventory details to a remote SOAP service and returns the parsed
 * ZSRMRFCMKOLResponse. The constructor stores the list. execute builds the request from static
 * configuration, adds Basic authentication when a username is set, and serialises the list into an
 * IT_MKOL XML fragment through getXmlParams and appendDay. It returns the response only for a 2xx
 * status whose body and ESINFO are both non-null; every other outcome ends in an exception.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.finance.invetorySap.ZSRMRFCMKOLResponse;
import com.selbelor.base.finance.invetorySap.ZSRMRFCRET;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.util.BillSapConfUtils;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.liby.invetory.entity.SupInvetoryDetail;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WriteBackInvetoryCommand extends AbstractCommand<ZSRMRFCMKOLResponse> {
	
	private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);
	/**
	 * These settings are read once when the class loads and are shared by every instance, so later
	 * configuration changes are not picked up.
	 */
	private static String username = BillSapConfUtils.getServiceUsername();
    private static String password = BillSapConfUtils.getServicePassword();
    private static String serviceUrl = BillSapConfUtils.getInvetoryUrl();
    private static String serviceNameSpace = BillSapConfUtils.getInvetoryNameSpace();
    private static String serviceMethod = BillSapConfUtils.getInvetoryServiceMethod();
	/**
	 * Each element becomes one item element in request order; the list reference is stored as
	 * given.
	 */
	private List<SupInvetoryDetail> invetoryDetails;
    
	public WriteBackInvetoryCommand(List<SupInvetoryDetail> invetoryDetails) {
		this.invetoryDetails = invetoryDetails;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public ZSRMRFCMKOLResponse execute(ComandInvoker context) {
		log.debug("【供应商库存回写sap】serviceUrl为[{}]",serviceUrl);
		HttpRequest request = new SoapServiceRequestText();
		request.setUrl(serviceUrl);
		
		if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // The header is only added for a non-empty username, and password is then trimmed too, so
        // it must be non-null. For example, "u" and "p" give "u:p", which encodes to "Basic dTpw"
        // (bytes use the platform default charset).
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        // The whole list is serialised before the call; one failing row stops the request from
        // being sent.
        String xmlParams = getXmlParams(invetoryDetails);
        request.setXmlParams(xmlParams);
        
        log.debug("【供应商库存回写sap】请求参数为[{}]",xmlParams);
        log.debug("【供应商库存回写sap】开始调用sap接口");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZSRMRFCMKOLResponse> vo = request.execute(ZSRMRFCMKOLResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【供应商库存回写sap】结束调用sap接口,用时为[{}]",(endTime-startTime));
        // Only statuses 200 to 299 count as success; others are logged and end in SapException.
        if(vo.getStatus()>=200&&vo.getStatus()<=299) {
        	log.debug("【供应商库存回写sap】返回结果为",vo.getResult());
    		ZSRMRFCMKOLResponse respone = vo.getResult();
    		// A 2xx reply can still fail: a null body throws SapException, and a null ESINFO is
    		// rejected by Assert.isNotNull.
    		if(respone==null) {
    			throw new SapException("供应商库存回写sap,返回数据为空");
    		}
		   ZSRMRFCRET outData = respone.getESINFO();
		    
		   Assert.isNotNull(outData, "供应商库存回写sap,返回结果为空");
		    log.info("【供应商库存回写sap】1、获取到数据");
		    return respone;
        }
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        throw new SapException("sap业务异常,回写sap失败");
	}
	
	/**
	 * Builds one item per detail with its tags in a fixed order and the day columns last; an empty
	 * list yields just an empty IT_MKOL element.
	 */
	private String getXmlParams(List<SupInvetoryDetail> invetoryDetailList) {
		// A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
		// not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		StringBuilder sbBuffer = new StringBuilder();
		sbBuffer.append("<IT_MKOL>");
		for (SupInvetoryDetail detail : invetoryDetailList) {
			sbBuffer.append("<item>");
			sbBuffer.append("<MANDT></MANDT>");
			sbBuffer.append("<LIFNR>" + escapeXml(detail.getSupplierSapCode()) + "</LIFNR>");
			sbBuffer.append("<MATNR>" + escapeXml(detail.getMaterialCode()) + "</MATNR>");
			sbBuffer.append("<ZSCDT>" + format.format(detail.getUploadTime()) + "</ZSCDT>");
			// Optional text fields are tested with isEmpty, so both null and "" produce an empty
			// element rather than escaped text.
			if(StringUtils.isEmpty(detail.getEndProductCode())) {
				sbBuffer.append("<CPWLH></CPWLH>");
			}else {
				sbBuffer.append("<CPWLH>" + escapeXml(detail.getEndProductCode()) + "</CPWLH>");
			}
			if(StringUtils.isEmpty(detail.getSupplierName())) {
				sbBuffer.append("<NAME1></NAME1>");
			}else {
				sbBuffer.append("<NAME1>" + escapeXml(detail.getSupplierName()) + "</NAME1>");
			}
			sbBuffer.append("<ZZPL>" + escapeXml(detail.getCategory()) + "</ZZPL>");
			if(StringUtils.isEmpty(detail.getSpecifications())) {
				sbBuffer.append("<ZZGG></ZZGG>");
			}else {
				sbBuffer.append("<ZZGG>" + escapeXml(detail.getSpecifications()) + "</ZZGG>");
			}
			sbBuffer.append("<ZZLX>" + escapeXml(detail.getType()) + "</ZZLX>");
			if(StringUtils.isEmpty(detail.getAttribution())) {
				sbBuffer.append("<ZZSX></ZZSX>");
			}else {
				sbBuffer.append("<ZZSX>" + escapeXml(detail.getAttribution()) + "</ZZSX>");
			}
			// Numeric fields are appended unescaped through string concatenation.
			sbBuffer.append("<CPKCL>" + detail.getHavePoNumber() + "</CPKCL>");
			// A null semi-finished number produces an empty element.
			if(null!=detail.getSemiFinishedNumber()) {
				sbBuffer.append("<BCPSL>" + detail.getSemiFinishedNumber() + "</BCPSL>");
			}else {
				sbBuffer.append("<BCPSL></BCPSL>");
			}
			sbBuffer.append("<MEINS>" + escapeXml(detail.getMeasurementUnit()) + "</MEINS>");
			if(StringUtils.isEmpty(detail.getRemarks())) {
				sbBuffer.append("<ZZBZ></ZZBZ>");
			}else {
				sbBuffer.append("<ZZBZ>" + escapeXml(detail.getRemarks()) + "</ZZBZ>");
			}
			appendDay(sbBuffer,detail);
			sbBuffer.append("</item>");
		}
		sbBuffer.append("</IT_MKOL>");
		return sbBuffer.toString();
	}
	
	/**
	 * String.valueOf turns null into the text "null" before XML escaping; for example, "A&B"
	 * becomes "A&amp;B".
	 */
	private static String escapeXml(Object value) {
		return StringEscapeUtils.escapeXml(String.valueOf(value));
	}
	
	@SuppressWarnings("unchecked")
	private void appendDay(StringBuilder sbBuffer,SupInvetoryDetail detail) {
		 // Selects declared fields whose name contains "day" and whose text after the first "day"
		 // parses to at most 31, so day5 yields a DAY5 tag. getDeclaredFields returns fields in no
		 // guaranteed order, so tag order follows what the JVM returns.
		 Field[] fields = SupInvetoryDetail.class.getDeclaredFields();
		 Stream<Field> lists = Arrays.asList(fields).stream().filter(field->field.getName().contains("day"))
				 .filter(field->Integer.valueOf(field.getName().split("day")[1])<=31);
		 lists.forEach(field->{
			 // Each value is read by field name and cast to Integer; null yields an empty tag.
			 Integer value = (Integer) ReflectUtils.getValue(detail,field.getName());
			 if(value==null) {
				 sbBuffer.append("<"+ field.getName().toUpperCase() +"></"+ field.getName().toUpperCase() +">");
			 }else {
				 // A non-null value is written after a space, so day3 = 7 becomes "<DAY3>
				 // 7</DAY3>".
				 sbBuffer.append("<"+ field.getName().toUpperCase() +"> "+value+"</"+ field.getName().toUpperCase() +">"); 
			 } 
		 });
	}

}
