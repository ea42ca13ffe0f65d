/*
 * Stores, reads and updates purchase requisition items through purchaseRequisitionItemMapper, and
 * splits order freight across them. Reads are cached in the "purchaseRequisitionItem" region under
 * keys from redisKeyGenerator, and every method that writes evicts that whole region, so a cached
 * read never outlives a change made through this class. calcFreight first resets every item's
 * freight to zero and keeps only the items that pass calculable. It then groups those items by
 * consignee with groupingByConsigneeInfo and asks jdApiService for one freight figure per group.
 * That figure goes to the group's items in proportion to amountWithTax, and the last item takes
 * the rounding remainder.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.PurchaseRequisitionItemMapper;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.base.purchase.vo.SkuNumberVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.jd.service.JdApiService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseRequisitionItemService")
public class PurchaseRequisitionItemServiceImpl implements PurchaseRequisitionItemService {

    @Resource
    protected PurchaseRequisitionItemMapper purchaseRequisitionItemMapper;
    @Resource
    private JdApiService jdApiService;


    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void addObj(PurchaseRequisitionItem t) {
        this.purchaseRequisitionItemMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void addAll(List<PurchaseRequisitionItem> list) {
        // A null or empty list returns at once, with no mapper call and no transaction work.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // 生成唯一id
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });

        this.purchaseRequisitionItemMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void deleteObjById(String id) {
        this.purchaseRequisitionItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void deleteByExample(PurchaseRequisitionItemExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is rejected before the delete
        // reaches the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.purchaseRequisitionItemMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void modifyObj(PurchaseRequisitionItem t) {
        // The update is keyed by primary key, and the selective form writes only non-null fields,
        // so a partly filled object changes just those columns.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        this.purchaseRequisitionItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionItem", keyGenerator = "redisKeyGenerator")
    public PurchaseRequisitionItem queryObjById(String id) {
        return this.purchaseRequisitionItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionItem", keyGenerator = "redisKeyGenerator")
    public List<PurchaseRequisitionItem> queryAllObjByExample(PurchaseRequisitionItemExample example) {
        return this.purchaseRequisitionItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseRequisitionItem", keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseRequisitionItem> queryObjByPage(PurchaseRequisitionItemExample example) {
        // The page settings travel inside the example, so getPageView() must be non-null; the same
        // PageView object is filled and returned.
        PageView<PurchaseRequisitionItem> pageView = example.getPageView();
        pageView.setQueryResult(this.purchaseRequisitionItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public int updateByPrimaryKeySelective(PurchaseRequisitionItem item) {
        return purchaseRequisitionItemMapper.updateByPrimaryKeySelective(item);
    }

    @Override
    public List<PurchaseRequisitionItem> calcFreight(List<PurchaseRequisitionItem> itemList) {
        BinaryOperator<BigDecimal> adder = BigDecimalFunction.ADD;
        BinaryOperator<BigDecimal> multiplyer = BigDecimalFunction.MULTIPLY;
        BinaryOperator<BigDecimal> subtracter = BigDecimalFunction.SUBTRACT;
        // Zeroing first means items dropped by calculable, or in groups with no usable freight,
        // end with 0 rather than an old value.
        itemList.stream().forEach(item -> item.setFreight(BigDecimal.ZERO));

        // 仅可计算的数据才可以计算运费
        List<PurchaseRequisitionItem> calculableItemList = itemList.stream().filter(this::calculable).collect(Collectors.toList());
        // 找到需要计算的数据(每组收货人信息的全部订单数据)
        Map<String, List<PurchaseRequisitionItem>> tmpMap = this.groupingByConsigneeInfo(calculableItemList);

        // 遍历需要计算的分组
        tmpMap.forEach((key, list) -> {
            // The group key includes province, city, county and town, so any item can supply the
            // address; the last one is used because it also absorbs the remainder below.
            PurchaseRequisitionItem last = list.get(list.size() - 1);
            // 将当前sku数量放到 skuNumberList 中
            List<SkuNumberVO> skuNumberList = new ArrayList<>();
            // Lines with the same productCodeWx are merged and their demandAmount summed, e.g. two
            // lines of one SKU with 2 and 3 give a single entry with 5.
            list.stream()
                    .collect(Collectors.groupingBy(PurchaseRequisitionItem::getProductCodeWx))
                    .forEach((skuId,tmpList)->{
                        Integer num = tmpList.stream()
                                .map(PurchaseRequisitionItem::getDemandAmount)
                                .reduce((a,b)-> a + b).orElse(0);
                        skuNumberList.add(SkuNumberVO.of(skuId,num));
                    });

            Map<String, String> paramMap = new HashMap<>();
            // The sku parameter is the SkuNumberVO toString values joined by commas inside
            // brackets, so its wire format depends on that toString.
            paramMap.put("sku", "[" + StringUtils.join(skuNumberList, ',') + "]");
            paramMap.put("province", last.getProvinceId());
            paramMap.put("city", last.getCityId());
            paramMap.put("county", last.getCountyId());
            paramMap.put("town", last.getTownId());
            paramMap.put("paymentType", "5");
            // A null result, or one whose integer part is zero (e.g. 0.80 gives intValue 0), skips
            // the allocation and leaves the whole group at zero freight.
            BigDecimal freight = jdApiService.queryOrderFreight(paramMap);

            // 计算各订单的运费
            if (freight != null && freight.intValue() > 0) {
                // 只有一条订单时直接赋值给该订单
                if (list.size() == 1) {
                    // A single-item group needs no split; it takes the full freight.
                    last.setFreight(freight);
                } else {
                    // 当前订单记录总金额
                    list.stream()
                            .map(PurchaseRequisitionItem::getAmountWithTax)
                            .reduce(adder).ifPresent(total -> {
                        // 使用obj是因为要在lambda闭包中使用
                        ObjectHolder<BigDecimal> accumulatorHolder = ObjectHolder.of(BigDecimal.ZERO);
                        // Example: freight 12 and amounts 30, 50, 20 give total 100 and percent
                        // 0.1200000000; the first two get 3.6 and 6.0, and the last gets 12 − 9.6
                        // = 2.4.
                        BigDecimal percent = freight.divide(total, 10, RoundingMode.HALF_UP);
                        list.stream()
                                .forEach(item -> {
                                    // The comparison is by reference, and last is the final
                                    // element, so the running sum already holds every other share
                                    // when the last item is reached.
                                    if (item != last) {
                                        // The share is not rounded, so it keeps the scale of the
                                        // product (ten decimals plus the amount's scale).
                                        BigDecimal tmpFreight = multiplyer.apply(percent, item.getAmountWithTax());
                                        item.setFreight(tmpFreight);
                                        accumulatorHolder.value = adder.apply(accumulatorHolder.value, tmpFreight);
                                    } else {
                                        // 除最后一个外的其他对象都按照比例计算运费，最后一个为总运费减去其他对象的运费（解决精度问题）
                                        item.setFreight(subtracter.apply(freight, accumulatorHolder.value));
                                    }
                                });
                    });
                }
            }

        });

        // The same list is returned with freight set in place; nothing is written to the database
        // here.
        return itemList;
    }

    private boolean calculable(PurchaseRequisitionItem item) {
        // An item needs both codes, a positive demand amount and unit price, a non-null
        // amountWithTax, and province, city and county ids. Town is optional, and any item failing
        // these checks keeps zero freight.
        return StringUtils.isNotBlank(item.getMaterialCode())
                && StringUtils.isNotBlank(item.getProductCodeWx())
                && item.getDemandAmount()!=null && item.getDemandAmount() > 0
                && item.getUnitPrice() != null && item.getUnitPrice().doubleValue() > 0
                && item.getAmountWithTax() != null
                && StringUtils.isNotBlank(item.getProvinceId())
                && StringUtils.isNotBlank(item.getCityId())
                && StringUtils.isNotBlank(item.getCountyId());
    }

    @Override
    @Transactional
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public int modifyByExample(PurchaseRequisitionItem purchaseRequisitionItem, PurchaseRequisitionItemExample exampleDel) {
        return this.purchaseRequisitionItemMapper.updateByExampleSelective(purchaseRequisitionItem, exampleDel);
    }

    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    @Override
    public PurchaseRequisitionItem update(PurchaseRequisitionItem item, Consumer<PurchaseRequisitionItem> setter) {
        // With a null item or setter, nothing is written and null is returned.
        if (item != null && setter != null) {
            // The setter runs on a fresh object that holds only the id, so the selective update
            // writes just the fields the setter touches. It then runs on the caller's item so that
            // in-memory copy matches the database.
            PurchaseRequisitionItem updateVO = new PurchaseRequisitionItem();
            updateVO.setId(item.getId());
            setter.accept(updateVO);

            setter.accept(item);

            // 修改一下db
            this.updateByPrimaryKeySelective(updateVO);
            return item;
        }
        return null;
    }

    @Override
    public Map<String, List<PurchaseRequisitionItem>> groupingByConsigneeInfo(List<PurchaseRequisitionItem> itemList) {
        // Null or empty input gives an immutable empty map.
        if (CollectionUtils.isEmpty(itemList)) {
            return Collections.emptyMap();
        }
        return itemList.stream().collect(Collectors.groupingBy(this::groupingBy));
    }

    /**
     * 同ctBranchId(联采公司代码) & departmentCode(成本中心) & 收货人
     */
    private String groupingBy(PurchaseRequisitionItem item) {
        // A blank or null town maps to "0", so items differing only in that way share one group.
        // Other null fields appear as "null" in the key.
        String townId = StringUtils.isBlank(item.getTownId())?"0":item.getTownId();
        return String.format("%s-%s-%s-%s-%s-%s-%s-%s-%s"
                , item.getBranchId()
                , item.getCtAccountDeptCode()
                , item.getProvinceId()
                , item.getCityId()
                , item.getCountyId()
                , townId
                , item.getDeliveryAddress()
                , item.getConsigneeId()
                , item.getPurchasePhone()
        );
    }


}
