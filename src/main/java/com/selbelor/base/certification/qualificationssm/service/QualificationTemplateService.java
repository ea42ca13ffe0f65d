/*
 * Declares the qualification template service: the generic String-keyed BaseService operations,
 * plus creating a template for a login user and project, bulk deletion by a list of ids, and the
 * usability switch named invalid.
 */
package com.selbelor.base.certification.qualificationssm.service;

import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplate;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface QualificationTemplateService extends BaseService<QualificationTemplate, QualificationTemplateExample, String>{
	
	void insertObj(QualificationTemplate qualificationTemplate,User loginUser,String projectId);
	
	void deleteByIds(List<String> ids);
	
	/**
     * 作废处理
     */
    void invalid(List<String> ids);

}
