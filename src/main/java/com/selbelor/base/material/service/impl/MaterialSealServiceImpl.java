/*
 * Keeps seal records (approved quantity, delivered count, not-shipped count) and answers questions
 * about them by material code. Plain reads and writes go through the seal mapper. Reads fill the
 * "materialSeal" cache, and every write clears that whole cache. judgeSealIsEffective and
 * updateDeliveryNum first turn a material code into a customs number through the reference
 * service, then work on the seal rows with that number. importMaterailSeal inserts or updates rows
 * matched on five key fields.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.dao.MaterialSealMapper;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import com.selbelor.base.material.service.MaterialSealRefService;
import com.selbelor.base.material.service.MaterialSealService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialSealService")
public class MaterialSealServiceImpl implements MaterialSealService{
	
	@Resource
    protected MaterialSealMapper materialSealMapper;
	
	/**
	 * Lookups of material-to-seal references go through the reference service rather than a
	 * mapper.
	 */
	@Resource
	protected MaterialSealRefService materialSealRefService;
	
	@Resource
	protected MaterialMapper   materialMapper;
	
	/**
	 * All cache entries are evicted, because cached lists and pages could otherwise miss the new
	 * row.
	 */
	@Override
	@CacheEvict(value = "materialSeal", allEntries = true)
	@Transactional
    public void addObj(MaterialSeal t) {
		MaterialSealExample materialSealExample = new MaterialSealExample();
		MaterialSealExample.Criteria criteria = materialSealExample.createCriteria();
		criteria.andSealCodeEqualTo(t.getSealCode());
		materialSealMapper.countByExample(materialSealExample);
		
        // Selective insert writes only the properties that are set on the entity.
        materialSealMapper.insertSelective(t);
    }

	@Override
	@CacheEvict(value = "materialSeal", allEntries = true)
	public void deleteObjById(String id) {
		materialSealMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialSeal", allEntries = true)
	public void modifyObj(MaterialSeal t) {
        // Null, empty or whitespace-only ids are rejected, so the update never runs without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Selective update leaves columns unchanged where the entity property is null.
        materialSealMapper.updateByPrimaryKeySelective(t);		
	}

	@Override
	@Cacheable(value = "materialSeal", keyGenerator="redisKeyGenerator")
	public MaterialSeal queryObjById(String id) {
		return materialSealMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialSeal", keyGenerator="redisKeyGenerator")
	public List<MaterialSeal> queryAllObjByExample(MaterialSealExample example) {
		return materialSealMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialSeal", keyGenerator="redisKeyGenerator")
	public PageView<MaterialSeal> queryObjByPage(MaterialSealExample example) {
		// The page view carried by the example holds the paging request and receives the rows.
		PageView<MaterialSeal> pageView = example.getPageView();
		// Newest-modified first; this replaces any order clause the caller set on the example.
		example.setOrderByClause(" MODIFY_TIME desc ");
		List<MaterialSeal> seals = materialSealMapper.selectByExampleByPage(example);
		pageView.setQueryResult(seals);
		return pageView;
	}

	@Override
	public boolean judgeSealIsEffective(String materialCode) {
		//根据物料编码查询关封物料关系 获取关封编号
		MaterialSealRefExample msr = new MaterialSealRefExample();
		msr.createCriteria().andMaterialCodeEqualTo(materialCode);
		List<MaterialSealRef> sealRefs = materialSealRefService.queryAllObjByExample(msr);
		// A material code with no reference rows is an error rather than a false result.
		if(CollectionUtils.isEmpty(sealRefs)) {
			throw new CommonException("物料编码:"+materialCode+"所对应的关封信息不存在","do_not_exists","物料编码:"+materialCode+"所对应的关封信息");
		}
		// Only the first reference's customs number is used when several exist.
		String customsNo = sealRefs.get(0).getCustomsNo();
		if(customsNo==null)
			throw new CommonException("关封品号不存在","do_not_exists","关封品号");
		//根据关封编号查询未过期的关封信息  如果数量已经超出规定需要提示
		MaterialSealExample mse = new MaterialSealExample();
		MaterialSealExample.Criteria criteria1 = mse.createCriteria();
		criteria1.andCustomsNoEqualTo(customsNo);
		// Only seals whose effective time is strictly after now count as unexpired.
		criteria1.andEffectiveTimeGreaterThan(new Date());
		boolean effective = true;
		List<MaterialSeal> unexpiredSeals = queryAllObjByExample(mse);
		if(CollectionUtils.isNotEmpty(unexpiredSeals)) {
			BigDecimal countQuantity=BigDecimal.ZERO;
			BigDecimal countDeliveryNum=BigDecimal.ZERO;
			for (MaterialSeal materialSeal : unexpiredSeals) {
				// A null quantity or delivery count on any row makes BigDecimal.add throw a
				// NullPointerException.
				countQuantity = countQuantity.add(materialSeal.getQuantity());//合计已批准数量
				countDeliveryNum=countDeliveryNum.add(materialSeal.getDeliveryNum());//合计已送货数量
			}
			// Not effective once the totals are used up: approved rows of 100 and 50 (150) with
			// deliveries totalling 150 give false, while 149 gives true.
			if(countQuantity.compareTo(countDeliveryNum)==0 ||countQuantity.compareTo(countDeliveryNum)==-1) {
				effective = false;
			}
		}else {
			// Having no unexpired seal at all also counts as not effective.
			effective = false;
		}
			
		return effective;
	}

	@Override
	@CacheEvict(value = "materialSeal", allEntries = true)
	@Transactional
	public void updateDeliveryNum(String materialCode, BigDecimal quantity,String code) {
		//根据物料编码查询关封编号
		MaterialSealRefExample materialSealRefExample = new MaterialSealRefExample();
		MaterialSealRefExample.Criteria refCriteria = materialSealRefExample.createCriteria();
		refCriteria.andMaterialCodeEqualTo(materialCode);
		List<MaterialSealRef> sealRefs = materialSealRefService.queryAllObjByExample(materialSealRefExample);
		String customs=null;
		// With no reference rows the method returns without changing anything.
		if(!CollectionUtils.isEmpty(sealRefs)) {
			for (MaterialSealRef materialSealRef : sealRefs) {
				// After the loop, customs holds the customs number of the last reference.
				customs = materialSealRef.getCustomsNo();
			}
			//根据关封编号查询出关封信息(对应流水)
			MaterialSealExample materialSealExample = new MaterialSealExample();
			MaterialSealExample.Criteria criteria1 = materialSealExample.createCriteria();
			criteria1.andCustomsNoEqualTo(customs);
			//按生效时间升序排序
			materialSealExample.setOrderByClause(" EFFECTIVE_TIME ASC ");
			// Ascending effective time makes the earliest seals fill up or drain first.
			List<MaterialSeal>   sealInfo   = materialSealMapper.selectByExample(materialSealExample);
			List<MaterialSeal> list = new ArrayList<>();
			MaterialSealExample sealExample = new MaterialSealExample();
			MaterialSealExample.Criteria sealcriteria = sealExample.createCriteria();
			//定义一个0
			BigDecimal bigDecimal = new BigDecimal(0);
			//入账处理
			if (code.equals("I")) {
				for (MaterialSeal materialSeal : sealInfo) {
					if(materialSeal.getDeliveryNum()==null){
						materialSeal.setDeliveryNum(bigDecimal);
					}
					// Only rows with room left, where approved is greater than delivered, take
					// part in inbound booking.
					if (materialSeal.getQuantity().compareTo(materialSeal.getDeliveryNum())==1) {
						list.add(materialSeal);
					}
				}
				if(list.size()!=0) {
					for (MaterialSeal materialSeal : list) {
						BigDecimal deliveryNum = materialSeal.getDeliveryNum();//已送货数
						BigDecimal sealQuantity  =  materialSeal.getQuantity();	   //数量
						BigDecimal room = sealQuantity.subtract(deliveryNum);	  
						BigDecimal saveNum = null;
						// Each row absorbs up to its room. With rooms of 30 and 50 and a quantity
						// of 60, the first row is filled and 30 carries over, then the second row
						// gets +30 and the remainder is 0. Later rows are still written, with +0.
						if(quantity.compareTo(room)==0||quantity.compareTo(room)==-1){
							saveNum = deliveryNum.add(quantity);		//保存	
							quantity =new BigDecimal(0) ;
						}else if(quantity.compareTo(room)==1){
							saveNum =sealQuantity;//保存的为数量
							quantity= quantity.subtract(room);	//剩余数量
						}
						materialSeal.setDeliveryNum(saveNum);
						// Not shipped is recomputed as approved minus the new delivered count.
						materialSeal.setNotShipped(sealQuantity.subtract(saveNum));
						sealcriteria.andIdEqualTo(materialSeal.getId());
						//更新物料关封表
						materialSealMapper.updateByPrimaryKeySelective(materialSeal);
					}
					//end 循环
				}
				// The check runs after the row updates; any quantity that no row could absorb
				// raises an error.
				if(quantity.compareTo(bigDecimal)==1) {//大于
					throw new CommonException("物料编码:"+materialCode+"所对应的关封剩余数量不足");
				}
			}
			//end 入账情况
			//出货处理
			if (code.equals("D")) {
				for (MaterialSeal materialSealInfo : sealInfo) {
					if (materialSealInfo.getDeliveryNum()==null) {
						materialSealInfo.setDeliveryNum(bigDecimal); 
					}
					// Only rows that already have deliveries can have quantity taken back.
					if (materialSealInfo.getDeliveryNum().compareTo(bigDecimal)==1) {
						list.add(materialSealInfo);
					}
				}
				if(list.size()!=0) {
					for (MaterialSeal materialSeal : list) {
						BigDecimal deliveryNum = materialSeal.getDeliveryNum();//已送货数
						BigDecimal saveNum = null;
						// Deliveries are reduced in effective-time order. With deliveries of 20
						// and 40 and an outbound 30, the first row drops to 0 with 10 left over,
						// and the second drops to 30.
						if(quantity.compareTo(deliveryNum)==-1||quantity.compareTo(deliveryNum)==0){
							saveNum = deliveryNum.subtract(quantity);		//要保存的	
							quantity =bigDecimal ;
						}else if(quantity.compareTo(deliveryNum)==1){
							saveNum=bigDecimal;
							//出货数量大于已送货数，保存为0
							quantity= quantity.subtract(deliveryNum);	//剩余数量
						}
						materialSeal.setDeliveryNum(saveNum);
						// Not shipped grows by the amount taken back, since it is approved minus
						// delivered.
						materialSeal.setNotShipped(materialSeal.getQuantity().subtract(saveNum));
						sealcriteria.andIdEqualTo(materialSeal.getId());
						//更新物料关封表
						materialSealMapper.updateByPrimaryKeySelective(materialSeal);
					}
					//end 循环
					if(quantity.compareTo(bigDecimal)==1) {//大于
					}
					
				}
					
			}
			//end出货处理
		}
		
	}

	@Override
	@CacheEvict(value = "materialSeal", allEntries = true)
	public void importMaterailSeal(List<MaterialSeal> sealList) {
		// Each imported row is matched on company, project, supplier, seal code and customs
		// number.
		for (int i = 0; i < sealList.size(); i++) {
			MaterialSeal seal = sealList.get(i);
			MaterialSealExample example = new MaterialSealExample();
			example.createCriteria()
					.andCompanyIdEqualTo(seal.getCompanyId())
					.andProjectIdEqualTo(seal.getProjectId())
					.andSupplierCodeEqualTo(seal.getSupplierCode())
					.andSealCodeEqualTo(seal.getSealCode())
					.andCustomsNoEqualTo(seal.getCustomsNo());
			
			List<MaterialSeal> tmpList = this.materialSealMapper.selectByExample(example);
			
			// A row with no match is inserted. Otherwise, every matching row gets the imported
			// quantity and modify time and is updated by its own id.
			if (CollectionUtils.isEmpty(tmpList)) {
				this.addObj(seal);
			} else {
				for (MaterialSeal ms : tmpList) {
					ms.setQuantity(seal.getQuantity());
					ms.setModifyTime(seal.getModifyTime());
					this.modifyObj(ms);
				}
			}
		}
	}
}
