/*
 * Imports a batch of delivery plan rows and turns them into JIT plans, rejecting the whole batch
 * on the first problem found. It first refuses any factory/material pair that matches an open
 * data-source record. It then fills each row from the factory, material and supplier master data,
 * and checks the user's factory rights unless the user holds the system manager role. Next it
 * copies one JIT item onto every row of the same factory and material. Only after all of these
 * pass does it hand the enriched list to ImportJitPlanCommand. Each lookup runs once per distinct
 * key, not once per row.
 */
package com.selbelor.base.plan.command.jit.plan;

import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.plan.entity.JitPlanDataSources;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.utils.JitPlanUtils;
import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;
import com.selbelor.liby.organization.utils.UserOrganizationUtils;
import com.google.common.collect.ArrayListMultimap;

import java.text.MessageFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class CreateJitPlanByExcelCommand extends AbstractCommand {

    /**
     * Rows to import; the checks and init steps write their results back into these same objects.
     */
    private List<SupDeliveryPlanItem> itemList;

    /**
     * Role codes of the caller; a null or empty list means the factory permission check is
     * applied.
     */
    private List<String> roleCodes;

    public CreateJitPlanByExcelCommand(List<SupDeliveryPlanItem> itemList,List<String> roleCodes){
        this.itemList = itemList;
        this.roleCodes = roleCodes;
    }

    /**
     * The order matters: the source check needs only the raw factory and material codes, while the
     * import needs the fields filled by init and vaidIsJit. Any step that throws stops the rest,
     * so nothing is imported.
     */
    @Override
    public Object execute(ICommandInvoker context) {
        // 校验数据源
        vaidSource(itemList);
        //初始化
        init(itemList);
        //校验导入工厂的权限
        vaidFactory(itemList);
        //初始化jitItem字段
        vaidIsJit(itemList);
        // 导入数据
        ImportJitPlanCommand command = new ImportJitPlanCommand(itemList,false);
        // The import command gets this command's properties before it is invoked through the same
        // context.
        command.copyProperties(this);
        context.invoke(command);

        return null;
    }

    /**
     * Throws if any row's factory code and material number both equal those of one record from the
     * open list.
     */
    private void vaidSource(List<SupDeliveryPlanItem> itemList) {
        StringBuffer buffer = new StringBuffer("导入失败；工厂/物料：");

        List<JitPlanDataSources> openList = ContextUtils.getJitPlanDataSourcesService().getOpenList();
        // Keeps every row that matches at least one open record; an empty open list keeps nothing
        // and the method returns normally.
        List<SupDeliveryPlanItem> aspList = itemList.stream().filter(demand -> openList
                .stream().anyMatch(open -> open.getFactory().equals(demand.getFactoryCode())
                        && open.getMaterialCode().equals(demand.getMaterialNo())))
                .collect(Collectors.toList());

        // The pairs are de-duplicated so each appears once in the message. For example, rows
        // F1/M1, F1/M1 and F2/M2, with only F1/M1 open, give the list [F1/M1].
        List<String> itemSet = aspList.stream().map(item -> item.getFactoryCode()+"/"+item.getMaterialNo())
                .distinct().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(itemSet)){
            // 工厂物料已开启ASPROVE，不允许导入
            itemSet.stream().forEach(item -> buffer.append(item+"、"));
            buffer.append("已开启ASPROVE，不允许导入");
            throw new CommonException(buffer.toString());
        }
    }

    /**
     * Compares the distinct factory codes of the rows with the factories assigned to the current
     * user.
     */
    private void vaidFactory(List<SupDeliveryPlanItem> itemList) {
        //导入工厂
        List<String> factorys = itemList.stream().map(item -> item.getFactoryCode()).distinct().collect(Collectors.toList());
        //当前登录人的工厂权限
        List<String> factoryCodeList = UserOrganizationUtils.getUserFactoryCode(getPurUser().getId());
        // Holders of the system manager role skip the check entirely. Everyone else needs at least
        // one assigned factory and must have every imported factory.
        if(CollectionUtils.isEmpty(roleCodes) || !roleCodes.contains(AuthConstant.SYS_MANAGER_ROLE.getRoleCode())){
            //不是管理员进行工厂判断
            Assert.isNotEmpty(factoryCodeList,"导入失败：账号未分配工厂权限");
            factorys.stream().forEach(item ->{
                if(!factoryCodeList.contains(item)){
                    // Stops at the first factory the user lacks and names it in the message.
                    throw new CommonException(MessageFormat.format("导入失败：账号未分配{0}工厂权限",item));
                }
            } );
        }
    }
    /**
     * Groups the rows by factory and material so the JIT item is looked up once per pair and
     * shared by the whole group.
     */
    private void vaidIsJit(List<SupDeliveryPlanItem> itemList) {
        //获取工厂物料对应的jitItem
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();
        for (SupDeliveryPlanItem planItem : itemList) {
            // 按工厂+物料分组
            String planKey = planItem.getFactoryCode() + planItem.getMaterialNo();

            arrayListMultiMap.put(planKey,planItem);
        }

        // 获取集合中的key值
        Set<String> keySet = arrayListMultiMap.keySet();

        keySet.stream().forEach(quotaKey ->{
            List<SupDeliveryPlanItem> planItems = arrayListMultiMap.get(quotaKey);
            // The first row stands for its group, because every row in a group has the same
            // factory and material.
            String jitItem = JitPlanUtils.getMaterialJitItem(planItems.get(0).getMaterialNo(), planItems.get(0).getFactoryCode());
            planItems.stream().forEach(item ->{
                item.setJitItem(jitItem);
            });
        });
    }

    /**
     *
     * 初始化信息
     * @param itemList
     */
    private void init(List<SupDeliveryPlanItem> itemList) {
        //初始化工厂
        initFactory(itemList);
        //初始化物料
        initMaterial(itemList);
        //初始化供应商
        initSupCompany(itemList);
    }

    /**
     * 初始化供应商
     * @param itemList
     */
    private void initSupCompany(List<SupDeliveryPlanItem> itemList) {
        // Groups the rows by supplier short name so each name is queried once.
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();

        for (SupDeliveryPlanItem entity : itemList) {
            // 按供应商简称分组
            String supCompanyName = entity.getSupCompanyName();
            arrayListMultiMap.put(supCompanyName, entity);
        }

        // 获取集合中的key值
        Set<String> keySet = arrayListMultiMap.keySet();

        keySet.stream().forEach(
                supCompanyName ->{
                    CompanySapRelationExample example = new CompanySapRelationExample();
                    example.createCriteria().andCompanyNameEqualTo(supCompanyName);
                    List<CompanySapRelation> lists =ContextUtils.getCompanySapRelationService().queryAllObjByExample(example);

                    // The name must match exactly one relation record. Zero or several matches
                    // both fail the import with the name in the message.
                    if(lists.size() != 1){
                        throw new CommonException("供应商简称<"+supCompanyName+">错误" );
                    }

                    CompanySapRelation companySapRelation= lists.get(0);

                    arrayListMultiMap.get(supCompanyName).stream().forEach(planItem ->{
                        // Every row under the name receives the company id and the codes from the
                        // single matched record.
                        planItem.setSupCompanyId(companySapRelation.getCompanyId());
                        planItem.setSupCompanyName(supCompanyName);
                        planItem.setSupCompanySapCode(companySapRelation.getCompanySapCode());
                        planItem.setSupCompanySrmCode(companySapRelation.getCompanyCode());
                    });

                }
        );
    }


    /**
     * 初始化物料
     * @param itemList
     */
    private void initMaterial(List<SupDeliveryPlanItem> itemList) {
        // Groups the rows by material code so each code is queried once.
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();

        for (SupDeliveryPlanItem entity : itemList) {
            // 按物料编码分组
            String materialCode = entity.getMaterialNo();
            arrayListMultiMap.put(materialCode, entity);
        }

        // 获取集合中的key值
        Set<String> keySet = arrayListMultiMap.keySet();

        keySet.stream().forEach(
                materialCode ->{
                    MaterialExample example = new MaterialExample();
                    example.createCriteria().andMaterialCodeEqualTo(materialCode);
                    List<Material> lists =ContextUtils.getMaterialService().queryAllObjByExample(example);

                    // A code with no material record fails the import; when several records match,
                    // the first one is used.
                    Assert.isNotEmpty(lists,"物料编码<"+materialCode+">不存在" );

                    Material Material= lists.get(0);

                    arrayListMultiMap.get(materialCode).stream().forEach(planItem ->{
                        planItem.setMaterialId(Material.getId());
                        planItem.setMaterialDesc(Material.getDescription());
                        planItem.setMaterialGroup(Material.getMaterialGroup());
                        planItem.setExternalMaterialGroup(Material.getExternalMaterialGroup());
                        // The order unit is taken from the material's basic unit.
                        planItem.setOrderUnit(Material.getBasicUnit());
                    });

                }
        );
    }
    /**
     * 初始化工厂
     * @param itemList
     */
    private void initFactory(List<SupDeliveryPlanItem> itemList) {

        // Groups the rows by factory code. The factory must be an organization with this code and
        // the given organization type.
        ArrayListMultimap<String, SupDeliveryPlanItem> arrayListMultiMap = ArrayListMultimap.create();

        for (SupDeliveryPlanItem entity : itemList) {
            // 按工厂代码分组
            String factoryCode = entity.getFactoryCode();
            arrayListMultiMap.put(factoryCode, entity);
        }

        // 获取集合中的key值
        Set<String> keySet = arrayListMultiMap.keySet();

        keySet.stream().forEach(
                factoryCode ->{
                    OrganizationExample example = new OrganizationExample();
                    example.createCriteria().andCodeEqualTo(factoryCode).
                            andOrganizationTypeEqualTo("T001W");
                    List<Organization> lists =ContextUtils.getOrganizationService().queryAllObjByExample(example);

                    // An unknown factory code fails the import before any material or supplier
                    // lookup runs, since initFactory is called first.
                    Assert.isNotEmpty(lists,"工厂代码<"+factoryCode+">不存在" );

                    // Only the factory name is filled in, taken from the description of the first
                    // matching organization.
                    arrayListMultiMap.get(factoryCode).stream().forEach(
                            planItem ->{planItem.setFactoryName(lists.get(0).getDescription());}
                    );

                }
        );
    }


}
