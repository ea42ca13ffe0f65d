/*
 * Static helpers for JIT delivery planning: they fold raw material demands into dated delivery
 * plans, build supplier plan items from a plan and a supplier reference, and check or close
 * delivery plan items. Receiving windows drive the dates. setMergeFinalTime sorts a day's windows
 * by start time, rejects overlaps and gives each window a final time equal to the next window's
 * start. initArryValTimeAndLockByMerge expects that ordered list and matches a demand's time of
 * day against it to pick its arrival time, window id and lock flag. getHms supports the window
 * logic by reducing a Date to milliseconds since local midnight, and the database helpers reach
 * their services through ContextUtils.
 */
package com.selbelor.base.plan.utils;

import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeTime;
import com.selbelor.base.plan.entity.JITMaterialDemand;
import com.selbelor.base.plan.entity.JITSupRef;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;

public class JitPlanUtils {

    /**
     * Milliseconds in one day (86,400,000), used to push times of day past midnight and to compute
     * the lock boundary.
     */
    public static final long ONEDATE = 24 * 60 * 60 * 1000L;

    /**
     * Groups demands that share factory code, material code and arrival time, sums their
     * consumption, and returns one new plan per group sorted by arrival time ascending. Apart from
     * the sum, each plan field is copied from the first demand of its group. For example, two
     * demands for the same factory, material and arrival with 3 and 5 yield a single plan with 8.
     */
    public static List<DeliveryPlan> mergeDemands(List<JITMaterialDemand> demands){
        ArrayListMultimap<String,JITMaterialDemand> arrayListMultiMap = ArrayListMultimap.create();
        for (JITMaterialDemand demand:demands) {
            // The key is a plain string concatenation with the arrival time appended in its Date
            // string form, so demands group only when all three parts match as text.
            String key = demand.getFactoryCode() + demand.getMaterialCode() + demand.getArryvalTime();
            arrayListMultiMap.put(key,demand);
        }
        Set<String> keySet = arrayListMultiMap.keySet();
        List<DeliveryPlan> deliveryPlanList = Lists.newArrayList();
        for (String key:keySet) {
            List<JITMaterialDemand> demandGroup = arrayListMultiMap.get(key);
            // Each group holds at least one demand, so get() on the reduced Optional has a value;
            // a null quantity in the group would fail the add.
            BigDecimal result = demandGroup.stream().map(demand -> demand.getConsumeMunber())
                    .reduce((x,y)->x.add(y)).get();
            DeliveryPlan deliveryPlan = new DeliveryPlan();
            deliveryPlan.setId(UUIDGenerator.generateUUID());
            deliveryPlan.setConsumeMunber(result);
            deliveryPlan.setFactoryCode(demandGroup.get(0).getFactoryCode());
            deliveryPlan.setFactoryName(demandGroup.get(0).getFactoryName());
            deliveryPlan.setMaterialCode(demandGroup.get(0).getMaterialCode());
            deliveryPlan.setMaterialDescride(demandGroup.get(0).getMaterialDescribe());
            deliveryPlan.setJitItem(demandGroup.get(0).getJitItem());
            deliveryPlan.setUnit(demandGroup.get(0).getUnit());
            deliveryPlan.setMergId(demandGroup.get(0).getMergId());
            deliveryPlan.setArryvalTime(demandGroup.get(0).getArryvalTime());
            // A missing lock flag on the first demand defaults to "N".
            deliveryPlan.setIsLock(demandGroup.get(0).getIsLock() == null ? "N":demandGroup.get(0).getIsLock());
            deliveryPlan.setStatus(Constant.NO_INT);
            deliveryPlan.setCreateTime(new Date());
            deliveryPlan.setUsedStatus("N");
            deliveryPlan.setIsEnable(Constant.YES_INT);
            deliveryPlan.setPurOrderNumberRouding(demandGroup.get(0).getPurOrderNumberRouding());
            deliveryPlan.setMaterialGroup(demandGroup.get(0).getMaterialGroup());
            deliveryPlan.setExternalMaterialGroup(demandGroup.get(0).getExternalMaterialGroup());
            deliveryPlanList.add(deliveryPlan);
        }
       // The multimap key set has no defined order, so this sort is what gives the result its
       // arrival-time order; plans with equal times compare as 0 and keep their key-set order.
       Collections.sort(deliveryPlanList,new Comparator<DeliveryPlan>() {
           @Override
           public int compare(DeliveryPlan o1, DeliveryPlan o2) {
               if(o1.getArryvalTime().after(o2.getArryvalTime())){
                   return 1;
               }
               if(o1.getArryvalTime().before(o2.getArryvalTime())){
                   return -1;
               }
               if(o1.getArryvalTime().equals(o2.getArryvalTime())){
                   return 0;
               }
               return 0;
           }
       });
        return deliveryPlanList;
    }

    /**
     * Builds a new supplier plan item. Quota, last distributed quantity and both company
     * identities come from the supplier reference. Arrival time (as delivery date), quantity, lock
     * flag, material and factory data come from the plan. Both send flags start as "Y" and the
     * remark is a fixed text.
     */
    public static SupDeliveryPlanItem initSupDeliveryPlanItem(DeliveryPlan plan, JITSupRef jitSupRef){
        SupDeliveryPlanItem item = new SupDeliveryPlanItem();
        item.setQuota(jitSupRef.getQuota());
        item.setLastDistributeMun(jitSupRef.getLastDistributeMun());
        item.setPlanSendStatus("Y");
        item.setSendStatus("Y");
        item.setDeliveryDate(plan.getArryvalTime());
        item.setSupCompanyId(jitSupRef.getSupCompanyId());
        item.setSupCompanySapCode(jitSupRef.getSupCompanySapCode());
        item.setSupCompanySrmCode(jitSupRef.getSupCompanyCode());
        item.setSupCompanyName(jitSupRef.getSupCompanyName());
        item.setPurCompanyId(jitSupRef.getPurCompanyId());
        item.setPurCompanySapCode(jitSupRef.getPurCompanySapCode());
        item.setPurCompanySrmCode(jitSupRef.getPurCompanyCode());
        item.setPurCompanyName(jitSupRef.getPurCompanyName());
        item.setIsLock(plan.getIsLock());
        item.setConsumeMunber(plan.getConsumeMunber());
        item.setIsEnable(Constant.YES_INT);
        item.setMaterialNo(plan.getMaterialCode());
        item.setMaterialDesc(plan.getMaterialDescride());
        item.setMaterialGroup(plan.getMaterialGroup());
        item.setExternalMaterialGroup(plan.getExternalMaterialGroup());
        item.setOrderUnit(plan.getUnit());
        item.setFactoryCode(plan.getFactoryCode());
        item.setFactoryName(plan.getFactoryName());
        item.setPurRemark("ASPROVE生成");
        return item;
    }

    /**
     * Returns the time of day of a date in milliseconds since midnight, formatted in the default
     * time zone; seconds are added only when asked, and milliseconds are always dropped. A null
     * date gives 0. For 09:30:45 the result is 34,200,000 without seconds and 34,245,000 with
     * them.
     */
    public static long getHms(Date date,boolean isIncludeSecond){
        if(date == null){
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String hms = sdf.format(date);
        String[] split = hms.split(":");
        // Hours reach at most 23, so 82,800,000 is the largest product and the int arithmetic
        // stays in range before widening to long.
        long time = Integer.parseInt(split[0])*60*60*1000 + Integer.parseInt(split[1])*60*1000;
        if(isIncludeSecond){
            time += Integer.parseInt(split[2])*1000;
        }
        return time;
    }

    /**
     * 计算到货时间；是否锁定
     * @param mergeList
     * @param j
     */
    public static void initArryValTimeAndLockByMerge(List<JITDemandMerge> mergeList,JITMaterialDemand j){
        Date now =  new Date();
        // Today's local midnight plus two days, with leftover milliseconds cut by the division so
        // the value lands on a whole second; demands arriving before this point are flagged "F".
        long lock = (now.getTime() - getHms(now,true)+ONEDATE+ONEDATE)/1000*1000;
        // demandTime is the time of day without seconds, while second holds just the seconds part,
        // so subtracting second from the full timestamp clears the seconds.
        long demandTime = getHms(j.getDemandTime(),false);        //需求时间时分秒
        long second = getHms(j.getDemandTime(),true) - demandTime;    //获取毫秒时间
        if(mergeList.size()>0){
            // mergeList is expected sorted by start time, as setMergeFinalTime returns it. A
            // demand earlier than the first start can only fall in the window that wraps past
            // midnight, so a day is added to compare it against that window's extended end.
            if(demandTime < getHms(mergeList.get(0).getStartTime(), false)){    //如果第一个时间比计算时间大，说明在范围的边界值 如9:00
                demandTime += ONEDATE;  //+24*60*60*1000L
            }
        }else{
            // With no windows, the arrival time is the demand time with seconds cleared, and only
            // the "F" flag is ever set; otherwise the flag stays as it was.
            if(!(j.getDemandTime().getTime() >= lock)){
                j.setIsLock("F");
            }
            j.setArryvalTime(new Date(j.getDemandTime().getTime()-second));  //计算到货时间
        }
        for (JITDemandMerge merge : mergeList) {  //循环合并次数去做比较
            long startTime = getHms(merge.getStartTime(), false);
            long finalTime = getHms(merge.getFinalTime(), false) ;
            // For example, a window starting 14:00 whose final time is 08:00 becomes 14:00 to
            // 32:00 on this day-relative scale.
            if(startTime >= finalTime){           //收货窗口跨天
                finalTime += ONEDATE;//结束时间顺延到次日
            }
            // The first window containing demandTime wins; if none does, the demand keeps its
            // arrival time, lock flag and merge id unchanged. With windows at 08:00 and 14:00, a
            // demand at 06:30 on day D became 30:30 above, falls in 14:00 to 32:00, and gets D
            // 06:30 minus 30:30 plus 14:00, which is 14:00 on day D-1.
            if(startTime <= demandTime && demandTime < finalTime) {
                // Subtracting demandTime reaches midnight of the demand's day, or of the day
                // before when a day was added above; adding startTime then moves forward to the
                // window start.
                Long arryvalTime = (j.getDemandTime().getTime()-second) - demandTime + startTime;
                //判断交货时间
                if (!(arryvalTime >= lock)) {
                    j.setIsLock("F");
                }else{
                    j.setIsLock("N");
                }
                j.setArryvalTime(new Date(arryvalTime));  //计算到货时间
                j.setMergId(merge.getId());
                break;
            }
        }

    }

    /**
     * Bubble-sorts the caller's list in place by start time of day, throwing when compared
     * neighbours overlap or share a start. It then links each window's final time to the next
     * window's start and the last window's to the first's, closing the cycle over midnight. The
     * list must hold at least one entry, since an empty list makes the get at index -1 fail.
     */
    public static List<JITDemandMerge> setMergeFinalTime(JITDemandMerge merge,List<JITDemandMergeTime> lists){
        for(int i=0;i<lists.size()-1;i++){
            for(int j=0;j<lists.size()-i-1;j++){
                JITDemandMergeTime o1 = lists.get(j);
                JITDemandMergeTime o2 = lists.get(j+1);
                // o1 and o2 keep the pre-swap elements, so after a swap the next two checks still
                // see the original pair, whose starts differ, and neither fires. A pair
                // 14:00-16:00 then 08:00-10:00 swaps because 14:00 is after 10:00. With
                // 08:00-15:00 as the second window, the overlap error is thrown.
                if(JitPlanUtils.getHms(o1.getStartTime(),false)>JitPlanUtils.getHms(o2.getStartTime(),false)){
                    if(JitPlanUtils.getHms(o1.getStartTime(),false)>JitPlanUtils.getHms(o2.getEndTime(),false)){
                        lists.set(j,o2);
                        lists.set(j+1,o1);
                    }else{
                        throw new CommonException("收货窗口时间不能重叠");
                    }
                }
                if(JitPlanUtils.getHms(o1.getStartTime(),false)<JitPlanUtils.getHms(o2.getStartTime(),false)){
                    if(JitPlanUtils.getHms(o2.getStartTime(),false)>JitPlanUtils.getHms(o1.getEndTime(),false)){
                        // This final time is provisional; the loop below overwrites it for every
                        // window.
                        o1.setFinalTime(o2.getStartTime());
                    }else{
                        throw new CommonException("收货窗口时间不能重叠");
                    }
                }

                if(JitPlanUtils.getHms(o1.getStartTime(),false)==JitPlanUtils.getHms(o2.getStartTime(),false)){
                    throw new CommonException("收货窗口时间不能重叠");

                }
            }
        }

        for(int i = 0;i<lists.size()-1;i++){
            lists.get(i).setFinalTime(lists.get(i+1).getStartTime());
        }
        // For sorted windows 08:00-10:00 and 14:00-16:00, the final times become 14:00 and 08:00,
        // and the latter is read as next morning by initArryValTimeAndLockByMerge.
        lists.get(lists.size()-1).setFinalTime(lists.get(0).getStartTime());
        // The passed merge serves as a template. Its times are overwritten for each window and its
        // properties copied into a fresh object, so each result carries one window's times, and
        // the template ends holding the last window's times.
        List<JITDemandMerge> mergeLists = lists.stream().map(t -> {
            merge.setStartTime(t.getStartTime());
            merge.setEndTime(t.getEndTime());
            merge.setFinalTime(t.getFinalTime());
            JITDemandMerge jitDemandMerge = new JITDemandMerge();
            BeanUtils.copyProperties(merge,jitDemandMerge);
            return jitDemandMerge;
        }).collect(Collectors.toList());
        return mergeLists;
    }

    /**
     * Returns the quantity still free to distribute for one supplier, factory and material. It
     * sums positive deliverable quantities on enabled, unfinished, non-returned purchase order
     * lines and subtracts the quantity already planned. companyCode is matched against the
     * supplier SAP code, and supCompanyName only appears in the error text. Lines with 100, 0 and
     * -5 and 30 already planned give 70; the result can be negative.
     */
    public static BigDecimal getUndistributNum(String companyCode,String factory,String materialCode,String supCompanyName) {
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        example.createCriteria().andSupCompanySapCodeEqualTo(companyCode).andFactoryEqualTo(factory)
                .andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(Constant.YES_INT)
                .andFinishFlagNotEqualTo("Y").andReturnFlagIsNull();
        List<PurchaseOrderItem> orderItemList = ContextUtils.getPurchaseOrderItemService().queryAllObjByExample(example);
        // With no matching order line the import fails here with an error naming factory, material
        // and supplier.
        Assert.isNotEmpty(orderItemList,"导入失败；工厂代码："+factory+"物料编码："+materialCode+"供应商："+ supCompanyName+" 不存在采购订单");
        BigDecimal distributableNum = orderItemList.stream().map(PurchaseOrderItem::getCanDeliveryQuantity)
                .filter(num->num.compareTo(BigDecimal.ZERO)>0)  //可交货数量>0才能分货
                .reduce(BigDecimal.ZERO,BigDecimal::add);   //所有可分配数量相加
        //已下分计划数量
        BigDecimal distributedNum = ContextUtils.getSupDeliveryPlanItemService().getdistributedNum(companyCode,materialCode,factory,null);
        return distributableNum.subtract(distributedNum);
    }

    /**
     * 根据物料编码和工厂代码获取物料的jit件号属性
     * @param materialCode
     * @param factory
     * @return
     */
    public static String getMaterialJitItem(String materialCode, String factory) {
        MaterialExtExample extExample = new MaterialExtExample();
        extExample.createCriteria().andMaterialCodeEqualTo(materialCode).andFactoryEqualTo(factory);
        List<MaterialExt> materialExtList = ContextUtils.getMaterialService().queryMaterialExtByExampl(extExample);
        // Only the first extension record is read; a missing record, a blank value or "0" all
        // throw the same not-JIT error.
        if (materialExtList.size() > 0) {
            String jitItem = materialExtList.get(0).getJitItem();
            if (StringUtils.isBlank(jitItem) || "0".equals(jitItem)) {
                throw new CommonException("物料编码：" + materialCode + "不是JIT物料");
            }
            return jitItem;
        } else {
            throw new CommonException("物料编码：" + materialCode + "不是JIT物料");
        }
    }

    /**
     * 关闭校验
     * @param list
     */
    public static void closeValid(List<PurDeliveryPlanItem> list){
        // Checks run item by item and stop at the first failing one. An item is refused if it has
        // quantity in transit, is fully used, or is already closed; a null in-transit quantity
        // counts as none. An empty list passes.
        list.stream().forEach(item->{
            if(item.getOnwayQuantity()!=null && item.getOnwayQuantity().compareTo(BigDecimal.ZERO)!=0){
                throw new CommonException("关闭失败；工厂代码："+item.getFactoryCode()+"物料编码："+item.getMaterialNo()+"要求到货时间："+ DateFormatUtils.format(item.getDeliveryDate(),"yyyy-MM-dd HH:mm:ss")+"存在在途送货单，不能关闭");
            }
            if(DeliveryPlanUesdStatusEnum.ALL_USED.getValue().equals(item.getUsedStatus())){
                throw new CommonException("关闭失败；工厂代码："+item.getFactoryCode()+"物料编码："+item.getMaterialNo()+"要求到货时间："+ DateFormatUtils.format(item.getDeliveryDate(),"yyyy-MM-dd HH:mm:ss")+"已完成发货，不能关闭");
            }
            if(DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue().equals(item.getUsedStatus())){
                throw new CommonException("关闭失败；工厂代码："+item.getFactoryCode()+"物料编码："+item.getMaterialNo()+"要求到货时间："+ DateFormatUtils.format(item.getDeliveryDate(),"yyyy-MM-dd HH:mm:ss")+"已关闭，不能关闭");
            }
        });
    }

    /**
     * 关闭校验 -> 按计划关闭
     */
    public static void closePlanValid(List<String> planItemIds) {
        PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
        purExample.createCriteria().andIdIn(planItemIds);
        // Items are loaded by id, so ids with no row are simply not checked.
        List<PurDeliveryPlanItem> list = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(purExample);
        //关闭校验
        closeValid(list);
    }

    /**
     * 关闭校验 -> 无采购订单关闭
     */
    public static void closePlanAndOrderValid(List<String> planItemIds) {
        PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
        purExample.createCriteria().andIdIn(planItemIds);
        List<PurDeliveryPlanItem> list = ContextUtils.getPurDeliveryPlanItemService().queryAllObjByExample(purExample);
        // This close path requires each item to be at least partly used and to have quantity in
        // transit, which closeValid would refuse.
        list.stream().forEach(item->{
            // Unused items are refused first. The return below ends only this item's check, and an
            // item with a null or zero in-transit quantity is refused.
            if (DeliveryPlanUesdStatusEnum.UN_USED.getValue().equals(item.getUsedStatus())){
                throw new CommonException("关闭失败；工厂代码："+item.getFactoryCode()+"物料编码："+item.getMaterialNo()+"要求到货时间："+ DateFormatUtils.format(item.getDeliveryDate(),"yyyy-MM-dd HH:mm:ss")+"未发货，无采购订单关闭");
            }
            if (item.getOnwayQuantity()!=null && item.getOnwayQuantity().compareTo(BigDecimal.ZERO)!=0) {
                return;
            }
            throw new CommonException("关闭失败；工厂代码："+item.getFactoryCode()+"物料编码："+item.getMaterialNo()+"要求到货时间："+ DateFormatUtils.format(item.getDeliveryDate(),"yyyy-MM-dd HH:mm:ss")+"不存在在途送货单，无采购订单关闭");
        });
    }

    /**
     * 关闭计划
     */
    public static void closePlanItem(List<String> planItemIds) {
        //更新采购分货计划
        PurDeliveryPlanItemExample purExample = new PurDeliveryPlanItemExample();
        // Runs no checks itself; closePlanValid and closePlanAndOrderValid hold the checks. The
        // same id list selects rows in both the purchaser and the supplier plan item tables, and
        // each row is marked closed and not deliverable.
        purExample.createCriteria().andIdIn(planItemIds);
        PurDeliveryPlanItem purDeliveryPlanItem = new PurDeliveryPlanItem();
        purDeliveryPlanItem.setIsCanDelivery(Constant.NO_INT);
        purDeliveryPlanItem.setUsedStatus(DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue());
        ContextUtils.getPurDeliveryPlanItemService().modifyByExample(purDeliveryPlanItem,purExample);
        //更新供应商分货计划
        SupDeliveryPlanItemExample supExample = new SupDeliveryPlanItemExample();
        supExample.createCriteria().andIdIn(planItemIds);
        SupDeliveryPlanItem supDeliveryPlanItem = new SupDeliveryPlanItem();
        supDeliveryPlanItem.setIsCanDelivery(Constant.NO_INT);
        supDeliveryPlanItem.setUsedStatus(DeliveryPlanUesdStatusEnum.COLSE_SUCCESS.getValue());
        ContextUtils.getSupDeliveryPlanItemService().modifyByExample(supDeliveryPlanItem,supExample);
    }
}
