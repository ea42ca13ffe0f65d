/*
 * Checks that a supplier's quote may be published and then publishes it, all inside `execute`. The
 * check first loads the template configuration and the stored supplier order into fields that the
 * publish steps later read, so the check must always run first. Publishing then moves each pending
 * row's quote status forward, recalculates the supplier order header status from the stored
 * status, and recalculates the parent purchase order status from all of its rows. A quote
 * submitted after the purchase order's deadline starts an asynchronous freeze of that purchase
 * order and is rejected.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.pur.FrozenOrderCommand;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.MessageNotify;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * @desc 供应商发布报价
 */
public class PublishQuoteCommand extends AbstractInquiryCommand<String> {


    /**
     * Stored copy of the supplier order, loaded in `valid`; its quote status, not the incoming
     * one, decides the header status change.
     */
    private InquirySupOrder preSupOrder;

    private InquirySupOrder supOrder;

    /**
     * Template configuration loaded in `valid`; it supplies the row service and the flag that
     * turns on business-condition checks.
     */
    private TemplateConf templateConf;


    /**
     * The order carries the submitted rows, business conditions and ids that later steps look up.
     */
    public PublishQuoteCommand(InquirySupOrder supOrder) {
        this.supOrder = supOrder;
    }


    /**
     * Publishing happens only if validation throws nothing; the result is always null.
     */
    @Override
    public String execute(InquiryCommandInvoker invoker) {
        //1、校验
        valid(supOrder);
        //2、发布
        publish(supOrder);
        return null;
    }


    /**
     * Sends a high-level notification from the current supplier user to the purchase order's user,
     * carrying the purchase order id, order number and supplier company name.
     */
    private void sendMsg(InquirySupOrder order) {
        Map<String,String> data = new HashMap<>();
        data.put("purOrderId",order.getPurOrderId());
        data.put("orderNo",order.getOrderNo());
        data.put("supCompanyName",order.getSupCompanyName());
        Message<Map<String,String>> msg = Message.init(data)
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
        //行报价状态转变
        transformItemQuoteStatus(order);
        //询价主单报价状态转变
        transformSupOrderQuoteStatus(order);
        //采购保存父报价状态转换
        transformPurOrderQuoteStatus(order);
    }

    /**
     * 设置采购商报价状态
     */
    private void transformPurOrderQuoteStatus(InquirySupOrder order) {
        // Only the id and the recalculated status are set on this object before it goes to
        // `modifyObj`.
        PurOrder temp = new PurOrder();
        temp.setId(order.getPurOrderId());
        temp.setQuoteStatus(getPurOrderQuoteStatus(order.getPurOrderId()));
        invoker.getPurOrderService().modifyObj(temp);
    }

    /**
     * 采购单报价状态
     */
    private Integer getPurOrderQuoteStatus(String purOrderId){
        // Reads every row of the purchase order, not only the rows submitted now, so other
        // suppliers' rows count too.
        List<IOrderItem> orderItemList = templateConf.getOrderItemService().queryByPurOrderId(purOrderId);
        if(CollectionUtils.isEmpty(orderItemList)){
            throw new CommonException("询价单行数据不存在，请刷新后重试");
        }
        //2、分组
        Map<Integer, Long> statusCount = orderItemList.stream()
                .filter(orderItem -> orderItem.getQuotationStatus() != null)
                .collect(Collectors.groupingBy(IOrderItem::getQuotationStatus, Collectors.counting()));
        //3、包含了几种状态集合
        Long countByQuoted = statusCount.get(InquiryQuoteStatus.QUOTED.getCode());
        // A status with no rows is missing from the grouping map, so each count defaults to zero.
        if(countByQuoted == null){
            countByQuoted = 0L;
        }
        Long countByRequoted = statusCount.get(InquiryQuoteStatus.REQUOTED.getCode());
        if(countByRequoted == null){
            countByRequoted = 0L;
        }
        Long countByRequote = statusCount.get(InquiryQuoteStatus.REQUOTE.getCode());
        if(countByRequote == null){
            countByRequote = 0L;
        }
        //全部已报价或者已重报价的
        if(countByQuoted + countByRequoted == orderItemList.size()){
            // Example: 5 rows, 3 QUOTED and 2 REQUOTED gives 3 + 2 = 5, so the result is QUOTED.
            // Rows with a null status are dropped from the grouping but still count in the size,
            // so they block this case.
            return InquiryQuoteStatus.QUOTED.getCode();
        }
        //存在 重新报价的
        if(countByRequote > 0){
            // Example: 5 rows with 3 QUOTED, 1 REQUOTE and 1 UNQUOTED do not all count as quoted,
            // and the REQUOTE row makes the result REQUOTE.
            return InquiryQuoteStatus.REQUOTE.getCode();
        }
        //否则为部分报价
        return InquiryQuoteStatus.QUOTE_SECTION.getCode();
    }

    private void transformItemQuoteStatus(InquirySupOrder order) {
        // Only rows in UNQUOTED or REQUOTE state change; QUOTED and REQUOTED rows keep their
        // status and quote time.
        List<IOrderItem> orderItems = order.getItemList();
        //发布时所有【未报价、重报价】状态的行全部变更为【已报价、已重报价】 重报价只走一次
        orderItems.stream().filter(orderItem -> InquiryQuoteStatus.UNQUOTED.getCode().equals(orderItem.getQuotationStatus())
                ||  InquiryQuoteStatus.REQUOTE.getCode().equals(orderItem.getQuotationStatus())).forEach(orderItem ->  {
            if(InquiryQuoteStatus.UNQUOTED.getCode().equals(orderItem.getQuotationStatus())){
                orderItem.setQuotationStatus(InquiryQuoteStatus.QUOTED.getCode());
            }
            if(InquiryQuoteStatus.REQUOTE.getCode().equals(orderItem.getQuotationStatus())){
                orderItem.setQuotationStatus(InquiryQuoteStatus.REQUOTED.getCode());
            }
            orderItem.setQuoteTime(new Date());
            // Each changed row is saved on its own with the current time as its quote time.
            templateConf.getOrderItemService().modifyStatus(orderItem);
        });
    }

    private void transformSupOrderQuoteStatus(InquirySupOrder order) {
        InquirySupOrder temp = new InquirySupOrder();
        temp.setId(order.getId());
        //未报价 单据置为已报价
        if(InquiryQuoteStatus.UNQUOTED.getCode().equals(preSupOrder.getQuoteStatus())){
            temp.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
        }
        //若有重报价的行，表头状态仍为【重报价】，若无重报价的行，表头状态变更为已报价
        if(InquiryQuoteStatus.REQUOTE.getCode().equals(preSupOrder.getQuoteStatus())){
            // This scan runs after `transformItemQuoteStatus` has already rewritten the row
            // statuses in this same list.
            boolean isExistRequote = order.getItemList().stream().anyMatch(item -> InquiryQuoteStatus.REQUOTE.getCode().equals(item.getQuotationStatus()));
            if(isExistRequote){
                temp.setQuoteStatus(InquiryQuoteStatus.REQUOTE.getCode());
            }else{
                temp.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
            }
        }
        // The publishing user and the time are recorded on the header whatever the status branch.
        temp.setSupUserId(getSupUser().getId());
        temp.setSupUserName(getSupUser().getNickName());
        temp.setQuoteTime(new Date());
        invoker.getInquirySupOrderService().modifyObj(temp);
    }

    private void valid(InquirySupOrder order) {

        // These lookups use the ids of the order given to the constructor.
        templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
        //1、表头状态仅未报价或者重报价能进入发布
        //查询询价单
        preSupOrder = invoker.getInquirySupOrderService().queryObjById(supOrder.getId());
        // Any header status other than UNQUOTED or REQUOTE stops publishing before the deadline or
        // the rows are checked.
        if(!InquiryQuoteStatus.UNQUOTED.getCode().equals(preSupOrder.getQuoteStatus()) &&
                !InquiryQuoteStatus.REQUOTE.getCode().equals(preSupOrder.getQuoteStatus())){
            throw new CommonException("只有处于未报价或重报价状态下的询价单才允许发布报价");
        }
        PurOrder purOrder = invoker.getPurOrderService().queryObjById(supOrder.getPurOrderId());
        Date currentTime = new Date();
        //7、若是迟报价，则不允许发布，同时冻结当前询价单及其行数据
        if (purOrder.getQuoteEndDate() != null && currentTime.getTime() > purOrder.getQuoteEndDate().getTime()) {

            // The freeze runs on the thread pool, so the exception thrown next does not stop it.
            invoker.getThreadPoolTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    invoker.invoke(new FrozenOrderCommand(supOrder.getPurOrderId()));
                }
            });
            throw new CommonException("该询价单已经截止报价");
        }
        //3、校验除不能报价的行及已报价、已重报价的行以外的行
        List<IOrderItem> orderItems = order.getItemList();
        // Rows marked unable to quote and rows already QUOTED or REQUOTED skip all price checks.
        orderItems.stream().filter(orderItem -> {
            // 为不能报价的行
            if(Constant.YES_INT.equals(orderItem.getUnableToQuote())){
                return false;
            }
            //行状态未 已报价 和 已重报价 的行
            if(InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus()) ||
                    InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus())){
                return false;
            }
            return true;
        }).forEach((orderItem ->  {
            // A quote type other than conventional or ladder is rejected before any price is
            // checked.
            if(!InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType())&&!InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType())){
                throw new CommonException("报价类型无法识别");
            }
            //行报价，判断普通定价
            if(InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType()) && (orderItem.getUntaxedUnitPrice() == null || BigDecimal.ZERO.compareTo(orderItem.getUntaxedUnitPrice()) ==0)){
                // For a conventional quote, a null price and a price equal to zero are both
                // treated as not quoted.
                throw new CommonException(String.format("询价单尚未报价，无法发布！请检查物料[%s]。", orderItem.getMaterialCode()));
            }
            //行报价，判断阶梯定价
            if(InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType())){
                // A ladder quote needs at least one price tier, and each tier is then checked on
                // its own.
                if (CollectionUtils.isEmpty(orderItem.getInquiryQuoteLadders())) {
                    throw new CommonException(String.format("询价单尚未报价，无法发布！请检查物料[%s]。", orderItem.getMaterialCode()));
                } else {
                    validLadderPrice(orderItem);
                }
            }
            //校验行报价是否完整
            orderItem.isVaildForQuote();
        }));
        //判断商务条件
        if(Constant.YES_INT.equals(templateConf.getIsBusiCondEnable())){
            // Business conditions are required and checked one by one only when the template sets
            // the enable flag to YES.
            Assert.isNotEmpty(order.getBusiConditions(),"商务条件不能为空");
            //逐行校验商务条件
            order.getBusiConditions().forEach((InquiryBusiCondition inquiryBusiCondition) -> {
                inquiryBusiCondition.isVaildForQuote();
            });
        }

    }

    private void validLadderPrice(IOrderItem orderItem) {
        // Example: ladder prices 10.50 and 0 pass the first tier, then the second throws because 0
        // is not greater than zero. A null price fails the earlier Assert with its own message.
        for(InquiryQuoteLadder ladderPrice : orderItem.getInquiryQuoteLadders()) {
            Assert.isNotNull(ladderPrice.getUntaxedUnitPrice(), "阶梯报价，价格不能为空");
            if (ladderPrice.getUntaxedUnitPrice().compareTo(BigDecimal.ZERO) <= 0){
                throw new CommonException(String.format("询价单尚未报价完成，无法发布！请检查物料 [%s] 的阶梯价", orderItem.getMaterialCode()));
            }
        }
    }



}
