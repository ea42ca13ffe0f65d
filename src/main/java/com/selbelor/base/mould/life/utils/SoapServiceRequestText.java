/*
 * Sends one SOAP request by HTTP POST and maps the reply into a type the caller chooses. execute
 * builds the post from the inherited url, config and headers. getRequestHttpEntity wraps either
 * the raw xmlParam or the pairParams entries in an envelope under the method element. A response
 * handler then reads the body as UTF-8. On a 2xx status the body is returned as is for String, or
 * else passed to SoapXmlUtil.xml2Bean with methodName and the namespace. The namespace comes from
 * setNamespace, or when that is empty, from the "tns" prefix of the WSDL at url. Set the method
 * name and parameters before execute, which closes the inherited httpclient when it finishes.
 */
package com.selbelor.base.mould.life.utils;

import com.qqt.service.core.AbstractHttpRequest;
import com.qqt.service.util.SoapXmlUtil;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.bind.JAXBException;

import org.apache.commons.codec.binary.Base64;
import org.apache.cxf.common.util.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapServiceRequestText extends AbstractHttpRequest {
	private static Logger log = LoggerFactory.getLogger(SoapServiceRequestText.class);

	@Override
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public void setXmlParams(String xmlParams) {
		this.xmlParam = xmlParams;
	}

	/** 获取server命名空间 */
	private String getNameSpace() {

		// An explicit namespace wins, so the WSDL is fetched only when the field is null or empty.
		if (!StringUtils.isEmpty(namespace)) {
			return namespace;
		}

		try {
			WSDLFactory factory = null;

			factory = WSDLFactory.newInstance();

			WSDLReader reader = factory.newWSDLReader();

			// A "Basic " Authorization header is decoded into user and password for the JVM-wide
			// default Authenticator, so the WSDL download sends the same credentials. For example,
			// "Basic " + base64("u:p") gives ap = {"u", "p"}.
			if (headers != null) {
				Iterator<Map.Entry<String, String>> entries = headers.entrySet().iterator();

				while (entries.hasNext()) {
					Map.Entry<String, String> entry = entries.next();

					if ("Authorization".equals(entry.getKey())) {
						String authorization = entry.getValue();

						String encodingPasswd = authorization.replace("Basic ", "");

						byte[] bytes = Base64.decodeBase64(encodingPasswd.trim());

						final String[] ap = new String(bytes).split(":");

						Authenticator.setDefault(new Authenticator() {
							@Override
							protected PasswordAuthentication getPasswordAuthentication() {
								return new PasswordAuthentication(ap[0], ap[1].toCharArray());
							}
						});
					}
				}
			}

			// The WSDL is read from the same url the request is posted to.
			Definition definition = reader.readWSDL(url);

			// The resolved namespace is stored in the field, so later calls return it without
			// reading the WSDL again.
			setNamespace(definition.getNamespace("tns"));
			return namespace;
		} catch (WSDLException e) {
			e.printStackTrace();
			log.error("--> get soap namespace by wsdl error. detail is {}", e.getLocalizedMessage());
		}
		// Reached only after a WSDLException, so the caller gets an unchecked exception.
		throw new RuntimeException("soap webservice namespace is null.");
	}

	@Override
	public <T> HttpCallbackResultVO<T> execute(final Class<T> clazz) {

		// The result object comes from the superclass and is filled in by the handler and by the
		// lines below.
		HttpCallbackResultVO<T> callbackResult = super.execute(clazz);

		T responseBody = null;

		CloseableHttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(url);

			System.out.println("请求url：" + url);

			setConfig(httpPost);

			// 头部
			addHeaders(httpPost);

			// 构造请求实体
			HttpEntity requestEntity = getRequestHttpEntity();

			if (requestEntity != null) {
				httpPost.setEntity(requestEntity);
			}

			ResponseHandler<T> responseHandler = new ResponseHandler<T>() {
				public T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {

					// The status is copied into callbackResult first, because the branch below
					// decides on it.
					setCommonCallbackResult(response, callbackResult);

					HttpEntity entity = response.getEntity();

					// 响应报文按utf-8读取为字符串
					String responseBody = entity != null ? EntityUtils.toString(entity, Charset.forName("utf-8")) : null;

					callbackResult.setResponse(responseBody);

					if (log.isInfoEnabled()) {
						log.info("--------------------------------------------------");
						log.info("--> responseBody : {}", responseBody);
					}

					log.info("--> status = {}", callbackResult.getStatus());

					// The bounds are inclusive, so 204 takes the success path and 302 or 500 take
					// the error path.
					if (callbackResult.getStatus() >= 200 && callbackResult.getStatus() <= 299) {
						// 特殊对待String类型结果，直接赋值
						T t = null;
						// For a String target the XML is not parsed, and the raw body is the
						// result.
						if ("String".equals(clazz.getSimpleName())) {
							callbackResult.setResponse(responseBody);
							t = (T) responseBody;
							return t;
						}
						/** 标准的soap数据结构 转 指定的对象 */
						try {
							// On a JAXBException the error is recorded and null is returned as the
							// result.
							t = SoapXmlUtil.xml2Bean(clazz, responseBody, methodName, getNameSpace());
						} catch (JAXBException e) {
							e.printStackTrace();
							log.error(e.getLocalizedMessage());
							callbackResult.setError(e.getLocalizedMessage());
						}

						return t;
					} else {
						log.error("--> error detail is {}", responseBody);
						callbackResult.setError(responseBody);
					}
					// For a non-2xx status the unparsed body is returned and stored as the result,
					// as well as in the error.
					return (T) responseBody;
				}
			};
			responseBody = httpclient.execute(httpPost, responseHandler);
			callbackResult.setResult(responseBody);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			callbackResult.setError(e.getLocalizedMessage());
			throw new RuntimeException(e);
		} finally {
			try {
				if (response != null) {
					response.close();
				}
				// The inherited client is closed after every call, whether it succeeded or failed.
				httpclient.close();
			} catch (IOException e) {
				response = null;
				e.printStackTrace();
				log.error(e.getLocalizedMessage());
			}
		}

		return callbackResult;
	}

	/** 构造请求数据 组合soap协议的xml文本内容 */
	private HttpEntity getRequestHttpEntity() throws UnsupportedEncodingException {

		StringBuilder soapRequestData = new StringBuilder();

		soapRequestData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

		// The service namespace is bound to the prefix zlp, and the method element under Body
		// wraps the parameters.
		soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:zlp=\"" + getNameSpace() + "\">");

		soapRequestData.append("<soapenv:Header/>");

		soapRequestData.append("<soapenv:Body>");

		soapRequestData.append("<zlp:" + methodName + ">");

		log.info("--> begin请求参数");

		// 填充参数
		if (!StringUtils.isEmpty(xmlParam)) {
			if (log.isInfoEnabled()) {
				log.info("--> request xmlParam = {}", xmlParam);
			}
			soapRequestData.append(xmlParam);
		} else if (pairParams != null) {
			Iterator<Map.Entry<String, String>> iterator = pairParams.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> e = iterator.next();

				String k = e.getKey();

				log.info("<{}>{}</{}>", k, e.getValue(), k);

				// Keys and values are inserted as given, so they must already be valid XML text.
				// For example, the entry A=1 becomes "<A>1</A>".
				soapRequestData.append("<" + k + ">" + e.getValue() + "</" + k + ">");
			}
		}

		log.info("--> end请求参数");

		soapRequestData.append("</zlp:" + methodName + ">");

		soapRequestData.append("</soapenv:Body>");

		soapRequestData.append("</soapenv:Envelope>");

		String requestData = soapRequestData.toString();

		if (log.isInfoEnabled()) {
			log.info("--> request data is {}", requestData);
		}

		// The body is encoded as UTF-8 to match the XML declaration written above.
		byte[] requestBytes = requestData.getBytes("UTF-8");

		EntityBuilder entityBuilder = EntityBuilder.create();

		entityBuilder.setContentType(ContentType.TEXT_XML);

		HttpEntity entity = entityBuilder.setBinary(requestBytes).build();

		return entity;
	}
}
