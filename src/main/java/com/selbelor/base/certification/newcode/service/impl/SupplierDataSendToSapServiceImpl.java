package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierDataSendToSapService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Sends a supplier application to SAP's supplier interface, at the setting sap.supplier.url, as
 * JSON; SAP answers with the text SUCCESS or the reason it refused the supplier.
 */
@Service("defaultSupplierDataSendToSapService")
public class SupplierDataSendToSapServiceImpl implements SupplierDataSendToSapService {

    private static final Logger logger = LoggerFactory.getLogger(SupplierDataSendToSapServiceImpl.class);

    @Resource
    private Environment environment;

    private final RestTemplate restTemplate = new RestTemplate();

    @Override
    public String sendSupplierDataToSap(CompanySupplierApply companySupplierApply) {
        String url = environment.getProperty("sap.supplier.url");
        try {
            // The response body comes back as it is, and an empty body gives null.
            return restTemplate.postForObject(url, companySupplierApply, String.class);
        } catch (RestClientException e) {
            logger.error("同步供应商数据到SAP失败", e);
            // A transport or HTTP error is returned as its message instead of thrown, so callers
            // see it the same way as a refusal: anything other than SUCCESS.
            return e.getMessage();
        }
    }
}
