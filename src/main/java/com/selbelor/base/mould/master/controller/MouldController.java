/*
 * Spring MVC controller for mould master data, serving endpoints under "mould/service/...". Saves
 * go through the invoker as a create or modify command, chosen by whether the body has an id.
 * Deletes only switch the enable flag off, and detail and paged lookups, including a query limited
 * to the caller's holder company, read through the service. The blank template download and the
 * xls import share one column list from createExcelHeaderColumn, so template columns and import
 * mapping stay in step. The export endpoint turns status codes into labels and builds a file with
 * its own, longer column list.
 */
package com.selbelor.base.mould.master.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.command.CreateCommand;
import com.selbelor.base.mould.master.command.ModifyCommand;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 模具主数据Controller
 *
 */
@Api(tags="模具主数据")
@Controller
@RequestMapping("mould")
public class MouldController {
	
	/**
	 * Handles queries, bulk updates by example and the Excel import.
	 */
	@Resource
	protected MouldService mouldService;

	/**
	 * Runs the create and modify commands; only save uses it.
	 */
	@Resource
	protected MouldInvorker mouldInvorker;
	
	/**
	 * 保存或新增 模具主数据
	 * @param mould
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "保存模具主数据")
	@RequestMapping("service/save")
	@ResponseBody
	public ResponseResult<String> save(@RequestBody Mould mould) {
		Assert.isNotNull(mould, "模具信息不能为空");
		// Declared as the shared command type so that either concrete command can be set up and
		// invoked by the same lines below.
		AbstractMouldCommand<String> command = null;
		// StringUtils.isEmpty is true for both null and "", so both create a new record; an id of
		// " " is not empty and goes to ModifyCommand.
		if (StringUtils.isEmpty(mould.getId())) {
			command = new CreateCommand(mould);
		} else {
			command = new ModifyCommand(mould);
		}
		// Company and user must be set before invoke, because the command receives no other
		// context from this method.
		command.setPurCompany(CompanyUtils.currentCompany());
		command.setPurUser(SpringSecurityUtils.getLoginUser());
		// Whatever the invoker produces is not passed back; the response carries no data.
		mouldInvorker.invoke(command);
		return ResponseResult.success();
	}

	/**
	 * 删除模具主数据
	 * @param ids
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "删除模具主数据")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required=true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		// Deleting is a soft delete: every row whose id is in the list gets the flag set on the
		// template below, and no row is removed. Repeated ids in the list match the same row once.
		MouldExample example = new MouldExample();
		example.createCriteria().andIdIn(ids);
		// The template Mould carries only isEnable, so that is the only field this update sets.
		Mould tmp = new Mould();
		tmp.setIsEnable(Constant.NO_INT);
		mouldService.modifyByExample(tmp, example);
		return ResponseResult.success();
	}
	
	/**
	 * 根据ID查看详情
	 * @param id
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "查看模具主数据")
	@RequestMapping("service/findDetailById")
	@ResponseBody
	public ResponseResult<Mould> findDetailById(@RequestBody(required=true) String id) {
		Assert.isNotBlank(id, "删除失败,id不能为空");
		// The body is bound as a plain String, so the raw request text is used as the id without
		// JSON parsing.
		Mould mould = mouldService.queryObjById(id);
		return ResponseResult.success(mould);
	}	
	
	/**
	 * 导出excel模板
	 * @param response
	 */
	@ApiOperation(value = "导出Excel模板", httpMethod = "POST")
	@RequestMapping("service/exportToExcel")
	@ResponseBody
	public void exportToExcel(HttpServletResponse response) throws Exception{
		try{
			// Clears any buffered output and headers before the download headers are written.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			// The file name is URL-encoded as UTF-8 so its non-ASCII characters survive in the
			// header; URLEncoder turns any space into '+'.
			header.append("filename=\"" + URLEncoder.encode("模具主数据Excel模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = this.createExcelHeaderColumn();
			// The data argument is null, so the workbook is built from the column titles alone,
			// giving a template with no rows.
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, null, "模具主数据Excel模板", null,0);
			// The workbook is written, the stream flushed, and then both are closed in that order;
			// closing the stream before the write would drop the content.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		}catch (Exception e) {
			// Errors are not rethrown; the client sees only status 417, and headers already sent
			// may remain.
			e.printStackTrace();
			response.setStatus(417);
		}
	}
	
	/**
	 * 创建 EXCEL 头
	 *
	 * @return
	 */
	private List<TitleAndModelKey> createExcelHeaderColumn(){
		// One converter with the pattern yyyyMMdd is shared by the two date columns added below.
		DateConverter dateConverter = new DateConverter();
		dateConverter.setDateFormat("yyyyMMdd");
				
		// The order of these entries is the column order of the template and the mapping the
		// import uses, so reordering, adding or removing a column changes both at once.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商SAP编号(必填)","conceiveSupCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商名称(必填)","conceiveSupCompanyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号(必填)","mouldNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述(必填)","mouldDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具序号(必填)","mouldNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计日产能(必填)","designCapacity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方公司代码(必填)","companyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购方公司名称(必填)","companyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具规格(必填)","mouldSpecifications"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中心距(必填)","centerInterval"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("冷/热流道","passageway"));	
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("腔数(必填)","cavityQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具供应商SAP编号(必填)","mouldSupCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具供应商名称(必填)","mouldSupCompanyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料品类","materialType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具材质","mouldQuality"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("机台编码","board"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("机台描述","boardDesc"));	
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包材材质","concertQuality"));
		// The date columns get the converter as their to-object converter, so cell text in these
		// columns is parsed with the yyyyMMdd pattern rather than taken as text.
		TitleAndModelKey applyTime = ExcelUtils.createTitleAndModelKey("申请时间(YYYYMMDD)","applyTime");
		applyTime.setToObjConverter(dateConverter);	
		titleAndModelKeys.add(applyTime);
		TitleAndModelKey mouldTime = ExcelUtils.createTitleAndModelKey("开模时间(YYYYMMDD)","mouldTime");
		mouldTime.setToObjConverter(dateConverter);	
		titleAndModelKeys.add(mouldTime);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("适用瓶型","bottleType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("瓶型描述","bottleDesc"));	
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计寿命","designedLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模号","mouldMark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注","purRemark"));
		return titleAndModelKeys;
	}	
	
	/**
	 * 导入模具 主数据 Excel
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@ApiOperation(value = "导入Excel", httpMethod = "POST")
	@RequestMapping("service/importFromExcel")
	@ResponseBody
	public ResponseResult<String> importFromExcel(MultipartHttpServletRequest request) throws Exception{
		Map<String, MultipartFile> fileMap = request.getFileMap();
		// Ensures exactly one file with a .xls name is present before any parsing.
		MultipartFile file = this.vaildFile(fileMap);
		// Rebuilds the same column list the template download uses, so an uploaded template lines
		// up column for column.
		List<TitleAndModelKey> titleAndModelKeys = this.createExcelHeaderColumn();
		int i = 0;
		try {
			// The service returns the number of imported records, which goes into the success
			// message.
			i = mouldService.importExcel(file,titleAndModelKeys, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		} catch (Exception e) {
			// Any import failure is rethrown as a CommonException carrying only the original
			// message; the original exception type and stack are not kept.
			throw new CommonException(e.getMessage());
		}
		return ResponseResult.success("成功导入" + i + "条记录!");
	}
	
	/**
	 * 校验上传的文件
	 * @param fileMap
	 * @return
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		// MapUtils.isEmpty is true for a null map as well as an empty one.
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		// With more than one entry rejected, the loop below walks a single entry, and file ends up
		// as that one file.
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}
		// The suffix check is case-sensitive and exact: "a.XLS" and "a.xlsx" are both rejected.
		if (!file.getOriginalFilename().endsWith(".xls")) {
			throw new CommonException("导入文件的格式不正确，目前只支持xls");
		}
		return file;
	}
	
	/**
	 * 供应商导出主数据 Excel
	 * @param ids
	 * @param queryParams
	 * @return
	 */
	@ApiOperation(value = "供应商导出Excel", httpMethod = "POST")
	@RequestMapping("service/downloadExcelForPur")
	@ResponseBody
	public ResponseResult<FileData> downloadExcelForPur(@RequestBody(required=false) List<String> ids,String queryParams) throws Exception{
		MouldExample example = new MouldExample();
		// Rows are listed newest first, and only enabled rows are included, so soft-deleted moulds
		// are left out.
		example.setOrderByClause("CREATE_TIME DESC");
		MouldExample.Criteria criteria = example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		// queryParams is a JSON string sent as a request parameter, not as the body. It is
		// converted to a QueryParamWapper and its filters are added to the same example.
		if(StringUtils.isNotEmpty(queryParams)){
			QueryParamWapper queryParamWapper = (QueryParamWapper) JsonUtils.convertValue(queryParams,QueryParamWapper.class);
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		List<Mould> moulds = null;
		// With no ids, every enabled row matching the filters is exported; otherwise the ids are
		// added to the same criteria, narrowing that result further.
		if(CollectionUtils.isEmpty(ids)){
			moulds = mouldService.queryAllObjByExample(example);	
			// Both branches require a non-empty result, which keeps moulds.get(0) below from
			// failing on an empty list.
			Assert.isNotEmpty(moulds, "导出的数据为空");
		} else {
			criteria.andIdIn(ids);		
			moulds = mouldService.queryAllObjByExample(example);		
			Assert.isNotEmpty(moulds, "导出的数据为空");
		}
		// Writes a status label into mouldSupRemark for codes 0 to 5, replacing any value it held;
		// for example, status 3 becomes "维修中". Any other code leaves the field as loaded.
		for(Mould mould:moulds){
			if(mould.getMouldStatus() == 0){
				mould.setMouldSupRemark("报废");
			}
			if(mould.getMouldStatus() == 1){
				mould.setMouldSupRemark("可用");
			}
			if(mould.getMouldStatus() == 2){
				mould.setMouldSupRemark("迁移中");
			}
			if(mould.getMouldStatus() == 4){
				mould.setMouldSupRemark("停用");
			}
			if(mould.getMouldStatus() == 5){
				mould.setMouldSupRemark("盘亏");
			}
			if(mould.getMouldStatus() == 3){
				mould.setMouldSupRemark("维修中");
			}
		}
		// The header set is decided from the first row only. That row's holder company decides
		// whether the holder columns appear for every row in the file.
		List<TitleAndModelKey> titleAndModelKeys = this.createExcelHeaderColumnDown(moulds.get(0));
		// Builds the file in memory and returns it inside the response body, unlike the template
		// endpoint, which streams to the servlet response.
		FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, moulds, "模具主数据", "模具主数据", 0);
		return ResponseResult.success(fileData);
	}
	
	/**
	 * 创建 EXCEL 头
	 *
	 * @return
	 */
	private List<TitleAndModelKey> createExcelHeaderColumnDown(Mould mould){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号","mouldNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述","mouldDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具状态","MouldSupRemark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具ID","mouldId"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具规格","mouldSpecifications"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具序号","mouldNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具材质","mouldQuality"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模号","mouldMark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("冷/热流道","passageway"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司代码","companyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司名称","companyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料品类","materialType"));		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("机台编码","board"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("机台描述","boardDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("腔数","cavityQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包材材质","concertQuality"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具供应商SAP#","mouldSupCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具供应商名称","mouldSupCompanyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开模通知单号","mouldNoticeNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开模通知单行号","mouldNoticeItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("申请时间","applyTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开模时间","mouldTime"));		
		// The holder-supplier columns are added only when the caller's company is not the holder
		// of the given mould. If the mould's holder id is null, equals is false and the columns
		// are included.
		if(!CompanyUtils.currentCompany().getId().equals(mould.getConceiveSupCompanyId())){
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商SAP#","conceiveSupCompanySapCode"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商名称","conceiveSupCompanyFullName"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计寿命","designedLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已使用寿命","usedLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("剩余寿命","overplusLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安规及环保影响","influence"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最近维修时间","recentMaintenanceDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上次盘点时间","lastCountDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报废时间","abolishDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("旧模具编号","oldMouldNo"));		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("长宽高","volume"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("重量","height"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中心距","centerInterval"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应区域","supplyArea"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计日产能","designCapacity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("实际日产能","actuallyCapacity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("周期时间","cycleDate"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("时间单位","timeUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("适用瓶型","bottleType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("瓶型描述","bottleDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计模具精度等级","designAccuracyClass"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("实际模具精度等级","actuallyAccuracyClass"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具产权状态","propertyRight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注","purRemark"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("时间戳","createTime"));
		return titleAndModelKeys;
	}	
	/**
	 * 分页查询
	 * @param pageNo
	 * @param pageSize
	 * @param wapper
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "查询模具主数据")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Mould>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		// pageNo defaults to 0 and pageSize to 10, and both are wrapped in the PageView that the
		// service uses to page the result.
		MouldExample example = new MouldExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		// Creates the first criteria group even when no filter follows. Unlike the export, no
		// enable-flag condition is set here, so disabled rows are returned unless the wrapper
		// filters them out.
		example.createCriteria();
		// 获取筛选条件
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// 获取分页信息
		PageView<Mould> pageData = mouldService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	/**
	 * 分页查询
	 * @param pageNo
	 * @param pageSize
	 * @param wapper
	 * @return
	 */
	@ApiOperation(httpMethod = "POST", value = "查询模具主数据(包材供应商)")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPageForConceive")
	@ResponseBody
	public ResponseResult<PageView<Mould>> findByPageForConceive(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		MouldExample example = new MouldExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		// Keeps the criteria so that the holder condition can be set on it before any filters from
		// the wrapper are added.
		MouldExample.Criteria criteria = example.createCriteria();
		// Limits the page to moulds whose holder company id equals the caller's current company
		// id.
		criteria.andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
		// 获取筛选条件
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// 获取分页信息
		PageView<Mould> pageData = mouldService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
