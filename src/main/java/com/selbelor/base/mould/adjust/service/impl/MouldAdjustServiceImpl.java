/*
 * Manages mould adjustment bills, which change a mould's supplier, lifetime or materials, and
 * drives a two-step flow where the purchaser sends bills and the supplier confirms them. Plain
 * create, read, update and delete go through the mapper, with reads cached in the "mouldAdjust"
 * region and every writing method evicting that whole region. Sending marks the bills sent, groups
 * them by supplier SRM code and queues one IM message per group on the thread pool. Confirming
 * marks the bills confirmed inside one transaction, applies each detail line to the mould master,
 * writes one history row per detail, and then queues a message back to the purchaser. The
 * purchaser user stored at send time and the supplier user stored at confirm time become the
 * receiver and sender of that reply.
 */
package com.selbelor.base.mould.adjust.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.adjust.dao.MouldAdjustMapper;
import com.selbelor.base.mould.adjust.entity.MouldAdjust;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;
import com.selbelor.base.mould.adjust.entity.MouldAdjustExample;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;
import com.selbelor.base.mould.adjust.service.MouldAdjustService;
import com.selbelor.base.mould.adjust.util.ChangeTypeEnum;
import com.selbelor.base.mould.adjust.vo.AdjustDetailVo;
import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.service.MouldAdjustHisService;
import com.selbelor.base.mould.im.MouldImTemplete;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldAdjustService")
public class MouldAdjustServiceImpl implements MouldAdjustService {

    @Resource
    protected MouldAdjustMapper mouldAdjustMapper;
	
    /**
     * Business type code stamped on every IM message this class builds, in both sendMessagesToSup
     * and sendMessagesToPur.
     */
    private static final String IM_CODE = "MOULD_ADJUST_IM";
    /**
     * Runs the IM sends, so callers return without waiting for delivery, and an exception thrown
     * inside a task does not reach the caller.
     */
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;
    @Resource
    protected MouldService mouldService;
    @Resource
    protected MouldMaterialService mouldMaterialService;
    @Resource
    private CompanyUserRefService companyUserRefService;
    @Resource
    protected MouldAdjustDetailService mouldAdjustDetailService;
    @Resource
    protected MouldAdjustHisService mouldAdjustHisService;
    @Resource
    protected MouldAdjustMaterialService mouldAdjustMaterialService;
    
    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void addObj(MouldAdjust t) {
    	// Insert-selective writes only the non-null properties of t, so unset columns keep their
    	// database defaults.
    	mouldAdjustMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void deleteObjById(String id)  {
        mouldAdjustMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void modifyObj(MouldAdjust t) {
    	// A null, empty or whitespace-only id is rejected with a NullPointerException before the
    	// mapper is reached.
    	if (StringUtils.isBlank(t.getId())){
    		throw new NullPointerException("id 为空，无法更新");
    	}
        mouldAdjustMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "mouldAdjust", keyGenerator = "redisKeyGenerator")
    public MouldAdjust queryObjById(String id) {
        // The result is cached under the key from redisKeyGenerator and served from the cache
        // until any write method here clears the region.
        return mouldAdjustMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mouldAdjust", keyGenerator = "redisKeyGenerator")
    public List<MouldAdjust> queryAllObjByExample(MouldAdjustExample example) {
        return mouldAdjustMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mouldAdjust", keyGenerator = "redisKeyGenerator")
    public PageView<MouldAdjust> queryObjByPage(MouldAdjustExample example) {
        // The page view travels inside the example, and its result list is filled in place, so the
        // example must already carry a page view.
        PageView<MouldAdjust> pageView = example.getPageView();
        pageView.setQueryResult(mouldAdjustMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void deleteAdjusts(List<String> ids){
        // A null or empty list is rejected before any query runs.
        if (CollectionUtils.isEmpty(ids)){
            throw new CommonException("传递的数据为空,无法删除!");
        }
        MouldAdjustExample example = new MouldAdjustExample();
        // One sent bill blocks the whole batch, e.g. ids A and B with only B sent gives a count of
        // 1, an exception, and no change to A.
        example.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT);
        if (mouldAdjustMapper.countByExample(example)> 0){
            throw new CommonException("您选择的数据中包含已发送的单据,无法删除单据!");
        }
        // Clearing drops the sent-status condition, so the update below matches every given id and
        // not only the sent ones.
        example.clear();
        example.createCriteria().andIdIn(ids);
        //逻辑删除单据
        MouldAdjust mouldAdjust = new MouldAdjust();
        // This is a logical delete: rows stay in the table with isEnable set to NO and a fresh
        // update time, unlike deleteByExample, which removes rows.
        mouldAdjust.setIsEnable(Constant.NO_INT);
        mouldAdjust.setUpdateTime(new Date());
        mouldAdjustMapper.updateByExampleSelective(mouldAdjust,example);
    }

    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void sendToSup(User loginUser, List<String> ids) {
        if (CollectionUtils.isEmpty(ids)){
            throw new CommonException("传递的id数据为空,无法发送单据!");
        }
        // 判断是否发送过
        MouldAdjustExample adjustExample = new MouldAdjustExample();
        // The same all-or-nothing guard as in deleteAdjusts: if any id is already sent, nothing is
        // updated and no message goes out.
        adjustExample.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT);
        if (mouldAdjustMapper.countByExample(adjustExample)> 0){
            throw new CommonException("单据中包含已发送单据,不能再操作!");
        }
        // 发送时更新单据的发送状态
        adjustExample.clear();
        adjustExample.createCriteria().andIdIn(ids);
        MouldAdjust mouldAdjust = new MouldAdjust();
        // The sending user is stored as the purchaser user, and sendMessagesToPur later uses it as
        // the receiver of the supplier's confirmation.
        mouldAdjust.setPurUserId(loginUser.getId());
        mouldAdjust.setSendStatus(Constant.YES_INT);
        mouldAdjust.setSendTime(new Date());
        mouldAdjustMapper.updateByExampleSelective(mouldAdjust,adjustExample);
        //给供应商发送通知消息
        List<MouldAdjust> list = this.queryAllObjByExample(adjustExample);
        Map<String, List<MouldAdjust>> group = groupMouldNotice(list);
        // groupMouldNotice returns null only for a null list, so an empty result gives an empty
        // map and no tasks are queued.
        if (group == null) {
            return;
        }
        Set<String> keySet = group.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            List<MouldAdjust>  adjustList = group.get(key);
            // Each supplier group gets its own task, so one message per supplier lists all of that
            // supplier's bills.
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //发送IM给供应商
                    MouldImTemplete tem = constructImInfo(1,"发送",adjustList);
                    // The first bill of the group supplies the supplier company id for the
                    // receiver and the purchaser SRM code for the message.
                    sendMessagesToSup(loginUser,tem,adjustList.get(0));
                }
            });
        }
    }

    public void sendMessagesToSup(User loginUser, MouldImTemplete tem, MouldAdjust mouldAdjust) {
        // The message goes to the main user that the company-user service returns for the bill's
        // supplier company.
        com.selbelor.base.core.entity.user.User supUser = companyUserRefService.queryMainUserOfCompany(mouldAdjust.getSupCompanyId());
        // The purchaser's SRM code is used as the company code, and the logged-in purchaser is the
        // sender.
        Message<MouldImTemplete> message = Message.init(tem).setBusinessTypeCode(IM_CODE)
                .setCompanyCode(mouldAdjust.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(loginUser.getId()).addReceiverId(supUser.getId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * 构建im消息模板
     * @param role 1为采购商,其他为供应商
     * @param operate 操作字段
     */
    private MouldImTemplete constructImInfo(int role,String operate,List<MouldAdjust> list) {
        // An empty list is rejected because the company name below is read from the first bill
        // only.
        if (CollectionUtils.isEmpty(list)){
            throw new CommonException("列表为空,无法生成消息模板!");
        }
        // 构建消息模板
        MouldImTemplete tem = new MouldImTemplete();

        if (role == 1){
            tem.setRole("采购商");
            // isNotEmpty only tests for null and "", so a whitespace-only name is still used,
            // while a missing name becomes "".
            if (StringUtils.isNotEmpty(list.get(0).getPurCompanyName())){
                tem.setCompanyName(list.get(0).getPurCompanyName());
            }else{
                tem.setCompanyName("");
            }
        }else{
            tem.setRole("供应商");
            if (StringUtils.isNotEmpty(list.get(0).getSupCompanyName())){
                tem.setCompanyName(list.get(0).getSupCompanyName());
            }else{
                tem.setCompanyName("");
            }
        }

        // The operate word is checked only after the role and company name are set, but an
        // exception here still stops any template from being returned.
        Assert.isNotBlank(operate,"没有传入操作字段,无法生成消息模板!");
        tem.setOperate(operate);
        tem.setOtherInfo("了新的模具寿命/移模调整单,单据号包括：");
        List<String> noList = new ArrayList<>();
        for (MouldAdjust item : list){
            noList.add(item.getAdjustBillNo());
        }
        // Bill numbers are joined in list order with commas, e.g. bills numbered A1 and A2 give
        // "A1,A2".
        String billData = StringUtils.join(noList,",");
        tem.setBillList(billData);
        return tem;
    }

    /**
     * 根据供应商拆分发送列表,每个分组为同一个供应商的多条信息
     */
    private Map<String, List<MouldAdjust>> groupMouldNotice(List<MouldAdjust> list) {
        if (null == list){
            return null;
        }
        Map<String, List<MouldAdjust>> groupMap = new HashMap<>();
        for (MouldAdjust mouldAdjust : list){
            // A HashMap accepts a null key, so bills without a supplier SRM code fall into one
            // shared group. Group order is not defined.
            String supCompanySrmCode = mouldAdjust.getSupCompanySrmCode();
            //取map
            List<MouldAdjust>  adjustList = groupMap.get(supCompanySrmCode);
            if (null == adjustList){
                adjustList = new ArrayList<>();
            }
            // Example: bills X for S1, Y for S2 and Z for S1 give {S1: [X, Z], S2: [Y]}.
            adjustList.add(mouldAdjust);
            groupMap.put(supCompanySrmCode,adjustList);
        }
        return groupMap;
    }

    /**
     * 供应商确认单据
     * 1.更新数据
     * 2.模具台账更新/台账更新/物料更新
     * 3.发送消息
     */
    @Override
    @Transactional
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void confirm(User loginUser, List<String> ids) {
        if (CollectionUtils.isEmpty(ids)){
            throw new CommonException("传递的id数据为空,无法确认单据!");
        }
        // 判断是否确认过
        MouldAdjustExample adjustExample = new MouldAdjustExample();
        // Any already-confirmed id blocks the whole batch.
        adjustExample.createCriteria().andIdIn(ids).andConfirmStatusEqualTo(Constant.YES_INT);
        if (mouldAdjustMapper.countByExample(adjustExample)> 0){
            throw new CommonException("单据已确认,不能再操作");
        }

        // 修改确认状态
        adjustExample.clear();
        adjustExample.createCriteria().andIdIn(ids);
        MouldAdjust adjust = new MouldAdjust();
        // The confirming supplier user is stored here and becomes the sender in sendMessagesToPur.
        adjust.setSupUserId(loginUser.getId());
        adjust.setConfirmStatus(Constant.YES_INT);
        adjust.setUpdateTime(new Date());
        adjust.setConfirmTime(new Date());
        mouldAdjustMapper.updateByExampleSelective(adjust,adjustExample);
        //更新模具信息或物料信息
        List<MouldAdjust> adjusts = this.queryAllObjByExample(adjustExample);
        // An empty read-back means none of the ids matched a row, and the exception rolls back the
        // status update above.
        if (CollectionUtils.isEmpty(adjusts)){
            throw new CommonException("查询的单据为空,无法确认单据!");
        }
        // The moulds are updated before history is written, so the history step reads the mould
        // rows after this change within the same transaction.
        addToMould(adjusts);
        addToMouldAdjustHis(adjusts);
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //发送im给采购商
                MouldImTemplete templet = constructImInfo(2,"确认",adjusts);
                sendMessagesToPur(adjusts.get(0),templet);

            }
        });

    }

    /**
     * For each bill, loads its detail lines and applies each one to the mould it names. The branch
     * taken depends only on the bill's change type, so every detail of a bill is handled the same
     * way.
     */
    private void addToMould(List<MouldAdjust> adjusts) {

        for (MouldAdjust mouldAdjust : adjusts) {
            //根据主表id 查询子表信息
            MouldAdjustDetailExample detailExample = new MouldAdjustDetailExample();
            detailExample.createCriteria().andAdjustIdEqualTo(mouldAdjust.getId());
            List<MouldAdjustDetail> adjustDetails = mouldAdjustDetailService.queryAllObjByExample(detailExample);
            for (MouldAdjustDetail mouldAdjustDetail : adjustDetails) {
                //【1】 调整类型，更新供应商信息
                if (mouldAdjust.getChangeType().equals(ChangeTypeEnum.Change_Sup.getValue())) {
                    Mould mould = new Mould();
                    mould.setId(mouldAdjustDetail.getMouldId());
                    mould.setSupCompanyId(mouldAdjust.getSupChangeCompanyId());
                    mould.setSupCompanyName(mouldAdjust.getSupChangeName());
                    mould.setSupCompanySapCode(mouldAdjust.getSupChangeSapCode());
                    mould.setSupCompanySrmCode(mouldAdjust.getSupChangeSrmCode());
                    mould.setSupCompanyFullName(mouldAdjust.getSupChangeFullName());
                    mould.setUpdateTime(new Date());
                    mouldService.modifyObj(mould);
                }
                //【2】 调整类型，寿命调整
                else if(mouldAdjust.getChangeType().equals(ChangeTypeEnum.Life_adjustment.getValue())){
                    //【2.1】 更新模具信息
                    Mould mould = new Mould();
                    mould.setId(mouldAdjustDetail.getMouldId());
                    // A lifetime adjustment sets the detail's updated lifetime as the new total
                    // lifetime.
                    mould.setMouldLifetime(mouldAdjustDetail.getMouldUpdateLifetime());
                    //查询模具已消耗寿命,计算剩余寿命
                    MouldExample mouldExample = new MouldExample();
                    mouldExample.createCriteria().andIdEqualTo(mould.getId());
                    List<Mould> moulds = mouldService.queryAllObjByExample(mouldExample);
                    // Remaining lifetime is the new lifetime minus the consumed lifetime, e.g.
                    // 10000 - 3500 = 6500. If the query returns no row, the remainder is not set;
                    // if it returns several, the last one wins.
                    for (Mould mould2 : moulds) {
                        BigDecimal decimal = mould.getMouldLifetime().subtract(mould2.getMouldConsumedLifetime());
                        mould.setMouldRemainderLifetime(decimal);

                    }
                    mould.setUpdateTime(new Date());
                    mouldService.modifyObj(mould);
                }else {
                    //【3】删除模具下的所有物料信息
                    mouldMaterialService.deleteByMouldId(mouldAdjustDetail.getMouldId());
                    //【3.1】 更新模具下的物料信息
                    //【3.1.1】查询物料调整子信息
                    MouldAdjustMaterialExample materialExample = new MouldAdjustMaterialExample();
                    materialExample.createCriteria().andAdjustDetailIdEqualTo(mouldAdjustDetail.getId());
                    List<MouldAdjustMaterial> adjustMaterials = mouldAdjustMaterialService.queryAllObjByExample(materialExample);
                    for (MouldAdjustMaterial mouldAdjustMaterial : adjustMaterials) {
                        //【3.1.2】添加到模具下物料信息
                        MouldMaterial mouldMaterial = new MouldMaterial();
                        // Each new material row takes its project id from the adjustment material,
                        // not from the bill.
                        mouldMaterial.setMouldId(mouldAdjustDetail.getMouldId());
                        mouldMaterial.setProjectId(mouldAdjustMaterial.getProjectId());
                        mouldMaterial.setMaterialCode(mouldAdjustMaterial.getMaterialCode());
                        mouldMaterial.setMaterialDesc(mouldAdjustMaterial.getMaterialDesc());
                        mouldMaterial.setIsCalculated(mouldAdjustMaterial.getIsCalculated());
                        mouldMaterial.setProductMouldQuantity(mouldAdjustMaterial.getProductMouldQuantity());
                        mouldMaterial.setUsedMaterial(mouldAdjustMaterial.getUsedMaterial());
                        mouldMaterial.setUpdateTime(new Date());
                        mouldMaterialService.addObj(mouldMaterial);

                    }
                }
            }
        }

    }


    /**模具调整记录历史
     *  调整历史包括：供应商调整/寿命调整/物料调整
     */

    private void addToMouldAdjustHis(List<MouldAdjust> adjusts) {
        if (adjusts == null){
            return ;
        }
        //根据主表id 查询子表信息
        for (MouldAdjust mouldAdjust : adjusts) {
            MouldAdjustDetailExample detailExample = new MouldAdjustDetailExample();
            detailExample.createCriteria().andAdjustIdEqualTo(mouldAdjust.getId());
            List<MouldAdjustDetail> adjustDetails = mouldAdjustDetailService.queryAllObjByExample(detailExample);
            //  将数据插入
            for (MouldAdjustDetail adjustDetail: adjustDetails) {
                MouldAdjustHis his = new MouldAdjustHis();
                his.setProjectId(mouldAdjust.getProjectId());
                his.setPurCompanyId(mouldAdjust.getPurCompanyId());
                his.setPurCompanySrmCode(mouldAdjust.getPurCompanySrmCode());
                his.setPurCompanyName(mouldAdjust.getPurCompanyName());
                his.setPurCompanyFullName(mouldAdjust.getPurCompanyFullName());
                his.setSupCompanyId(mouldAdjust.getSupCompanyId());
                his.setSupCompanySrmCode(mouldAdjust.getSupCompanySrmCode());
                his.setSupCompanySapCode(mouldAdjust.getSupCompanySapCode());
                his.setSupCompanyName(mouldAdjust.getSupCompanyName());
                his.setSupCompanyFullName(mouldAdjust.getSupCompanyFullName());
                //寿命调整，取单据详情中修改后的寿命
                if (mouldAdjust.getChangeType().equals(ChangeTypeEnum.Life_adjustment.getValue())){
                    his.setMouldLifetime(adjustDetail.getMouldUpdateLifetime());
                }else{
                    //否则取单据详情中 模具初始寿命
                    his.setMouldLifetime(adjustDetail.getMouldPrimaryLifetime());
                }
                MouldExample mouldExample = new MouldExample();
                mouldExample.createCriteria().andIdEqualTo(adjustDetail.getMouldId());
                // If the mould id matches no row, get(0) throws IndexOutOfBoundsException, which
                // aborts confirm and rolls back its transaction.
                Mould mould = mouldService.queryAllObjByExample(mouldExample).get(0);
                // The history's mouldCode takes the mould's temporary code, while mouldNo takes
                // the mould code.
                his.setMouldCode(mould.getMouldTemporaryCode());
                his.setMouldDesc(mould.getMouldDesc());
                his.setMouldNo(mould.getMouldCode());
                his.setMouldMaterial(mould.getMouldMaterial());
                his.setHisUpdateTime(new Date());
                his.setChangeType(mouldAdjust.getChangeType());
                his.setAdjustBillNo(mouldAdjust.getAdjustBillNo());

                his.setManufacturer(mould.getManufacturer());
                his.setAssetContractNumber(mould.getAssetContractNumber());
                his.setBelongedYear(mould.getBelongedYear());
                his.setMouldAscription(mould.getMouldAscription());
                his.setLeadingOfficial(mould.getLeadingOfficial());
                his.setMouldPropertyRightState(mould.getMouldPropertyRightState());
                his.setPurRemark(mouldAdjust.getPurRemark());
                his.setSupRemark(mouldAdjust.getSupRemark());
                //将插入数据插入表中
                mouldAdjustHisService.addObj(his);
            }

        }

    }


    /**
     * The supplier SRM code is the company code here. The sender is the supUserId stored by
     * confirm, and the receiver is the purUserId stored by sendToSup.
     */
    public void sendMessagesToPur(MouldAdjust mouldAdjust,MouldImTemplete templet) {
        //给采购商发送消息
        Message<MouldImTemplete> message = Message.init(templet).setBusinessTypeCode(IM_CODE)
                .setCompanyCode(mouldAdjust.getSupCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(mouldAdjust.getSupUserId())
                .addReceiverId(mouldAdjust.getPurUserId());
        MessageSendUtils.sendMessage(message);
    }

    /**
     * 根据模具id生成移模/寿命调整单
     */
    @Override
    public List<AdjustDetailVo> generateAdjustByMouldId(List<String> mouldIds) {
        if (CollectionUtils.isEmpty(mouldIds)){
            throw new CommonException("模具id数据不能为空");
        }
        MouldExample example = new MouldExample();
        example.createCriteria().andIdIn(mouldIds);
        List<Mould> mouldList = mouldService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(mouldList)){
            throw new CommonException("查询到的模具信息为空");
        }
        List<AdjustDetailVo> adjustVoList = new ArrayList<>();
        for (Mould mould : mouldList){
            AdjustDetailVo detailVo  = new AdjustDetailVo();
            // Spring's BeanUtils copies every readable mould property to a writable property of
            // the same name on the view.
            BeanUtils.copyProperties(mould,detailVo);
            // the line names the mould by its row id, as confirm looks it up
            detailVo.setMouldId(mould.getId());
            //查询物料信息
            MouldMaterialExample materialExample = new MouldMaterialExample();
            materialExample.createCriteria().andMouldIdEqualTo(mould.getId());
            List<MouldMaterial> materials = mouldMaterialService.queryAllObjByExample(materialExample);
            // Every found mould must have at least one material, otherwise the whole call throws
            // and no views are returned.
            if (CollectionUtils.isEmpty(materials)){
                throw new CommonException("模具查询的物料信息为空!");
            }
            List<MouldAdjustMaterial> adjustMaterials = new ArrayList<>();
            //复制物料信息
            for(MouldMaterial mouldMaterial : materials){
                // Only these five material fields are copied, and the adjustment material's own
                // ids and project id are left unset.
                MouldAdjustMaterial adjustMaterial = new MouldAdjustMaterial();
                adjustMaterial.setMaterialCode(mouldMaterial.getMaterialCode());
                adjustMaterial.setMaterialDesc(mouldMaterial.getMaterialDesc());
                adjustMaterial.setIsCalculated(mouldMaterial.getIsCalculated());
                adjustMaterial.setProductMouldQuantity(mouldMaterial.getProductMouldQuantity());
                adjustMaterial.setUsedMaterial(mouldMaterial.getUsedMaterial());
                adjustMaterials.add(adjustMaterial);
            }
            detailVo.setMouldAdjustMaterialList(adjustMaterials);
            adjustVoList.add(detailVo);
        }
        return  adjustVoList;
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void addAll(List<MouldAdjust> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only items with a blank id are inserted, each with a new UUID written back onto the
            // caller's object. Items that already have an id are skipped entirely and are not
            // updated.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
                mouldAdjustMapper.insertSelective(item);
            }
        });
    }

    @Override
    @CacheEvict(value = "mouldAdjust", allEntries = true)
    public void deleteByExample(MouldAdjustExample example) {
        // A null example, or one with no criteria list entries, is rejected so the mapper never
        // runs an unfiltered physical delete of the table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.mouldAdjustMapper.deleteByExample(example);
    }
}
