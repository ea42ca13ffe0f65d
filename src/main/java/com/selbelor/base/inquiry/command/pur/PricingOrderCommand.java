/*
 * Completes pricing of one fully loaded inquiry order. Validation requires at least one quoted
 * line and marks every quoted line that is not ACCEPTED as REFUSED. After PricingCommand runs,
 * each line with a pricing operation gets a status update, and accepted lines also get a material
 * price record. Registered QuotationListener beans are then notified. Finally the order header is
 * set to AUDIT_PASS, and every supplier order of this order is set to FROZEN with audit status
 * AUDITING.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.listener.QuotationListener;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;
import java.util.Optional;

public class PricingOrderCommand extends AbstractInquiryCommand<String> {
    /**
     * 询价单详情
     */
    private PurOrder purOrder;

    public PricingOrderCommand(PurOrder purOrder) {
        this.purOrder = purOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // 参数校验
        vaild(purOrder);

        // 执行定价
        PricingCommand pricingCommand = new PricingCommand(purOrder);
        pricingCommand.copyProperties(this);
        invoker.invoke(pricingCommand);

        // 采购方接收或拒绝和记录
        logger.info("记录采购方的接受或拒绝操作");
        // This works on the line list that vaild has already changed, so by now every quoted line
        // that was not ACCEPTED carries REFUSED as its operation.
        purOrder.getItemList().stream()
                .filter(item -> OperationTypeEnum.isPricingOperation(item.getOperation()))
                .forEach(item -> {
                    // The template is looked up again for every matching line.
                    TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(
                            purOrder.getTemplateId());
                    try {
                        // The fresh instance of the template's line class carries only the id, the
                        // operation, the requote flag and the new quotation status to
                        // modifyStatus.
                        IOrderItem tmpItem = templateConf.getOrderItemClass().newInstance();
                        tmpItem.setId(item.getId());
                        tmpItem.setOperation(item.getOperation());
                        // 判断是否为重新报价
                        if (InquiryQuoteStatus.REQUOTED.getCode().equals(item.getQuotationStatus())) {
                            // A line priced after a requote is flagged with YES_INT.
                            tmpItem.setIsReQuote(Constant.YES_INT);
                        }
                        // ACCEPTED and REFUSED map to the matching quotation statuses; any other
                        // pricing operation leaves the quotation status unset on the update
                        // object.
                        if (OperationTypeEnum.ACCEPTED.getCode().equals(tmpItem.getOperation())) {
                            tmpItem.setQuotationStatus(InquiryQuoteStatus.ACCEPTED.getCode());
                            // 导入物料价格
                            importPriceToMaterial(item);
                        }
                        if (OperationTypeEnum.REFUSED.getCode().equals(tmpItem.getOperation())) {
                            tmpItem.setQuotationStatus(InquiryQuoteStatus.REFUSED.getCode());
                        }

                        templateConf.getOrderItemService().modifyStatus(tmpItem);
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                });

        // 通知定价监听器
        Optional.ofNullable(SpringContextHolder.getBeans(QuotationListener.class))
                .ifPresent(tmp -> tmp.forEach((beanName, listener) -> listener.pricingOrder(purOrder)));
        // 3. 将采购方询价单头状态改成“已定价”状态
        logger.info("将采购方询价单头状态改成“已定价”状态");
        // A new object holding only the id and AUDIT_PASS is passed to modifyObj. Once the order
        // is AUDIT_PASS, BatchPricingCommand refuses it, and BatchSyncPriceToSapCmd accepts it.
        PurOrder temp = new PurOrder();
        temp.setId(purOrder.getId());
        temp.setAuditStatus(InquiryAuditStatus.AUDIT_PASS.getCode());
        invoker.getPurOrderService().modifyObj(temp);

        // 4. 将供应商询价单头状态改成“已冻结”状态
        logger.info("将供应商询价单头状态改成“已冻结”状态");
        transformSupOrderToFrozen(purOrder);
        return null;
    }

    private void importPriceToMaterial(IOrderItem item) {
        // Each accepted line draws a new number from the MATERIAL_PRICE sequence of
        // GenerateCodeService.
        GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
        String code = generateCodeService.getNextCode("MATERIAL_PRICE");
        MaterialPrice materialPrice = new MaterialPrice();
        materialPrice.setMaterialPriceNo(code);
        materialPrice.setCreateTime(new Date());
        materialPrice.setMaterialPriceOrigin("3");
        materialPrice.setMaterialCode(item.getMaterialCode());
        materialPrice.setDescription(item.getMaterialDesc());
        materialPrice.setBasicUnit(item.getUnit());
        materialPrice.setValidStartTime(item.getPriceValidTime());
        materialPrice.setValidEndTime(item.getPriceExpiredTime());
        // The currency comes from the business condition with the same supplier order id. If
        // several match, the last one wins; if none match, the currency stays unset.
        for (InquiryBusiCondition busiCondition : purOrder.getBusiConditions()){
            if (busiCondition.getSupOrderId().equals(item.getSupOrderId())){
                materialPrice.setCurrency(busiCondition.getCurrency());
            }
        }
        // The stored price is the untaxed unit price.
        materialPrice.setPrice(item.getUntaxedUnitPrice());
        materialPrice.setSupCompanyId(item.getSupCompanyId());
        materialPrice.setSupCompanyCode(item.getSupCompanySrmCode());
        materialPrice.setSupCompanyName(item.getSupCompanyName());
        // invoker is not a parameter here; it is inherited from the command base. If the supplier
        // company is not found, only the institution fields are left empty.
        Company company = invoker.getCompanyService().queryObjById(item.getSupCompanyId());
        if (company != null){
            materialPrice.setInstitutionsId(company.getInstitutionCode());
            materialPrice.setInstitutionsName(company.getInstitutionName());
        }
        invoker.getMaterialPriceService().addObj(materialPrice);
    }


    /**
     * 数据校验
     */
    private void vaild(PurOrder purOrder) {
        Assert.isNotNull(purOrder, "询价单信息不能为空");
        Assert.isNotNull(purOrder.getItemList(), "询价单行信息不能为空");

        // 是否有已报价的行项目
        long quotedCount = purOrder.getItemList().stream()
                .filter(orderItem -> InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                        || InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus()))
                .count();
        // A count of zero, which includes an empty line list, stops pricing before anything is
        // written.
        if (quotedCount <= 0) {
            throw new CommonException("没有已报价的行项目，无法提交审批");
        }

        List<IOrderItem> orderItems = purOrder.getItemList();
        // Example: two quoted lines with operations ACCEPTED and null, plus one unquoted line, end
        // up as ACCEPTED, REFUSED and unchanged. The passed-in order's lines are changed in place.
        orderItems.forEach((orderItem) -> {
            if (InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                    || InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus())) {
                if (!OperationTypeEnum.ACCEPTED.getCode().equals(orderItem.getOperation())) {
                    orderItem.setOperation(OperationTypeEnum.REFUSED.getCode());
                }
            }
        });
    }


    /**
     * 将供应商询价单头状态全部改成“已冻结”
     */
    private void transformSupOrderToFrozen(PurOrder purOrder) {
        InquirySupOrderExample example = new InquirySupOrderExample();
        // Every supplier order with this purchase order id is updated in one modifyByExample call,
        // using the status and audit fields set on tmp.
        example.createCriteria().andPurOrderIdEqualTo(purOrder.getId());
        InquirySupOrder tmp = new InquirySupOrder();
        tmp.setInquiryOrderStatus(InquiryOrderStatus.FROZEN.getCode());
        tmp.setAuditStatus(InquiryAuditStatus.AUDITING.getCode());
        // 将供应商询价单头状态改成“已冻结”状态
        invoker.getInquirySupOrderService().modifyByExample(tmp, example);
    }
}
