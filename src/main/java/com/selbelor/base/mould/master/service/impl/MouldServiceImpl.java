/*
 * Spring service that keeps mould master records through MouldMapper, where every write method
 * evicts the whole "mould" cache and the lookups by id, example and page are cached. Scrapping by
 * id list or by spreadsheet rows sets mould status to NO_INT, reloads the affected rows and writes
 * one adjustment-history record per mould. Spreadsheet import validates each row, strips
 * whitespace from mould codes, rejects the batch if a code already exists among enabled moulds,
 * then fills ids, purchaser data and a generated temporary code before a batch insert. Lifetime
 * calculation hands enabled, active moulds to a separately looked-up bean, then stores yesterday's
 * date in a dictionary item that getMouldLastCalculateTime parses back.
 */
package com.selbelor.base.mould.master.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.mould.his.entity.MouldAdjustHis;
import com.selbelor.base.mould.his.service.MouldAdjustHisService;
import com.selbelor.base.mould.master.dao.MouldMapper;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldCalculateLifeTimeService;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMouldService")
public class MouldServiceImpl implements MouldService {

    @Resource
    private MouldMapper mouldMapper;

    @Resource
    private MouldAdjustHisService mouldAdjustHisService;

    @Resource
    private MouldMaterialService mouldMaterialService;

    @Resource
    private DicGroupItemService dicGroupItemService;

    @Resource
    private GenerateCodeService generateCodeService;

    /**
     * Key handed to generateCodeService.getNextCode, so each imported mould draws its temporary
     * code from this sequence.
     */
    private static final String MOULD_TEMP_CODE = "MOULD_TEMP_CODE";
    /**
     * Dictionary group that holds the lifetime-calculation initialize-time item, read and written
     * with INITIALIZE_TIME.
     */
    private static final String SYSTEM_PROFILE = "system_profile";

    // 字典里面设置的模具主数据寿命计算初始化时间
    private static final String INITIALIZE_TIME = "mould_initialize_time";

    // 时间格式化成 yyyy-MM-dd
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Updates every row matching the example with the non-null fields of record and returns the
     * mapper's row count.
     */
    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public int updateByExampleSelective(Mould record, MouldExample example) {
        return mouldMapper.updateByExampleSelective(record, example);
    }

    @Override
    public int countByExample(MouldExample example) {
        return mouldMapper.countByExample(example);
    }

    @Override
    @CacheEvict(value = "mould", allEntries = true)
    public void addObj(Mould t) {
        mouldMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mould", allEntries = true)
    public void deleteObjById(String id) {
        mouldMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mould", allEntries = true)
    public void modifyObj(Mould t) {
        // The selective update is keyed on the primary key, so a blank id is rejected before the
        // mapper is called.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * The cache key comes from the redisKeyGenerator bean, and an entry lives until any write
     * method here clears the whole cache.
     */
    @Override
    @Cacheable(value = "mould", keyGenerator = "redisKeyGenerator")
    public Mould queryObjById(String id) {
        return mouldMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mould", keyGenerator = "redisKeyGenerator")
    public List<Mould> queryAllObjByExample(MouldExample example) {
        return mouldMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mould", keyGenerator = "redisKeyGenerator")
    public PageView<Mould> queryObjByPage(MouldExample example) {
        // The example must carry its PageView; the page query result is set into that same object,
        // which is then returned.
        PageView<Mould> pageView = example.getPageView();
        pageView.setQueryResult(mouldMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Soft delete: rows stay in the table with isEnable set to NO_INT and a new update time; a
     * null or empty list throws before any query.
     */
    @Override
    @CacheEvict(value = "mould", allEntries = true)
    public void deleteMoulds(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("传递的数据为空,无法删除模具!");
        }
        MouldExample example = new MouldExample();
        example.createCriteria().andIdIn(ids);

        Mould mould = new Mould();
        mould.setIsEnable(Constant.NO_INT);
        mould.setUpdateTime(new Date());
        mouldMapper.updateByExampleSelective(mould, example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public void scrapMoulds(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("传递的数据为空,无法报废模具!");
        }
        MouldExample example = new MouldExample();
        // Guard runs before any change: for ids [a, b] where b is already scrapped the count is 1,
        // so the call throws and a stays untouched.
        example.createCriteria().andIdIn(ids).andMouldStatusEqualTo(Constant.NO_INT);
        if (mouldMapper.countByExample(example) > 0) {
            throw new CommonException("您选择的模具中包含已报废的模具,无法重复报废!");
        }
        // Clearing drops the status criterion so the update and the reload below target the ids
        // alone.
        example.clear();
        example.createCriteria().andIdIn(ids);
        Mould mould = new Mould();
        mould.setMouldStatus(Constant.NO_INT);
        mould.setUpdateTime(new Date());
        mouldMapper.updateByExampleSelective(mould, example);

        // Reloaded after the update, so the history rows are built from the current records and
        // only ids that exist produce history.
        List<Mould> mouldList = queryAllObjByExample(example);
        addToMouldAdjustHis(mouldList);
    }

    /**
     * Builds one MouldAdjustHis per mould and saves it at once; a null list writes nothing.
     */
    private void addToMouldAdjustHis(List<Mould> mouldList) {
        if (null == mouldList) {
            return;
        }
        for (Mould mould : mouldList) {
            MouldAdjustHis his = new MouldAdjustHis();
            // The temporary code fills both the bill number and the history mould code, while the
            // mould code goes to mouldNo.
            his.setAdjustBillNo(mould.getMouldTemporaryCode());
            his.setProjectId(mould.getProjectId());
            his.setPurCompanyId(mould.getPurCompanyId());
            his.setPurCompanySrmCode(mould.getPurCompanySrmCode());
            his.setPurCompanyName(mould.getPurCompanyName());
            his.setPurCompanyFullName(mould.getPurCompanyFullName());
            his.setSupCompanyId(mould.getSupCompanyId());
            his.setSupCompanySrmCode(mould.getSupCompanySrmCode());
            his.setSupCompanySapCode(mould.getSupCompanySapCode());
            his.setSupCompanyName(mould.getSupCompanyName());
            his.setSupCompanyFullName(mould.getSupCompanyFullName());
            his.setMouldCode(mould.getMouldTemporaryCode());
            his.setMouldDesc(mould.getMouldDesc());
            his.setMouldNo(mould.getMouldCode());
            his.setMouldMaterial(mould.getMouldMaterial());
            his.setHisUpdateTime(new Date());
            // Both callers are scrap paths, so each history row they write carries change type 3.
            his.setChangeType(3);
            his.setBelongedYear(mould.getBelongedYear());
            // 权属
            his.setMouldPropertyRightState(mould.getMouldPropertyRightState());
            his.setManufacturer(mould.getManufacturer());
            his.setAssetContractNumber(mould.getAssetContractNumber());
            his.setMouldLifetime(mould.getMouldLifetime());
            his.setMouldAscription(mould.getMouldAscription());
            his.setLeadingOfficial(mould.getLeadingOfficial());
            his.setPurRemark(mould.getRemark());
            his.setCreateTime(new Date());
            mouldAdjustHisService.addObj(his);

        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public void calculateMouldLifeTime() {
        MouldExample example = new MouldExample();
        // Only enabled, active moulds with a supplier and a mould code take part in the
        // calculation.
        example.createCriteria()
            .andIsEnableEqualTo(Constant.YES_INT)
            .andMouldStatusEqualTo(Constant.YES_INT)
            .andSupCompanyIdIsNotNull()
            .andMouldCodeIsNotNull();
        List<Mould> mouldList = queryAllObjByExample(example);
        // A null result skips both the calculation and the dictionary update, while an empty list
        // still reaches the calculator and still advances the date.
        if (null == mouldList) {
            return;
        }
        // The calculator bean is fetched from the Spring context at call time instead of being
        // injected as a field.
        MouldCalculateLifeTimeService mouldCalculateLifeTimeService =
            SpringContextHolder.getOneBean(MouldCalculateLifeTimeService.class);
        mouldCalculateLifeTimeService.calculate(mouldList);
        // Run on day D, this stores D minus one as yyyy-MM-dd, which getMouldLastCalculateTime
        // later reads as the last cut-off.
        Date date = DateUtils.addDays(new Date(), -1);
        String formatDate = formatter.format(date);
        // 计算完成之后需要更新字典表里的最新计算时间的初始化值
        DicGroupItem item = DicUtils.getDicGroupItemByCode(SYSTEM_PROFILE, INITIALIZE_TIME);
        item.setValue(formatDate);
        dicGroupItemService.modifyObj(item);
    }

    /**
     * Reads the dictionary value written by calculateMouldLifeTime; a missing item or empty value
     * throws, and the parsed date is midnight of that day in the default time zone.
     */
    @Override
    public Date getMouldLastCalculateTime() {
        Date lastCalculateTime = null;
        DicGroupItem item = DicUtils.getDicGroupItemByCode(SYSTEM_PROFILE, INITIALIZE_TIME);
        if (null == item) {
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】查询字典返回为空!");
        }
        String time = item.getValue();
        if (StringUtils.isEmpty(time)) {
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】查询到的初始化时间为空,请先初始化字典数据!");
        }
        try {
            // 日期按 yyyy-MM-dd 格式转换
            lastCalculateTime = formatter.parse(time);
        } catch (ParseException e) {
            // A value not in yyyy-MM-dd form is reported with the raw dictionary text included.
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】时间转换异常,字典设置的初始化时间为 {}",
                time);
        }
        return lastCalculateTime;
    }

    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public void uploadExcelForCreateMould(List<Mould> mouldList, Project project, Company purCompany) {

        // A null or empty list returns without touching the database.
        if (CollectionUtils.isEmpty(mouldList)) {
            return;
        }
        List<String> mouldCodeList = new ArrayList<>();
        for (Mould mould : mouldList) {
            // Every row is validated before anything is written, so one bad row stops the whole
            // import.
            isIegalData(mould);
            if (StringUtils.isNotBlank(mould.getMouldCode())) {
                // The pattern removes all whitespace, so " AB 12 " becomes "AB12"; the cleaned
                // code is stored back, so the checked and inserted codes match.
                mould.setMouldCode(mould.getMouldCode().replaceAll("\\s*", ""));
                mouldCodeList.add(mould.getMouldCode());
            }
        }
        // Rows without a mould code are left out of the duplicate check.
        if(CollectionUtils.isNotEmpty(mouldCodeList)){
            isExistMouldCode(mouldCodeList);
        }
        // Ids and temporary codes are only assigned after the whole batch has passed the checks.
        for (Mould mould : mouldList) {
            completeMouldData(mould, project, purCompany);
        }
        // 批量插入到数据库
        mouldMapper.insertBatch(mouldList);
    }

    /**
     * Any listed code found on an enabled mould rejects the whole batch; codes held only by
     * soft-deleted moulds do not count.
     */
    public void isExistMouldCode(List<String> mouldCodeList) {
        MouldExample example = new MouldExample();
        example.createCriteria()
            .andMouldCodeIn(mouldCodeList).andIsEnableEqualTo(Constant.YES_INT);
        if(mouldMapper.countByExample(example)>0){
            throw new CommonException("您要导入的模具中已有部分模具存在于系统中,请检查数据!");
        }
    }

    /**
     * Each Assert call checks one required field of an imported row, with the message given for
     * that field.
     */
    private void isIegalData(Mould mould) {
        Assert.isNotBlank(mould.getMouldDesc(), "模具描述不能为空!");
        Assert.isNotBlank(mould.getMouldModel(), "机型不能为空!");
        Assert.isNotBlank(mould.getAssetContractNumber(), "资产/合同编号不能为空!");
        Assert.isNotBlank(mould.getBelongedYear(), "所属年份不能为空!");
        Assert.isNotBlank(mould.getMouldSerialNumber(), "模具序号不能为空!");
        Assert.isNotNull(mould.getMouldLifetime(), "模具寿命不能为空!");

    }

    /**
     * Overwrites any id, status and enable flag from the file, so each imported mould starts
     * active and enabled; project and purCompany must be non-null.
     */
    private void completeMouldData(Mould mould, Project project, Company purCompany) {
        mould.setId(UUIDGenerator.generateUUID());
        mould.setProjectId(project.getId());
        mould.setPurCompanyId(purCompany.getId());
        mould.setPurCompanySrmCode(purCompany.getCompanyCode());
        mould.setPurCompanyFullName(purCompany.getCompanyFullName());
        mould.setPurCompanyName(purCompany.getCompanyName());
        String tempMouldCode = generateCodeService.getNextCode(MOULD_TEMP_CODE);
        mould.setMouldTemporaryCode(tempMouldCode);
        mould.setMouldStatus(Constant.YES_INT);
        mould.setIsEnable(Constant.YES_INT);
        mould.setCreateTime(new Date());

    }

    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public void scrapExcelMoulds(List<Mould> mouldList) {
        if (CollectionUtils.isEmpty(mouldList)) {
            return;
        }
        for (Mould mould : mouldList) {
            // A row needs at least one of the two codes; the three branches below then match on
            // whichever codes are present, and on both when both are given.
            if (StringUtils.isEmpty(mould.getMouldCode())
                && StringUtils.isEmpty(mould.getMouldTemporaryCode())) {
                throw new CommonException("临时模具编码”、“模具编号”至少需要输入一个编码！");
            }
            MouldExample example = new MouldExample();
            MouldExample.Criteria criteria = example.createCriteria();
            // Only enabled moulds can be matched, so soft-deleted moulds are never scrapped here.
            criteria.andIsEnableEqualTo(Constant.YES_INT);
            if (StringUtils.isNotBlank(mould.getMouldTemporaryCode())
                && StringUtils.isNotBlank(mould.getMouldCode())) {
                criteria.andMouldCodeEqualTo(mould.getMouldCode()).andMouldTemporaryCodeEqualTo(mould
                    .getMouldTemporaryCode());
            }
            if (StringUtils.isNotBlank(mould.getMouldCode())
                && StringUtils.isBlank(mould.getMouldTemporaryCode())) {
                criteria.andMouldCodeEqualTo(mould.getMouldCode());
            }
            if (StringUtils.isNotBlank(mould.getMouldTemporaryCode())
                && StringUtils.isBlank(mould.getMouldCode())) {
                criteria.andMouldTemporaryCodeEqualTo(mould.getMouldTemporaryCode());
            }
            // The count runs before the update, so a row matching no mould throws and stops
            // processing of the rows after it.
            if (mouldMapper.countByExample(example) > 0) {
                Mould moulds = new Mould();
                moulds.setMouldStatus(Constant.NO_INT);
                moulds.setUpdateTime(new Date());
                mouldMapper.updateByExampleSelective(moulds, example);
                // Reloads with the same example after the update, so the history records reflect
                // the scrapped state.
                List<Mould> mouldlists = queryAllObjByExample(example);
                addToMouldAdjustHis(mouldlists);
            } else {
                throw new CommonException("EXCEL中的部分模具编号不存在，无法进行报废操作！");
            }
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "mould", allEntries = true)
    public void addAll(List<Mould> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item->{
            // Only items without an id get a new UUID and are inserted one by one; items that
            // already have an id are skipped, not updated.
            if(StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
                mouldMapper.insertSelective(item);
            }
        });
    }

    @Override
    @CacheEvict(value = "mould", allEntries = true)
    public void deleteByExample(MouldExample example) {
        // Unlike deleteMoulds this is a hard delete, so a null example and an example with no
        // criteria are both rejected to keep the whole table from being deleted.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        mouldMapper.deleteByExample(example);
    }

}
