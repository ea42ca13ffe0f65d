/*
 * Attachment service adding soft deletion by id and lookup by template id; the template service's
 * deleteObjByIds calls both, once per template and once per attachment.
 */
package com.selbelor.base.certification.qualificationssm.service;

import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;
import com.selbelor.base.core.service.BaseService;
import java.util.List;

public interface QualificationsSMFlieService extends BaseService<QualificationsSMFlie, QualificationsSMFlieExample, String> {

	int Softdeletions(String id);

	List<QualificationsSMFlie> selectTemplatId(String id);
}
