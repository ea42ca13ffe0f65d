/*
 * Manages stock notices: CRUD on stock records, with lookups by id cached, plus an Excel import
 * that builds a notice and its lines in memory. The import reads rows into StockItem objects and
 * validates them. It stamps a new Stock header with purchaser, creator, version and number, then
 * looks up materials and suppliers by code in batches and fills each line from them. The result is
 * returned unsaved; insert then marks it published and writes the header followed by its lines in
 * one transaction.
 */
package com.selbelor.base.stock.service.impl;

import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.stock.dao.StockMapper;
import com.selbelor.base.stock.entity.Stock;
import com.selbelor.base.stock.entity.StockExample;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.service.StockItemService;
import com.selbelor.base.stock.service.StockService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("defaultStockService")
public class StockServiceImpl implements StockService {
	
	@Resource
	protected StockMapper stockMapper;
	
	@Resource
	protected MaterialService materialService;
	
	@Resource
	protected CompanyService companyService;
	
	@Resource
	protected StockItemService  stockItemService;
	
	@Resource
	protected CompanySapRelationMapper companySapRelationMapper;
	
	@Override
	@CacheEvict(value = "stock", allEntries = true)
	public void addObj(Stock t) {
		stockMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "stock", allEntries = true)
	public void addAll(List<Stock> list) {
	// An empty or null list is a no-op, so no batch insert is sent with zero rows.
	if(CollectionUtils.isEmpty(list)){
		return ;
	}
	// Only blank ids get a fresh UUID; ids already set by the caller are kept as they are.
	list.stream().forEach(item->{
		if(StringUtils.isBlank(item.getId())){
			item.setId(UUIDGenerator.generateUUID());
		}
	});
	stockMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "stock", allEntries = true)
	public void deleteObjById(String id) {
		stockMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "stock", allEntries = true)
	public void deleteByExample(StockExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// A criteria-less example would match every row, so it is rejected here rather than
		// clearing the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		stockMapper.deleteByExample(example);
	}
	
	@Override
	@CacheEvict(value = "stock", allEntries = true)
	public void modifyObj(Stock t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		// The selective update writes only the non-null fields of t and leaves the rest of the row
		// unchanged.
		stockMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "stock", keyGenerator = "redisKeyGenerator")
	public Stock queryObjById(String id) {
		return stockMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<Stock> queryAllObjByExample(StockExample example) {
		return stockMapper.selectByExample(example);
	}
	
	@Override
	public PageView<Stock> queryObjByPage(StockExample example) {
		// The example must already carry a PageView; the page of rows is stored into it and the
		// same object is returned.
		PageView<Stock> pageView = example.getPageView();
		pageView.setQueryResult(stockMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Transactional
	@CacheEvict(value = "Stock", allEntries = true)
	public Stock importExcel(MultipartFile file, List<TitleAndModelKey> titleAndModelKeys,User user,Company company) throws IOException, Exception {
		List<StockItem> stockItems=null;
		// Rows come back as StockItem objects, with columns mapped to fields through
		// titleAndModelKeys.
		stockItems = ExcelUtils.importExcelDataToMap(file.getInputStream(),0,1,0, titleAndModelKeys,StockItem.class);
		Assert.isNotEmpty(stockItems, "导入的数据不能为空");
		
		//校验model
		isvalid(stockItems);
		
		//封装model
		Stock stock =new Stock();
		// The header is filled before the lines because each line copies its fields and takes its
		// id as stockId.
		completeStock(stock,user,company); //补全库存通知的公共字段
		
		//根据空白瓶物料编号批量查物料信息
		List<Material> materialList = queryMaterialByStockItem(stockItems);
		Assert.isNotEmpty(materialList, "物料信息未在主数据维护");
		//根据供应商sap编码批量查供应商信息
		List<Company> companyList = queryCompany(stockItems);
		Assert.isNotEmpty(companyList, "供应商信息未在主数据维护");
		
		//填充字段
		for(StockItem item:stockItems){
			// Copying runs first so the setters below override whatever came from the header, e.g.
			// the header id copied here is replaced by a fresh UUID two lines down.
			BeanUtils.copyProperties(stock, item);  //合并库存通知和库存通知行
			completeMaterial(materialList,item);  //补全物料信息
			completeSupAndPur(companyList,item);  //补全供应商的信息
			item.setId(UUIDGenerator.generateUUID());
			item.setStockId(stock.getId()); //设置库存通知的Id
			//容差 为空时默认为0,当容差单位为%时需计算容差
			if(item.getBalance()==null&&StringUtils.isEmpty(item.getBalanceUnit())){
				item.setBalance(new BigDecimal(0));
			}
			// With "%", the balance is turned into an absolute amount of safe stock. E.g. safe
			// stock 200 and balance 5 give 200 × 0.01 × 5 = 10.00. A null or zero balance falls
			// back to 1%, giving 2.00.
			if("%".equals(item.getBalanceUnit())){
				BigDecimal big=new BigDecimal(0);
				if(item.getBalance()!=null&&item.getBalance().compareTo(BigDecimal.ZERO)!=0){
				  big=item.getSafeStock().multiply(new BigDecimal(0.01)).multiply(item.getBalance()).setScale(2,BigDecimal.ROUND_HALF_UP);
				}else{
				  big=item.getSafeStock().multiply(new BigDecimal(0.01)).setScale(2,BigDecimal.ROUND_HALF_UP);
				}
				item.setBalance(big);
			}
		}
		stock.setItems(stockItems);
		return stock;
	}

	private void isvalid(List<StockItem> stockItems) {
		//安全库存   供应商sap编码   空白瓶物料编号 都不能为空，容差单位只能为空或%
		for(StockItem item:stockItems){
			Assert.isNotBlank(item.getBlankBottleNo(), "空白瓶物料编号不能为空");
			Assert.isNotBlank(item.getSupCompanySapCode(), "供应商sap编码不能为空");
			Assert.isNotNull(item.getSafeStock(), "安全库存不能为空");
			// An empty or null unit passes; any value other than "%" is rejected.
			if(!"%".equals(item.getBalanceUnit())&&StringUtils.isNotEmpty(item.getBalanceUnit())){
				throw new CommonException("容差单位只能为空或%");
			}
		}
	}

	private List<Company> queryCompany(List<StockItem> stockItems) {
	    // Duplicate codes are removed so each supplier is queried once.
	    List<String> sapCodes = stockItems.stream().map(StockItem::getSupCompanySapCode).distinct().collect(Collectors.toList());
	    // Each chunk of at most 999 codes becomes its own OR'd IN clause, e.g. 2500 codes give
	    // three criteria of 999, 999 and 502, keeping every IN list short.
	    List<List<String>> group = Lists.partition(sapCodes,999);
	    CompanyExample example = new CompanyExample();
	    for(List<String> list : group){
	      example.or().andCompanySapCodeIn(list);
	    }
	    return companyService.queryAllObjByExample(example);
	}

	private List<Material> queryMaterialByStockItem(List<StockItem> stockItems) {
		List<String> betBlankBottleNos = stockItems.stream().map(StockItem::getBlankBottleNo).distinct().collect(Collectors.toList());
		List<List<String>> group = Lists.partition(betBlankBottleNos,999);
		MaterialExample example = new MaterialExample();
		for(List<String> list :group){
			example.or().andMaterialCodeIn(list);
		}
		return materialService.queryAllObjByExample(example);
	}

	private void completeMaterial(List<Material> materialList, StockItem item) {
		// Every item must match a loaded material, or the import stops with a message naming the
		// missing code.
		Material material = findMaterial(materialList,item);
		item.setBlankBottleDesc(material.getDescription());   //空白瓶描述
		item.setMeasurementUnit(material.getBasicUnit());  //计量单位  
	}

	private Material findMaterial(List<Material> materialList, StockItem item) {
		List<Material> list = materialList.stream().filter(i->i.getMaterialCode().equals(item.getBlankBottleNo())).collect(Collectors.toList());
		Assert.isNotEmpty(list, "空白瓶物料编号"+item.getBlankBottleNo()+"未在物料主数据维护,请先维护物料主数据");
		// When several materials share the code, the first one returned is used.
		return list.get(0);
	}

	private void completeSupAndPur(List<Company> companyList, StockItem item) {
		Company company = findCompany(companyList,item);
		item.setSupCompanyFullName(company.getCompanyFullName());//供应商全称
		item.setSupCompanyId(company.getId());  //供应商id
		item.setSupCompanyName(company.getCompanyName()); //供应商简称
		item.setSupCompanySrmCode(company.getCompanyCode());  //供应商srm编码
	}

	private Company findCompany(List<Company> companyList, StockItem item) {
		List<Company> list = companyList.stream().filter(i->i.getCompanySapCode().equals(item.getSupCompanySapCode())).collect(Collectors.toList());
		Assert.isNotEmpty(list, "供应商sap编码"+item.getSupCompanySapCode()+"未在供应商主数据维护,请先维护供应商主数据");
		// When several suppliers share the SAP code, the first one returned is used.
		return list.get(0);
	}

	private void completeStock(Stock stock,User user,Company purCompany) {
		stock.setPurCompanyId(purCompany.getId()); 
		stock.setPurCompanyFullName(purCompany.getCompanyFullName()); //使用方全称
		stock.setPurCompanyName(purCompany.getCompanyName());  //使用方名称
		stock.setPurCompanySapCode(purCompany.getCompanySapCode());  //使用方sap编码
		stock.setPurCompanySrmCode(purCompany.getCompanyCode()); // 使用方srm编号
		// The header id is generated here so the lines can reference it before anything is saved.
		stock.setId(UUIDGenerator.generateUUID());
		stock.setProjectId(ProjectUtils.getProjectId());
		stock.setCreateTime(new Date());
		stock.setCreateUser(user.getNickName());
		//库存通知版本号
		String dateTime = DateFormatUtils.format(stock.getCreateTime(), "yyyyMMdd");
		String s = "B";
		StockExample example = new StockExample();
		// The three underscores are single-character LIKE wildcards, so only versions with exactly
		// three characters after the date are considered; a day past 999 notices yields a
		// four-digit suffix that later lookups skip.
		example.createCriteria().andStockVersionLike(s+dateTime+"___");
		// i is the highest numeric three-character suffix among today's versions, or 0 when there
		// are none yet.
		int i = stockMapper.selectByExample(example).stream()
				.map(item -> item.getStockVersion().substring(s.length() + dateTime.length()))
				.filter(StringUtils::isNumeric)
				.mapToInt(Integer::parseInt).max().orElse(0);
		// The version is "B" + yyyyMMdd + a three-digit sequence, one past the highest sequence
		// already used that day; e.g. when "B20240101002" is the highest existing version, the next
		// is "B20240101003". Two imports on the same day running at once can read the same highest
		// sequence and get the same version.
		String version=String.format("%s%s%03d", s,dateTime,i+1);
		stock.setStockVersion(version);
		stock.setSendStatus(Constant.NO_INT);  //发布状态 未发布
		stock.setOperateUser(user.getNickName());
		
		//库存通知编号
		example.clear();
		// The notice number is the same daily sequence without zero padding, e.g. "3" for version
		// "B20240101003".
		stock.setStockNo(i+1+"");
		stock.setIsEnable(Constant.YES_INT); // YES：有效     NO_INT:无效
	}
	
	@Override
	@Transactional
	@CacheEvict(value = "Stock", allEntries = true)
	public void insert(Stock stock,User user) {
		// Publishing is recorded on the header just before it is saved, overriding the unpublished
		// status set during import.
		stock.setSendStatus(Constant.YES_INT);   //发布状态 已发布
		stock.setSendTime(new Date());  //库存通知单发布时间
		stock.setSendUser(user.getNickName());  //发送人
		stock.setOperateUser(user.getNickName());  //最后操作人
		addObj(stock);
		
		// The lines were already linked to this stock by stockId during import; they are saved in
		// the same transaction, so a failure here also rolls back the header insert.
		stockItemService.addAll(stock.getItems());
	}

}
