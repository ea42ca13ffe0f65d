/*
 * Bundles one template id with a batch of waiting inquiry materials, so several materials travel
 * together against a single template in one serializable object.
 */
package com.selbelor.base.inquiry.web.vo;

import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;

import java.io.Serializable;
import java.util.List;

public class WaitMaterialTransformVo implements Serializable{
    private static final long serialVersionUID = 1L;

    private String templateId;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<InquiryWaitMaterial> materials;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public List<InquiryWaitMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(List<InquiryWaitMaterial> materials) {
        this.materials = materials;
    }
}
