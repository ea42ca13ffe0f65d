/*
 * Serves HTTP endpoints that create, edit, delete, page through, import and export supplier
 * material records, each one scoped to the project returned by ProjectUtils. Writes from a request
 * body pass through init, which stamps project, company, supplier code and name and audit fields
 * from the logged-in company and user. Edit of an existing id and both deletes first call
 * checkBelongsToCurrentCompany, so a row is only changed when it exists under the current project
 * and company. Queries build a SupplierMaterialExample criteria with fixed filters plus optional
 * QueryParamWapper conditions, and import and export share one column list from
 * createTitleAndModelKey.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * 版本功能描述：供应商物料
 */
@Api("北辰供应商物料")
@Controller
@RequestMapping("supplierMaterial")
public class SupplierMaterialController {

	/**
	 * Used only by importExcel, to log a parse failure before it is rethrown.
	 */
	private static Logger logger = LoggerFactory.getLogger(SupplierMaterialController.class);
	/**
	 * All reads and writes go through this service; the controller itself only builds criteria and
	 * fills fields.
	 */
	@Resource
	protected SupplierMaterialService supplierMaterialService;
	
	@ApiOperation(httpMethod = "POST", value = "创建北辰供应商物料")
    @RequestMapping(value = "service/create")
    @ResponseBody
	public ResponseResult<String> create(@RequestBody SupplierMaterial supplierMaterial) {
		// Project, company, supplier code and supplier name sent in the body are replaced by the
		// current session's values before saving.
		supplierMaterial = init(supplierMaterial);
		supplierMaterialService.addObj(supplierMaterial);
		return ResponseResult.success();
	}
	
	/**
	 * Mutates the passed object in place and returns that same instance. minPackage defaults to
	 * "0" only when null, so an empty string is kept. Create time and user are set only when id is
	 * blank; for an existing id they stay as the body sent them.
	 */
	private SupplierMaterial init(SupplierMaterial supplierMaterial) {
		Company company = CompanyUtils.currentCompany();
		supplierMaterial.setProjectId(ProjectUtils.getProjectId());
		supplierMaterial.setCompanyId(company.getId());
		supplierMaterial.setSupplierCode(company.getCompanyCode());
		supplierMaterial.setSupplierName(company.getCompanyName());
		supplierMaterial.setLastUpdateTime(new Date());
		supplierMaterial.setLastUpdateUser(SpringSecurityUtils.getLoginUserName());
		if (supplierMaterial.getMinPackage() == null) {
			supplierMaterial.setMinPackage("0");
		}
		if (StringUtils.isBlank(supplierMaterial.getId())) {
			supplierMaterial.setCreateTime(new Date());
			supplierMaterial.setCreateUser(SpringSecurityUtils.getLoginUserName());
		}
		return supplierMaterial;
	}

	/**
	 * Looks for a row matching project, company and the given id at once; an empty result throws
	 * the same "not found or no permission" error whether the id does not exist or belongs to
	 * another company.
	 */
	private void checkBelongsToCurrentCompany(String id) {
		SupplierMaterialExample example = new SupplierMaterialExample();
		SupplierMaterialExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		criteria.andIdIn(Collections.singletonList(id));
		if (CollectionUtils.isEmpty(supplierMaterialService.queryAllObjByExample(example))) {
			throw new CommonException("数据不存在或无权操作");
		}
	}

	@ApiOperation(httpMethod = "POST", value = "编辑北辰供应商物料")
    @RequestMapping(value = "service/edit")
    @ResponseBody
	public ResponseResult<String> edit(@RequestBody SupplierMaterial supplierMaterial) {
		// init runs before the id test, so a blank id gets create audit fields and is inserted
		// through addObj, making this endpoint also a create path.
		supplierMaterial = init(supplierMaterial);
		if (StringUtils.isNotBlank(supplierMaterial.getId())) {
			// The ownership check applies only to existing ids; new rows are already bound to the
			// current company by init.
			checkBelongsToCurrentCompany(supplierMaterial.getId());
			supplierMaterialService.modifyObj(supplierMaterial);
		} else {
			supplierMaterialService.addObj(supplierMaterial);
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除北辰供应商物料")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// required=true only rejects a missing parameter; an empty or whitespace value still
		// arrives, hence the blank check.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		checkBelongsToCurrentCompany(id);
		supplierMaterialService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "批量删除北辰供应商物料")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("删除失败,ids不能为空");
		}
		// Ids are checked and deleted one at a time, so an exception on a later id comes after
		// earlier ids have already been passed to deleteObjById.
		for (String id : ids) {
			if (StringUtils.isBlank(id)) {
				throw new CommonException("删除失败,id不能为空");
			}
			checkBelongsToCurrentCompany(id);
			supplierMaterialService.deleteObjById(id);
		}
		return ResponseResult.success();
    }

	@ApiOperation(httpMethod = "POST", value = "查询北辰供应商物料")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
	public ResponseResult<PageView<SupplierMaterial>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                 @ApiParam(value = "查询条件,属性名请参考 SupplierMaterial") @RequestBody(required = false) QueryParamWapper wapper) {
		// pageNo and pageSize default to 0 and 10 and are passed straight into PageView; results
		// are ordered by MATERIAL_CODE ascending.
		SupplierMaterialExample example = new SupplierMaterialExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause(" MATERIAL_CODE ASC ");
		SupplierMaterialExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (wapper != null) {
			// Wrapper conditions are added to the same Criteria as the project and company
			// filters, so they narrow the result and are ANDed with those filters.
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SupplierMaterial> pageData = supplierMaterialService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
    @ApiOperation(value = "供应商品号对照导入Excel", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = { "service/importExcel" })
	public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
		// Exactly one uploaded file is accepted; its form field name is not checked, only the
		// single entry's file is read.
		Map<String, MultipartFile> fileMap = request.getFileMap();
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			throw new CommonException("无法同时处理多个上传文件");
		}
		String key = fileMap.keySet().iterator().next();
		MultipartFile uploadFile = fileMap.get(key);
		// 处理模板文件Excel
		List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
		List<SupplierMaterial> list = new ArrayList<>();
		try {
			// Cells are mapped to SupplierMaterial properties through the same column list used by
			// export, so an exported sheet has the layout this parser reads. Any exception from
			// reading or parsing is logged and rethrown as CommonException carrying its message.
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, SupplierMaterial.class);
		} catch (Exception e) {
			logger.error("导入异常：", e);
			throw new CommonException("导入异常：" + e.getMessage());
		}

		// A sheet that yields no rows skips the service call and still returns success.
		if (CollectionUtils.isNotEmpty(list)) {
			// Project, company and user are handed to the service explicitly instead of going
			// through init.
			supplierMaterialService.importSupplierMaterial(list,ProjectUtils.getProjectId(),CompanyUtils.currentCompanyId(),SpringSecurityUtils.getLoginUserName());
		}

		return ResponseResult.success();
	}
    
    @ApiOperation(value = "供应商品号对照导出Excel", httpMethod = "GET")
	@RequestMapping(value = { "service/downloadExcel" })
	@ResponseBody
	public ModelAndView downloadExcel(HttpServletResponse response,
			@ApiParam(value = "表主键ID列表，多个用英文逗号(,)隔开", defaultValue = "", required = false) @RequestParam(required = false) String ids,
			@ApiParam(value = "queryParams", required = false) @RequestParam(required = false) String queryParams) {

		try {
			// Clears any buffered content and headers before the attachment headers below are set.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			// The file name is URL-encoded in UTF-8 so its non-ASCII characters can be carried in
			// the header.
			header.append("filename=\"" + URLEncoder.encode("供应商品号对照.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			ServletOutputStream outputStream = response.getOutputStream();
			SupplierMaterialExample example = new SupplierMaterialExample();
			SupplierMaterialExample.Criteria criteria = example.createCriteria();
			// 根据项目ID和具体公司ID进行过滤
			String companyId = CompanyUtils.currentCompanyId();
			String projectId = ProjectUtils.getProjectId();
			criteria.andProjectIdEqualTo(projectId);
			criteria.andCompanyIdEqualTo(companyId);
			QueryParamWapper wapper = null;
			// Filters arrive as a JSON string in a query parameter, since this is a GET, and are
			// converted into the same wrapper type findByPage takes in its body.
			if (StringUtils.isNotBlank(queryParams)) {
				wapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
			}
			
			if (wapper != null) {
				CriteriaUtils.addCriterion(criteria, wapper);
			}
			
			List<SupplierMaterial> list = new ArrayList<SupplierMaterial>();
			if(StringUtils.isNotEmpty(ids)){
				// Parts are not trimmed, so "a, b" yields the ids "a" and " b", and "a,,b" puts an
				// empty string into the IN list.
				String[] idArray = ids.split(",");
				List<String> idList = new ArrayList<String>();
				for(String id:idArray){
					idList.add(id);
				}
				criteria.andIdIn(idList);
			}
			// No PageView is set, so every row matching the filters is fetched; without ids that
			// is all rows for the current project and company.
			list = supplierMaterialService.queryAllObjByExample(example);
			
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "供应商品号对照",null, 0);
			// The workbook must be written before the stream is flushed and closed, or the
			// response carries no sheet data.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one while building the query, ends in a stack trace and
			// status 417 rather than a thrown error.
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		// The spreadsheet has already been written to the response stream, so no view is returned.
		return null;
	}
    
    
    /**
     * Each entry pairs a column title with a SupplierMaterial property name, and list order is the
     * column order used for both export and import; changing it changes the spreadsheet layout for
     * both.
     */
    private List<TitleAndModelKey> createTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supplierCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "companySapCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supplierName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户公司编码", "purCompanyCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户公司名称", "purCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料号", "materialCode", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "supplierMaterial", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料描述", "supplierMaterialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("客户物料版本", "materialVersion",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("软件版本SVER", "version"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产地", "productArea" ,true));
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最小包装", "minPackage"));
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("MSL等级", "msdRank"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("ESD等级", "esdRank"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PCB等级", "pcbRank"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("LED等级", "ledRank"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("打印尺寸", "printSize", true));
		return titleAndModelKeys;
	}
    
    
    @ApiOperation(httpMethod = "POST", value = "采购方查询北辰供应商物料")
    @RequestMapping(value = "service/findByPageForPurchase")
    @ResponseBody
	public ResponseResult<PageView<SupplierMaterial>> findByPageForPurchase(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                 @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                 @ApiParam(value = "查询条件,属性名请参考 SupplierMaterial") @RequestBody(required = false) QueryParamWapper wapper) {
		// Same query as findByPage but without the company filter, so it pages through records of
		// every supplier in the current project.
		SupplierMaterialExample example = new SupplierMaterialExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause(" MATERIAL_CODE ASC ");
		SupplierMaterialExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		if (wapper != null) {
			CriteriaUtils.addCriterion(criteria, wapper);
		}
		PageView<SupplierMaterial> pageData = supplierMaterialService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
