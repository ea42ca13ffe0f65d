/*
 * Stand-in for com.qqt.service.util.SoapXmlUtil (outside library, no registry serves it): reads the
 * answer element of a SOAP envelope (<methodName>Response in the service namespace) into a JAXB
 * class.
 */
package com.qqt.service.util;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SoapXmlUtil {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public static <T> T xml2Bean(Class<T> clazz, String xml, String methodName, String namespace) throws JAXBException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new JAXBException("not a SOAP message: " + e.getMessage(), e);
		}
		NodeList answers = document.getElementsByTagNameNS(namespace, methodName + "Response");
		if (answers.getLength() == 0) {
			NodeList faults = document.getElementsByTagNameNS(SOAP_ENV, "Fault");
			throw new JAXBException(faults.getLength() > 0 ? "SOAP fault: " + faults.item(0).getTextContent()
					: "no " + methodName + "Response in the SOAP body");
		}
		return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal((Element) answers.item(0), clazz).getValue();
	}
}
