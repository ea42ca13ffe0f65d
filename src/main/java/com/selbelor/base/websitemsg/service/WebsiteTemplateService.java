package com.selbelor.base.websitemsg.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.websitemsg.entity.WebsiteTemplate;
import com.selbelor.base.websitemsg.entity.WebsiteTemplateExample;

import java.util.List;

/**
 * WebsiteTemplate 服务层
 */
public interface WebsiteTemplateService extends BaseService<WebsiteTemplate, WebsiteTemplateExample, String> {

    /**
     * 根据业务类型 获取 站内信消息模板
     * @param typeCode
     * @return
     */
    List<WebsiteTemplate> queryWebsiteTemplateByBusinessType(String typeCode);
    
}
