/*
 * Publishes a supplier's inquiry quote by creating a purchase order from it and linking the
 * supplier's records to that order. execute runs a create command through the invoker, loads the
 * template configuration and the stored copy of the order, validates, then calls publish. publish
 * saves the purchase order header first. It then writes the header's id, with published and quoted
 * statuses, onto the supplier order, a new supplier record, new target records, the order items,
 * the business conditions and the attachments, in that order. The template configuration and
 * stored order are fields that only execute sets, so valid and publish depend on execute having
 * run first.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupFile;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.MessageNotify;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.val;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 发布询比价单
 */
public class PublishSupOrderCommand extends AbstractInquiryCommand<String> {

    //缓存对象
    private InquirySupOrder preSupOrder;

    //数据源
    private InquirySupOrder supOrder;

    /**
     * Template configuration for the order's template id. valid reads its business-condition flag,
     * and publish reads its target class and its target and item services.
     */
    private TemplateConf templateConf;

    /**
     * The order is kept by reference, not copied: publish writes purchase-order ids, statuses and
     * user fields straight into it, its items and its conditions.
     */
    public PublishSupOrderCommand(InquirySupOrder supOrder) {
        this.supOrder = supOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // The create command is built from the same order and invoked before any check below, so
        // the id and template-id assertions run only after it.
        val command = new CreateCommand(supOrder);
        command.copyProperties(this);
        invoker.invoke(command);
        Assert.isNotNull(this.supOrder, "数据不能为空");
        Assert.isNotBlank(this.supOrder.getTemplateId(), "询价单的模板id不能为空");
        Assert.isNotBlank(this.supOrder.getId(), "询价单的id不能为空");

        this.templateConf = invoker.getTemplateConfService().queryObjById(this.supOrder.getTemplateId());
        //查询缓存数据
        this.preSupOrder = invoker.getInquirySupOrderService().queryObjById(this.supOrder.getId());
        // valid throws before publish writes anything, so a rejected order produces no purchase
        // order.
        this.valid(this.supOrder);
        this.publish(supOrder);
        // The String result is always null.
        return null;
    }

    /**
     * 推送消息
     */
    private void sendMsg(InquirySupOrder order) {
        Map<String, String> data = new HashMap<>();
        data.put("purOrderId", order.getPurOrderId());
        data.put("orderNo", order.getOrderNo());
        data.put("supCompanyName", order.getSupCompanyName());
        Message<Map<String, String>> msg = Message.init(data)
                .setCompanyCode(getSupCompany().getCompanyCode())
                .setBusinessTypeCode(MessageNotify.INQUIRY_ORDER_QUOTE.getCode())
                .setSenderId(getSupUser().getId())
                .addReceiverId(order.getPurUserId())
                .setMsgLevel(MessageLevelEnum.HIGH);
        MessageSendUtils.sendMessage(msg);
    }

    /**
     * 发布报价
     */
    private void publish(InquirySupOrder order) {
        //1、生成采购订单
        val purOrder = this.generatePurOrder(order);
        //2、保存采购订单
        this.invoker.getPurOrderService().addObj(purOrder);
        //3、更新供应商报价单
        this.setPurOrderIntoSupOrder(purOrder, order);
        //4、添加询比价供应商
        val supplier = this.setValueIntoSupplier(purOrder, order);
        //5、生成目标价
        val targetList = this.generateTarget(order, purOrder);
        // Targets are saved here, after the supplier record and before the items are updated with
        // the supplier record's id.
        this.templateConf.getTargetService().addAll(targetList);
        //6、更新询报价单的询报价物料明细
        this.setValueIntoItem(purOrder, order, targetList, supplier);
        //7、保存商务条件
        this.setValueIntoBusiConditions(purOrder, order);
        //8、保存附件
        this.setValueIntoSupFileList(purOrder, order);
    }

    private void setValueIntoSupFileList(PurOrder purOrder, InquirySupOrder order) {
        // An empty list means nothing is relinked. The list's contents are not used further,
        // because the update below matches file rows by supplier order id.
        if (CollectionUtils.isEmpty(order.getSupFileList())) {
            return;
        }
        InquirySupFileExample example = new InquirySupFileExample();
        example.createCriteria().andSupOrderIdEqualTo(order.getId());
        // Only purOrderId is set on this record, and it is applied to every file row whose
        // supOrderId equals the order's id.
        InquirySupFile supFile = new InquirySupFile();
        supFile.setPurOrderId(purOrder.getId());
        this.invoker.getInquirySupFileService().modifyByExample(supFile, example);
    }

    private void setValueIntoBusiConditions(PurOrder purOrder, InquirySupOrder order) {
        List<InquiryBusiCondition> busiConditionList = order.getBusiConditions();
        // valid has already asserted this list is non-empty, so each condition gets the purchase
        // order id and is updated one by one.
        for (InquiryBusiCondition inquiryBusiCondition : busiConditionList) {
            inquiryBusiCondition.setPurOrderId(purOrder.getId());
            this.invoker.getInquiryBusiConditionService().modifyObjExPro(inquiryBusiCondition);
        }
    }

    /**
     * 更新询比价物料报价单明细
     */
    private void setValueIntoItem(PurOrder purOrder, InquirySupOrder order, List<ITarget> targetList, InquirySupplier supplier) {
        List<IOrderItem> itemList = order.getItemList();
        for (IOrderItem item : itemList) {
            item.setPurOrderId(purOrder.getId());
            item.setTargetId(item.getId());
            item.setQuotationStatus(InquiryQuoteStatus.QUOTED.getCode());
            // Id of the supplier record added in setValueIntoSupplier, which publish runs before
            // this method.
            item.setSupTempCompanyId(supplier.getId());
            item.setSupCompanySapCode(order.getSupCompanySapCode());
            item.setSupCompanySrmCode(order.getSupCompanySrmCode());
            item.setSupCompanyName(order.getSupCompanyName());
            item.setSupUserId(order.getSupUserId());
            item.setSupUserName(order.getSupUserName());
            // setPurOrderIntoSupOrder set the quote time to the publish timestamp earlier in
            // publish, so every item shares the order's timestamp.
            item.setQuoteTime(order.getQuoteTime());
            // Items are saved through the template's own item service, not a fixed service on the
            // invoker.
            this.templateConf.getOrderItemService().modifyStatus(item);
        }
    }

    /**
     * 注入供应商信息
     */
    private InquirySupplier setValueIntoSupplier(PurOrder purOrder, InquirySupOrder order) {
        InquirySupplier supplier = new InquirySupplier();
        supplier.setPurOrderId(purOrder.getId());
        supplier.setSupCompanyId(order.getSupCompanyId());
        supplier.setSupCompanyName(order.getSupCompanyName());
        supplier.setSupCompanySapCode(order.getSupCompanySapCode());
        supplier.setSupCompanySrmCode(order.getSupCompanySrmCode());
        // A new supplier row is added for each publish, tied to the purchase order and copying the
        // order's supplier codes and name.
        this.invoker.getInquirySupplierService().addObj(supplier);

        //当前供应商，注入新生成的临时供应商id
        InquirySupOrder tmpSupOrder = new InquirySupOrder();
        tmpSupOrder.setId(order.getId());
        tmpSupOrder.setSupTempCompanyId(supplier.getId());
        this.invoker.getInquirySupOrderService().modifyObj(tmpSupOrder);
        return supplier;
    }

    /**
     * 采购订单编码注入到供应商生成
     */
    private void setPurOrderIntoSupOrder(PurOrder purOrder, InquirySupOrder order) {
        // One Date serves as both publish date and quote time, so the two values are identical.
        Date now = new Date();
        order.setPurOrderId(purOrder.getId());
        order.setPurCompanyId(purOrder.getPurCompanyId());
        order.setPurCompanyName(purOrder.getPurCompanyName());
        order.setPurUserId(purOrder.getPurUserId());
        order.setPurUserName(purOrder.getPurUserName());
        //发布询报价单
        order.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
        order.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
        order.setPublishDate(now);
        order.setQuoteTime(now);
        // The supplier user comes from the current supplier user and replaces any user the
        // incoming order carried.
        order.setSupUserId(getSupUser().getId());
        order.setSupUserName(getSupUser().getNickName());
        // Persists the whole order, including the purchase-side fields just copied from the saved
        // purchase order.
        this.invoker.getInquirySupOrderService().modifyObj(order);
    }

    /**
     * 生成目标价
     */
    private List<ITarget> generateTarget(InquirySupOrder order, PurOrder purOrder) {
        // Sized to the item count, with one target per item in item order.
        List<ITarget> targetList = new ArrayList<>(order.getItemList().size());
        for (IOrderItem orderItem : order.getItemList()) {
            ITarget target;
            try {
                // Needs an accessible no-arg constructor on the configured class. Reflection
                // failures are rethrown unchecked, and a class that is not an ITarget fails the
                // cast.
                target = (ITarget) this.templateConf.getTargetClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            //拷贝属性
            BeanUtils.copyProperties(orderItem, target);
            target.setPurOrderId(purOrder.getId());
            targetList.add(target);
        }
        return targetList;
    }

    /**
     * 生成采购单头
     */
    private PurOrder generatePurOrder(InquirySupOrder order) {
        PurOrder purOrder = new PurOrder();
        purOrder.setOrderNo(order.getOrderNo());

        purOrder.setType(order.getType());
        purOrder.setTemplateId(order.getTemplateId());
        purOrder.setDigestExplain(order.getDigestExplain());

        // createDate and publishDate come from two separate Date calls, so they can differ
        // slightly.
        purOrder.setCreateDate(new Date());
        purOrder.setPublishDate(new Date());
        purOrder.setQuoteStartDate(order.getQuoteStartDate());
        purOrder.setQuoteEndDate(order.getQuoteEndDate());

        purOrder.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
        purOrder.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
        // A new purchase order always starts unaudited.
        purOrder.setAuditStatus(InquiryAuditStatus.UNAUDITED.getCode());

        // The name comes from the current supplier user, while purUserId below comes from the user
        // matched by the order's purUserName.
        purOrder.setPurUserName(getSupUser().getNickName());
        // purCompanyId was asserted non-blank by valid.
        val purCompany = this.invoker.getCompanyService().queryObjById(order.getPurCompanyId());
        purOrder.setPurCompanyId(purCompany.getId());
        purOrder.setPurCompanyName(purCompany.getCompanyName());

        //采购用户
        User user = this.queryPurUser(order.getPurUserName(), purCompany.getId());
        if (user != null) {
            purOrder.setPurUserId(user.getId());
            // Uses this.supOrder, the same object publish passes in. Blank codes are dropped, so
            // codes "M1", " ", "M2" give "M1,M2". Descriptions below are joined the same way.
            String tempMaterialCode = this.supOrder.getItemList().stream()
                    .map(IOrderItem::getMaterialCode)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.joining(","));
            purOrder.setMaterialCodeList(tempMaterialCode);
            String tempMaterialDesc = this.supOrder.getItemList().stream()
                    .map(IOrderItem::getMaterialDesc)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.joining(","));
            purOrder.setMaterialDescList(tempMaterialDesc);
            // Holds only this order's supplier name.
            purOrder.setSupCompanyNameList(order.getSupCompanyName());
            return purOrder;
        } else {
            // Thrown from the first step of publish, before anything is saved, so an unknown
            // account leaves no records.
            throw new CommonException(String.format("系统不存在帐号 %s", order.getPurUserName()));
        }
    }

    /**
     * 查询当前采购方用户
     *
     * @param purUserCode 采购方用户昵称
     * @param companyId   采购方公司id
     */
    private User queryPurUser(String purUserCode, String companyId) {
        // A company with no users returns null, which generatePurOrder turns into the
        // missing-account error.
        List<User> userList = this.invoker.getCompanyUserRefService().queryUserListOfCompany(companyId);
        if (CollectionUtils.isEmpty(userList)) {
            return null;
        }
        return userList.stream().filter(user -> {
            // Exact, case-sensitive nickname match. purUserCode is not null here because valid
            // asserted it non-blank.
            return purUserCode.equals(user.getNickName());
        })
                .findAny()
                .orElse(null);
    }

    private void valid(InquirySupOrder supOrder) {
        Assert.isNotNull(supOrder, "询价单头不能为空");
        Assert.isNotBlank(supOrder.getPurCompanyId(), "采购方id不能为空");
        Assert.isNotBlank(supOrder.getOrderNo(), "询价单号不能为空");
        Assert.isNotEmpty(supOrder.getItemList(), "询价单的报价详情不能为空");
        Assert.isNotBlank(supOrder.getPurUserName(), "采购方接收人不能为空");
        Assert.isNotEmpty(supOrder.getBusiConditions(), "商务条件不能为空");

        // The stored status must be unquoted or requote. For example, an order already quoted by
        // an earlier publish is rejected, so it cannot be published twice.
        if (!(InquiryQuoteStatus.UNQUOTED.getCode().equals(this.preSupOrder.getQuoteStatus()) ||
                InquiryQuoteStatus.REQUOTE.getCode().equals(this.preSupOrder.getQuoteStatus()))) {
            throw new CommonException("只有处于未报价或重报价状态下的询价单才允许发布报价");
        }

        List<IOrderItem> orderItems = supOrder.getItemList();
        for (IOrderItem orderItem : orderItems) {
            Assert.isNotBlank(orderItem.getMaterialCode(), "物料编码不能为空");
            // An item flagged as unable to quote blocks the whole publish.
            if (Constant.YES_INT.equals(orderItem.getUnableToQuote())) {
                throw new CommonException("不能选择无法报价");
            }
            //阶梯报价，阶梯价格输入验证
            if (!(InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType()) || InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType()))) {
                throw new CommonException("报价类型无法识别");
            }
            // A ladder item with an empty ladder list skips the ladder price check here.
            if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType()) && !CollectionUtils.isEmpty(orderItem.getInquiryQuoteLadders())) {
                this.validLadderPrice(orderItem);
            }
            //常规报价
            if (InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType()) && (orderItem.getUntaxedUnitPrice() == null || BigDecimal.ZERO.compareTo(orderItem.getUntaxedUnitPrice()) == 0)) {
                throw new CommonException(String.format("询价单尚未报价，无法发布！请检查物料[%s]。", orderItem.getMaterialCode()));
            }
            // Passes each item's remaining checks to the item itself.
            orderItem.isVaildForQuote();
        }
        // Each business condition is checked for quoting only when the template enables business
        // conditions.
        if (Constant.YES_INT.equals(this.templateConf.getIsBusiCondEnable())) {
            Assert.isNotEmpty(supOrder.getBusiConditions(), "商务条件不能为空");
            supOrder.getBusiConditions().forEach(inquiryBusiCondition -> inquiryBusiCondition.isVaildForQuote());
        }


    }

    /**
     * 阶梯价格校验
     */
    private void validLadderPrice(IOrderItem orderItem) {
        // Every ladder price must be present and above zero. For ladders 10.5 and 0, the second
        // one throws and names the item's material code.
        for (InquiryQuoteLadder ladderPrice : orderItem.getInquiryQuoteLadders()) {
            Assert.isNotNull(ladderPrice.getUntaxedUnitPrice(), "阶梯报价，价格不能为空");
            if (ladderPrice.getUntaxedUnitPrice().compareTo(BigDecimal.ZERO) <= 0) {
                throw new CommonException(String.format("询价单尚未报价完成，无法发布！请检查物料 [%s] 的阶梯价", orderItem.getMaterialCode()));
            }
        }

    }

}
