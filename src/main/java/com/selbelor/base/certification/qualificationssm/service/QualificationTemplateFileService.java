/*
 * Declares the service contract for qualification template file records, reusing the generic
 * BaseService operations keyed by a String id, with nothing added.
 */
package com.selbelor.base.certification.qualificationssm.service;

import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFile;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;
import com.selbelor.base.core.service.BaseService;

public interface QualificationTemplateFileService extends BaseService<QualificationTemplateFile, QualificationTemplateFileExample, String>{
	
}
