package com.selbelor.base.certification.qualificationssm.service;

import com.selbelor.base.certification.qualificationssm.entity.QualificationsSM;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMExample;
import com.selbelor.base.core.service.BaseService;

/**
 * Templates of the qualification audit and scene investigation, each with its attachment list.
 */
public interface QualificationsSMService extends BaseService<QualificationsSM, QualificationsSMExample, String> {

	/**
	 * Disables the templates whose ids are given, comma-separated, and their attachments.
	 */
	void deleteObjByIds(String ids);

	/**
	 * The template with its enabled attachments.
	 */
	QualificationsSM selectListAll(String id);
}
