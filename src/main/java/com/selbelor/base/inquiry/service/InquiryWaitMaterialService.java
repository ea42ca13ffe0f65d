/*
 * Service contract for InquiryWaitMaterial rows: beyond the BaseService operations it updates rows
 * by example, inserts a list in one batch call, and turns a WaitMaterialTransformVo into a list of
 * ITarget items.
 */
package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;
import com.selbelor.base.inquiry.entity.InquiryWaitMaterialExample;
import com.selbelor.base.inquiry.web.vo.WaitMaterialTransformVo;

import java.util.List;

public interface InquiryWaitMaterialService extends BaseService<InquiryWaitMaterial, InquiryWaitMaterialExample, String> {

    List<ITarget> transformToPurOrderMaterial(WaitMaterialTransformVo vo);

    void modifyByExample(InquiryWaitMaterial obj, InquiryWaitMaterialExample example);

    void batchInsertWaitMaterial(List<InquiryWaitMaterial> list);
}
