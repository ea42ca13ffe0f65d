/*
 * Turns APS material-demand rows into JIT delivery plans and assigns suppliers to them. The demand
 * list is loaded when the command is built. It keeps only factory/material pairs that have an open
 * data source and are JIT materials, and adds material and factory details. execute then checks
 * the demands, works out demand and arrival times, saves them, and merges them into plans through
 * JitPlanUtils. Plans that match a locked stored plan are dropped, and the rest are split across
 * suppliers in arrival order, using up each supplier's remaining quantity. Plans that got supplier
 * items go to ImportJitPlanCommand, and the others update or insert stored delivery plans.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.plan.command.jit.CompositeDataCommand;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import com.selbelor.base.plan.entity.JITLeadTime;
import com.selbelor.base.plan.entity.JITLeadTimeExample;
import com.selbelor.base.plan.entity.JITMaterialDemand;
import com.selbelor.base.plan.entity.JITSupRef;
import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.JitPlanUtils;
import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateJitPlanByApsCmd extends AbstractCommand<List<JITMaterialDemand>> {

    private static final Logger logger = LoggerFactory.getLogger(CreateJitPlanByApsCmd.class);

    /**
     * Multiplier applied to a lead time before it is subtracted from a millisecond timestamp, so
     * each lead-time unit moves the demand time back 3,600,000 ms, which is one hour.
     */
    private static final BigDecimal TEMP = new BigDecimal("3600000");

    /**
     * Value of the lock flag that marks a stored delivery plan as locked when isLockPlan queries
     * for it.
     */
    private static final String LOCK = "F";

    /**
     * Set by a field initializer during construction, so the APS query, the data-source filter,
     * the enrichment and their assertions all run, and can fail, before execute is called; execute
     * works on and returns this same list.
     */
    List<JITMaterialDemand> demands = getMaterialDemand();

    @Override
    public List<JITMaterialDemand> execute(ICommandInvoker context) {

        // Also stamps each demand's create time, so it has to run before the demands are saved
        // below.
        valid(demands);

        initDemandTime(demands);

        initArryvalTime(demands);

        // Saves demands in batches of at most 100, e.g. 250 demands become three calls with 100,
        // 100 and 50.
        Lists.partition(demands, 100).forEach(demandList ->
                ContextUtils.getJitMaterialDemandService().addAll(demandList));

        List<DeliveryPlan> deliveryPlanLists = JitPlanUtils.mergeDemands(demands);

        // Runs one query per plan and drops any plan for which an enabled stored plan with the
        // same material, factory and arrival time is locked, so locked plans are not regenerated.
        deliveryPlanLists = deliveryPlanLists.stream().filter(deliveryPlan -> !isLockPlan(deliveryPlan)).collect(Collectors.toList());

        deliveryPlanLists = DistributeSup(deliveryPlanLists, context);

        // Plans that got at least one supplier item; commons-collections treats a null item list
        // as empty, so plans left with null items fall outside this list.
        List<DeliveryPlan> excitedDistributeSupPlans = deliveryPlanLists.stream()
                .filter(plan -> CollectionUtils.isNotEmpty(plan.getPlanItemList())).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(excitedDistributeSupPlans)) {
            // Flattens the item lists of all allocated plans into one list, so a single import
            // command handles them.
            List<SupDeliveryPlanItem> supDeliveryPlanItems = excitedDistributeSupPlans.stream().map(DeliveryPlan::getPlanItemList)
                    .reduce(new ArrayList(),(all, item) -> {
                        all.addAll(item);
                        return all;
                    });

            ImportJitPlanCommand command = new ImportJitPlanCommand(supDeliveryPlanItems, true);
            context.invoke(command);
        }

        // What remains are plans whose item list is null or empty: no supplier reference was
        // found, no supplier had quantity left, or every share was skipped.
        deliveryPlanLists.removeAll(excitedDistributeSupPlans);

        if(CollectionUtils.isNotEmpty(deliveryPlanLists)){
            doNotExcitedDistributeSupPlans(deliveryPlanLists);
        }

        // Returns the saved demands with their derived times, not the plans.
        return demands;
    }

    /**
     * Runs the allocation once per factory-and-material group and returns the same plans, now
     * ordered group by group.
     */
    private List<DeliveryPlan> DistributeSup(List<DeliveryPlan> deliveryPlanLists, ICommandInvoker context) {
        List<DeliveryPlan> plans = new ArrayList<>();
        ArrayListMultimap<String, DeliveryPlan> maps = groubyFactoryAndMaterial(deliveryPlanLists);
        for (String key : maps.keySet()) {
            List<DeliveryPlan> planItems = maps.get(key);
            // Sorts in place within the multimap's list, so earlier arrivals draw on a supplier's
            // remaining quantity first; e.g. with 100 left at one supplier, plans of 60 and 70 get
            // 60 and 40.
            planItems.sort(Comparator.comparing(DeliveryPlan::getArryvalTime));
            Distribute(planItems, context);
            plans.addAll(planItems);
        }
        return plans;
    }

    /**
     * The key is factory code and material code joined by a comma, so each key collects the plans
     * that Distribute handles with one supplier-reference query.
     */
    private ArrayListMultimap<String, DeliveryPlan> groubyFactoryAndMaterial(
            List<DeliveryPlan> deliveryPlanLists) {
        ArrayListMultimap<String, DeliveryPlan> arrayListMultiMap =  ArrayListMultimap.create();
        for (DeliveryPlan plan : deliveryPlanLists) {
            String key = plan.getFactoryCode() + "," + plan.getMaterialCode();
            arrayListMultiMap.put(key, plan);
        }

        return arrayListMultiMap;
    }

    /**
     * 判空
     *
     * @param demands
     */
    private void valid(List<JITMaterialDemand> demands) {
        // Asserts that factory code, material code, consume quantity and consume time are present,
        // stopping at the first demand that fails, and sets each create time to now.
        demands.stream().forEach(jitMaterialDemand -> {
            Assert.isNotBlank(jitMaterialDemand.getFactoryCode(), "工厂代码为空");
            Assert.isNotBlank(jitMaterialDemand.getMaterialCode(), "物料编码为空");
            Assert.isNotBlank(jitMaterialDemand.getConsumeMunber().toString(), "消耗数量为空");
            Assert.isNotBlank(jitMaterialDemand.getConsumeTime().toString(), "消耗间为空");
            jitMaterialDemand.setCreateTime(new Date());
        });
    }


    /**
     * 初始化转线时间
     *
     * @param demands
     */
    private void initDemandTime(List<JITMaterialDemand> demands) {
        // Demand time is consume time moved back by the lead time from currentLeadTime; when no
        // lead time is found it equals consume time.
        for (JITMaterialDemand j : demands) {
            BigDecimal leadTime = currentLeadTime(j.getMaterialCode(), j.getFactoryCode());
            if (leadTime == null) {
                j.setDemandTime(j.getConsumeTime());
                continue;
            }
            // The lead time is scaled to milliseconds and cut to an int; e.g. a lead time of 2
            // gives 7,200,000 ms, so a consume time of 10:00 becomes a demand time of 08:00.
            j.setDemandTime(new Date(j.getConsumeTime().getTime() - leadTime.multiply(TEMP).intValue()));
        }
    }

    /**
     * 初始化配送时点
     *
     * @param demands
     */
    public void initArryvalTime(List<JITMaterialDemand> demands) {

        // Groups demands by factory so the merge rows are read once per factory rather than once
        // per demand.
        ArrayListMultimap<String, JITMaterialDemand> arrayListMultiMap = ArrayListMultimap.create();

        demands.stream().forEach(jitMaterialDemand -> {
            String key = jitMaterialDemand.getFactoryCode();
            arrayListMultiMap.put(key, jitMaterialDemand);
        });
        Set<String> keySet = arrayListMultiMap.keySet();

        keySet.stream().forEach(key -> {
            List<JITMaterialDemand> demandGroup = arrayListMultiMap.get(key);
            //按工厂查询要货时距
            JITDemandMergeExample example = new JITDemandMergeExample();
            // Orders merge rows by the time-of-day part of their start time, ignoring the date,
            // before JitPlanUtils sets each demand's arrival time and lock flag from them.
            example.setOrderByClause(" TO_CHAR(START_TIME, 'hh24:mi:ss') ASC");
            example.createCriteria().andFactoryCodeEqualTo(key);
            List<JITDemandMerge> mergeList = ContextUtils.getJitDemandMergeService()
                    .queryAllObjByExample(example);
            demandGroup.stream().forEach(j -> JitPlanUtils.initArryValTimeAndLockByMerge(mergeList, j));
        });
    }

    /**
     * 锁定的JIT配送计划不能在生成计划或者修改
     *
     * @param plan
     * @return
     */
    private boolean isLockPlan(DeliveryPlan plan) {
        // Returns true when any enabled stored plan for the same material, factory and arrival
        // time has the lock value; each call issues one query.
        DeliveryPlanExample example = new DeliveryPlanExample();
        example.createCriteria().andMaterialCodeEqualTo(plan.getMaterialCode()).andFactoryCodeEqualTo(plan.getFactoryCode())
                .andArryvalTimeEqualTo(plan.getArryvalTime()).andIsEnableEqualTo(Constant.YES_INT).andIsLockEqualTo(LOCK);
        List<DeliveryPlan> planList = ContextUtils.getDeliveryPlanService().queryAllObjByExample(example);
        return CollectionUtils.isNotEmpty(planList);
    }


    /**
     * 查询APS物料数据
     *
     * @return
     */
    private List<JITMaterialDemand> getMaterialDemand() {
        // Reads the raw APS rows and the open data-source entries and asserts both are non-empty.
        // It logs the raw rows as JSON, then reduces them to enriched JIT demands, with each empty
        // result throwing through Assert.
        List<JITMaterialDemand> demandList = new ArrayList<>();
        List<Map<String, Object>> lists = ContextUtils.getJitMaterialDemandService().getApsMaterial();
        List<JitPlanDataSources> openList = ContextUtils.getJitPlanDataSourcesService().getOpenList();

        Assert.isNotEmpty(lists, "获取APS物料需求数据：无数据");
        logger.info("EVENT=获取APS物料需求数据|DATA={}", new Gson().toJson(lists));

        //判断有无开启ASPROVE数据源
        Assert.isNotEmpty(openList, "无开启ASPROVE数据源的数据");

        demandList = getEntityDemand(lists);
        // Keeps a demand only when some open entry matches both its factory and its material code;
        // e.g. an open entry for factory A and material M keeps A/M but drops B/M.
        if(CollectionUtils.isNotEmpty(openList)) {
            //只取开启数据源的物料
            demandList = demandList.stream().filter(demand -> openList.stream().anyMatch(open ->
                    open.getFactory().equals(demand.getFactoryCode()) &&
                            open.getMaterialCode().equals(demand.getMaterialCode()))).collect(Collectors.toList());
            Assert.isNotEmpty(demandList, "无对应开启ASPROVE数据源的数据");
        }
        demandList = init(demandList);
        Assert.isNotEmpty(demandList, "无JIT物料");
        logger.info("ASPROVE数据转化初始化完成");
        return demandList;
    }


    /**
     * 补充物料和工厂字段,判断JIT物料
     *
     * @param objectList
     * @return List<JITMaterialDemand>
     */
    private List<JITMaterialDemand> init(List<JITMaterialDemand> objectList) {

        // Looks up each distinct material once and copies its description, unit, package rounding
        // and material groups onto its demands. groubyFactory then keeps only JIT factory groups;
        // demands whose material is not found are dropped.
        Map<String, List<JITMaterialDemand>> groupbyMaterial = objectList.stream().collect(Collectors.groupingBy(JITMaterialDemand::getMaterialCode));
        Optional<List<JITMaterialDemand>> demandList = groupbyMaterial.entrySet().parallelStream().map(map -> {
            String materialCode = map.getKey();
            Material material = ContextUtils.getMaterialService().queryObjByCode(materialCode);
            if (material != null) {
                //补充物料描述,单位,外部物料组
                map.getValue().parallelStream().forEach(value -> {
                    value.setMaterialDescribe(material.getDescription());
                    value.setUnit(material.getBasicUnit());
                    value.setPurOrderNumberRouding(material.getPurOrderNumberRouding());
                    value.setMaterialGroup(material.getMaterialGroup());
                    value.setExternalMaterialGroup(material.getExternalMaterialGroup());
                });
                return groubyFactory(map.getValue(), materialCode);
            }
            return null;
        }).filter(demand -> demand != null).reduce((x, y) -> {
            x.addAll(y);
            return x;
        });
        if (demandList != null && demandList.isPresent()) {
            return demandList.get();
        }

        // Returns null, not an empty list, when no material group survives.
        return null;
    }

    /**
     * 判断JIT物料，补充工厂名称
     *
     * @param list
     * @param materialCode
     * @return
     */
    private List<JITMaterialDemand> groubyFactory(List<JITMaterialDemand> list, String materialCode) {
        // Keeps a factory group only when the factory exists as an organization of type T001W and
        // the material's JIT item flag for that factory is "1"; demands in kept groups get the
        // factory name.
        Map<String, List<JITMaterialDemand>> groupbyFactory = list.stream().collect(Collectors.groupingBy(JITMaterialDemand::getFactoryCode));
        Optional<List<JITMaterialDemand>> demandList = groupbyFactory.entrySet().parallelStream().map(map -> {
            String factoryName = getFactoryName(map.getKey());
            if (factoryName != null) {
                //判断是否为jit物料
                String jitItem = ContextUtils.getMaterialService().getMaterialJitItem(materialCode, map.getKey());
                //判断是jit物料
                if (StringUtils.isNotBlank(jitItem) && "1".equals(jitItem)) {
                    map.getValue().stream().forEach(value -> value.setFactoryName(factoryName));
                    return map.getValue();
                }
                return null;
            }
            return null;

        }).filter(demand -> demand != null).reduce((x, y) -> {
            x.addAll(y);
            return x;
        });
        if (demandList != null && demandList.isPresent()) {
            return demandList.get();
        }
        // Returns null when no factory group qualifies, and init then drops the whole material.
        return null;
    }

    /**
     * 将Map<String, Object>数据转换成JITMaterialDemand
     *
     * @param lists
     * @return List<JITMaterialDemand>
     */
    private List<JITMaterialDemand> getEntityDemand(List<Map<String, Object>> lists) {
        // Maps the APS columns ITEMCODE, FACTORY, QTY, INVLET and INVTYPE to material code,
        // factory code, consume quantity, consume time and way type. The codes are built by string
        // concatenation, so a missing column gives the text "null" rather than a null field.
        List<JITMaterialDemand> demands = lists.parallelStream().map(map -> {
            JITMaterialDemand demand = new JITMaterialDemand();
            demand.setMaterialCode(map.get("ITEMCODE") + "");
            demand.setFactoryCode(map.get("FACTORY") + "");
            demand.setConsumeMunber(map.get("QTY"));
            demand.setConsumeTime(map.get("INVLET"));
            demand.setWayType(map.get("INVTYPE"));
            return demand;
        }).collect(Collectors.toList());
        return demands;
    }

    /**
     * 获取工厂描述
     *
     * @param factoryCode
     * @return String
     */
    private String getFactoryName(String factoryCode) {
        // Returns the description of the first organization with this code and type T001W, or null
        // when none exists, which makes groubyFactory drop that factory.
        OrganizationExample example = new OrganizationExample();
        example.createCriteria().andCodeEqualTo(factoryCode).andOrganizationTypeEqualTo("T001W");

        List<Organization> organizationList = ContextUtils.getOrganizationService().queryAllObjByExample(example);

        if (organizationList.size() > 0) {
            return organizationList.get(0).getDescription();
        }
        return null;
    }

    /**
     * 查询物料的前置期，如果物料+工厂不存在，则查询工厂维度前置期，如果都不存在，则需求时点等于消耗时点
     *
     * @return BigDecimal
     */
    private BigDecimal currentLeadTime(String materialCode, String factoryCode) {
        // Uses the first material-and-factory lead-time row. Only when none exists does it fall
        // back to the first factory-wide row with a null material code, and otherwise it returns
        // null.
        JITLeadTimeExample example = new JITLeadTimeExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andFactoryCodeEqualTo(factoryCode);
        List<JITLeadTime> lists = ContextUtils.getJitLeadTimeService()
                .queryAllObjByExample(example);
        if (lists.size() == 0) {
            // Clears the first criteria so the fallback query no longer requires the material
            // code.
            example.clear();
            example.createCriteria().andFactoryCodeEqualTo(factoryCode).andMaterialCodeIsNull();
            List<JITLeadTime> factoryLists = ContextUtils.getJitLeadTimeService()
                    .queryAllObjByExample(example);
            if (factoryLists.size() == 0) {
                return null;
            }
            return factoryLists.get(0).getTotalTime();
        }
        return lists.get(0).getTotalTime();
    }


    /**
     * JIT配置计划分配供应商
     * @param plans
     * @param context
     */
    private void Distribute(List<DeliveryPlan> plans, ICommandInvoker context) {
        // Every plan here shares one factory and material, so the first plan supplies the key for
        // the supplier-reference query; when no references come back the plans keep no items.
        CompositeDataCommand command = new CompositeDataCommand(plans.get(0).getMaterialCode(),
                plans.get(0).getFactoryCode(), null);

        List<JITSupRef> dataList = context.invoke(command);

        if(CollectionUtils.isEmpty(dataList)) {
            return;
        }

        // Only references with a positive remaining quantity take part, and a null remaining
        // quantity is excluded.
        List<JITSupRef> jitSupRefList = dataList
                .stream().filter(jitSupRef ->
                        jitSupRef.getCumulativeUndistributeMun() != null
                                && jitSupRef.getCumulativeUndistributeMun().compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());

        for (DeliveryPlan plan : plans) {
            // The list is re-filtered on each multi-supplier pass. With two references where one
            // has no quota, the first plan is split over the one that is left, and later plans in
            // the group take the single-supplier path.
            if (jitSupRefList.size() == 1) {
                DistributeSupByOne(plan, jitSupRefList.get(0));
            } else {
                jitSupRefList = jitSupRefList
                        .stream().filter(jitSupRef -> jitSupRef.getQuota() != null)
                        .collect(Collectors.toList());
                // When no reference has a quota the plan gets no items and stays unallocated.
                if (jitSupRefList.size() > 0) {
                    DistributeGreaterSupByMore(jitSupRefList, plan);
                }
            }
        }
    }

    /**
     * For each plan without supplier items, a matching enabled stored plan is raised to the new
     * quantity only when the new one is larger. In every other case, including a stored quantity
     * that is equal or larger, the plan is inserted.
     */
    private void doNotExcitedDistributeSupPlans(List<DeliveryPlan> deliveryPlanLists) {
        deliveryPlanLists.stream().forEach(plan -> {
            DeliveryPlanExample example = new DeliveryPlanExample();
            example.createCriteria().andMaterialCodeEqualTo(plan.getMaterialCode()).andFactoryCodeEqualTo(plan.getFactoryCode())
                    .andArryvalTimeEqualTo(plan.getArryvalTime()).andIsEnableEqualTo(Constant.YES_INT);
            List<DeliveryPlan> planList = ContextUtils.getDeliveryPlanService().queryAllObjByExample(example);
            if(CollectionUtils.isNotEmpty(planList) && plan.getConsumeMunber().compareTo(planList.get(0).getConsumeMunber()) > 0) {
                modifyPlanById(planList.get(0).getId(), plan.getConsumeMunber());
            }else {
                ContextUtils.getDeliveryPlanService().addObj(plan);
            }
        });
    }

    /**
     * Updates only the fields set on a new object, marking the plan unallocated, then writes the
     * same quantity to the supplier and purchase plan items linked to this plan id.
     */
    private void modifyPlanById(String id, BigDecimal consumeMunber) {
        DeliveryPlan deliveryPlan = new DeliveryPlan();
        deliveryPlan.setIsAllocated(Constant.NO_INT);
        deliveryPlan.setId(id);
        deliveryPlan.setConsumeMunber(consumeMunber);
        ContextUtils.getDeliveryPlanService().modifyObj(deliveryPlan);
        ContextUtils.getSupDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(), consumeMunber);

        ContextUtils.getPurDeliveryPlanItemService().updateConsumeMunber(deliveryPlan.getId(), consumeMunber);
    }

    /**
     * 只有一个有效供应商
     * @param plan
     * @param jitSupRef
     */
    private void DistributeSupByOne(DeliveryPlan plan, JITSupRef jitSupRef) {
        // A plan gets the smaller of its quantity and the supplier's remaining quantity, which
        // drops by that amount; e.g. 50 remaining and a plan of 80 gives 50 and leaves 0. A zero
        // remaining quantity leaves the plan without items.
        BigDecimal undistributeMun = jitSupRef.getCumulativeUndistributeMun() == null ?
                BigDecimal.ZERO :
                jitSupRef.getCumulativeUndistributeMun();
        if (undistributeMun.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        SupDeliveryPlanItem item = JitPlanUtils.initSupDeliveryPlanItem(plan, jitSupRef);
        if (plan.getConsumeMunber().compareTo(undistributeMun) > 0) {
            item.setDeliveryQuantity(jitSupRef.getCumulativeUndistributeMun());
            jitSupRef.setCumulativeUndistributeMun(BigDecimal.ZERO);
        } else {
            item.setDeliveryQuantity(plan.getConsumeMunber());
            jitSupRef.setCumulativeUndistributeMun(undistributeMun.subtract(plan.getConsumeMunber()));
        }
        List<SupDeliveryPlanItem> lists = new ArrayList<>();
        lists.add(item);
        // Status yes and a delivery date of now are set only on this single-supplier path.
        plan.setStatus(Constant.YES_INT);
        plan.setDeliveryDate(new Date());
        plan.setPlanItemList(lists);
    }

    /**
     * 有多个供应商
     * @param jitSupRefList
     * @param plan
     */
    private void DistributeGreaterSupByMore(List<JITSupRef> jitSupRefList, DeliveryPlan plan) {
        // Each supplier with quantity left is offered its quota percentage of the plan's full
        // quantity, not of what the others left. With rounding, the shares can add up to more than
        // the plan: quotas of 50 and 50 on 101 give 51 each.
        BigDecimal consumeMunber = plan.getConsumeMunber();
        List<SupDeliveryPlanItem> lists = new ArrayList<>();
        for (JITSupRef jitSupRef : jitSupRefList) {
            BigDecimal undistributeMun = jitSupRef.getCumulativeUndistributeMun() == null ?
                    BigDecimal.ZERO :
                    jitSupRef.getCumulativeUndistributeMun();
            if (undistributeMun.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            // Only a true result here goes through DistributeLessSupByMore; otherwise the quota
            // path below runs.
            if (isLessThanDistribution(plan, consumeMunber)) {
                SupDeliveryPlanItem item = DistributeLessSupByMore(consumeMunber, undistributeMun, jitSupRef, plan);
                if (item != null) {
                    lists.add(item);
                }
            }
            else {
                // 取整后配为0则不配
                SupDeliveryPlanItem item = JitPlanUtils.initSupDeliveryPlanItem(plan, jitSupRef);
                // The quota is cut to an integer percentage. The share is rounded up to a whole
                // number, then up to a package multiple; e.g. 333 at quota 30 is 99.9, then 100,
                // and 108 with a package size of 12.
                BigDecimal quota = new BigDecimal(item.getQuota().intValue());
                BigDecimal quantity = consumeMunber.multiply(quota).divide(BigDecimal.valueOf(100L), 0, BigDecimal.ROUND_UP);
                BigDecimal deliveryQuantity = getDeliveryQuantity(quantity, plan.getPurOrderNumberRouding());
                // Suppliers with a zero quota or a zero share are skipped and get no item.
                if (BigDecimal.ZERO.equals(quota) || BigDecimal.ZERO.equals(deliveryQuantity)) {
                    continue;
                }
                // A share below the remaining quantity is delivered in full; otherwise the
                // supplier delivers all it has left, e.g. a share of 108 against 80 remaining
                // gives 80 and leaves 0.
                if (deliveryQuantity.compareTo(undistributeMun) < 0) {
                    item.setDeliveryQuantity(deliveryQuantity);
                    jitSupRef.setCumulativeUndistributeMun(
                            jitSupRef.getCumulativeUndistributeMun().subtract(deliveryQuantity));
                }
                else {
                    item.setDeliveryQuantity(jitSupRef.getCumulativeUndistributeMun());
                    jitSupRef.setCumulativeUndistributeMun(BigDecimal.ZERO);
                }

                lists.add(item);
            }
        }
        // The plan gets status no and its list even when the list is empty, so execute then treats
        // it as unallocated.
        plan.setStatus(Constant.NO_INT);
        plan.setPlanItemList(lists);
    }

    /**
     * 配置物料数小于供应商种类数
     *
     * @param plan
     * @param consumeMunber
     * @return boolean
     */
    private boolean isLessThanDistribution(DeliveryPlan plan, BigDecimal consumeMunber) {
        // Gives false for every plan and quantity, so DistributeGreaterSupByMore takes its quota
        // path each time.
        return false;
    }

    /**
     * 配置物料数量少于供应商种类数
     *
     * @param consumeMunber   消耗数量
     * @param undistributeMun 可配送数量
     * @param jitSupRef       供应商数据
     * @return
     */
    private SupDeliveryPlanItem DistributeLessSupByMore(BigDecimal consumeMunber, BigDecimal undistributeMun,
                                                      JITSupRef jitSupRef, DeliveryPlan plan) {
        // Rounds the plan quantity up to a package multiple and creates an item only when that
        // amount is below the supplier's remaining quantity; otherwise it returns null and the
        // caller adds nothing.
        consumeMunber = getDeliveryQuantity(consumeMunber, plan.getPurOrderNumberRouding());

        if (consumeMunber.compareTo(undistributeMun) < 0) {

            SupDeliveryPlanItem item = JitPlanUtils.initSupDeliveryPlanItem(plan, jitSupRef);
            item.setDeliveryQuantity(consumeMunber);
            jitSupRef.setCumulativeUndistributeMun(
                    jitSupRef.getCumulativeUndistributeMun().subtract(plan.getConsumeMunber()));

            return item;
        }
        return null;
    }

    /**
     * 获取配送数量。根据最小包装数与配送数量进行判断，并进行调整
     *
     * @param quantity 配送数量
     * @param rouding  最小包装数
     * @return
     */
    private BigDecimal getDeliveryQuantity(BigDecimal quantity, String rouding) {
        // Rounds a quantity up to the next multiple of the package size when that size is a
        // positive number; e.g. 100 with size 12 becomes 9 × 12 = 108, and 96 stays 96. A blank,
        // zero or negative size leaves the quantity as it is, and a size that is not a number
        // makes the BigDecimal constructor throw NumberFormatException.
        if (StringUtils.isNotBlank(rouding)) {
            BigDecimal numberRouding = new BigDecimal(rouding);
            if (numberRouding.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal num = quantity.divideAndRemainder(numberRouding)[1];
                if (num.compareTo(BigDecimal.ZERO) > 0) {
                    quantity = numberRouding.multiply(quantity.divide(numberRouding, 0, BigDecimal.ROUND_UP));
                }
            }
        }

        return quantity;
    }
}
