/*
 * Spring MVC controller for material-supplier records, offering create, edit, delete, paged
 * queries, a borrow lookup, tab-separated text import and an Excel template download. Create and
 * import take the project and company from ProjectUtils and CompanyUtils. The other writes pass
 * the entity or ids straight to MaterialSupplierService. Both paged queries build a
 * MaterialSupplierExample that carries a PageView and optional conditions from a QueryParamWapper.
 * The borrow query first looks up a material by code through MaterialService, then filters
 * suppliers by that material's category. Import keys and template columns list the same seven
 * fields in the same order.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.entity.MaterialSupplierExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.MaterialSupplierService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.txtImport.TxtImportResponse;
import com.selbelor.base.utils.txtImport.TxtImportUtils;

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
import org.springframework.web.servlet.ModelAndView;

@Api(value="货源清单")
@Controller
@RequestMapping("materialSupplier")
public class MaterialSupplierController {
	
	@Resource
	protected MaterialSupplierService materialSupplierService;
	/**
	 * Used only by findBorrowByPage, to turn a material code into a category id.
	 */
	@Resource
	protected MaterialService materialService;
	
	@ApiOperation(httpMethod="POST",value="创建货源清单")
	@RequestMapping(value="service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MaterialSupplier materialSupplier){
		
		// The owning project and company come from the request context, not from the posted body.
		materialSupplierService.addObj(ProjectUtils.getProject(),CompanyUtils.currentCompany() ,materialSupplier);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="编辑货源清单")
	@RequestMapping(value="service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MaterialSupplier materialSupplier){
		
		// A blank id is rejected here, so modifyObj is only reached with an identified record.
		Assert.isNotBlank(materialSupplier.getId(), "id 为空，保存失败");
		
		materialSupplierService.modifyObj(materialSupplier);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="删除货源清单")
	@RequestMapping(value="service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(
			@RequestParam(required=true) String id){
		
		// Spring already rejects a missing parameter; this check also stops an empty or blank
		// value.
		Assert.isNotBlank(id, "删除失败,id不能为空");
		
		materialSupplierService.deleteObjById(id);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="批量删除货源清单")
	@RequestMapping(value="service/deleteByIdArray")
	@ResponseBody
	public ResponseResult<String> deleteByIdArray(
			@RequestBody(required=false)List<String> idList){
		
		// The body is optional, so a missing body gives a null list; null and empty lists fail the
		// same check, and the service never sees either.
		if(CollectionUtils.isEmpty(idList)){
			throw new CommonException("提交数据不能为空","not_query_to_data");
		}
		
		materialSupplierService.deleteObjByIdArray(idList);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="查询货源清单")
	@ApiImplicitParams({
		@ApiImplicitParam(name="pageNo", required=false, value="所在页", paramType = "query",dataType="String", defaultValue = "0"),
		@ApiImplicitParam(name="pageSize", required=false, value="每页数量", paramType = "query",dataType="String", defaultValue = "10"),
		@ApiImplicitParam(name="wapper",  required=false,value="查询条件,属性名请参考 MaterialSupplier", paramType = "body",dataType="QueryParamWapper")
	})	
	@RequestMapping(value="service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialSupplier>> findByPage(
			@RequestParam(defaultValue = "0") int pageNo, 
			@RequestParam(defaultValue = "10") int pageSize, 
			@RequestBody(required=false)QueryParamWapper wapper){
		MaterialSupplierExample example=new MaterialSupplierExample();
		// With no query parameters this asks for page 0 with 10 rows; how PageView reads these
		// numbers is up to PageView.
		example.setPageView(new PageView<>(pageNo,pageSize));
		// Criteria is created before any wrapper conditions are added; without a wrapper the query
		// carries only paging.
		example.createCriteria();
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MaterialSupplier> pageData = materialSupplierService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询货源清单(借用查询)")
	@ApiImplicitParams({ @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "BorrowMaterialCode" , required = false, value = "申请物料代码", paramType = "query", dataType = "String" ),
			@ApiImplicitParam(name = "BorrowCompanySapCode" , required = false, value = "选择供应商代码", paramType = "query", dataType = "String" ),
			@ApiImplicitParam(name = "wapper",  required = false,value = "查询条件,属性名请参考 MaterialSupplier", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findBorrowByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialSupplier>> findBorrowByPage(
			@RequestParam(defaultValue = "0") int pageNo, 
			@RequestParam(defaultValue = "10") int pageSize, 
			@RequestParam(required=true) String BorrowMaterialCode,
			@RequestParam(required=false) String BorrowCompanySapCode,
			@RequestBody(required = false) QueryParamWapper wapper) {
		
		MaterialSupplierExample example = new MaterialSupplierExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		
		// Kept so the category and supplier conditions below are added after whatever the wrapper
		// contributed.
		MaterialSupplierExample.Criteria criteria = example.createCriteria();
		
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		
		/**
		 * 通过借用物料编码查询到物料,通过物料获得物料类别id
		 */
		MaterialExample materialExample = new MaterialExample();
		materialExample.createCriteria().andMaterialCodeEqualTo(BorrowMaterialCode);
		// Matches materials by exact code; this lookup is not paged.
		List<Material> materialList = materialService.queryAllObjByExample(materialExample);
		// An unknown material code returns an empty page with the requested page numbers instead
		// of an error.
		if (CollectionUtils.isEmpty(materialList)) {
			return ResponseResult.success(new PageView<MaterialSupplier>(pageNo, pageSize));
		}
		// Only the first match's category is used; if two materials share the code, the second
		// one's category is ignored.
		criteria.andCategoryIdEqualTo(materialList.get(0).getCategoryId());
		
		/**
		 * 如果BorrowCompanySapCode不为空,按该供应商编码过滤
		 */
		if (StringUtils.isNotEmpty(BorrowCompanySapCode)) {
			criteria.andSupCompanySapCodeEqualTo(BorrowCompanySapCode);
		}
		
		PageView<MaterialSupplier> pageData = materialSupplierService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	@ApiOperation(value = "导入货源清单", httpMethod = "POST")
	@ResponseBody
	@RequestMapping(value = "service/importMaterialSupplierFromTxt")
	public ResponseResult<String> importMaterialSupplierFromTxt(MultipartHttpServletRequest request) {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		// The upload is checked for count and extension before any parsing starts.
		MultipartFile file = vaildTxtFile(fileMap);
		
		// Keys map tab-separated columns by position: column one becomes materialCode and column
		// seven becomes faitype. The order matches the template columns in createTitleAndModelKey.
		String[] keys = new String[]{"materialCode", "materialName", "supCompanySapCode", "supCompanyName", "fai", "sample", "faitype"};
		try {
			TxtImportResponse<MaterialSupplier> importTxt = TxtImportUtils.importTxt(file, "\t", MaterialSupplier.class, keys);
			
			List<MaterialSupplier> list = importTxt.getList();
			
			// Only the parsed list is passed on; the response object is not inspected further
			// here.
			materialSupplierService.importMaterialSupplier(ProjectUtils.getProject(), CompanyUtils.currentCompany(),list);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a CommonException thrown by the service, is rewrapped with
			// its message after the import-error prefix.
			throw new CommonException("导入异常："+e.getMessage());
		}
		
		return ResponseResult.success();
	}



	/**
	 * Returns the single uploaded file. It rejects an empty map, more than one file, or a name not
	 * ending in .txt.
	 */
	private MultipartFile vaildTxtFile(Map<String, MultipartFile> fileMap) {
		if(MapUtils.isEmpty(fileMap)){
			throw new CommonException("上传文件为空","file_isNull");
		}
		// After this check exactly one entry remains, so the loop below ends holding that single
		// file.
		if(fileMap.size()>1){
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		while(keyIterator.hasNext()){
			file = fileMap.get(keyIterator.next());
		}
		// endsWith is case-sensitive, so "data.TXT" is rejected while "data.txt" passes.
		if(!file.getOriginalFilename().endsWith(".txt")){
			throw new CommonException("导入文件的格式不正确，目前只支持txt");
		}
		return file;
	}
	
	
	@ApiOperation(value="货源清单导入模板(Excel)",httpMethod="GET")
	@RequestMapping(value = "service/downloadTemplateExcel")
	@ResponseBody
	public ModelAndView downloadTemplateExcel(HttpServletResponse response) {
		
		try {
			// Clears any buffered output and earlier headers before the attachment headers are
			// set.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			// The Chinese filename is URL-encoded as UTF-8 so the header value stays ASCII.
			header.append("filename=\"" + URLEncoder.encode("货源清单导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
			// The data list is empty, so the exported template holds no data rows.
			List<MaterialSupplier> list = new ArrayList<>();
			
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,list,"货源清单", null, 0);
			// The workbook must be written before the stream is flushed and closed; closing the
			// stream first would cut off the file.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure sets status 417, but part of the body may already have been sent.
			response.setStatus(417);
		}
		
		// Returning null adds no view; the content written to the response is the only output.
		return null;
	}

	/**
	 * Column order must stay aligned with the import keys in importMaterialSupplierFromTxt, since
	 * import maps columns by position.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码","materialCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称","materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码","supCompanySapCode",true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称","supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI标识(Y/N)","fai"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("样品(Y/N)","sample"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI类别(1首件确认/2首件鉴定)","faitype",true));
		
		return titleAndModelKeys;
	}
	

		
}
