/*
 * Manages delivery addresses through a MyBatis-style mapper and a Spring cache named
 * "deliveryOrderAddress". Every read method caches its result under a key built by
 * redisKeyGenerator. Every write method clears the whole cache, so later reads go back to the
 * mapper. Inserts and edits both run through the same nine-field validation first, then a
 * duplicate check on department, address type and address text. After that they stamp the user,
 * time and, for inserts, the company before writing.
 */
package com.selbelor.base.delivery.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.delivery.dao.DeliveryOrderAddressMapper;
import com.selbelor.base.delivery.entity.DeliveryOrderAddress;
import com.selbelor.base.delivery.entity.DeliveryOrderAddressExample;
import com.selbelor.base.delivery.service.DeliveryOrderAddressService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultDeliveryOrderAddressService")
public class DeliveryOrderAddressServiceImpl implements DeliveryOrderAddressService {

    @Resource
    protected DeliveryOrderAddressMapper deliveryOrderAddressMapper;

    /**
     * Inserts as given, without generating an id. Compare addAll, which fills in missing ids.
     */
    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void addObj(DeliveryOrderAddress t) {
        deliveryOrderAddressMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void addAll(List<DeliveryOrderAddress> list) {
        // A null or empty list returns without touching the mapper. The cache is still cleared,
        // because the eviction runs after any normal return.
        if(CollectionUtils.isEmpty(list)) return;
        // Ids are assigned in place on the caller's objects, so the caller sees them after the
        // call. Non-blank ids are kept.
        list.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        deliveryOrderAddressMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void deleteObjById(String id) {
        deliveryOrderAddressMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void deleteByExample(DeliveryOrderAddressExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example with no criteria would match every row, so it is rejected before the mapper
        // runs.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        deliveryOrderAddressMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void modifyObj(DeliveryOrderAddress t) {
        // A blank id would leave the primary-key update with no row to target, so it fails here
        // instead.
        Assert.isNotBlank(t.getId(),"id 为空，无法修改");
        deliveryOrderAddressMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "deliveryOrderAddress", keyGenerator = "redisKeyGenerator")
    public DeliveryOrderAddress queryObjById(String id) {
        return deliveryOrderAddressMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "deliveryOrderAddress", keyGenerator = "redisKeyGenerator")
    public List<DeliveryOrderAddress> queryAllObjByExample(DeliveryOrderAddressExample example) {
        return deliveryOrderAddressMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "deliveryOrderAddress", keyGenerator = "redisKeyGenerator")
    public PageView<DeliveryOrderAddress> queryObjByPage(DeliveryOrderAddressExample example) {
        // The example must carry a PageView. The same object is filled with the page rows and
        // returned, so the caller's example is changed as well.
        PageView<DeliveryOrderAddress> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderAddressMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void insertObj(DeliveryOrderAddress deliveryOrderAddress, User loginUser, Company purCompany) {
        // Validation runs before the duplicate query, so a missing department id or address type
        // fails with its own message instead of producing a query on null values.
        chcekData(deliveryOrderAddress);
        DeliveryOrderAddressExample deliveryOrderAddressExample = new DeliveryOrderAddressExample();
        // A duplicate means the same department id, address type and address text. The same
        // address under a different type or department is allowed.
        deliveryOrderAddressExample.createCriteria().andDepartIdEqualTo(deliveryOrderAddress.getDepartId()).andAddressTypeEqualTo(deliveryOrderAddress.getAddressType()).andAddressEqualTo(deliveryOrderAddress.getAddress());
        if(deliveryOrderAddressMapper.countByExample(deliveryOrderAddressExample)>0){
            throw new CommonException("同一个部门相同的地址类型不能创建两个相同的收货地址");
        }
        // Company code and full name come from the passed company, not from the address object, so
        // any values the caller set are overwritten.
        deliveryOrderAddress.setPurCompanyCode(purCompany.getCompanyCode());
        deliveryOrderAddress.setPurCompanyName(purCompany.getCompanyFullName());
        deliveryOrderAddress.setCreater(loginUser.getNickName());
        deliveryOrderAddress.setCreaterId(loginUser.getId());
        deliveryOrderAddress.setCreateTime(new Date());
        // New addresses always start enabled. The id is not set here, so it comes from whatever
        // the caller put on the object.
        deliveryOrderAddress.setIsEnble(Constant.YES_INT);
        deliveryOrderAddressMapper.insertSelective(deliveryOrderAddress);
    }

    /**
     * Nine fields must be non-blank. Checks run in order, and the first blank field throws with
     * its message, so only one problem is reported per call.
     */
    private void chcekData(DeliveryOrderAddress deliveryOrderAddress) {
        Assert.isNotBlank(deliveryOrderAddress.getAddressType(),"地址类型不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getDepartId(),"部门ID不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getDepartName(),"部门名称不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getAddress(),"收货地址不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getInstitutionsId(),"机构ID不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getConsignee(),"收货人不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getPurchasePhone(),"收货人联系电话不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getAccountSetId(),"账套ID不能为空");
        Assert.isNotBlank(deliveryOrderAddress.getConsigneeId(),"收货人ID不能为空");
    }

    @Override
    @CacheEvict(value = "deliveryOrderAddress", allEntries = true)
    public void modifyAddress(DeliveryOrderAddress deliveryOrderAddress, User loginUser) {
        chcekData(deliveryOrderAddress);
        // The stored record is read to compare its department and address type with the incoming
        // ones.
        DeliveryOrderAddress oldData = deliveryOrderAddressMapper.selectByPrimaryKey(deliveryOrderAddress.getId());
        // The duplicate query runs only when the department or the address type changes. For
        // example, keeping department D and type T while editing the address text skips it and
        // goes straight to the update.
        if(!(oldData.getDepartId().equals(deliveryOrderAddress.getDepartId()) && oldData.getAddressType().equals(deliveryOrderAddress.getAddressType()))){
            DeliveryOrderAddressExample deliveryOrderAddressExample = new DeliveryOrderAddressExample();
            deliveryOrderAddressExample.createCriteria().andDepartIdEqualTo(deliveryOrderAddress.getDepartId()).andAddressEqualTo(deliveryOrderAddress.getAddress()).andAddressTypeEqualTo(deliveryOrderAddress.getAddressType());
            if(deliveryOrderAddressMapper.countByExample(deliveryOrderAddressExample)>0){
                throw new CommonException("同一个部门相同的地址类型不能创建两个相同的收货地址");
            }
        }
        // Only the updater name and update time are stamped. The creator fields and the enabled
        // flag are left as the caller sent them.
        deliveryOrderAddress.setUpdataUser(loginUser.getNickName());
        deliveryOrderAddress.setUpdateTime(new Date());
        deliveryOrderAddressMapper.updateByPrimaryKeySelective(deliveryOrderAddress);
    }


}
