/*
 * Handles JdOrderPassEvent by emailing an order-settlement summary to a supplier user and to the
 * requisition initiator. The event source must be a PurchaseRequisitionEventVO. Before sending,
 * the code checks in turn the requisition head, its items, the system default mail account, the
 * supplier id, the supplier user's email, the initiator's email and the ORDER_CANCELLATION
 * template; the first missing one logs a warning and stops the run. Items are grouped by WX order
 * number and totalled per order, and the totals are written into the event's result map, which
 * fills the template. Mail goes out only for JD-sourced requisitions, on the default thread pool.
 */
package com.selbelor.base.purchase.listener;

import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;
import com.selbelor.base.product.vo.ProductOriginEnum;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.event.JdOrderPassEvent;
import com.selbelor.base.purchase.vo.OrderMoneyVO;
import com.selbelor.base.purchase.vo.PurchaseRequisitionEventVO;
import com.selbelor.base.template.center.entity.TemplateCenter;
import com.selbelor.base.template.center.service.TemplateCenterService;
import com.selbelor.base.template.center.utils.TemplateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Component
public class JdOrderPassListener implements ApplicationListener<JdOrderPassEvent> {

    private Logger logger = LoggerFactory.getLogger(JdOrderPassListener.class);

    /**
     * Runs the SMTP send off the listener's thread, so a slow mail server does not hold up this
     * handler.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    @Resource
    private CompanyService companyService;
    @Resource
    private CompanyUserRefService companyUserRefService;
    @Resource
    private TemplateCenterService templateCenterService;
    @Resource
    private MailAccountService mailAccountService;
    @Resource
    private UserService userService;

    @Override
    @Async
    @Transactional
    public void onApplicationEvent(JdOrderPassEvent jdOrderPassEvent) {
        if (jdOrderPassEvent == null) {
            return;
        }
        Object source = jdOrderPassEvent.getSource();

        // Spring's ObjectUtils.isEmpty is true for null and also for an empty String, array,
        // Collection, Map or Optional, so such sources are dropped as well.
        if(ObjectUtils.isEmpty(source)){
            return;
        }
        // Sources of any other type are ignored without a log entry.
        if(source instanceof PurchaseRequisitionEventVO){
            this.sendEmailToJD((PurchaseRequisitionEventVO) source);
        }
    }

    private void sendEmailToJD(PurchaseRequisitionEventVO eventSource){
        PurchaseRequisitionHead purchaseRequisition = eventSource.getPurchaseRequisitionHead();
        if(purchaseRequisition == null){
            logger.warn("发送邮件给京东时purchaseRequisition为{}", purchaseRequisition);
            return;
        }
        List<PurchaseRequisitionItem> itemList = purchaseRequisition.getPurchaseRequisitionItemList();
        if(CollectionUtils.isEmpty(itemList)){
            logger.warn("发送邮件给京东时itemList(采购申请行列表)为{}", itemList);
            return;
        }

        //获取系统默认邮箱
        MailAccount sendMailAccount = mailAccountService.querySystemDefaultMailAccout();
        if (sendMailAccount == null) {
            logger.warn("没有配置系统默认邮箱，无法发送邮件");
            return;
        }

        //获取供应商信息-用于获取邮箱地址
        String supCompanyId = purchaseRequisition.getSupCompanyId();
        if (StringUtils.isBlank(supCompanyId)){
            logger.warn("purchaseRequisition中的供应商ID为{}", supCompanyId);
            return;
        }
        List<User> userList = companyUserRefService.queryUserListOfCompany(supCompanyId);
        // Only the first user of the supplier company is used, so if that user has no email the
        // run stops even when later users have one.
        if (CollectionUtils.isEmpty(userList) || StringUtils.isBlank(userList.get(0).getEmail())){
            logger.warn("供应商 {}({}) 没有在用户表配置信息或邮箱", purchaseRequisition.getSupCompanyName(), purchaseRequisition.getSupCompanyCode());
            return;
        }

        //获取采购申请的发起人的邮箱信息
        User initiatorUser = userService.queryObjById(purchaseRequisition.getInitiatorId());
        if (initiatorUser == null || StringUtils.isBlank(initiatorUser.getEmail())){
            logger.warn("发起人 {} 没有在用户表配置信息或邮箱", purchaseRequisition.getInitiatorName());
            return;
        }

        //获取模板
        TemplateCenter templateCenter = templateCenterService.queryObjByTemplateNo("ORDER_CANCELLATION");
        if (templateCenter == null || StringUtils.isBlank(templateCenter.getTemplateContent())){
            logger.warn("在模板中心没有配置模板编号为：ORDER_CANCELLATION 的模板");
            return;
        }

        //数据处理
        Map<String, List<PurchaseRequisitionItem>> orderNoListMap = itemList.stream().filter(item -> StringUtils.isNotBlank(item.getOrderNoWx()))
                .collect(Collectors.groupingBy(PurchaseRequisitionItem::getOrderNoWx));

        if (MapUtils.isEmpty(orderNoListMap)){
            logger.warn("没有已下单的订单,{}", orderNoListMap);
            return;
        }

        List<OrderMoneyVO> omList = new ArrayList<>(orderNoListMap.size());
        // Each group is non-empty because groupingBy creates a group only for an item it has seen,
        // so orElse(ZERO) is reached only when the stream is empty.
        orderNoListMap.forEach((orderNo, tmpList) -> {
            BigDecimal orderTotal = tmpList.stream().map(item -> {
                // A null tax-inclusive amount or freight counts as zero, so an item missing either
                // one still contributes its other value.
                BigDecimal amountWithTax = item.getAmountWithTax() != null ? item.getAmountWithTax() : BigDecimal.ZERO;
                BigDecimal freight = item.getFreight() != null ? item.getFreight() : BigDecimal.ZERO;
                return BigDecimalFunction.ADD.apply(amountWithTax, freight);
            }).reduce(BigDecimalFunction.ADD).orElse(BigDecimal.ZERO);
            omList.add(OrderMoneyVO.of(orderNo, orderTotal));
        });
        BigDecimal totalMoney = omList.stream().map(OrderMoneyVO::getMoney).reduce(BigDecimalFunction.ADD).orElse(BigDecimal.ZERO);

        //统计 input 参数
        Map<String, Object> resultMap = eventSource.getResultMap();
        resultMap.put("orderMoneyList", omList);
        resultMap.put("totalMoney", totalMoney);

        //构造邮件参数并发送邮件
        String receiveName = userList.get(0).getNickName() + "," +initiatorUser.getNickName();
        String receiveEmailAddress = userList.get(0).getEmail() + "," +initiatorUser.getEmail();
        // The template is rendered for every requisition that reaches this point, including ones
        // whose data source is not JD and which are therefore never mailed.
        String content = TemplateUtils.process(templateCenter.getTemplateContent(), resultMap);
        String subject ="订单核销";

        // Calling equals on the enum's value means a null data source skips sending instead of
        // throwing.
        if (ProductOriginEnum.JD.getValue().equals(purchaseRequisition.getDataSource())){
            // The handler returns before the mail is sent, so the send has no link to the
            // transaction the handler runs in.
            defaultThreadPool.execute(() -> {
                this.logger.debug("--------订单核销开始发送邮件------");
                try {
                    SmtpSendUtils.sendMail(sendMailAccount, receiveEmailAddress, receiveName, subject,content);
                } catch (Exception e) {
                    //邮件发送失败时只记录日志，不抛出异常
                    logger.error("错误信息：{}", e.getMessage());
                }
                this.logger.debug("--------订单核销结束发送邮件------");
            });
        }
    }

}
