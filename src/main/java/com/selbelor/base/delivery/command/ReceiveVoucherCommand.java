/*
 * Processes a batch of goods-receipt vouchers against purchase orders, delivery orders and
 * delivery plans. execute validates the batch, drops duplicate vouchers by voucher number plus
 * item number, and drops vouchers already stored. It then copies delivery order data onto reversal
 * vouchers from the vouchers they reference and raises received quantities on the matching
 * purchase order items. Finally it hands each delivery order's vouchers to a worker thread that
 * updates the delivery order and stores the vouchers. The vouchers field is replaced at each
 * filtering step, so every later step sees only the survivors. The private update methods at the
 * end sum signed voucher quantities and write the delivery item, plan and order header, while
 * sendToSupCompany and turnData build one message per supplier group.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderExample;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryOrderItemExample;
import com.selbelor.base.delivery.entity.PurVoucher;
import com.selbelor.base.delivery.entity.PurVoucherExample;
import com.selbelor.base.delivery.utils.DeliveryOperateEnum;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.delivery.web.vo.DeliveryOrderTypeEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.plan.command.BatchModifyPlanIsCanDeliveryCmd;
import com.selbelor.base.plan.command.ModifyPlanOnWayQuantityCmd;
import com.selbelor.base.plan.command.ModifyPlanReceiveQuantityCmd;
import com.selbelor.base.purchase.command.order.ModifyOrderItemOnWayQuantityCmd;
import com.selbelor.base.purchase.command.order.UpdateReceiveQuantityCommand;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.MDC;

/**
 * Command whose result is always null; its work is done through writes to stored data and through
 * sub-commands invoked on the shared context.
 */
public class ReceiveVoucherCommand extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    /**
     * 负号
     */
    private static final String NAGATIVE_MARK = "-";

    /**
     * 负数字
     */
    private static final BigDecimal NAGATIVE_NUM = new BigDecimal(-1);

    /**
     * 待处理单据
     */
    private List<PurVoucher> vouchers;

    /**
     * Keeps the given list itself rather than a copy; distinctVoucher later clears and refills
     * that same list, so it must be mutable and the caller will see it reordered.
     */
    public ReceiveVoucherCommand(List<PurVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public String execute(ICommandInvoker context) {
        // A null or empty batch is logged and ignored before validation would iterate over it.
        if (CollectionUtils.isEmpty(vouchers)) {
            logger.warn("EVENT=收货凭证处理|MSG=收货凭证数据为空，不做处理");
            return null;
        }

        logger.debug("EVENT=收货凭证处理|MSG=收到凭证,待处理凭证 {} ", vouchers.size());
        vouchers.forEach(voucher -> logger.debug(
                "EVENT=收货凭证处理|MSG=收到凭证，待处理凭证:vo{}-voi{}-po{}-poi{}-do{}-doi{}",
                voucher.getMaterialVoucherNo(), voucher.getMaterialVoucherItemNo(),
                voucher.getPurchaseOrderNo(), voucher.getPurchaseOrderItemNo(), voucher.getDeliveryOrderNo(),
                voucher.getDeliveryOrderItemNo()));

        // 参数验证
        valid(vouchers);

        // 物料凭证号 重复的 只取一个
        vouchers = distinctVoucher(vouchers);
        // By now the list is sorted by voucher number then item number, because distinctVoucher
        // rebuilds it from a TreeSet.
        logger.debug("EVENT=收货凭证处理|MSG=过滤重复的凭证,待处理凭证 {} ", vouchers.size());

        // 剔除已经存在的
        vouchers = filterExistVoucher(vouchers);
        // Matching against stored vouchers uses the pair of voucher number and item number, so a
        // new item of an already known voucher number still passes.
        logger.debug("EVENT=收货凭证处理|MSG=过滤掉已经处理过的凭证,待处理凭证 {} ", vouchers.size());

        //补充单据数据(冲销凭证信息不全的时候，需要全补充)
        completeVoucher(vouchers);
        // completeVoucher edits the vouchers in place; this log shows the delivery order numbers
        // it copied onto reversal vouchers.
        vouchers.forEach(voucher -> logger.debug(
                "EVENT=收货凭证处理|MSG=过滤出在系统中有订单数据的凭证，待处理凭证:vo{}-voi{}-po{}-poi{}-do{}-doi{}",
                voucher.getMaterialVoucherNo(), voucher.getMaterialVoucherItemNo(),
                voucher.getPurchaseOrderNo(), voucher.getPurchaseOrderItemNo(), voucher.getDeliveryOrderNo(),
                voucher.getDeliveryOrderItemNo()));

        // Everything may have been filtered out as already processed; stopping here avoids an
        // empty purchase order query and an empty thread pool.
        if (CollectionUtils.isEmpty(vouchers)) {
            return null;
        }

        // 更新采购订单项 收货数量
        List<PurchaseOrderItem> purItemList = queryPurOrderItemByVoucher(vouchers);
        // A failure while raising purchase order receive quantities is only logged, so the
        // delivery order and on-way updates below still run.
        try {
            updateReceiveQuantity(purItemList);
        } catch (Exception e) {
            logger.error("更新订单收货数量异常", e);
        }


        // 更新计划 已交货数量，在途数量
        updateOnWayQuantity(vouchers);

        // The on-way updates run on worker threads that may still be busy when this is logged and
        // execute returns.
        logger.debug("EVENT=收货凭证处理|MSG=根据凭证，更新在途数量结束");

        return null;
    }

    /**
     * 消息发送功能
     *
     * @param voucherList1
     */
    public void sendToSupCompany(List<PurVoucher> voucherList1) {

        // Does nothing for a null or empty list. Each message goes to the main user of the
        // voucher's purchasing company, with the fixed sender id "1" and high level.
        if (CollectionUtils.isNotEmpty(voucherList1)) {
            List<PurVoucher> purVoucherList = turnData(voucherList1);
            for (int i = 0; i < purVoucherList.size(); i++) {
                PurVoucher purVoucher = purVoucherList.get(i);
                User supUser = ContextUtils.getCompanyUserRefService()
                        .queryMainUserOfCompany(purVoucher.getPurCompanyId());
                com.selbelor.base.msg.Message<PurVoucher> purVoucherMessage = Message
                        .init(purVoucher)
                        .setCompanyCode(purVoucher.getPurCompanySrmCode())
                        .setBusinessTypeCode(DeliveryOrderTypeEnum.CONFIRM_TO_DELIVERY.getCode())
                        .setSenderId("1")
                        .addReceiverId(supUser.getId())
                        .setMsgLevel(MessageLevelEnum.HIGH);
                logger.info("ReceiveVoucherCommand:发送消息(收货)start");
                MessageSendUtils.sendMessage(purVoucherMessage);
                logger.info("ReceiveVoucherCommand:发送消息(收货)end");
            }
        }

    }

    /*
        按供应商分组，每组取第一条凭证，送货单号合并为 "送货单号+行号" 的逗号分隔串
     */
    public List<PurVoucher> turnData(List<PurVoucher> voucherList) {
        // Collectors.groupingBy throws NullPointerException for a null supplier id, so every
        // voucher needs one; the map's key order is not defined, so messages follow no input
        // order.
        Map<String, List<PurVoucher>> collect = voucherList.stream()
                .collect(Collectors.groupingBy(PurVoucher::getSupCompanyId));

        List<PurVoucher> purVoucherList = new ArrayList<>();
        for (String key : collect.keySet()) {
            List<PurVoucher> list = collect.get(key);
            List<String> orders = new ArrayList<>();
            for (PurVoucher vo : list
                    ) {
                // Example: vouchers D1/10 and D2 with a blank item number give "D1+10,D2" for
                // their supplier.
                if (StringUtils.isNotBlank(vo.getDeliveryOrderItemNo())) {
                    orders.add(vo.getDeliveryOrderNo() + "+" + vo.getDeliveryOrderItemNo());
                } else {
                    orders.add(vo.getDeliveryOrderNo());
                }
            }

            // The first voucher of each group is reused and its delivery order number overwritten
            // with the joined string, so the caller's voucher objects change too.
            PurVoucher purVoucher = list.get(0);
            purVoucher.setDeliveryOrderNo(String.join(",", orders));
            purVoucherList.add(purVoucher);
        }


        return purVoucherList;
    }

    /**
     * 通过物料凭证中的信息，补充 物料凭证的 采购、送货单号
     *
     * @param vouchers
     */
    private void completeVoucher(List<PurVoucher> vouchers) {

        // 补充待处理数据
        if (CollectionUtils.isEmpty(vouchers)) {
            // Reached when filterExistVoucher left nothing to complete.
            return;
        }

        // 需要进行回查的单据数据 = 冲销凭证
        List<PurVoucher> toDoList = vouchers.stream()
                .filter(purVoucher -> StringUtils.isNotBlank(purVoucher.getVoucherNo())
                        && StringUtils.isNotBlank(purVoucher.getVoucherProject())
                        && !(purVoucher.getMaterialVoucherNo().equals(purVoucher.getVoucherNo())
                        && purVoucher.getMaterialVoucherItemNo().equals(purVoucher.getVoucherProject())))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(toDoList)) {
            return;
        }

        // 回查数据库的凭证号

        List<String> voucherNoList = toDoList.stream()
                .map(PurVoucher::getVoucherNo)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.toList());

        // 分组，要求是999个
        List<List<String>> group = Lists.partition(voucherNoList, 999);

        // One example gets an OR clause per chunk of at most 999 numbers, so each IN list stays
        // within that size while a single query fetches them all.
        PurVoucherExample example = new PurVoucherExample();
        for (List<String> list : group) {
            example.or().andMaterialVoucherNoIn(list);
        }

        // The lookup matches voucher numbers only; the item number is compared in memory below.
        List<PurVoucher> existVoucherList = ContextUtils.getPurVoucherService()
                .queryAllObjByExample(example);


        for (PurVoucher toDoPurVoucher : toDoList) {
            logger.debug(
                    "EVENT=收货凭证处理|MSG=收到冲销凭证，待处理凭证:vo{}-voi{}-po{}-poi{}-vo{}-voi{}",
                    toDoPurVoucher.getMaterialVoucherNo(), toDoPurVoucher.getMaterialVoucherItemNo(),
                    toDoPurVoucher.getPurchaseOrderNo(), toDoPurVoucher.getPurchaseOrderItemNo(),
                    toDoPurVoucher.getVoucherNo(), toDoPurVoucher.getVoucherProject());
            String voucherNo = toDoPurVoucher.getVoucherNo();
            String voucherProject = toDoPurVoucher.getVoucherProject();


            // Stored vouchers are searched first, then the current batch, so a reversal arriving
            // together with the voucher it references still gets its delivery data.
            PurVoucher existVoucher = existVoucherList.stream()
                    .filter(tmp -> tmp.getMaterialVoucherNo().equals(voucherNo)
                            && tmp.getMaterialVoucherItemNo().equals(voucherProject))
                    .findAny()
                    .orElse(null);
            // 判断当前在处理凭证列表中是否包含
            if (existVoucher == null) {
                existVoucher = vouchers.stream()
                        .filter(tmp -> tmp.getMaterialVoucherNo().equals(voucherNo)
                                && tmp.getMaterialVoucherItemNo().equals(voucherProject))
                        .findAny()
                        .orElse(null);
            }

            // With no match the reversal keeps its own delivery fields, and if those are blank
            // updateOnWayQuantity later skips it with a warning.
            if (existVoucher != null) {
                toDoPurVoucher.setDeliveryOrderNo(existVoucher.getDeliveryOrderNo());
                toDoPurVoucher.setDeliveryOrderItemNo(existVoucher.getDeliveryOrderItemNo());
            }
        }

    }

    /**
     * 根据 凭证数据，查询采购订单
     *
     * @param vouchers
     * @return
     */
    private List<PurchaseOrderItem> queryPurOrderItemByVoucher(List<PurVoucher> vouchers) {

        // groupingBy throws NullPointerException on a null key, so each voucher needs a purchase
        // order number here.
        Map<String, List<PurVoucher>> voucherGroup = vouchers.stream().collect(
                Collectors.groupingBy(PurVoucher::getPurchaseOrderNo));

        if (voucherGroup == null || voucherGroup.isEmpty()) {
            return null;
        }

        // Each purchase order adds an OR clause of order number equal to it and item number in its
        // distinct non-blank item numbers. Example: vouchers P1/10, P1/20 and P2/10 give (P1 with
        // items 10, 20) or (P2 with item 10).
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.createCriteria();

        for (Iterator<String> i = voucherGroup.keySet().iterator(); i.hasNext(); ) {
            String purOrderNo = i.next();
            List<String> purOrderItemNoList = voucherGroup.get(purOrderNo).stream()
                    .map(PurVoucher::getPurchaseOrderItemNo)
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .collect(Collectors.toList());
            example.or().andOrderNoEqualTo(purOrderNo)
                    .andOrderItemNoIn(purOrderItemNoList);
        }

        // The matched rows are passed unchanged to UpdateReceiveQuantityCommand.
        return ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example);
    }

    /**
     * 更新送货单在途数量
     *
     * @param vouchers
     */
    private void updateOnWayQuantity(List<PurVoucher> vouchers) {
        // 过滤，不存在送货单的数据
        List<PurVoucher> ignoreVoucher = vouchers.stream()
                .filter(voucher -> StringUtils.isBlank(voucher.getDeliveryOrderNo())
                        || StringUtils.isBlank(voucher.getDeliveryOrderItemNo()))
                .collect(Collectors.toList());
        // A voucher needs both delivery order number and item number to be matched to a delivery
        // order item; the rest are only logged.
        ignoreVoucher.forEach(voucher -> logger.warn(
                "EVENT=收货凭证处理|MSG=以下凭证号，没有送货单信息 [{}][{}] ",
                voucher.getMaterialVoucherNo(), voucher.getMaterialVoucherItemNo()));
        // ListUtils.removeAll returns a new list and leaves vouchers untouched; membership is
        // decided by PurVoucher.equals.
        List<PurVoucher> todoVouchers = ListUtils.removeAll(vouchers, ignoreVoucher);

        updateOnWayQuantityByGroup(todoVouchers);
    }

    /**
     * 校验
     *
     * @param vouchers
     */
    private void valid(List<PurVoucher> vouchers) {
        // Each voucher must carry a number, item number and quantity, checked through Assert
        // before any data is read or written; the number checks also keep the comparator and
        // equals calls later from meeting null.
        vouchers.forEach(voucher -> {
            Assert.isNotBlank(voucher.getMaterialVoucherNo(), "凭证号不能为空");
            Assert.isNotBlank(voucher.getMaterialVoucherItemNo(), "凭证行号不能为空");
            Assert.isNotNull(voucher.getQuantity(), "凭证的收货数量不能为空");
        });
    }

    /**
     * 删除重复的收货凭证
     *
     * @param voucherList 待处理的凭证列表
     * @return 去重后的列表
     */
    private List<PurVoucher> distinctVoucher(List<PurVoucher> voucherList) {
        // 用Set去重
        Set<PurVoucher> voucherSet = new TreeSet<>((e1, e2) -> {
            // 物料凭证号
            if (e1.getMaterialVoucherNo().compareTo(e2.getMaterialVoucherNo()) != 0) {
                // Vouchers compare by voucher number, then by item number; other fields are
                // ignored, so two vouchers with the same pair count as one.
                return e1.getMaterialVoucherNo().compareTo(e2.getMaterialVoucherNo());
            }
            // 物料凭证行号
            else if (e1.getMaterialVoucherItemNo().compareTo(e2.getMaterialVoucherItemNo()) != 0) {
                return e1.getMaterialVoucherItemNo().compareTo(e2.getMaterialVoucherItemNo());
            } else {
                return 0;
            }
        });
        // TreeSet.add keeps an element already present, so the first occurrence of a pair wins.
        // Example: (A,1,qty 5), (A,1,qty 7), (B,2) leaves (A,1,qty 5), (B,2).
        voucherSet.addAll(voucherList);

        // The input list is cleared and refilled in sorted order, so the returned list is the same
        // object as the argument.
        voucherList.clear();
        voucherList.addAll(voucherSet);

        return voucherList;
    }

    /**
     * 过滤已经处理过的收货凭证
     * 如果 凭证号+凭证行号存在，过滤掉
     *
     * @param vouchers 待处理凭证列表
     */
    private List<PurVoucher> filterExistVoucher(List<PurVoucher> vouchers) {
        // Only distinct voucher numbers are queried, in chunks of 999 with one query per chunk.
        List<String> voucherNoList = vouchers.stream()
                .map(PurVoucher::getMaterialVoucherNo)
                .distinct()
                .collect(Collectors.toList());

        // 分组
        List<List<String>> group = Lists.partition(voucherNoList, 999);

        List<PurVoucher> existList = new ArrayList<>();
        for (List<String> list : group) {
            // 系统中已经处理过的凭证
            PurVoucherExample example = new PurVoucherExample();
            example.createCriteria()
                    .andMaterialVoucherNoIn(list);
            List<PurVoucher> pvInDb = ContextUtils.getPurVoucherService().queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(pvInDb)) {
                continue;
            }
            existList.addAll(pvInDb);
        }


        // A voucher is dropped only when a stored voucher shares both its number and item number;
        // each voucher scans the whole existList.
        return vouchers.stream()
                .filter(voucher -> existList.stream()
                        .noneMatch(existVoucher -> existVoucher.getMaterialVoucherNo().equals(voucher.getMaterialVoucherNo()) &&
                                existVoucher.getMaterialVoucherItemNo().equals(voucher.getMaterialVoucherItemNo())))
                .collect(Collectors.toList());
    }

    /**
     * 更新订单收货数量
     *
     * @param purItemList
     */
    private void updateReceiveQuantity(List<PurchaseOrderItem> purItemList) {
        UpdateReceiveQuantityCommand command = new UpdateReceiveQuantityCommand(purItemList);
        command.copyProperties(this);
        // Runs synchronously on the shared invoker, before any on-way update is started.
        context.invoke(command);

        logger.debug("EVENT=收货凭证处理|MSG=根据凭证，更新收货数量结束");
    }

    /**
     * 根据送货单号分组，每组一个线程去处理，更新送货单信息
     *
     * @param vouchers
     */
    private void updateOnWayQuantityByGroup(List<PurVoucher> vouchers) {
        // Also reached when every voucher lacked delivery order data.
        if (CollectionUtils.isEmpty(vouchers)) {
            logger.warn("EVENT=处理收货凭证|MSG=凭证中的不存在送货单数据");
            return;
        }

        // 按照送货单号分组
        Map<String, List<PurVoucher>> voucherGroup = vouchers.stream()
                .collect(Collectors.groupingBy(PurVoucher::getDeliveryOrderNo));

        // The logging correlation id is read on the calling thread so each worker can put the same
        // id into its own thread-local MDC.
        String mdcId = getMdcId();
        // 开启多线程，处理不同的送货单
        ExecutorService executor = Executors.newFixedThreadPool(20);
        for (String deliveryOrderNo : voucherGroup.keySet()) {
            // One task per delivery order number; different orders may run concurrently on up to
            // 20 threads, while all vouchers of one order stay in one task.
            executor.execute(() -> {
                if (StringUtils.isNotBlank(mdcId)) {
                    MDC.put("mdc-uuid", mdcId);
                }
                // 各个线程更新各自的送货单信息
                try {
                    // The per-order work runs in the voucher service, not in this class's private
                    // method of the same name.
                    ContextUtils.getPurVoucherService().updateDeliveryOrderAndInsertVoucher(deliveryOrderNo,
                            voucherGroup.get(deliveryOrderNo));
                } catch (Exception e) {
                    // A failing order is logged and does not stop the other orders' tasks.
                    logger.error("根据凭证更新送货单的状态，更新订单在途数量失败", e);
                }
            });
        }
        // 已提交的任务执行完后释放线程
        executor.shutdown();
    }

    /**
     * 根据送货单号、凭证，更新送货单、凭证信息
     *
     * @param deliveryOrderNo 送货单号
     * @param vouchers        凭证列表
     */
    private void updateDeliveryOrderAndInsertVoucher(String deliveryOrderNo, List<PurVoucher> vouchers) {

        // 更新送货单的状态
        updateDeliveryOrder(deliveryOrderNo, vouchers);

        // 插入凭证信息
        insertVoucher(vouchers);
    }

    /**
     * 根据 送货单，匹配的凭证，更新送货单的在途数量
     *
     * @param deliveryOrderNo 送货单号
     * @param vouchers        匹配的凭证列表
     */
    private void updateDeliveryOrder(String deliveryOrderNo, List<PurVoucher> vouchers) {
        // 送货单项 列表
        List<String> deliveryOrdreItemNoList = vouchers.stream()
                .map(PurVoucher::getDeliveryOrderItemNo).distinct()
                .collect(Collectors.toList());
        // Items are fetched by delivery order number plus the distinct item numbers of its
        // vouchers; if none exist, nothing is updated and the vouchers are not flagged.
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo)
                .andDeliveryOrderItemNoIn(deliveryOrdreItemNoList);

        List<DeliveryOrderItem> deliveryOrderItemList = ContextUtils.getDeliveryOrderItemService()
                .queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(deliveryOrderItemList)) {
            logger.warn("EVENT=处理收货凭证|MSG=凭证中的送货单数据，在系统中不存在");
            return;
        }

        // voucherList[0] 取得审核日期
        Date voucherTime = null;
        // The query used these same numbers, so an item without matching vouchers is treated as a
        // data error that aborts the remaining items.
        for (DeliveryOrderItem deliveryOrderItem : deliveryOrderItemList) {

            List<PurVoucher> voucherList = vouchers.stream()
                    .filter(tmpVoucher -> deliveryOrderItem.getDeliveryOrderNo().equals(tmpVoucher.getDeliveryOrderNo())
                            && deliveryOrderItem.getDeliveryOrderItemNo().equals(tmpVoucher.getDeliveryOrderItemNo()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(voucherList)) {
                throw new CommonException("数据异常，找不到收货凭证");
            }
            // Reassigned for each item, so the header receive date ends up as the first voucher
            // time of the last item processed.
            voucherTime = voucherList.get(0).getVoucherTime();
            // The plan and purchase order item on-way quantities are adjusted with the item's full
            // delivery quantity, not the received amount, and only while the item is not yet fully
            // received; updateDeliveryOrderItem then marks it fully received, so a later voucher
            // for the same item skips this.
            if (!DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrderItem.getDeliveryStatus())) {
                // 送货单项尚未全部收货时，才更新在途数量

                // 更新在途数量 和 采购计划 交货数量
                context.invoke(new ModifyPlanOnWayQuantityCmd(deliveryOrderItem.getDeliveryPlanItemId(),
                        DeliveryOperateEnum.DELIVERY_ORDER_RECEIVE, deliveryOrderItem.getDeliveryQuantity()));
                // 更新采购订单的在途数量
                context.invoke(new ModifyOrderItemOnWayQuantityCmd(deliveryOrderItem.getPurOrderItemId(),
                        DeliveryOperateEnum.DELIVERY_ORDER_RECEIVE, deliveryOrderItem.getDeliveryQuantity()));
            }
            // 更新 送货单项 信息
            updateDeliveryOrderItem(deliveryOrderItem, voucherList);

            // 更新对应的采购计划的 物料收货数量
            updateDeliveryPlanItem(deliveryOrderItem, voucherList);


        }
        // 重新判断对应的采购计划是否可以送货
        List<String> planItemIdList = deliveryOrderItemList.stream()
                .map(DeliveryOrderItem::getDeliveryPlanItemId)
                .filter(StringUtils::isNotBlank)
                .distinct().collect(Collectors.toList());
        // After all items are written, the distinct non-blank plan item ids are rechecked together
        // in one command.
        context.invoke(new BatchModifyPlanIsCanDeliveryCmd(planItemIdList));

        // 更新送货单主记录
        updateDeliveryOrder(deliveryOrderNo, voucherTime);

        // The flag is set on the in-memory vouchers, so insertVoucher, called afterwards in
        // updateDeliveryOrderAndInsertVoucher, stores them flagged.
        vouchers.forEach(voucher -> voucher.setBillFlag(Constant.YES_INT));
    }

    /**
     * Sends the signed sum of this item's voucher quantities to the plan item through
     * ModifyPlanReceiveQuantityCmd.
     */
    private void updateDeliveryPlanItem(DeliveryOrderItem deliveryOrderItem, List<PurVoucher> voucherList) {
        if (CollectionUtils.isEmpty(voucherList)) {
            return;
        }

        // 如果送货单项对应多条 正负标识和审核数量时，需要重新核算 应该收货数量
        // 交货数量【可能是负数的】
        BigDecimal totalReceive = BigDecimal.ZERO;
        for (PurVoucher purVoucher : voucherList) {
            // A null quantity counts as zero and a mark of "-" negates it. Example: 10 unmarked
            // plus 3 marked "-" gives 7.
            BigDecimal voucherQuantity = purVoucher.getQuantity() == null ? BigDecimal.ZERO : purVoucher.getQuantity();
            // 判断是否需要取反，如果需要，则加入收货数量
            if (NAGATIVE_MARK.equals(purVoucher.getMark())) {
                voucherQuantity = voucherQuantity.multiply(NAGATIVE_NUM);
            }

            totalReceive = totalReceive.add(voucherQuantity);
        }

        // 更新采购计划的总的收货物料数量
        context.invoke(new ModifyPlanReceiveQuantityCmd(
                deliveryOrderItem.getDeliveryPlanItemId(), totalReceive));

    }

    /**
     * 更新送货单的主信息，状态为已收货
     *
     * @param deliveryOrderNo 送货单号
     * @param voucherTime     收货日期
     */
    private void updateDeliveryOrder(String deliveryOrderNo, Date voucherTime) {
        // 更新送货单
        DeliveryOrder temp = new DeliveryOrder();
        // Only status and receive date are set on the fresh object, and the example matches by
        // delivery order number, so every header row with that number is marked fully received;
        // the date is null if the voucher carried none.
        temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        temp.setReceiveDate(voucherTime);

        DeliveryOrderExample example = new DeliveryOrderExample();
        example.createCriteria()
                .andDeliveryOrderNoEqualTo(deliveryOrderNo);
        ContextUtils.getDeliveryOrderService().modifyByExample(temp, example);
    }

    // 更新送货单项信息
    private void updateDeliveryOrderItem(DeliveryOrderItem deliveryOrderItem, List<PurVoucher> voucherList) {
        // 如果送货单项对应多条 正负标识和审核数量时，需要重新核算 应该收货数量
        BigDecimal voucherReceiverQuantity = BigDecimal.ZERO;
        // Same signed sum as in updateDeliveryPlanItem, computed again here.
        for (PurVoucher purVoucher : voucherList) {
            BigDecimal voucherQuantity = purVoucher.getQuantity() == null ? BigDecimal.ZERO : purVoucher.getQuantity();
            // 判断是否需要取反，如果需要，则加入收货数量
            if (NAGATIVE_MARK.equals(purVoucher.getMark())) {
                voucherQuantity = voucherQuantity.multiply(NAGATIVE_NUM);
            }

            voucherReceiverQuantity = voucherReceiverQuantity.add(voucherQuantity);
        }

        // 修改送货单项数量信息
        BigDecimal total = StringUtils.isBlank(deliveryOrderItem.getReceiptQuantity())
                ? BigDecimal.ZERO
                : new BigDecimal(deliveryOrderItem.getReceiptQuantity());
        // The stored receipt quantity is a string and blank counts as zero. Example: stored "5"
        // with vouchers +10 and -3 gives "12".
        total = total.add(voucherReceiverQuantity);

        // A fresh object carrying only the id and the changed fields is passed to modifyObj.
        DeliveryOrderItem temp = new DeliveryOrderItem();
        temp.setId(deliveryOrderItem.getId());
        // The item becomes fully received whatever the total is compared with its delivery
        // quantity.
        temp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
        // voucherList is never empty here because updateDeliveryOrder throws first, so the first
        // voucher's time is the item's receive date.
        temp.setReceiveDate(voucherList.get(0).getVoucherTime());
        temp.setReceiptQuantity(String.valueOf(total));
        ContextUtils.getDeliveryOrderItemService().modifyObj(temp);
    }

    /**
     * 插入处理过的凭证
     *
     * @param vouchers
     */
    private void insertVoucher(List<PurVoucher> vouchers) {
        // Once stored, their number and item pairs make filterExistVoucher drop them from later
        // batches.
        ContextUtils.getPurVoucherService().addAll(vouchers);
    }
}
