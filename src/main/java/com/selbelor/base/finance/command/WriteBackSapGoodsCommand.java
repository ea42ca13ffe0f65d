/*
 * Sends a list of delivery plans to SAP as a SOAP call and returns the parsed
 * ZSRMRFCSHTZDResponse. The constructor only stores the list. execute builds a
 * SoapServiceRequestText from connection settings held in static fields, adds a Basic
 * Authorization header when a username is set, and attaches the XML built by getXmlParams. The
 * reply is accepted only with an HTTP 2xx status and a non-null body, and its ES_INFO is checked
 * before the response is returned.
 */
package com.selbelor.base.finance.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.finance.sap.ZSRMRFCRET;
import com.selbelor.base.finance.service.impl.SapBillServiceImpl;
import com.selbelor.base.finance.soap.ZSRMRFCSHTZDResponse;
import com.selbelor.base.finance.util.SapException;
import com.selbelor.base.finance.util.SoapServiceRequestText;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.util.BillSapConfUtils;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 送货通知单 回写sap
 *
 */
public class WriteBackSapGoodsCommand extends AbstractCommand<ZSRMRFCSHTZDResponse> {
	/**
	 * Messages from this command are logged under the SapBillServiceImpl logger name. The static
	 * settings below are read once, when the class is initialized, so later configuration changes
	 * are not seen.
	 */
	private static Logger log = LoggerFactory.getLogger(SapBillServiceImpl.class);
    //用户名
	private static String username = BillSapConfUtils.getServiceUsername();
	//密码
	private static String password = BillSapConfUtils.getServicePassword();
	//地址
    private static String serviceUrl = BillSapConfUtils.getWriteGoodsUrl();
    //命名空间
    private static String serviceNameSpace = BillSapConfUtils.getWriteGoodsNameSpace();
    //调用方法
    private static String serviceMethod = BillSapConfUtils.getWriteGoodsServiceMethod();
	
    //回写数据
	private List<DeliveryPlan> deliveryPlans;
	
    /**
     * The list is kept by reference and is read only when execute runs, so it must be non-null by
     * then, since the loop in getXmlParams iterates it directly.
     */
    public WriteBackSapGoodsCommand(List<DeliveryPlan> deliveryPlans) {
    	this.deliveryPlans = deliveryPlans;
    }


	@Override
	public ZSRMRFCSHTZDResponse execute(ComandInvoker context) {
		log.debug("【送货通知单回写sap】serviceUrl为[{}]",serviceUrl);
		HttpRequest request=new SoapServiceRequestText();
		//url地址
		request.setUrl(serviceUrl);
		//调用namspace
		if(StringUtils.isNotBlank(serviceNameSpace)){
			request.setNamespace(serviceNameSpace);
		}
		// The header value is built from username and password joined by a colon and
		// Base64-encoded with the platform default charset: for example, "u" and "p" give "u:p",
		// which is sent as "Basic dTpw".
		if (!StringUtils.isEmpty(username)) {
			String src = username.trim() + ":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		//调用方法
		request.setMethodName(serviceMethod);
		//调用参数
		String xmlParams = getXmlParams(deliveryPlans);
		request.setXmlParams(xmlParams);
		log.debug("【送货通知单回写sap】请求参数为[{}]",xmlParams);
		log.debug("【送货通知单回写sap】开始调用sap接口");
		long startTime = System.currentTimeMillis();
		HttpCallbackResultVO<ZSRMRFCSHTZDResponse> vo = request.execute(ZSRMRFCSHTZDResponse.class);
		long endTime = System.currentTimeMillis();
		log.debug("【送货通知单回写sap】结束调用sap接口,用时为[{}]",(endTime-startTime));
		// Both bounds are inclusive, so 200 and 204 pass, while 199 or 300 raise SapException.
		if(vo.getStatus()<200||vo.getStatus()>299){
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			throw new SapException("sap业务异常,回写sap失败");			
		}
		log.debug("【送货通知单回写sap】返回结果为",vo.getResult());
		ZSRMRFCSHTZDResponse respone = vo.getResult();
		// A 2xx reply can still have an empty result, so the null body is rejected separately.
		if(respone==null){
			throw new SapException("送货通知单回写sap,返回数据为空");
		}
		ZSRMRFCRET outData = respone.getESINFO();
		// ES_INFO is passed to Assert.isNotNull before returning, so callers receive a response
		// whose status block has been checked.
		Assert.isNotNull(outData, "送货通知单回写sap,返回结果为空");
		log.info("【送货通知单回写sap】1、获取到数据");
		return respone;
	}
	 /**
     * 拼接送货通知单回写sap的请求参数
     * @return IT_SHTZD 的 xml 内容
     */
	private String getXmlParams(List<DeliveryPlan> deliveryPlans) {
		StringBuilder sbBuffer = new StringBuilder();
		// Both formatters are local to this call because SimpleDateFormat is not thread-safe. Each
		// one renders the same arrival time: the day goes to ZSDRQ, and the clock part, such as
		// 08:30:00, goes to ZSDSJ.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
		// i and j are each incremented once per item. For three plans, SHTZD is 1, 2, 3 and SHTZH
		// is 2, 3, 4.
		int i = 0;
		int j = 1;
		// An empty list yields only <IT_SHTZD></IT_SHTZD>, with no item elements.
		sbBuffer.append("<IT_SHTZD>");
		for(DeliveryPlan deliveryPlan :deliveryPlans){
			//拼成要求格式
			sbBuffer.append("<item>");
			//MANDT
			sbBuffer.append("<MANDT></MANDT>");
			//SHTZD
			sbBuffer.append("<SHTZD>"+ (++i)+"</SHTZD>");
			//SHTZH
			sbBuffer.append("<SHTZH>"+ (++j)+"</SHTZH>");
			//WERKS
			sbBuffer.append("<WERKS>"+StringEscapeUtils.escapeXml(deliveryPlan.getFactoryCode())+"</WERKS>");
			//NAME1
			sbBuffer.append("<NAME1>"+StringEscapeUtils.escapeXml(deliveryPlan.getFactoryName())+"</NAME1>");
			//MATNR
			if(StringUtils.isEmpty(deliveryPlan.getMaterialCode())){
				// Optional text fields send an empty element when the value is null or empty, and
				// otherwise the XML-escaped value, for example A&B becomes A&amp;B.
				sbBuffer.append("<MATNR></MATNR>");
			}else{
				sbBuffer.append("<MATNR>"+StringEscapeUtils.escapeXml(deliveryPlan.getMaterialCode())+"</MATNR>");
			}
			//MAKTX
			sbBuffer.append("<MAKTX></MAKTX>");
			//ZSDBS
			if(StringUtils.isEmpty(deliveryPlan.getIsLock())){
				sbBuffer.append("<ZSDBS></ZSDBS>");
			}else{
				sbBuffer.append("<ZSDBS>"+StringEscapeUtils.escapeXml(deliveryPlan.getIsLock())+"</ZSDBS>");
			}
			//FABKZ
			if(StringUtils.isEmpty(deliveryPlan.getJitItem())){
				sbBuffer.append("<FABKZ></FABKZ>");
			}else{
				sbBuffer.append("<FABKZ>"+StringEscapeUtils.escapeXml(deliveryPlan.getJitItem())+"</FABKZ>");
			}
			//ZSDRQ yyyy-MM-dd
			sbBuffer.append("<ZSDRQ>"+format.format(deliveryPlan.getArryvalTime())+"</ZSDRQ>");
			//ZSDSJ HH:mm:ss
			sbBuffer.append("<ZSDSJ>"+format2.format(deliveryPlan.getArryvalTime())+"</ZSDSJ>");
			//ZJHSL
			sbBuffer.append("<ZJHSL>"+deliveryPlan.getConsumeMunber()+"</ZJHSL>");
			//MEINS
			if(StringUtils.isEmpty(deliveryPlan.getUnit())){
				sbBuffer.append("<MEINS></MEINS>");
			}else{
				sbBuffer.append("<MEINS>"+StringEscapeUtils.escapeXml(deliveryPlan.getUnit())+"</MEINS>");
			}
			sbBuffer.append("</item>");
		}

		sbBuffer.append("</IT_SHTZD>");					
		return sbBuffer.toString();
	}	

}
