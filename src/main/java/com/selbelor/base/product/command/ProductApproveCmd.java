/*
 * Submits selected purchase products to approval through the workflow engine. execute runs check,
 * then fill, then process. check rejects the whole batch when any given ID is already stored as
 * applying or approved. process reloads the stored rows by ID and starts one "purchase_product"
 * process per row. It marks a row as applying only when its process instance was actually created.
 */
package com.selbelor.base.product.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;
import com.selbelor.base.product.service.PurchaseProductService;
import com.selbelor.base.product.service.impl.PurchaseProductServiceImpl;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;

public class ProductApproveCmd extends BaseCommand<String> {

    /**
     * 需要提交审批的数据
     */
    private List<PurchaseProduct> purchaseProducts;
    public List<PurchaseProduct> getPurchaseProducts() {
        return purchaseProducts;
    }

    public void setPurchaseProducts(List<PurchaseProduct> purchaseProducts) {
        this.purchaseProducts = purchaseProducts;
    }

    /**
     * Checks run before any workflow is started, so a rejected batch starts no process; the
     * command always returns null.
     */
    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        //校验数据是否可以提交审核
        check(purchaseProducts);

        //补充数据
        fill(purchaseProducts);

        //提交审核
        process(purchaseProducts);
        return null;
    }

    private void process(List<PurchaseProduct> purchaseProducts) {
        // Reloading by ID means the process gets the persisted product code rather than whatever
        // the caller passed.
        List<String> ids = purchaseProducts.stream().map(PurchaseProduct::getId).collect(Collectors.toList());
        Assert.isNotEmpty(ids, "ID不能为空，不能提交审核！");
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(ids);
        PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
        List<PurchaseProduct> list = purchaseProductService.queryAllObjByExample(example);
        // If none of the IDs exist in storage, the method returns quietly without starting
        // anything.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        WorkFlowService workFlowService = SpringContextHolder.getOneBean(WorkFlowService.class);
        //开始流程实例，审批的时候需要指定一个key，会找到对应的PROCESS_KEY
        for (PurchaseProduct purchaseProduct : list) {
            // The same key is both the process key used to start the workflow and the approveCode
            // saved on the product.
            String materialApplyStr = "purchase_product";
            ProcessStartVO vo = null;
            // Arguments are the key, the product code, the product ID, and a page path built from
            // the ID, e.g. ID "abc" gives "/product/purProduct?id=abc".
            vo = ProcessStartVO.newInstance(materialApplyStr, purchaseProduct.getProductCode(), purchaseProduct.getId(),
                    "/product/purProduct?id="+purchaseProduct.getId());
            purchaseProduct.setApproveCode(materialApplyStr);

            //启动流程，只需设置监听类
            vo.setListenerClass(PurchaseProductServiceImpl.class);
            ProcessInstance startProcess = workFlowService.startProcess(vo);
            // When no instance is returned, the row is left unsaved and keeps its previous status.
            if (startProcess != null) {
                purchaseProduct.setApproveStatus(ApproveStatusEnum.APPLYING.getValue());
                purchaseProductService.modifyObj(purchaseProduct);
            }
        }
    }

    private void fill(List<PurchaseProduct> materialApplies) {
    }

    /**
     * Any ID whose stored status is APPLYING or APPROVE_PASS rejects the whole batch; rows with
     * other statuses pass.
     */
    private void check(List<PurchaseProduct> purchaseProducts) {
        Assert.isNotEmpty(purchaseProducts, "请选择需要审批的数据！");
        PurchaseProductService purchaseProductService = SpringContextHolder.getOneBean(PurchaseProductService.class);
        List<String> collect = purchaseProducts.stream().map(PurchaseProduct::getId).collect(Collectors.toList());
        PurchaseProductExample example = new PurchaseProductExample();
        example.createCriteria().andIdIn(collect)
                .andApproveStatusEqualTo(ApproveStatusEnum.APPLYING.getValue());
        // Each or-branch must repeat the ID filter, because the branches are evaluated
        // independently: (ids and APPLYING) or (ids and APPROVE_PASS).
        PurchaseProductExample.Criteria criteria2 = example.createCriteria().andIdIn(collect)
                .andApproveStatusEqualTo(ApproveStatusEnum.APPROVE_PASS.getValue());
        example.or(criteria2);
        int i = purchaseProductService.countByExample(example);
        if (i > 0) {
            throw new CommonException("提交的单据可能包含了审批中或者审批通过的数据，请检查！");
        }
    }
}
