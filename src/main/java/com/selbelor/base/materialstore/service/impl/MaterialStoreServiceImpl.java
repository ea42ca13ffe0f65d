/*
 * Keeps per-warehouse material stock rows and changes them for inbound, outbound and reservation
 * business operations, recording each inbound or outbound change as a detail entry. Reads go
 * through the "materialStore" cache, and every write method clears all entries of that cache so
 * later reads reflect the change. A typical flow checks available stock (stock minus locked
 * amount), locks the requested quantity, and later calls outbound, which deducts the same quantity
 * from both stock and lock. Each inbound or outbound step builds a detail record from warehouse
 * settings and material master data and stores it through the detail service. List variants loop
 * over the single-item methods and are marked @Transactional.
 */
package com.selbelor.base.materialstore.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.materialstore.dao.MaterialStoreMapper;
import com.selbelor.base.materialstore.entity.MaterialStore;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailed;
import com.selbelor.base.materialstore.entity.MaterialStoreExample;
import com.selbelor.base.materialstore.enums.CheckStoreEnum;
import com.selbelor.base.materialstore.service.MaterialStoreDetailedService;
import com.selbelor.base.materialstore.service.MaterialStoreService;
import com.selbelor.base.materialstore.web.vo.CheckStoreVO;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.service.MaterialStoreSettingService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * 仓位明细接口实现
 */
@Service("defaultMaterialStoreService")
public class MaterialStoreServiceImpl implements MaterialStoreService {

    /**
     * Debug logger for the before and after quantities of stock operations.
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Mapper for the stock rows; every read and write of stock quantities goes through it.
     */
    @Resource
    protected MaterialStoreMapper materialStoreMapper;

    /**
     * Supplies warehouse settings (store name, company, institution, department) for detail
     * records and new stock rows.
     */
    @Resource
    protected MaterialStoreSettingService materialStoreSettingService;

    /**
     * Supplies material master data, looked up by material code.
     */
    @Resource
    protected MaterialService materialService;

    /**
     * Persists one detail entry per stock row changed by inbound or outbound.
     */
    @Resource
    protected MaterialStoreDetailedService materialStoreDetailedService;

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void addObj(MaterialStore t) {
        // Selective insert, so null fields of the row are not written; no id is generated here,
        // unlike addAll.
        materialStoreMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void addAll(List<MaterialStore> list) {
        // An empty or null list returns without touching the database.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows that already carry an id keep it; only blank ids get a new UUID before the batch
        // insert.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        materialStoreMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void deleteObjById(String id) {
        materialStoreMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void deleteByExample(MaterialStoreExample example) {
        // Both checks run before any delete is issued.
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is rejected.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialStoreMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void modifyObj(MaterialStore t) {
        // Updates are keyed by id, so a blank id is refused before reaching the mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        materialStoreMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public MaterialStore queryObjById(String id) {
        return materialStoreMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public List<MaterialStore> queryAllObjByExample(MaterialStoreExample example) {
        return materialStoreMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialStore> queryObjByPage(MaterialStoreExample example) {
        // The page settings travel inside the example; the query result is attached to that same
        // PageView object, which is returned.
        PageView<MaterialStore> pageView = example.getPageView();
        pageView.setQueryResult(materialStoreMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 返回 true 表示库存不存在或可用库存不足
     */
    @Override
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public boolean checkStoreNumber(MaterialStore materialStore) {
        // The rows checked are all stock rows matching both the material code and the warehouse id
        // of the request.
        MaterialStoreExample materialStoreExample = new MaterialStoreExample();
        materialStoreExample.createCriteria().andMaterialCodeEqualTo(materialStore.getMaterialCode()).andStoreIdEqualTo(materialStore.getStoreId());
        List<MaterialStore> materialStores = materialStoreMapper.selectByExample(materialStoreExample);
        // No matching row counts as "not enough stock", so the method returns true.
        if (CollectionUtils.isEmpty(materialStores)) {
            return true;
        }
        // A lambda cannot assign a local boolean, so the flag is kept in an AtomicInteger: 0 means
        // enough stock, 1 means some row fails.
        AtomicInteger code = new AtomicInteger(0);
        materialStores.forEach(mk -> {
            // A row fails when its stock is zero or negative, or when the request exceeds stock
            // minus locked amount. Example: stock 10, locked 4 leaves 6 available; a request of 7
            // sets the flag, a request of 6 does not.
            if (0 >= mk.getStoreNumber() || materialStore.getStoreNumber() > mk.getStoreNumber() - mk.getLockStoreNumber()) {
                code.set(1);
            }
        });
        if (1 == code.get()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if any item in the list fails the single-item check; an empty or null list is
     * rejected by the assertion first.
     */
    @Override
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public boolean checkStoreNumber(List<MaterialStore> materialStores) {
        Assert.isNotEmpty(materialStores, "操作的数据项为空！检查失败");
        AtomicInteger code = new AtomicInteger(0);
        materialStores.forEach(materialStore -> {
            if (checkStoreNumber(materialStore)) {
                code.set(1);
            }
        });
        if (1 == code.get()) {
            return true;
        }
        return false;
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void callOutStore(MaterialStore materialStore, String businessType, String businessNo, String businessId) {
        // Outbound deducts the requested quantity from both stock and locked amount of each
        // matching row, so the quantity is expected to have been locked earlier.
        String materialCode = materialStore.getMaterialCode();
        // Throws through the assertion in getListByMateriaCode when no row exists for this
        // material and warehouse.
        List<MaterialStore> materialStores = getListByMateriaCode(materialStore.getMaterialCode(), materialStore.getStoreId());
        int number = materialStore.getStoreNumber();
        log.debug("########物料编号：" + materialCode + "进行出库，出库数量为：" + number);
        for (MaterialStore mk : materialStores) {
            // A row qualifies only if its locked and stock amounts are both positive and each is
            // at least the requested number; the first row that does not qualify throws, and rows
            // handled before it have already been changed.
            if (0 < mk.getLockStoreNumber() && 0 < mk.getStoreNumber() && number <= mk.getLockStoreNumber() && number <= mk.getStoreNumber()) {
                MaterialStoreDetailed materialStoreDetailed = setMaterialStoreDetail(materialStore, businessType, businessNo, businessId);
                // Outbound is stored as a negative operation number, so a quantity of 3 is
                // recorded as -3.
                materialStoreDetailed.setOperationNumber(-number);
                materialStoreDetailed.setOriginalNumber(mk.getStoreNumber());
                log.debug("########物料编号：" + materialCode + "操作前-->库存数量：" + mk.getStoreNumber() + ",占有数量：" + mk.getLockStoreNumber());
                // When the request uses up the whole stock, the row is deleted rather than left at
                // zero, and the detail records 0 as the new quantity.
                if (mk.getStoreNumber() == number) {
                    deleteObjById(mk.getId());
                    log.debug("########物料编号：" + materialCode + "操作后-->库存数量：0,占有数量：0");
                    materialStoreDetailed.setUpdateNumber(0);
                } else {
                    // Example: stock 10, locked 4, request 3 gives locked 1 and stock 7; the
                    // detail records original 10 and updated 7.
                    mk.setLockStoreNumber(mk.getLockStoreNumber() - number);
                    mk.setStoreNumber(mk.getStoreNumber() - number);
                    modifyObj(mk);
                    log.debug("########物料编号：" + materialCode + "操作后-->库存数量：" + mk.getStoreNumber() + ",占有数量：" + mk.getLockStoreNumber());
                    materialStoreDetailed.setUpdateNumber(mk.getStoreNumber());
                }
                materialStoreDetailedService.addObj(materialStoreDetailed);
                continue;
            }
            throw new CommonException("库存不足，无法出库");
        }
    }


    /**
     * Builds an unsaved detail record for one operation; it throws if the warehouse setting or the
     * material cannot be found, so callers fail before writing any detail.
     */
    private MaterialStoreDetailed setMaterialStoreDetail(MaterialStore materialStore, String businessType, String businessNo, String businessId) {
        MaterialStoreDetailed materialStoreDetailed = new MaterialStoreDetailed();
        MaterialStoreSetting materialStoreSetting = materialStoreSettingService.queryObjById(materialStore.getStoreId());
        if (ObjectUtils.isEmpty(materialStoreSetting)) {
            throw new CommonException("不存在仓库信息，操作失败");
        }
        Material material = materialService.queryObjByCode(materialStore.getMaterialCode());
        if(null == material){
            throw new CommonException("物料信息不存在。");
        }
        materialStoreDetailed.setBusinessType(businessType);
        materialStoreDetailed.setBusinessId(businessId);
        materialStoreDetailed.setBusinessNo(businessNo);
        // Create and update times are both set to the current moment of building.
        materialStoreDetailed.setCreateTime(new Date());
        materialStoreDetailed.setUpdateTime(new Date());
        materialStoreDetailed.setMaterialCode(materialStore.getMaterialCode());
        materialStoreDetailed.setDescription(material.getDescription());
        materialStoreDetailed.setBrandName(material.getBrandName());
        materialStoreDetailed.setMaterialColour(material.getMaterialColour());
        materialStoreDetailed.setMaterialSpecification(material.getMaterialSpecification());
        materialStoreDetailed.setStoreName(materialStoreSetting.getStoreName());
        materialStoreDetailed.setStoreId(materialStoreSetting.getId());
        // The account-set fields of the detail take the company id and name of the warehouse
        // setting.
        materialStoreDetailed.setAccountSetId(materialStoreSetting.getCompanyId());
        materialStoreDetailed.setAccountSetName(materialStoreSetting.getCompanyName());
        materialStoreDetailed.setInstitutionsId(materialStoreSetting.getInstitutionId());
        materialStoreDetailed.setInstitutionsName(materialStoreSetting.getInstitutionName());
        materialStoreDetailed.setDepartId(materialStoreSetting.getDepartmentId());
        materialStoreDetailed.setDepartName(materialStoreSetting.getDepartmentName());
        return materialStoreDetailed;
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    @Transactional
    public void callOutStore(List<MaterialStore> materialStores, String businessType, String businessNo, String businessId) {
        // Each item is handled in list order by the single-item outbound, so any item that throws
        // stops the remaining items.
        Assert.isNotEmpty(materialStores, "操作的数据项为空！检查失败");
        materialStores.forEach(materialStore -> {
            callOutStore(materialStore, businessType, businessNo, businessId);
        });
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public void callInStore(MaterialStore materialStore, String businessType, String businessNo, String businessId) {
        String materialCode = materialStore.getMaterialCode();
        // The request's store number is the quantity to add.
        int number = materialStore.getStoreNumber();
        String storeId = materialStore.getStoreId();
        MaterialStoreExample materialStoreExample = new MaterialStoreExample();
        materialStoreExample.createCriteria().andMaterialCodeEqualTo(materialCode).andStoreIdEqualTo(storeId);
        // The query is made straight on the mapper rather than through getListByMateriaCode, so
        // finding no row leads to insertion instead of an assertion failure.
        List<MaterialStore> materialStores = materialStoreMapper.selectByExample(materialStoreExample);
        log.debug("########物料编号：" + materialCode + "进行入库，入库数量为：" + number);
        if (null != materialStores && 0 < materialStores.size()) {
            // The full quantity is added to every matching row, and one detail entry is written
            // per row.
            materialStores.forEach(mk -> {
                MaterialStoreDetailed materialStoreDetailed = setMaterialStoreDetail(materialStore, businessType, businessNo, businessId);
                materialStoreDetailed.setOperationNumber(number);
                materialStoreDetailed.setOriginalNumber(mk.getStoreNumber());
                // Both branches give the same result; from zero stock, stock + number equals
                // number. Example: stock 5 plus 3 gives 8, recorded as original 5, updated 8.
                if (0 == mk.getStoreNumber()) {
                    mk.setStoreNumber(number);
                    materialStoreDetailed.setUpdateNumber(number);
                } else {
                    mk.setStoreNumber(mk.getStoreNumber() + number);
                    materialStoreDetailed.setUpdateNumber(mk.getStoreNumber());
                }
                modifyObj(mk);
                materialStoreDetailedService.addObj(materialStoreDetailed);
            });
        } else {
            log.debug("########物料编号：" + materialCode + "，仓库：" + storeId + "，尚未找到对因信息，新增记录。操作后-->库存数量：" + number);
            // A new row is first filled with material data, then warehouse data, before insertion;
            // the incoming object itself is the row that gets saved.
            setMaterialInfo(materialStore);
            setDepartmentInfo(materialStore);
            addObj(materialStore);
            log.debug("########物料编号：" + materialCode + "操作后-->库存数量：" + number);
            MaterialStoreDetailed materialStoreDetailed = setMaterialStoreDetail(materialStore, businessType, businessNo, businessId);
            materialStoreDetailed.setOperationNumber(number);
            // A newly created row starts from zero, so the detail records original 0.
            materialStoreDetailed.setOriginalNumber(0);
            materialStoreDetailed.setUpdateNumber(materialStore.getStoreNumber());
            materialStoreDetailedService.addObj(materialStoreDetailed);
        }

    }

    /**
     * Copies company, department, store name, phone and work number from the warehouse setting
     * onto the stock row.
     */
    private void setDepartmentInfo(MaterialStore materialStore) {
        MaterialStoreSetting materialStoreSetting = materialStoreSettingService.queryObjById(materialStore.getStoreId());
        materialStore.setCompanyId(materialStoreSetting.getCompanyId());
        materialStore.setCompanyName(materialStoreSetting.getCompanyName());
        materialStore.setDepartmentId(materialStoreSetting.getDepartmentId());
        materialStore.setDepartmentName(materialStoreSetting.getDepartmentName());
        materialStore.setStoreName(materialStoreSetting.getStoreName());
        materialStore.setMobilePhone(materialStoreSetting.getMobilePhone());
        materialStore.setWorkNum(materialStoreSetting.getWorkNum());
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    @Transactional
    public void callInStore(List<MaterialStore> materialStores, String businessType, String businessNo, String businessId) {
        // Items are applied in order through the single-item inbound; an empty or null list is
        // rejected.
        Assert.isNotEmpty(materialStores, "操作的数据项为空！检查失败");
        materialStores.forEach(materialStore -> {
            callInStore(materialStore, businessType, businessNo, businessId);
        });
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    public synchronized void lockStoreNumber(MaterialStore materialStore) {
        // Passing a literal null to isNotNull is how this method aborts when the check reports
        // missing or insufficient stock.
        if (checkStoreNumber(materialStore)) {
            Assert.isNotNull(null, "暂无可用库存，库存锁定失败");
        }
        // The method is synchronized on this service instance, so two lock calls in the same
        // instance do not run the check and the update at once.
        List<MaterialStore> materialStores = getListByMateriaCode(materialStore.getMaterialCode(), materialStore.getStoreId());
        materialStores.forEach(mk -> {
            // The whole requested quantity is added to the locked amount of every matching row.
            // Example: locked 4 plus request 3 gives 7.
            mk.setLockStoreNumber(mk.getLockStoreNumber() + materialStore.getStoreNumber());
            modifyObj(mk);
        });
    }

    @Override
    @CacheEvict(value = {"materialStore"}, allEntries = true)
    @Transactional
    public void lockStoreNumber(List<MaterialStore> materialStores) {
        // Items are locked one by one in order; an item that fails its availability check stops
        // the rest.
        Assert.isNotEmpty(materialStores, "操作的数据项为空！锁库存失败");
        materialStores.forEach(materialStore -> {
            lockStoreNumber(materialStore);
        });
    }

    @Override
    public List<CheckStoreVO> checkStoreNumberReturnList(List<CheckStoreVO> checkStoreVOS) {
        AtomicInteger code = new AtomicInteger(0);
        checkStoreVOS.forEach(checkStore -> {
            // Each view object is turned into a temporary stock request, with its requested
            // quantity placed in the store number field.
            MaterialStore materialStore = new MaterialStore();
            materialStore.setMaterialCode(checkStore.getMaterialCode());
            materialStore.setStoreNumber(checkStore.getGetNumber());
            materialStore.setStoreId(checkStore.getStoreId());
            // A failing check marks the item NO, a passing one marks it YES; the list given in is
            // updated in place and returned.
            if (checkStoreNumber(materialStore)) {
                checkStore.setIsOk(CheckStoreEnum.NO.getCode());
            } else {
                checkStore.setIsOk(CheckStoreEnum.YES.getCode());
            }
        });
        return checkStoreVOS;
    }

    /**
     * Shared lookup for outbound and locking; it asserts that at least one row matches, so callers
     * always get a non-empty list or an exception.
     */
    @Cacheable(value = "materialStore", keyGenerator = "redisKeyGenerator")
    public List<MaterialStore> getListByMateriaCode(String materialCode, String storeId) {
        MaterialStoreExample materialStoreExample = new MaterialStoreExample();
        materialStoreExample.createCriteria().andMaterialCodeEqualTo(materialCode).andStoreIdEqualTo(storeId);
        List<MaterialStore> materialStores = materialStoreMapper.selectByExample(materialStoreExample);
        Assert.isNotEmpty(materialStores, "尚未找到对应物料");
        return materialStores;
    }

    /**
     * Fills a new stock row from material master data and starts its locked amount at zero.
     */
    private void setMaterialInfo(MaterialStore materialStore) {
        Material material = materialService.queryObjByCode(materialStore.getMaterialCode());
        materialStore.setCategoryId(material.getCategoryId());
        materialStore.setCategoryName(material.getCategoryName());
        materialStore.setMaterialName(material.getMaterialName());
        // The material code on the row is overwritten with the code returned by the material
        // service.
        materialStore.setMaterialCode(material.getMaterialCode());
        materialStore.setMaterialSpecification(material.getMaterialSpecification());
        materialStore.setDescription(material.getDescription());
        materialStore.setCurrency(material.getCurrency());
        // The row's create and update times are taken from the material record, not from the
        // current time.
        materialStore.setCreateTime(material.getCreateTime());
        materialStore.setUpdateTime(material.getUpdateTime());
        materialStore.setCreateUserName(material.getCreateUserName());
        materialStore.setCreateUserId(material.getCreateUserId());
        materialStore.setBrandName(material.getBrandName());
        materialStore.setLockStoreNumber(0);
    }

}
