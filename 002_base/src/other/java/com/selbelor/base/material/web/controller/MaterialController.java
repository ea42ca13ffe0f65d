/*
 * Spring MVC controller under the material path that serves material queries, enable and
 * validity-flag updates, bulk imports from Excel or tab-separated text, and empty Excel templates
 * for those imports. Queries and updates built here are scoped to the current project and company
 * from ProjectUtils and CompanyUtils. Each import endpoint accepts exactly one uploaded file. It
 * maps the file's columns to Material or MaterialCategoryMapImportEntity fields through a
 * TitleAndModelKey list or a key array, then hands the rows to MaterialService. Each template
 * download builds the matching column list and writes a workbook with an empty data list straight
 * into the servlet response.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategoryMapImportEntity;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialPropKeyService;
import com.selbelor.base.material.service.MaterialPropValueService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.txtImport.TxtImportResponse;
import com.selbelor.base.utils.txtImport.TxtImportUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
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
import org.springframework.web.servlet.ModelAndView;

/**
 * Endpoints return ResponseResult wrappers as the response body, except the template downloads,
 * which write the response stream themselves and return null.
 */
@Api(value = "物料")
@Controller
@RequestMapping("material")
public class MaterialController {
	
	/**
	 * Handles every material read, update and import this controller performs; the template
	 * downloads are the only endpoints that do not use it.
	 */
	@Resource
    protected MaterialService materialService;
	
	/**
	 * Used only by findByPage, to load the property groups of a material's category.
	 */
	@Resource
	protected MaterialPropKeyGroupService materialPropKeyGroupService;
	
	/**
	 * Used only by findByPage, to load the property keys of each group.
	 */
	@Resource
	protected MaterialPropKeyService materialPropKeyService;
	
	/**
	 * Used only by findByPage, to load a material's value for each property key.
	 */
	@Resource
	protected MaterialPropValueService materialPropValueService;

	/**
	 * Used only by the packaging import, to read the allowed names from the standPackSpce and
	 * minPackSpce dictionary groups.
	 */
	@Resource
    protected DicGroupItemService dicGroupItemService;
	

    /**
     * Sets the validity flag on all listed materials in one updateByExampleSelective call. The
     * update template carries only that field, so, as with the usual selective update, other
     * columns keep their values. IDs outside the current project or company match nothing and are
     * skipped silently, and success is returned whatever the number of rows updated.
     */
    @ApiOperation(value = "设置物料是否启用有效期", httpMethod = "POST")
    @RequestMapping(value = {"service/validityFlag"})
    @ResponseBody
    public ResponseResult<String> validityFlag(@ApiParam(value = "物料ID列表") @RequestBody(required = true) List<String> ids,
    		@ApiParam(value = "有效期标识符,1表示供应商送货单必须输入[物料过期日],0表示供应商送货单无需输入[物料过期日]", defaultValue = "0") @RequestParam(required = true, defaultValue = "0") Integer validityFlag){
    	// Rejects an empty ID list before any criteria are built, so the IN condition always has
    	// at least one element.
    	Assert.isNotEmpty(ids, "物料ID不能为空！");
    	Assert.isNotNull(validityFlag, "标识符不能为空！");
    	MaterialExample materialExample = new MaterialExample();
    	MaterialExample.Criteria materialCriteria = materialExample.createCriteria();
    	materialCriteria.andIdIn(ids);
    	// Project and company conditions are ANDed with the ID list, so an ID from another company
    	// is simply not matched rather than reported.
    	materialCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
    	materialCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
    	// A fresh Material with only the flag set acts as the update template; every other field
    	// stays null.
    	Material material = new Material();
    	material.setMaterialValidityFlag(validityFlag);
    	materialService.updateByExampleSelective(material, materialExample);
    	return ResponseResult.success();
    }

    /**
     * Returns a page of enabled materials ordered by code ascending, then latest update first.
     * Each material that has a category is enriched with its category's property groups, each
     * group's keys, and each key's value for that material. This costs one query per material, one
     * per group and one per key. For example, 10 materials with 2 groups of 3 keys each need 10 +
     * 20 + 60 = 90 queries beyond the page query.
     */
    @ApiOperation(value = "查询物料", httpMethod = "POST")
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
    public ResponseResult<PageView<Material>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                         @ApiParam(value = "查询条件,属性名请参考 Material") @RequestBody(required = false) QueryParamWapper queryParamWapper) {
        MaterialExample example = new MaterialExample();
        // Page position and size come straight from the request; they default to page 0 and 10
        // rows.
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("MATERIAL_CODE ASC,UPDATE_TIME DESC");
        MaterialExample.Criteria criteria = example.createCriteria();
        // Client conditions go into the same criteria as the fixed project, company and enabled
        // conditions added below, so all of them are ANDed together.
        if (queryParamWapper != null) {
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // Only rows whose enable flag equals Constant.YES_INT are listed; disabled materials never
        // appear here.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        PageView<Material> pageData = materialService.queryObjByPage(example);
        // 查询物料属性
        List<Material> materialList = pageData.getQueryResult();
        // An empty page skips the enrichment and returns the page as is.
        if (CollectionUtils.isNotEmpty(materialList)) {
        	for (Material material : materialList) {
        		// Materials without a category get no property lookup, and their group list is
        		// left as the service returned it.
        		if (StringUtils.isBlank(material.getCategoryId())) {
        			continue;
        		}
        		MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
                MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
                // The group lookup takes project and company from the material row itself. The key
                // lookup below uses the request's current project and company instead.
                materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(material.getProjectId());
                materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());
                materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(material.getCategoryId());
                List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
                if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
                	for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
                		MaterialPropKeyExample materialPropKeyExampleExample = new MaterialPropKeyExample();
                        MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExampleExample.createCriteria();
                        materialPropKeyExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
                        materialPropKeyExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
                        // Keys are loaded per group, so the same category's keys are queried again
                        // for every material on the page.
                        materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
                        List<MaterialPropKey> materialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExampleExample);
                        if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
                        	for (MaterialPropKey materialPropKey : materialPropKeyList) {
                        		MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
                                MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
                                materialPropValueExampleCriteria.andProjectIdEqualTo(material.getProjectId());
                                materialPropValueExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());
                                // A value must match the material, the group, the key ID and the
                                // key string all at once.
                                materialPropValueExampleCriteria.andMaterialIdEqualTo(material.getId());
                                materialPropValueExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
                                materialPropValueExampleCriteria.andPropKeyIdEqualTo(materialPropKey.getId());
                                materialPropValueExampleCriteria.andPropKeyEqualTo(materialPropKey.getPropKey());
                                List<MaterialPropValue> materialPropValueList = materialPropValueService.queryAllObjByExample(materialPropValueExample);
                                // When several values match, only the first returned is used. When
                                // none match, the key keeps the propValue it was loaded with.
                                if (CollectionUtils.isNotEmpty(materialPropValueList) && materialPropValueList.size() > 0) {
                                	MaterialPropValue materialPropValue = materialPropValueList.get(0);
                                	materialPropKey.setPropValue(materialPropValue.getPropValue());
                                }
                        	}
                        }
                        // The key list is attached to the group even when no value was found for
                        // any key.
                        materialPropKeyGroup.setMaterialPropKeyList(materialPropKeyList);
                	}
                }
                // The group list is attached even when it is empty.
                material.setMaterialPropKeyGroupList(materialPropKeyGroupList);
        	}
        }
        return ResponseResult.success(pageData);
    }
    /**
     * 查询物料数据（主信息）
     * @param pageNo
     * @param pageSize
     * @param queryParamWapper
     * @return
     */
    @ApiOperation(value = "查询物料", httpMethod = "POST")
    @RequestMapping(value = {"service/findMaterialByPage"})
    @ResponseBody
    public ResponseResult<PageView<Material>> findMaterialByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                         @ApiParam(value = "查询条件,属性名请参考 Material") @RequestBody(required = false) QueryParamWapper queryParamWapper) {
        // Uses the same project, company and enabled filters as findByPage, but orders by code
        // only and calls queryMaterialByPage. No property groups are loaded.
        MaterialExample example = new MaterialExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("MATERIAL_CODE ASC");
        MaterialExample.Criteria criteria = example.createCriteria();
        if (queryParamWapper != null) {
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        PageView<Material> pageData = materialService.queryMaterialByPage(example);
        return ResponseResult.success(pageData);
    }
    /**
     * 启用/禁止物料信息（主信息）
     * @param id
     * @param isEnable
     * @return
     */
	@ApiOperation(value = "启用/禁止物料信息", httpMethod = "GET")
	@RequestMapping(value = {"service/isEnable"})
	@ResponseBody
	public ResponseResult<Integer> isEnable(@ApiParam(value = "物料id") String id,
			@ApiParam(value = "启用传1,禁用传0") Integer isEnable) {
		// A blank ID is rejected before any query runs.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("id为空,启用/禁止企业失败", "id_is_blank");
		}
		// MaterialService.isEnable receives only the ID. This scoped lookup is what limits the
		// toggle to materials of the current project and company; otherwise it throws "没有此物料".
		MaterialExample materialExample = new MaterialExample();
		MaterialExample.Criteria materialCriteria = materialExample.createCriteria();
		materialCriteria.andIdIn(Collections.singletonList(id));
		materialCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		materialCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		if (CollectionUtils.isEmpty(materialService.queryAllObjByExample(materialExample))) {
			throw new CommonException("没有此物料");
		}
		// The integer result from the service is returned unchanged to the caller.
		int result = materialService.isEnable(id, isEnable);
		return ResponseResult.success(result);
	}
	
	@ApiOperation(value = "导入物料主数据", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialFromExcel")
	public ResponseResult<String> importMaterialFromExcel(MultipartHttpServletRequest request) {
		System.out.println("导入物料主数据----获取文件");
		Map<String, MultipartFile> fileMap = request.getFileMap();
		// No file and more than one file are both rejected, so exactly one entry remains below.
		if (MapUtils.isEmpty(fileMap)) {
			System.out.println("导入物料主数据----上传文件为空");
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			System.out.println("导入物料主数据----无法同时处理多个上传文件");
			throw new CommonException("无法同时处理多个上传文件");
		}
		// With the map size already checked to be 1, the first key names the only uploaded file.
		String key = fileMap.keySet().iterator().next();
		System.out.println("导入物料主数据key----"+key);
		MultipartFile uploadFile = fileMap.get(key);
		
		System.out.println("导入物料主数据titleAndModelKeys----");
		List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
		List<Material> list = new ArrayList<>();
		try {
			// Reads rows into Material objects by matching column titles to field names. The
			// numeric arguments are the same as in every other Excel import here.
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, Material.class);
		} catch (Exception e) {
			System.out.println("导入异常"+e.getMessage());
			throw new CommonException("导入异常："+e.getMessage());
		}
		// Rows are passed to the service only when at least one was read; an empty result still
		// reports success.
		if (CollectionUtils.isNotEmpty(list)) {
			materialService.importMaterialFromExcel(list);
		}
		return ResponseResult.success();
	}
	
	/**
	 * Imports warehouse settings through the same service method as the master-data import. Only
	 * the fields in this column list are filled on each Material: code, name, factory, warehouse,
	 * bin, figure type and specification.
	 */
	@ApiOperation(value = "导入物料仓储设置", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialWarehouseFromExcel")
	public ResponseResult<String> importMaterialWarehouseFromExcel(MultipartHttpServletRequest request) {
		System.out.println("导入物料主数据----获取文件");
		Map<String, MultipartFile> fileMap = request.getFileMap();
		if (MapUtils.isEmpty(fileMap)) {
			System.out.println("导入物料主数据----上传文件为空");
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			System.out.println("导入物料主数据----无法同时处理多个上传文件");
			throw new CommonException("无法同时处理多个上传文件");
		}
		String key = fileMap.keySet().iterator().next();
		System.out.println("导入物料主数据key----"+key);
		MultipartFile uploadFile = fileMap.get(key);
		
		System.out.println("导入物料主数据titleAndModelKeys----");
		
		// This column list exists only here and has no template endpoint, so uploads must use
		// these exact titles.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述","materialName",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂","factoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("库位","warehouse"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓位","warehouseBin"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("图号","figureType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格","materialSpecification"));
		
		List<Material> list = new ArrayList<>();
		try {
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, Material.class);
		} catch (Exception e) {
			System.out.println("导入异常"+e.getMessage());
			throw new CommonException("导入异常："+e.getMessage());
		}
		if (CollectionUtils.isNotEmpty(list)) {
			materialService.importMaterialFromExcel(list);
		}
		return ResponseResult.success();
	}
	
	/**
	 * Streams an empty master-data template as an .xls attachment. response.reset clears anything
	 * already buffered before the download headers are set. The file name is URL-encoded as UTF-8
	 * so the non-ASCII name survives in the header. Any failure is printed and turns into status
	 * 417 (SC_EXPECTATION_FAILED), and the method returns null because the body is already
	 * written.
	 */
	@ApiOperation(value = "下载物料主数据导入模板", httpMethod = "GET")
	@RequestMapping(value = "service/downloadTemplateExcel")
	@ResponseBody
	public ModelAndView downloadTemplateExcel(HttpServletResponse response) {
		try {
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("物料主数据导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
			List<Material> list = new ArrayList<>();
			// An empty data list is passed, so the sheet holds only what ExcelUtils writes for the
			// column definitions.
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料主数据", null,0);
			// The workbook is written before it is closed and the stream flushed before it is
			// closed; closing the workbook without write would produce no file content.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}
	
	/**
	 * Column definitions shared by importMaterialFromExcel and downloadTemplateExcel. Changing a
	 * title or field here changes both the accepted upload format and the downloaded template.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料标识","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称","materialName",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格","materialSpecification"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述","description"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币种","currency"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料单重","weight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("图号","figureType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂","factoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位","basicUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购类型","purchaseType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓位","warehouseBin"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓库","warehouse"));
		return titleAndModelKeys;
	}

	/**
	 * Imports material-to-category links from a tab-separated .txt file, after vaildTxtFile has
	 * checked that there is one .txt upload. Any exception, from parsing or from the service, is
	 * printed and rethrown as a CommonException with the message prefixed.
	 */
	@ApiOperation(value = "导入物料和物料分类关系", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialCategoryMapFromTxt")
	public ResponseResult<String> importMaterialCategoryMapFromTxt(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildTxtFile(fileMap);
		// Field names for the tab-separated columns of each line. They mirror the five columns of
		// createTitleAndModelKeyMap.
		String [] keys = {"materialCode","materialName","factoryName","categoryCode","categoryName"};
		try {
			TxtImportResponse<MaterialCategoryMapImportEntity> importTxt = TxtImportUtils.importTxt(file,"\t", MaterialCategoryMapImportEntity.class, keys);
			List<MaterialCategoryMapImportEntity> list = importTxt.getList();
			materialService.importMaterialMapFromTxt(list);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常："+e.getMessage());
		}
		return ResponseResult.success();
	}
	
	/**
	 * Returns the single uploaded file. It throws when the map is empty, holds more than one file,
	 * or the file name does not end with ".txt". The suffix check is case-sensitive, so "DATA.TXT"
	 * is rejected.
	 */
	private MultipartFile vaildTxtFile(Map<String, MultipartFile> fileMap) {
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		// With the size already checked to be 1, the loop runs exactly once and leaves that file
		// in file.
		while (keyIterator.hasNext()) {//为了获取那个文件
			file = fileMap.get(keyIterator.next());
		}
		if (!file.getOriginalFilename().endsWith(".txt")) {
			throw new CommonException("导入文件的格式不正确，目前只支持txt");
		}
		return file;
	}
	
	/**
	 * Streams the template for the material-category link import. Its columns come from
	 * createTitleAndModelKeyMap, in the same order as the key array of
	 * importMaterialCategoryMapFromTxt. Failures set status 417 as in the other downloads.
	 */
	@ApiOperation(value = "下载物料和物料分类关系导入模板", httpMethod = "GET")
	@RequestMapping(value = "service/downloadMapTemplateExcel")
	@ResponseBody
	public ModelAndView downloadMapTemplateExcel(HttpServletResponse response) {
		try {
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("物料和物料分类关系导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeyMap();
			List<Material> list = new ArrayList<>();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料主数据", null,0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}
	
	/**
	 * Five columns whose fields match the keys array used by importMaterialCategoryMapFromTxt;
	 * keep the two in step when adding a field.
	 */
	private List<TitleAndModelKey> createTitleAndModelKeyMap(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料标识","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称","materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂","factoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类编码","categoryCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称","categoryName"));

		return titleAndModelKeys;
	}
	
	/**
	 * Imports standard and minimum packaging specs. Every row is validated before anything is
	 * saved. The first row whose material, found by code and factory in the current scope, does
	 * not exist, or whose spec is not a dictionary name, throws and stops the import. For example,
	 * a 50-row file costs 50 material lookups and 100 dictionary reads before the service is
	 * called.
	 */
	@ApiOperation(value = "导入物料包装规格", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialPackagingFromExcel")
	public ResponseResult<String> importMaterialPackagingFromExcel(MultipartHttpServletRequest request) {
		System.out.println("导入物料包装规格----获取文件");
		Map<String, MultipartFile> fileMap = request.getFileMap();
		if (MapUtils.isEmpty(fileMap)) {
			System.out.println("导入物料包装规格----上传文件为空");
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			System.out.println("导入物料包装规格----无法同时处理多个上传文件");
			throw new CommonException("无法同时处理多个上传文件");
		}
		String key = fileMap.keySet().iterator().next();
		System.out.println("导入物料包装规格key----"+key);
		MultipartFile uploadFile = fileMap.get(key);
		
		System.out.println("导入物料包装规格titleAndModelKeys----");
		
		// Same four columns as createTitleAndModelKey2, which builds the matching template; the
		// two lists are kept separately, so a change must be made in both.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料代码", "materialCode", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂", "factoryName", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标准包装规格", "standPackSpce", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最小包装规格", "minPackSpce", true));
		
		List<Material> list = new ArrayList<>();
		try {
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, Material.class);
		} catch (Exception e) {
			System.out.println("导入异常"+e.getMessage());
			throw new CommonException("导入异常："+e.getMessage());
		}
		if (CollectionUtils.isNotEmpty(list)) {
			for (Material vo : list) {
				String materialCode = vo.getMaterialCode();
				String factoryName = vo.getFactoryName();
				String standPackSpce = vo.getStandPackSpce();
				String minPackSpce = vo.getMinPackSpce();
				MaterialExample example = new MaterialExample();
		        MaterialExample.Criteria createCriteria = example.createCriteria();
		        // A material is identified by code together with factory name; the same code under
		        // another factory is a different row.
		        createCriteria.andMaterialCodeEqualTo(materialCode).andFactoryNameEqualTo(factoryName);
		        createCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
		        createCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		        List<Material> materialList = materialService.queryAllObjByExample(example);
		        if(CollectionUtils.isEmpty(materialList)){
		        	throw new CommonException("没有此物料");
		        }
		        List<String> standPackSpceList = new ArrayList<String>();
				// The dictionary is re-read for every row, and only item names are compared.
				List<DicGroupItem> dicGroupItemList1 = dicGroupItemService.queryItemsByGroupCode("standPackSpce");
		        for (DicGroupItem dicGroupItem : dicGroupItemList1) {
		        	String name = dicGroupItem.getName();
		        	standPackSpceList.add(name);
				}
		        // contains is an exact string match. A cell such as "10 pcs " with a trailing
		        // space fails even when "10 pcs" is in the dictionary.
		        if(!standPackSpceList.contains(standPackSpce)){
		        	throw new CommonException("导入的标准包装规格不在数据字典里");
		        }
		        List<String> minPackSpceList = new ArrayList<String>();
		        List<DicGroupItem> dicGroupItemList2 = dicGroupItemService.queryItemsByGroupCode("minPackSpce");
		        for (DicGroupItem dicGroupItem : dicGroupItemList2) {
		        	String name = dicGroupItem.getName();
		        	minPackSpceList.add(name);
				}
		        if(!minPackSpceList.contains(minPackSpce)){
		        	throw new CommonException("导入的最小包装规格不在数据字典里");
		        }
			}
			
			// Only reached when every row passed validation; the rows then take the same service
			// path as the master-data import.
			materialService.importMaterialFromExcel(list);
		}
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "下载物料包装规格模板", httpMethod = "GET")
	@RequestMapping(value = "service/downloadPackagingTemplateExcel")
	@ResponseBody
	public ModelAndView downloadPackagingTemplateExcel(HttpServletResponse response) {
		try {
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("物料标准和最小包装规格导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey2();
			List<Material> list = new ArrayList<>();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料主数据", null,0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}
	
	/**
	 * Template columns for the packaging import, matching the inline list in
	 * importMaterialPackagingFromExcel.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey2(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料代码", "materialCode", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂", "factoryName", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标准包装规格", "standPackSpce", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最小包装规格", "minPackSpce", true));
		return titleAndModelKeys;
	}
	
	/**
	 * Reads the automatic-detection Excel file with the same columns as its template and passes
	 * the rows to importMaterialAutomaticDetection. An empty sheet returns success without calling
	 * the service.
	 */
	@ApiOperation(value = "导入物料自动检验设置", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialAutomaticDetectionFromExcel")
	public ResponseResult<String> importMaterialAutomaticDetectionFromExcel(MultipartHttpServletRequest request) {
		System.out.println("导入物料自动检验设置----获取文件");
		Map<String, MultipartFile> fileMap = request.getFileMap();
		if (MapUtils.isEmpty(fileMap)) {
			System.out.println("导入物料自动检验设置----上传文件为空");
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			System.out.println("导入物料自动检验设置----无法同时处理多个上传文件");
			throw new CommonException("无法同时处理多个上传文件");
		}
		String key = fileMap.keySet().iterator().next();
		System.out.println("导入物料主数据key----"+key);
		MultipartFile uploadFile = fileMap.get(key);
		
		System.out.println("导入物料主数据titleAndModelKeys----");
		List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelAutomaticDetection();
		List<Material> list = new ArrayList<>();
		try {
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, Material.class);
		} catch (Exception e) {
			System.out.println("导入异常"+e.getMessage());
			throw new CommonException("导入异常："+e.getMessage());
		}
		if (CollectionUtils.isNotEmpty(list)) {
			materialService.importMaterialAutomaticDetection(list);
		}
		return ResponseResult.success();
	}
	/**
	 * Text-file variant of the automatic-detection import. The keys array follows the template's
	 * four columns: code, name, factory and the Y/N detection flag. An empty file is rejected,
	 * unlike the Excel variant. Every exception, including that one, is rethrown as a
	 * CommonException with the "导入异常：" prefix.
	 */
	@ApiOperation(value = "导入物料自动检验设置", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialAutomaticDetectionFromTxt")
	public ResponseResult<String> importMaterialAutomaticDetectionFromTxt(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildTxtFile(fileMap);
		String [] keys = {"materialCode","materialName","factoryName","automaticDetection"};
		try {
			TxtImportResponse<Material> importTxt = TxtImportUtils.importTxt(file,"\t", Material.class, keys);
			List<Material> list = importTxt.getList();
			if (CollectionUtils.isEmpty(list)) {
				throw new CommonException("导入异常：请输入数据");
			}
			materialService.importMaterialAutomaticDetection(list);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常："+e.getMessage());
		}
		return ResponseResult.success();
	}
	
	/**
	 * Streams the automatic-detection template. Its columns come from the same method the Excel
	 * import uses, so a downloaded template can be uploaded back unchanged.
	 */
	@ApiOperation(value = "物料自动检验设置导入模板", httpMethod = "GET")
	@RequestMapping(value = "service/downloadAutomaticDetectionTemplateExcel")
	@ResponseBody
	public ModelAndView downloadAutomaticDetectionTemplateExcel(HttpServletResponse response) {
		try {
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("物料自动检验设置导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelAutomaticDetection();
			List<Material> list = new ArrayList<>();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料自动检验设置", null,0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}
	
	/**
	 * Shared by importMaterialAutomaticDetectionFromExcel and its template download; the text
	 * import's keys array lists the same fields in the same order.
	 */
	private List<TitleAndModelKey> createTitleAndModelAutomaticDetection(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料标识","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称","materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂","factoryName",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否自动检测(Y/N)","automaticDetection",true));
		return titleAndModelKeys;
	}
	
	/**
	 * Another master-data import with its own inline column set, which adds texture and
	 * key-component columns. Rows go through importMaterialFromExcel like the other master-data
	 * imports, filling only the listed fields.
	 */
	@ApiOperation(value = "导入物料主数据", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMateriaAutolFromExcel")
	public ResponseResult<String> importMateriaAutolFromExcel(MultipartHttpServletRequest request) {
		System.out.println("导入物料主数据----获取文件");
		Map<String, MultipartFile> fileMap = request.getFileMap();
		if (MapUtils.isEmpty(fileMap)) {
			System.out.println("导入物料主数据----上传文件为空");
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			System.out.println("导入物料主数据----无法同时处理多个上传文件");
			throw new CommonException("无法同时处理多个上传文件");
		}
		String key = fileMap.keySet().iterator().next();
		System.out.println("导入物料主数据key----"+key);
		MultipartFile uploadFile = fileMap.get(key);
		
		System.out.println("导入物料主数据titleAndModelKeys----");
		
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述","materialName",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂","factoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("图号","figureType"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("规格","materialSpecification"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("材质","texture"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位","basicUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否关键件","isKeyComponent"));
		
		List<Material> list = new ArrayList<>();
		try {
			list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys, Material.class);
		} catch (Exception e) {
			System.out.println("导入异常"+e.getMessage());
			throw new CommonException("导入异常："+e.getMessage());
		}
		if (CollectionUtils.isNotEmpty(list)) {
			materialService.importMaterialFromExcel(list);
		}
		return ResponseResult.success();
	}

    /**
     * Returns the list from selectMaterialCode as is; no project or company criteria are added at
     * this level.
     */
    @ApiOperation(value = "查询物料", httpMethod = "POST")
    @RequestMapping(value = {"service/getList"})
    @ResponseBody
    public ResponseResult<List<String>> getList() {
        return ResponseResult.success(materialService.selectMaterialCode());
    }

}
