/*
 * Implements stock-item persistence over StockItemMapper with Spring caching. Reads are cached in
 * the "stockItem" cache under keys from redisKeyGenerator, and every write empties that whole
 * cache, so no cached read outlives a change. The main path is the spreadsheet import. Rows are
 * parsed and validated, and their materials are loaded in one query. Each row is then filled with
 * purchaser, material and supplier data, older enabled rows for the same bottle number and
 * supplier are disabled, and a tolerance balance is derived. Finally the rows are batch-inserted
 * and each supplier's main user is messaged.
 */
package com.selbelor.base.stock.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.stock.dao.StockItemMapper;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.entity.StockItemExample;
import com.selbelor.base.stock.service.StockItemService;
import com.selbelor.base.stock.utils.StockMsgBusinessType;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("defaultStockItemService")
public class StockItemServiceImpl implements StockItemService {

    @Resource
    protected StockItemMapper stockItemMapper;
    @Resource
    protected MaterialService materialService;
    @Resource
    protected CompanyService companyService;
    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Override
    @CacheEvict(value = "stockItem", allEntries = true)
    public void addObj(StockItem t) {
        // This is a selective insert: null fields of t are left out of the statement.
        stockItemMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "stockItem", allEntries = true)
    public void addAll(List<StockItem> list) {
        // A null or empty list returns without touching the database, but the cache is still
        // evicted on return.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // Only blank ids are filled, so callers that set their own ids, as importExcel does
        // through completeStock, keep them.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // All rows go in one batch statement, and under @Transactional a runtime failure rolls the
        // whole batch back.
        stockItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "stockItem", allEntries = true)
    public void deleteObjById(String id) {
        stockItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "stockItem", allEntries = true)
    public void deleteByExample(StockItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is refused before the delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        stockItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "stockItem", allEntries = true)
    public void modifyObj(StockItem t) {
        // The primary key must be set, and only the non-null fields of t are written.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        stockItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @CacheEvict(value = "stockItem", allEntries = true)
    public int modifyExample(StockItem stockItem, StockItemExample example) {
        Assert.isNotNull(stockItem, "更新的数据不能为空");
        Assert.isNotNull(example, "更新的条件不能为空");
        // Uses the same guard as deleteByExample, since empty criteria would update every row; the
        // mapper's count of updated rows is returned.
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        return stockItemMapper.updateByExampleSelective(stockItem,example);
    }

    @Override
    @Cacheable(value = "stockItem", keyGenerator = "redisKeyGenerator")
    public StockItem queryObjById(String id) {
        return stockItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "stockItem", keyGenerator = "redisKeyGenerator")
    public List<StockItem> queryAllObjByExample(StockItemExample example) {
        return stockItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "stockItem", keyGenerator = "redisKeyGenerator")
    public PageView<StockItem> queryObjByPage(StockItemExample example) {
        // The paging settings travel inside the example. The same PageView object receives the
        // page's rows, is returned, and is cached like the other reads.
        PageView<StockItem> pageView = example.getPageView();
        pageView.setQueryResult(stockItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "stockItem", keyGenerator = "redisKeyGenerator")
    public List<StockItem> queryObjByStockIdForPur(String id) {
        StockItemExample stockItemExample = new StockItemExample();
        // Matches on stock id alone, so items from every supplier are returned.
        stockItemExample.createCriteria().andStockIdEqualTo(id);
        return stockItemMapper.selectByExample(stockItemExample);
    }

    @Override
    @Cacheable(value = "stockItem", keyGenerator = "redisKeyGenerator")
    public List<StockItem> queryObjByStockIdForSup(String id, Company company) {
        StockItemExample stockItemExample = new StockItemExample();
        // company must be non-null, because its id is read to narrow the result to that supplier.
        stockItemExample.createCriteria().andStockIdEqualTo(id).andSupCompanyIdEqualTo(company.getId());
        return stockItemMapper.selectByExample(stockItemExample);
    }

    @Override
    @Transactional
    @CacheEvict(value = "stockItem", allEntries = true)
    public int importExcel(MultipartFile file, List<TitleAndModelKey> titleAndModelKeys, User user, Company company) throws IOException, Exception {
        List<StockItem> stockItems = null;

        // Maps the uploaded sheet's columns to StockItem fields using titleAndModelKeys.
        stockItems = ExcelUtils.
                importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, StockItem.class);

        Assert.isNotEmpty(stockItems, "导入的数据不能为空");
        // Validation covers every row before any lookup, so one bad row aborts the whole import.
        isvalid(stockItems);

        // This assert only rejects the case where no material matches at all; per-row misses are
        // caught later in findMaterial.
        List<Material> materialList = queryMaterialByStockItem(stockItems);
        Assert.isNotEmpty(materialList, "物料信息未在主数据维护");

        StockItemExample example = new StockItemExample();
        // Order matters here. completeSupAndPur sets supCompanyId, which the disable query below
        // filters on, and completeStock gives each row a fresh id.
        for (StockItem item : stockItems) {
            completeStock(item, user, company);
            completeMaterial(materialList, item);
            completeSupAndPur(item);

            // The example is reused across rows, so it is cleared first; otherwise criteria from
            // the previous row would carry over.
            example.clear();
            example.createCriteria()
                    .andBlankBottleNoEqualTo(item.getBlankBottleNo())
                    .andSupCompanyIdEqualTo(item.getSupCompanyId())
                    .andIsEnableEqualTo(Constant.YES_INT);
            List<StockItem> list = stockItemMapper.selectByExample(example);
            // Rows are inserted only after the loop, so this query finds stored rows. Any matches
            // are disabled through the same example.
            if (CollectionUtils.isNotEmpty(list)) {
                //禁用旧的
                StockItem item1 = new StockItem();
                item1.setIsEnable(Constant.NO_INT);
                stockItemMapper.updateByExampleSelective(item1, example);
            }
            //未配置容差时默认为0
            if (item.getBalance() == null && StringUtils.isEmpty(item.getBalanceUnit())) {
                item.setBalance(new BigDecimal(0));
            }
            //以配置安全库存的计算值
            if (item.getBalance() == null) {
                String[] split = item.getBalanceUnit().split("%");
                if (split == null || split.length == 0) {
                    item.setBalance(new BigDecimal(0));
                } else {
                    BigDecimal bigDecimal = new BigDecimal(split[0]);
                    BigDecimal big = item.getSafeStock().multiply(new BigDecimal(0.01)).multiply(bigDecimal).setScale(2, 4);
                    item.setBalance(big);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(stockItems)) {
            // addAll is called directly on this object, so it runs inside this method's
            // transaction.
            addAll(stockItems);
            sendMsgToSup(stockItems, user);
        }

        // Returns the count of parsed rows, all of which were handed to addAll.
        return stockItems.size();
    }

    /**
     * Sends one message per supplier. The purchaser code is taken from the first row, since
     * completeStock gave every row the same purchaser. For example, rows for supplier A (two rows,
     * both bottle X) and supplier B give two messages, and A's text names X once because
     * descriptions are deduplicated.
     */
    private void sendMsgToSup(List<StockItem> stockItems, User user) {
        //采购方srm系统编码
        String purCompanyCode = stockItems.get(0).getPurCompanySrmCode();
        String userId = user.getId();
        Map<String, List<StockItem>> group = stockItems.stream().collect(Collectors.groupingBy(StockItem::getSupCompanyId));
        group.forEach((supCompanyId, subGroup) -> {
            String material = subGroup.stream().map(StockItem::getBlankBottleDesc).distinct().collect(Collectors.joining(","));
            String defalutMst = String.format("贵司的安全库存数据已更新，请按要求完成备货。物料：%s", material);
            Map<String, Object> data = new HashMap<>();
            data.put("defaultMsg", defalutMst);
            data.put("stockItemList", subGroup);
            // The receiver is the supplier company's main user, and the supplier's rows travel in
            // the data map under stockItemList.
            User supUser = companyUserRefService.queryMainUserOfCompany(supCompanyId);
            Message<Map<String, Object>> message = Message.<Map<String, Object>>init(data)
                    .setBusinessTypeCode(StockMsgBusinessType.STOCK_UPDATE.getCode())
                    .setCompanyCode(purCompanyCode)
                    .setMsgLevel(MessageLevelEnum.HIGH)
                    .setSenderId(userId)
                    .addReceiverId(supUser.getId());
            MessageSendUtils.sendMessage(message);
        });
    }

    /**
     * Checks the required fields of each row and throws on the first failure; a balance unit, if
     * given, must contain %.
     */
    private void isvalid(List<StockItem> stockItems) {
        for (StockItem item : stockItems) {
            Assert.isNotBlank(item.getBlankBottleNo(), "空白瓶物料编号不能为空");
            Assert.isNotBlank(item.getSupCompanySapCode(), "供应商sap编码不能为空");
            Assert.isNotNull(item.getSafeStock(), "安全库存不能为空");
            if (StringUtils.isNotEmpty(item.getBalanceUnit())) {
                if (!item.getBalanceUnit().contains("%")) {
                    throw new CommonException("容差单位只能为空或%");
                }
            }
        }
    }

    /**
     * Stamps the row with purchaser data from the caller's company, plus a new id, the current
     * project, sent status with the current time, the operator's nickname and enabled status.
     */
    private void completeStock(StockItem item, User user, Company purCompany) {
        item.setPurCompanyId(purCompany.getId());
        item.setPurCompanyFullName(purCompany.getCompanyFullName());
        item.setPurCompanyName(purCompany.getCompanyName());
        item.setPurCompanySapCode(purCompany.getCompanySapCode());
        item.setPurCompanySrmCode(purCompany.getCompanyCode());
        item.setId(UUIDGenerator.generateUUID());
        item.setProjectId(ProjectUtils.getProjectId());
        item.setSendStatus(Constant.YES_INT);
        item.setSendTime(new Date());
        item.setOperateUser(user.getNickName());
        item.setIsEnable(Constant.YES_INT);
    }

    private void completeMaterial(List<Material> materialList, StockItem item) {
        //按空白瓶物料编号从物料主数据中查找物料
        Material material = findMaterial(materialList, item);
        item.setBlankBottleDesc(material.getDescription());
        item.setMeasurementUnit(material.getBasicUnit());
    }

    /**
     * Takes the first material whose code equals the bottle number; a row with no match aborts the
     * import with a message naming that bottle number.
     */
    private Material findMaterial(List<Material> materialList, StockItem item) {
        List<Material> list = materialList.stream().filter(i -> i.getMaterialCode().equals(item.getBlankBottleNo())).collect(Collectors.toList());
        Assert.isNotEmpty(list, "空白瓶物料编号" + item.getBlankBottleNo() + "未在物料主数据维护,请先维护物料主数据");
        return list.get(0);
    }

    private void completeSupAndPur(StockItem item) {
        //按供应商SAP编码从主数据中查询供应商
        Company company = companyService.queryCompanyBySapCode(item.getSupCompanySapCode());
        Assert.isNotNull(company, "供应商编码" + item.getSupCompanySapCode() + "未在主数据维护");
        item.setSupCompanyFullName(company.getCompanyFullName());
        item.setSupCompanyId(company.getId());
        item.setSupCompanyName(company.getCompanyName());
        item.setSupCompanySrmCode(company.getCompanyCode());
    }

    /**
     * 批量查询物料信息
     */
    private List<Material> queryMaterialByStockItem(List<StockItem> stockItems) {

        //物料编号可能重复,去重
        List<String> betBlankBottleNos = stockItems.stream().map(StockItem::getBlankBottleNo).distinct().collect(Collectors.toList());
        //分批次,每999个一批
        List<List<String>> group = Lists.partition(betBlankBottleNos, 999);

        // Each chunk becomes its own ORed criteria with an IN list, so a single query covers all
        // chunks. For example, 2500 distinct codes give IN lists of 999, 999 and 502.
        MaterialExample example = new MaterialExample();
        for (List<String> list : group) {
            example.or().andMaterialCodeIn(list);
        }
        List<Material> materialList = materialService.queryAllObjByExample(example);
        return materialList;
    }
}
