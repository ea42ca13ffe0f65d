/*
 * Serves POST endpoints for customs seal detail records: create, edit, delete, stop use, paged
 * query, template download, Excel import and Excel export. An import reads one uploaded workbook
 * through MaterialSealExcelUtils. It checks every row against rows already accepted from the same
 * file, stored seals, supplier SAP relations and material codes. Only then does it save the rows
 * through addAll. Both exports read the matching records, register an empty file with the file
 * manager, and then overwrite that file with a workbook built from the template's column
 * definitions.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.material.entity.MaterialSealInfoExample;
import com.selbelor.base.material.service.MaterialSealInfoService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.utils.MaterialSealExcelUtils;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api("关封信息详情")
@Controller
@RequestMapping("materialSealInfo")
public class MaterialSealInfoController {
	
	@Resource
	protected MaterialSealInfoService materialSealInfoService;

	@Resource
	protected CompanyService companyService;

	/**
	 * Used only during import, to turn a supplier SAP code into the owning company's id and name.
	 */
	@Resource
	private CompanySapRelationService companySapRelationService;

	/**
	 * Used only during import, to confirm that a row's customs number matches an existing material
	 * code.
	 */
	@Resource
	protected MaterialService materialService;

	@ApiOperation(httpMethod = "POST", value = "创建关封信息详情")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MaterialSealInfo info) {
		// The response carries info.getId() as read after addObj, so any id set on the object
		// during the add is what the caller receives.
		materialSealInfoService.addObj(info);
		return ResponseResult.success(info.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑关封信息详情")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MaterialSealInfo info) {
		// An edit without an id fails here, before anything reaches the service.
		Assert.isNotBlank(info.getId(), "id 为空，保存失败");
		materialSealInfoService.modifyObj(info);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除关封信息详情")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required=true) List<String> ids) {
		// An empty list is rejected before it can become an empty IN condition.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		MaterialSealInfoExample example = new MaterialSealInfoExample();
		example.createCriteria().andIdIn(ids);
		materialSealInfoService.deleteByExample(example);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询关封信息详情")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialSealInfo", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialSealInfo>> findByPage(@RequestParam(defaultValue="0") int pageNo, @RequestParam(defaultValue="10") int pageSize,
			@RequestBody(required=false) QueryParamWapper wapper) {
		// Paging starts from pageNo 0 with 10 rows by default, and results are sorted by seal
		// code, highest first.
		MaterialSealInfoExample example = new MaterialSealInfoExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("SEAL_CODE DESC");
		// The criteria is created first so it exists whether or not a wapper is posted; without
		// one the query is only paged and sorted.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MaterialSealInfo> pageData = materialSealInfoService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "下载导入模板")
	@RequestMapping("service/downloadExcelTemplate")
	@ResponseBody
	public String downloadExcelTemplate(HttpServletResponse response) throws RowsExceededException, WriteException, IOException, ParseException {
		String fileName = "关封信息详情模板.xls";
		// Headers are set before the template is streamed, because they cannot change once the
		// body starts going out.
		setDownloadHeader(fileName, response);
		MaterialSealExcelUtils.export(response.getOutputStream());
		// The workbook is already written straight to the response, so there is nothing left to
		// return.
		return null;
	}

	@ApiOperation(httpMethod = "POST", value = "上传excel模板导入数据")
	@RequestMapping("service/uploadForImportExcelTemplate")
	@ResponseBody
	public ResponseResult<List<? extends MaterialSealInfo>> uploadForImportExcelTemplate(MultipartHttpServletRequest multipartHttpServletRequest,String type) throws Exception {
		// type selects the import mode: "add" or "modify". Exactly one uploaded file is accepted.
		Map<String, MultipartFile> fileMap = multipartHttpServletRequest.getFileMap();
		if (MapUtils.isEmpty(fileMap))  throw new CommonException("上传文件为空", "file_isNull");
		if (fileMap.size() > 1) throw new CommonException("只接受单个文件导入");
		MultipartFile file = fileMap.entrySet().iterator().next().getValue();
		List<? extends MaterialSealInfo> importedSeals = null;
		try {
			importedSeals = MaterialSealExcelUtils.importFromExcel(file.getInputStream());
		} catch (IllegalArgumentException e) {
			// Only an IllegalArgumentException from parsing becomes the template-format message;
			// other exceptions propagate unchanged.
			throw new CommonException("EXCEL表格式异常,请按照EXCEL模板格式填写");
		}
		// 数据校验
		List<MaterialSealInfo> materialSealInfos = validMaterialSeal(importedSeals,type,SpringSecurityUtils.getLoginUserId());
		materialSealInfoService.addAll(materialSealInfos);
		return ResponseResult.success(materialSealInfos);
	}

	/** 校验导入的关封信息 */
	private List<MaterialSealInfo> validMaterialSeal(List<? extends MaterialSealInfo> importedSeals,String type,String userId) {
		// 验证集合
		List<MaterialSealInfo>  tempMaterialSealInfo = new ArrayList<>();
		// count is the 1-based position of the record being checked and is used in the error
		// messages. It advances only after a row passes, so a failure on the third record reports
		// 3.
		Integer count = 1;
		for (MaterialSealInfo sealInfo : importedSeals) {
			// These checks stop at the first null field, and their messages do not include the row
			// position.
			Assert.isNotNull(sealInfo.getSupplierCode(),"供应商SAP编码不能为空");
			Assert.isNotNull(sealInfo.getSealCode(),"关封号不能为空");
			Assert.isNotNull(sealInfo.getSealItemNo(),"关封明细序号不能为空");
			Assert.isNotNull(sealInfo.getCustomsNo(),"公司品号（星河-物料编码）不能为空");
			Assert.isNotNull(sealInfo.getSupplierMaterialCode(),"供应商物料编码不能为空");
			Assert.isNotNull(sealInfo.getSealValidTime(),"关封有效期开始时间不能为空");
			Assert.isNotNull(sealInfo.getSealExpiredTime(),"关封有效期结束时间不能为空");
			Assert.isNotNull(sealInfo.getQuantity(),"关封数量不能为空");

			// 判断记录唯一
			if(CollectionUtils.isNotEmpty(tempMaterialSealInfo) && tempMaterialSealInfo.stream().anyMatch(existing -> Objects.equals(existing.getSealCode(), sealInfo.getSealCode())
					&& Objects.equals(existing.getSealItemNo(), sealInfo.getSealItemNo()))){
				throw new CommonException(String.format("第[%d]行关封号[%s],关封明细序号[%s]重复,请更正后再重新导入",count,sealInfo.getSealCode(),sealInfo.getSealItemNo()));
			}
			// 判断记录是否新增,如果是新增判断是否重复,是修改需要判断是否存在
			MaterialSealInfoExample example = new MaterialSealInfoExample();
			// Looks up stored records with the same seal code and item number. The result drives
			// the mode check below and supplies the creation time in modify mode.
			example.createCriteria().andSealCodeEqualTo(sealInfo.getSealCode()).andSealItemNoEqualTo(sealInfo.getSealItemNo());
			List<MaterialSealInfo> materialSealInfos = materialSealInfoService.queryAllObjByExample(example);
			// In add mode the pair must not be stored yet. In modify mode it must be stored, and
			// the first match's id is copied onto the row. Any other type skips both checks.
			if("add".equals(type)){
				if(CollectionUtils.isNotEmpty(materialSealInfos)){
					throw new CommonException(String.format("第[%d]行关封号[%s],关封明细序号[%s]已存在,请更正后再重新导入",count,sealInfo.getSealCode(),sealInfo.getSealItemNo()));
				}
			}else if("modify".equals(type)){
				if(CollectionUtils.isEmpty(materialSealInfos)){
					throw new CommonException(String.format("第[%d]行关封号[%s],关封明细序号[%s]没有对应信息无法修改,请更正后再重新导入",count,sealInfo.getSealCode(),sealInfo.getSealItemNo()));
				}
				sealInfo.setId(materialSealInfos.get(0).getId());
			}
			// 验证供应商SAP编码是否存在
			CompanySapRelation relation = companySapRelationService.findBySapSupplierCode(sealInfo.getSupplierCode());
			if(relation == null){
				throw new CommonException(String.format("第[%d]行供应商SAP编码[%s]不存在,请更正后再重新导入",count,sealInfo.getSupplierCode()));
			}
						
			sealInfo.setCompanyId(relation.getCompanyId());
			sealInfo.setSupplierName(relation.getCompanyName());

			// 判断公司品号是否存在（按物料编码查询）
			MaterialExample materialExample = new MaterialExample();
			// The customs number is matched against material codes, and at least one material must
			// exist for it.
			materialExample.createCriteria().andMaterialCodeEqualTo(sealInfo.getCustomsNo());
			List<Material> materials = materialService.queryAllObjByExample(materialExample);
			if(CollectionUtils.isEmpty(materials)){
				throw new CommonException(String.format("第[%d]行公司品号（星河-物料编码）[%s]不存在,请更正后再重新导入",count,sealInfo.getCustomsNo()));
			}

			// 有效期开始时间不能大于结束时间
			if(sealInfo.getSealValidTime().getTime() > sealInfo.getSealExpiredTime().getTime()){
				throw new CommonException(String.format("第[%d]行关封有效期开始时间大于使用关封有效期结束时间,请更正后再重新导入",count));
			}

			// 使用数量大于关封数量
			if(sealInfo.getDeliveryNum() != null && sealInfo.getDeliveryNum().compareTo(BigDecimal.ZERO) != 0){
				if(sealInfo.getDeliveryNum().compareTo(sealInfo.getQuantity()) > 0){
					throw new CommonException(String.format("第[%d]行使用数量大于关封数量,请更正后再重新导入",count));
				}
				sealInfo.setNotShipped(sealInfo.getQuantity().subtract(sealInfo.getDeliveryNum()));
			}else{
				sealInfo.setDeliveryNum(BigDecimal.ZERO);
				sealInfo.setNotShipped(sealInfo.getQuantity());
			}

			// Add mode stamps the current time. Modify mode keeps the stored row's creation time,
			// because the row is reinserted as a new record below. Other types leave the imported
			// value.
			if("add".equals(type)){
				sealInfo.setCreateTime(new Date());
			}else if("modify".equals(type)){
				sealInfo.setCreateTime(materialSealInfos.get(0).getCreateTime());
			}
			sealInfo.setUpdateTime(new Date());
			// The modifier is recorded only when a login user id is available.
			if(StringUtils.isNotBlank(userId)){
				sealInfo.setModifyPerson(userId);
			}
			// Each imported row gets the stop-use flag set to Constant.NO_INT, including rows
			// replacing a stored one.
			sealInfo.setIsStopUse(Constant.NO_INT);
			count ++;
			tempMaterialSealInfo.add(sealInfo);
		}
		// 修改的记录先删除原数据,再作为新记录插入
		tempMaterialSealInfo.stream().filter(materialSealInfo -> StringUtils.isNotBlank(materialSealInfo.getId())).forEach(materialSealInfo -> {
			materialSealInfoService.deleteObjById(materialSealInfo.getId());
			materialSealInfo.setId(null);
		});
		return tempMaterialSealInfo;
	}

	/***
	 * 设置下载响应头信息
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void setDownloadHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
		// The file name is URL-encoded as UTF-8 so its Chinese characters survive in the header.
		// URLEncoder would turn any space into '+'.
		StringBuffer header = new StringBuffer("attachment;");
		header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
		response.setHeader("Content-Disposition", header.toString());
		response.setCharacterEncoding("UTF-8");
		response.setContentType("application/octet-stream;charset=UTF-8");
	}

	@ApiOperation(httpMethod = "POST", value = "导出EXCEL")
	@RequestMapping("service/exportToExcel")
	@ResponseBody
	public ResponseResult<FileData> exportToExcel(HttpServletResponse response,
			@RequestBody(required = true) QueryParamWapper wapper) {
		// Uses the same sorting and wapper conditions as findByPage, but without paging, so every
		// matching record is exported.
		MaterialSealInfoExample example = new MaterialSealInfoExample();
		example.setOrderByClause("SEAL_CODE DESC");
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		List<MaterialSealInfo> materialSealInfos = materialSealInfoService.queryAllObjByExample(example);
		FileData fileData = null;
		try {
			fileData = new FileData();
			// The file name is the table title, a hyphen, the current date as eight digits, and
			// ".xls".
			String dateStr = DateFormatUtils.format(new java.util.Date(), "yyyyMMdd");
			fileData.setProjectId(ProjectUtils.getProjectId());
			fileData.setCompanyId(CompanyUtils.currentCompanyId());
			fileData.setFileName(MessageFormat.format("{0}{1}", "关封信息详情表", "-" + dateStr) + ".xls");
			fileData.setFileSuffix("xls");
			fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
			// The generated file is marked to expire two days after creation.
			fileData.setExpiryDay(DateUtils.addDays(new java.util.Date(), 2));
			// An empty stream is written first so the file manager registers the file and returns
			// a FileData whose toFile() gives the local path. That path is then overwritten with
			// the workbook.
			fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")),
					fileData);
			FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
			/**
			 * 使用模板工具导出excel
			 */
			List<TitleAndModelKey> titleAndModelKeys = MaterialSealExcelUtils.transfromProDef();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					materialSealInfos, "关封信息详情表", null, 0);
			// The workbook is written and closed before the underlying stream, so its content is
			// flushed to the file before the stream goes away.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the stack trace is printed and the HTTP status is set to 417. The
			// body still returns fileData as it stood at that point.
			response.setStatus(417);
		}
		return ResponseResult.success(fileData);
	}

	@ApiOperation(httpMethod = "POST", value = "选中的数据导出EXCEL")
	@RequestMapping("service/exportToExcelBySelect")
	@ResponseBody
	public ResponseResult<FileData> exportToExcelBySelect(HttpServletResponse response,
			@RequestBody(required = true) List<MaterialSealInfo> materialSealInfosList) {
		// Only the ids of the posted objects are used. The records are read again from storage, so
		// the file holds stored values rather than what the client sent.
		MaterialSealInfoExample example = new MaterialSealInfoExample();
		example.setOrderByClause("SEAL_CODE DESC");
		MaterialSealInfoExample.Criteria criteria = example.createCriteria();

		List<String> idList = materialSealInfosList.stream().map(MaterialSealInfo::getId).collect(Collectors.toList());
		criteria.andIdIn(idList);

		List<MaterialSealInfo> materialSealInfos = materialSealInfoService.queryAllObjByExample(example);
		FileData fileData = null;
		try {
			fileData = new FileData();
			String dateStr = DateFormatUtils.format(new java.util.Date(), "yyyyMMdd");
			fileData.setProjectId(ProjectUtils.getProjectId());
			fileData.setCompanyId(CompanyUtils.currentCompanyId());
			fileData.setFileName(MessageFormat.format("{0}{1}", "关封信息详情表", "-" + dateStr) + ".xls");
			fileData.setFileSuffix("xls");
			fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
			fileData.setExpiryDay(DateUtils.addDays(new java.util.Date(), 2));
			// Registers and fills the file in the same way as exportToExcel, with the same name
			// pattern and two-day expiry.
			fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")),
					fileData);
			FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
			/**
			 * 使用模板工具导出excel
			 */
			List<TitleAndModelKey> titleAndModelKeys = MaterialSealExcelUtils.transfromProDef();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					materialSealInfos, "关封信息详情表", null, 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// As in exportToExcel, a failure sets status 417 but still returns fileData in a
			// success result.
			response.setStatus(417);
		}
		return ResponseResult.success(fileData);
	}

	@ApiOperation(httpMethod = "POST", value = "停用关封信息详情")
	@RequestMapping("service/stopUse")
	@ResponseBody
	public ResponseResult<String> stopUse(@RequestBody(required=true) List<String> ids) {
		// An empty id list is rejected. The selected records are then passed to the service's
		// stopUse under an IN condition, not deleted.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		MaterialSealInfoExample example = new MaterialSealInfoExample();
		example.createCriteria().andIdIn(ids);
		materialSealInfoService.stopUse(example);
		return ResponseResult.success();
	}
}
