/*
 * Publishes a supplier's quote on an inquiry. execute first runs valid, which loads the template
 * configuration and the stored supplier order into fields and throws on any failed check; it then
 * runs publish, which writes the new statuses. publish moves the submitted items to their quoted
 * states, then sets the supplier order's status based on its status before this call, then
 * recomputes the purchase order's status from every item stored under that purchase order. valid
 * must come before publish because templateConf and preSupOrder are filled only there. execute
 * always returns null.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.pur.FrozenOrderCommand;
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
 * 供应商发布报价命令
 *
 */
public class SendToPurCommand extends AbstractInquiryCommand<String> {

    /**
     * Stored copy of the supplier order, read in valid before any write. The supplier order status
     * step branches on this earlier status, not on the status of the submitted object.
     */
    private InquirySupOrder preSupOrder;

    private InquirySupOrder supOrder;

    /**
     * Template configuration for the order's template id, set in valid. It supplies the order item
     * service used for item reads and writes, and the switch that turns business condition checks
     * on.
     */
    private TemplateConf templateConf;

    public SendToPurCommand(InquirySupOrder supOrder) {
        this.supOrder = supOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        valid(supOrder);
        publish(supOrder);
        return null;
    }

    /**
     * Notifies the purchaser. The payload carries the purchase order id, the order number and the
     * supplier company name, and is sent at HIGH level under the inquiry quote business type, from
     * the current supplier user to the order's purchase user.
     */
    private void sendMsg(InquirySupOrder order) {
        Map<String, String> data = new HashMap<>();
        data.put("purOrderId", order.getPurOrderId());
        data.put("orderNo", order.getOrderNo());
        data.put("supCompanyName", order.getSupCompanyName());
        Message<Map<String, String>> msg = Message.init(data).setCompanyCode(getSupCompany().getCompanyCode())
                .setBusinessTypeCode(MessageNotify.INQUIRY_ORDER_QUOTE.getCode()).setSenderId(getSupUser().getId()).addReceiverId(order.getPurUserId())
                .setMsgLevel(MessageLevelEnum.HIGH);
        MessageSendUtils.sendMessage(msg);
    }

    private void publish(InquirySupOrder order) {
        // Order matters here: items are written first and the supplier order next. The purchase
        // order status is derived last by querying the stored items, so the item writes happen
        // before that query.
        transformItemQuoteStatus(order);
        transformSupOrderQuoteStatus(order);
        transformPurOrderQuoteStatus(order);
    }

    /**
     * 更新采购订单的报价状态，根据订单行的报价状态情况
     * 所有子项都是已报或已重报则改为已报状态，否则存在需重报项则更新为需重报状态，其他情况按部分报价状态处理
     *
     * @param order
     */
    private void transformPurOrderQuoteStatus(InquirySupOrder order) {
        // Only the id and the recomputed status are set on this new object before it is handed to
        // modifyObj.
        PurOrder temp = new PurOrder();
        temp.setId(order.getPurOrderId());
        temp.setQuoteStatus(getPurOrderQuoteStatus(order.getPurOrderId()));
        invoker.getPurOrderService().modifyObj(temp);

    }

    /**
     * 所有子项都是已报或已重报则为已报状态，否则存在需重报项则为需重报状态，其他情况按部分报价状态处理
     *
     * @param purOrderId
     * @return
     */
    private Integer getPurOrderQuoteStatus(String purOrderId) {
        // Items are read for the whole purchase order, not only the submitted list, and an empty
        // result throws. Example: 5 items, 3 QUOTED and 2 REQUOTED, give 3 + 2 == 5, so QUOTED. 4
        // items, 2 QUOTED, 1 REQUOTE and 1 UNQUOTED, fail the first test but have 1 REQUOTE, so
        // REQUOTE. 4 items, 2 QUOTED and 2 UNQUOTED, give QUOTE_SECTION.
        List<IOrderItem> orderItemList = templateConf.getOrderItemService().queryByPurOrderId(purOrderId);
        if (CollectionUtils.isEmpty(orderItemList)) {
            throw new CommonException("询价单行数据不存在，请刷新后重试");
        }
        // Null statuses are filtered out because groupingBy throws NullPointerException on a null
        // key. Such items still count toward the list size, so any one of them blocks QUOTED.
        Map<Integer, Long> statusCount = orderItemList.stream().filter(orderItem -> orderItem.getQuotationStatus() != null).collect(
                Collectors.groupingBy(IOrderItem::getQuotationStatus, Collectors.counting()));
        // A status that is absent from the map yields null, so each of the three counts defaults
        // to 0.
        Long countByQuoted = statusCount.get(InquiryQuoteStatus.QUOTED.getCode());
        if (countByQuoted == null) {
            countByQuoted = 0L;
        }
        Long countByRequoted = statusCount.get(InquiryQuoteStatus.REQUOTED.getCode());
        if (countByRequoted == null) {
            countByRequoted = 0L;
        }
        Long countByRequote = statusCount.get(InquiryQuoteStatus.REQUOTE.getCode());
        if (countByRequote == null) {
            countByRequote = 0L;
        }
        if (countByQuoted + countByRequoted == orderItemList.size()) {
            return InquiryQuoteStatus.QUOTED.getCode();
        } else if (countByRequote > 0) {
            return InquiryQuoteStatus.REQUOTE.getCode();
        }
        // 部分报价状态
        return InquiryQuoteStatus.QUOTE_SECTION.getCode();
    }

    /**
     * Only UNQUOTED and REQUOTE items change: UNQUOTED becomes QUOTED and REQUOTE becomes
     * REQUOTED. Each changed item is stamped with the current time and saved on its own through
     * modifyStatus. Unlike valid, this filter does not skip items flagged unable to quote. The new
     * statuses also stay on the in-memory items that the next step reads.
     */
    private void transformItemQuoteStatus(InquirySupOrder order) {
        List<IOrderItem> orderItems = order.getItemList();
        orderItems.stream()
                .filter(orderItem -> InquiryQuoteStatus.UNQUOTED.getCode().equals(orderItem.getQuotationStatus())
                        || InquiryQuoteStatus.REQUOTE.getCode().equals(orderItem.getQuotationStatus()))
                .forEach(orderItem -> {
                    if (InquiryQuoteStatus.UNQUOTED.getCode().equals(orderItem.getQuotationStatus())) {
                        orderItem.setQuotationStatus(InquiryQuoteStatus.QUOTED.getCode());
                    }
                    if (InquiryQuoteStatus.REQUOTE.getCode().equals(orderItem.getQuotationStatus())) {
                        orderItem.setQuotationStatus(InquiryQuoteStatus.REQUOTED.getCode());
                    }
                    orderItem.setQuoteTime(new Date());
                    templateConf.getOrderItemService().modifyStatus(orderItem);
                });
    }

    /**
     * 更新供应商询价单报价状态
     *
     * @param order
     */
    private void transformSupOrderQuoteStatus(InquirySupOrder order) {
        // A new object carrying only the fields set below is passed to modifyObj.
        InquirySupOrder temp = new InquirySupOrder();
        temp.setId(order.getId());
        // valid has already rejected any stored status other than UNQUOTED or REQUOTE, so one of
        // these two branches always sets a status.
        if (InquiryQuoteStatus.UNQUOTED.getCode().equals(preSupOrder.getQuoteStatus())) {
            temp.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
        }
        if (InquiryQuoteStatus.REQUOTE.getCode().equals(preSupOrder.getQuoteStatus())) {
            // 判断是否存在需要重报的订单行，需要重报则不更改单据状态
            boolean isExistRequote = order.getItemList().stream().anyMatch(item -> InquiryQuoteStatus.REQUOTE.getCode().equals(item.getQuotationStatus()));
            // The check runs on the in-memory items after transformItemQuoteStatus has already
            // updated them.
            if (isExistRequote) {
                temp.setQuoteStatus(InquiryQuoteStatus.REQUOTE.getCode());
            } else {
                temp.setQuoteStatus(InquiryQuoteStatus.QUOTED.getCode());
            }
        }

        // The current supplier user and the current time are recorded as the publisher and the
        // quote time.
        temp.setSupUserId(getSupUser().getId());
        temp.setSupUserName(getSupUser().getNickName());
        temp.setQuoteTime(new Date());
        invoker.getInquirySupOrderService().modifyObj(temp);
    }

    /**
     * Checks run in this order: stored order status, quote deadline, each item that still needs a
     * quote, then business conditions. The first failure throws CommonException, and nothing has
     * been written by then.
     */
    private void valid(InquirySupOrder order) {
        templateConf = invoker.getTemplateConfService().queryObjById(supOrder.getTemplateId());
        preSupOrder = invoker.getInquirySupOrderService().queryObjById(supOrder.getId());
        if (!InquiryQuoteStatus.UNQUOTED.getCode().equals(preSupOrder.getQuoteStatus())
                && !InquiryQuoteStatus.REQUOTE.getCode().equals(preSupOrder.getQuoteStatus())) {
            throw new CommonException("只有处于未报价或重报价状态下的询价单才允许发布报价");
        }
        PurOrder purOrder = invoker.getPurOrderService().queryObjById(supOrder.getPurOrderId());
        Date quoteEndDate = purOrder.getQuoteEndDate();
        // A null end date means there is no deadline. Once the deadline has passed, a
        // FrozenOrderCommand for the purchase order is submitted to the thread pool and the call
        // then throws, so the freeze runs separately from this failed command.
        if (quoteEndDate != null && System.currentTimeMillis() > quoteEndDate.getTime()) {
            invoker.getThreadPoolTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 已过期则自动冻结询价单
                    invoker.invoke(new FrozenOrderCommand(supOrder.getPurOrderId()));
                }
            });
            throw new CommonException("该询价单已经截止报价");
        }
        // 过滤出所有需要报价的物料，在进行校验
        List<IOrderItem> orderItems = order.getItemList();
        // Items flagged unable to quote, and items already QUOTED or REQUOTED, are skipped. Every
        // other item is validated, including items with a null status.
        orderItems.stream()
                // 不需要报价的物料跳过
                .filter(orderItem -> {
                    if (Constant.YES_INT.equals(orderItem.getUnableToQuote())) {
                        return false;
                    }
                    // 如果是已报状态则跳过，不再次校验
                    if (InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                                    || InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus())) {
                        return false;
                    }
                    // 待报和重报都要校验
                    return true;
                })
                .forEach(orderItem -> {
                    // The quote type must be conventional or ladder. A conventional quote fails on
                    // a null or zero untaxed unit price; compareTo is used, so 0.00 also counts as
                    // zero. A ladder quote fails on an empty ladder list.
                    if (!InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType())
                            && !InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType())) {
                        throw new CommonException("报价类型无法识别");
                    }
                    // 常规报价校验未税单价不能为空或0
                    if (InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(orderItem.getQuoteType()) &&
                            (orderItem.getUntaxedUnitPrice() == null || BigDecimal.ZERO.compareTo(orderItem.getUntaxedUnitPrice()) == 0)) {
                        throw new CommonException(String.format("询价单尚未报价，无法发布！请检查物料[%s]。", orderItem.getMaterialCode()));
                    }
                    // 阶梯报价校验是否存在阶梯报价
                    if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType()) &&
                            CollectionUtils.isEmpty(orderItem.getInquiryQuoteLadders())) {
                        throw new CommonException(String.format("询价单尚未报价，无法发布！请检查物料[%s]。", orderItem.getMaterialCode()));
                    }

                    // 阶梯报价，校验每个阶梯的未税单价
                    if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType()) &&
                            !CollectionUtils.isEmpty(orderItem.getInquiryQuoteLadders())) {
                        // Reached only with a non-empty ladder list, since the empty case already
                        // threw just above.
                        validLadderPrice(orderItem);
                    }
                    // 订单行自身的报价校验
                    orderItem.isVaildForQuote();
                });
        // 商务条件校验
        if (Constant.YES_INT.equals(templateConf.getIsBusiCondEnable())) {
            // Runs only when the template enables business conditions. The list must be non-empty,
            // and each entry validates itself.
            Assert.isNotEmpty(order.getBusiConditions(), "商务条件不能为空");
            order.getBusiConditions().forEach(inquiryBusiCondition -> inquiryBusiCondition.isVaildForQuote());
        }

    }

    /**
     * Every ladder needs a non-null untaxed unit price strictly above zero, which is stricter than
     * the conventional check. A price of -1 passes the conventional check but fails here, and 0.00
     * fails both.
     */
    private void validLadderPrice(IOrderItem orderItem) {
        for (InquiryQuoteLadder ladderPrice : orderItem.getInquiryQuoteLadders()) {
            Assert.isNotNull(ladderPrice.getUntaxedUnitPrice(), "阶梯报价，价格不能为空");
            if (ladderPrice.getUntaxedUnitPrice().compareTo(BigDecimal.ZERO) <= 0) {
                throw new CommonException(String.format("询价单尚未报价完成，无法发布！请检查物料 [%s] 的阶梯价", orderItem.getMaterialCode()));
            }
        }
    }
}
