/*
 * Sends a SOAP call over HTTP POST as a hand-built XML envelope and turns the reply into a
 * callback result. execute builds the body through getRequestHttpEntity, which wraps either the
 * raw XML parameters or the key/value pairs in an element named after the method. The namespace
 * comes from setNamespace or, when that is empty, is read from the tns prefix of the WSDL at the
 * request URL and kept in the field. A 2xx reply is returned as text for String targets or
 * unmarshalled with SoapXmlUtil, and any other status stores the body as the error.
 */
package com.selbelor.base.finance.util;

import com.qqt.service.core.AbstractHttpRequest;
import com.qqt.service.util.SoapXmlUtil;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.charset.Charset;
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

/**
 * 功能描述：soap服务XML方式调用
 * 
 */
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
    public void setXmlParams(String obj) {
        this.xmlParam = obj;
    }

    /**
     * Returns the set namespace at once; otherwise it fetches the WSDL at url, stores its tns
     * namespace so later calls stop at the first check, and turns a WSDL read failure into a
     * RuntimeException.
     */
    private String getNameSpace() {
        if (!StringUtils.isEmpty(namespace)) {
            return namespace;
        }
        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            // An Authorization header is decoded from Basic form and installed as the JVM-wide
            // default Authenticator, so the WSDL fetch can send credentials; the decoded text must
            // contain a colon, because ap[1] is read.
            if(headers != null) {
                for(Map.Entry<String,String> entry : headers.entrySet()){
                    if("Authorization".equals(entry.getKey())){
                        String val = entry.getValue();
                        String encodingPasswd = val.replace("Basic ","");
                        byte[] bytes = Base64.decodeBase64(encodingPasswd.trim());
                        // Splitting on every colon means only the text between the first and
                        // second colon becomes the password.
                        final String[] ap = new String(bytes).split(":");
                        Authenticator.setDefault(new Authenticator() {
                            @Override
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication(ap[0],ap[1].toCharArray());
                            }
                        });
                    }
                }
            }
            Definition definition = reader.readWSDL(url);
            setNamespace(definition.getNamespace("tns"));
            return namespace;
        } catch (WSDLException e) {
            e.printStackTrace();
            log.error("--> get soap namespace by wsdl error. detail is {}",e.getLocalizedMessage());
            throw new RuntimeException("soap webservice namespace is null.");
        }
    }

    @Override
    public <T> HttpCallbackResultVO<T> execute(final Class<T> clazz) {
        CloseableHttpResponse response = null;
        // The result object from the base execute is filled in by the handler below and returned
        // at the end.
        final HttpCallbackResultVO<T> callbackResult = super.<T> execute(clazz);
        try {
            HttpPost httpPost = new HttpPost(url);
            System.out.println("请求url："+url); 
            setConfig(httpPost);
            addHeaders(httpPost);
            // Building the entity may trigger the WSDL lookup in getNameSpace, so a namespace
            // failure surfaces here, before anything is posted.
            HttpEntity requestEntity = getRequestHttpEntity();
            if (requestEntity != null) {
                httpPost.setEntity(requestEntity);
            }
            ResponseHandler<T> responseHandler = new ResponseHandler<T>() {
                @Override
                public T handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
                    setCommonCallbackResult(response, callbackResult);
                    HttpEntity responseEntity = response.getEntity();
                    String responseBody = responseEntity != null ? EntityUtils.toString(responseEntity, Charset.forName("utf-8")) : null;
                    callbackResult.setResponse(responseBody);
                    if (log.isInfoEnabled()) {
                        log.info("--------------------------------------------------");
                        log.info("--> responseBody : {}", responseBody);
                    }
                    log.info("--> status = {}", callbackResult.getStatus());
                    // Only statuses 200 to 299 count as success.
                    if (callbackResult.getStatus() >= 200 && callbackResult.getStatus() <= 299) {
                        // A target whose simple name is String gets the raw body with no
                        // unmarshalling.
                        if ("String".equals(clazz.getSimpleName())) {
                            callbackResult.setResponse(responseBody);
                            return (T)responseBody;
                        }
                        T t = null;
                        try {
                            // The body is unmarshalled using methodName and the namespace; on a
                            // JAXBException the message is recorded as the error and null is
                            // returned without throwing.
                            t = SoapXmlUtil.xml2Bean(clazz, responseBody, methodName,getNameSpace());
                        } catch (JAXBException e) {
                            e.printStackTrace();
                            log.error(e.getLocalizedMessage());
                            callbackResult.setError(e.getLocalizedMessage());
                        }
                        return t;
                    } else {
                        // On any other status the body serves as both the recorded error and the
                        // returned value.
                        log.error("--> error detail is {}", responseBody);
                        callbackResult.setError(responseBody);
                        return (T)responseBody;
                    }
                }
            };
            // The client runs the handler and consumes the response itself, and the handler's
            // return value becomes the result.
            T responseBody = httpclient.<T> execute(httpPost, responseHandler);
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
                // The client is closed after each call, whether or not the request succeeded.
                httpclient.close();
            } catch (IOException e) {
                response = null;
                e.printStackTrace();
                log.error(e.getLocalizedMessage());
            }
        }
        return callbackResult;
    }

    /**
     * Builds a soapenv:Envelope with the zlp prefix bound to the namespace and a body holding one
     * zlp element named after the method; for example, methodName "M" with the single pair a=1
     * gives <zlp:M><a>1</a></zlp:M>.
     */
    private HttpEntity getRequestHttpEntity() throws UnsupportedEncodingException {
        StringBuilder soapRequestData = new StringBuilder();
        soapRequestData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:zlp=\"" + getNameSpace() + "\">");
        soapRequestData.append("<soapenv:Header/>");

        soapRequestData.append("<soapenv:Body>");
        soapRequestData.append("<zlp:" + methodName + ">");
        
        log.info("--> begin请求参数");
        // xmlParam takes precedence and pairParams is used only when xmlParam is null or empty;
        // both go in as given, so keys and values must already be valid XML text.
        if (!StringUtils.isEmpty(xmlParam)) {
            if (log.isInfoEnabled()) {
                log.info("--> request xmlParam = {}", xmlParam);
            }
            soapRequestData.append(xmlParam);
        } else if (pairParams != null) {
            for (Map.Entry<String, String> entry : pairParams.entrySet()) {
                String key = entry.getKey();
                log.info("<{}>{}</{}>", key, entry.getValue(), key);
                soapRequestData.append("<" + key + ">" + entry.getValue() + "</" + key + ">");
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
        // The bytes are UTF-8 and the content type is text/xml with charset UTF-8, which matches
        // the encoding named in the XML declaration.
        byte[] b = requestData.getBytes("UTF-8");
        EntityBuilder entityBuilder = EntityBuilder.create();
        entityBuilder.setContentType(ContentType.create(ContentType.TEXT_XML.getMimeType(), Charset.forName("UTF-8")));
        HttpEntity entity = entityBuilder.setBinary(b).build();
        return entity;
    }
}
