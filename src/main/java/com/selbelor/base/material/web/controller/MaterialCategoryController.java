/*
 * Spring MVC controller for material categories in the current company and project: create, edit,
 * guarded delete, a paged query that attaches property-key groups, import from .xls or
 * tab-separated .txt, and an empty Excel template download. Every handler either stamps records
 * with, or filters by, CompanyUtils.currentCompanyId() and ProjectUtils.getProjectId(). The Excel
 * import and the template download both use the column list from createTitleAndModelKey, so a
 * downloaded template has the same columns the Excel import reads. The txt import uses its own key
 * array in the same field order. Both imports pass the parsed rows to
 * materialCategoryService.importMaterialCategory.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialCategoryImportEntity;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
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

@Api(value = "物料分类")
@Controller
@RequestMapping("materialCategory")
public class MaterialCategoryController {

	/**
	 * Injected by name. In this controller, materialService and materialPropKeyGroupService are
	 * only used to find references to a category before delete and to attach groups in findByPage.
	 */
	@Resource
	protected MaterialService materialService;
	
	@Resource
	protected MaterialCategoryService materialCategoryService;

	@Resource
	protected MaterialPropKeyGroupService materialPropKeyGroupService;
	
	
    @ApiOperation(httpMethod = "POST", value = "创建物料分类")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
    	// Clearing the id leaves no client-supplied id on the new record. Company and project come
    	// from the current context, never from the request body.
    	materialCategory.setId(null);
    	materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
    	materialCategory.setProjectId(ProjectUtils.getProjectId());
		materialCategoryService.addObj(materialCategory);
        return ResponseResult.success();
    }
    

	@ApiOperation(httpMethod = "POST", value = "编辑物料分类")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@ApiParam(value = "物料分类信息") @RequestBody MaterialCategory materialCategory) {
    	// Company and project values sent in the body are replaced by the current context's before
    	// the update is passed on.
    	materialCategory.setCompanyId(CompanyUtils.currentCompanyId());
    	materialCategory.setProjectId(ProjectUtils.getProjectId());

		// isBlank rejects null, empty and whitespace-only ids alike.
		if(StringUtils.isBlank(materialCategory.getId()))
		    throw new CommonException("id 为空，编辑失败", "id_is_blank");
		
		materialCategoryService.modifyObj(materialCategory);
        return ResponseResult.success();
    }

	@ApiOperation(httpMethod = "POST", value = "删除物料分类")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@ApiParam(value = "物料分类ID") @RequestParam(required = true) String id) {
		if(StringUtils.isBlank(id))
		    throw new CommonException("id 为空，删除失败", "id_is_blank");

		//只处理当前公司和项目下的物料分类
		MaterialCategoryExample categoryExample = new MaterialCategoryExample();
		// Scope check: if no category with this id exists in the current company and project, the
		// call returns success without deleting anything. Deleting an unknown id, or another
		// tenant's id, is therefore a silent no-op.
		categoryExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
				.andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIdEqualTo(id);
		if(CollectionUtils.isEmpty(materialCategoryService.queryAllObjByExample(categoryExample)))
		    return ResponseResult.success();

		//检查是否存在引用该分类的物料
		MaterialExample example = new MaterialExample();
	    MaterialExample.Criteria criteria = example.createCriteria();
	    criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
	    criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
	    criteria.andCategoryIdEqualTo(id);
	    List<Material> list = materialService.queryAllObjByExample(example);
	    // A single material pointing at this category is enough to block the delete with code
	    // existing_ref_ass.
	    if(CollectionUtils.isNotEmpty(list)){
	        throw new CommonException("物料在存在物料分类的引用，不能删除！", "existing_ref_ass","物料", "物料分类");
	    }

	  //检查是否存在引用该分类的物料属性组
	    MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
	    MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
	    materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
	    materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
	    materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(id);
	    List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
	    // Reuses the same message and code as the material check, so the client cannot tell which
	    // kind of reference blocked the delete.
	    if(CollectionUtils.isNotEmpty(materialPropKeyGroupList)){
	        throw new CommonException("物料在存在物料分类的引用，不能删除！", "existing_ref_ass","物料", "物料分类");
	    }
		
		// Reached only when both reference queries returned empty lists.
		materialCategoryService.deleteObjById(id);
        return ResponseResult.success();
    }

	@ApiOperation(httpMethod = "POST", value = "分页查询物料分类")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialCategory>> findByPage(
        @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
        @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
        @ApiParam(value = "查询条件,属性名请参考 MaterialCategory") @RequestBody(required = false) List<QueryParam> params) {
        MaterialCategoryExample example = new MaterialCategoryExample();
        // pageNo defaults to 0 and pageSize to 10. Results are ordered newest first by
        // CREATE_TIME.
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause(" CREATE_TIME DESC ");
        MaterialCategoryExample.Criteria criteria = example.createCriteria();
	    // The tenant filters go on first. Client params are then added to the same criteria
	    // object, so they narrow within the current company and project.
	    criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
	    criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());

        if (CollectionUtils.isNotEmpty(params)) {
            CriteriaUtils.addCriterion(criteria, params);
        }
        PageView<MaterialCategory> pageData = materialCategoryService.queryObjByPage(example);
        List<MaterialCategory> materialCategoryList = pageData.getQueryResult();
        if(CollectionUtils.isNotEmpty(materialCategoryList)){
            // Runs one extra group query per category on the page. For example, a full page of 10
            // costs 1 page query plus 10 group queries.
            for(MaterialCategory materialCategory: materialCategoryList){
                MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample(); 
                MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
                materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
                materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
                materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(materialCategory.getId());
                List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
                //设置物料属性组
                materialCategory.setMaterialPropKeyGroupList(materialPropKeyGroupList);
            }
        }
        return ResponseResult.success(pageData);
    }
	
	@ApiOperation(value = "导入物料分类", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "service/importMateriaCategorylFromExcel")
    public ResponseResult<String> importMateriaCategorylFromExcel(MultipartHttpServletRequest request) {
	    System.out.println("导入物料分类----获取文件");
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // A multipart request with no files fails with code file_isNull.
        if (MapUtils.isEmpty(fileMap)) {
            System.out.println("导入物料分类----上传文件为空");
            throw new CommonException("上传文件为空", "file_isNull");
        }

        // Exactly one file is accepted; two or more are rejected before any parsing.
        if (fileMap.size() > 1) {
            System.out.println("导入物料分类----无法同时处理多个上传文件");
            throw new CommonException("无法同时处理多个上传文件");
        }

        // The only map entry is taken; its key is the multipart field name, which is just logged.
        String key = fileMap.keySet().iterator().next();
        System.out.println("导入物料分类----" + key);
        MultipartFile uploadFile = fileMap.get(key);
        // The check is case-sensitive and covers only the legacy format: "a.XLS" and "a.xlsx" are
        // both rejected.
        if (!uploadFile.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        System.out.println("导入物料分类 titleAndModelKeys----");
        List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
        List<MaterialCategoryImportEntity> list = new ArrayList<MaterialCategoryImportEntity>();
        try {
            // Any failure here, including reading the upload stream, is rethrown as a
            // CommonException that carries the original message.
            list = ExcelUtils.importExcelDataToMap(uploadFile.getInputStream(), 0, 1, 0, titleAndModelKeys,
                MaterialCategoryImportEntity.class);
        } catch (Exception e) {
        	System.out.println("导入异常" + e.getMessage() );
            throw new CommonException("导入异常：" + e.getMessage());
        }
        // An empty sheet still returns success and never calls the service.
        if (CollectionUtils.isNotEmpty(list)) {
        	//导入物料分类
        	materialCategoryService.importMaterialCategory(ProjectUtils.getProject(), CompanyUtils.currentCompany(), list);
        }
        return ResponseResult.success();
    }

	
	@ApiOperation(value = "导入物料分类", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "service/importMateriaCategorylFromTxt")
    public ResponseResult<String> importMateriaCategorylFromTxt(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // Throws on empty, multi-file or non-.txt uploads, so file is non-null past this line.
        MultipartFile file = vaildTxtFile(fileMap);
        // Column order of each tab-separated line. The names match the model keys used by the
        // Excel import.
        String[] keys = new String[]{"categoryCode","categoryName","pCategoryCode","pCategoryName"};
        try {
        	// Unlike the Excel path, the parsed list goes to the service without an emptiness
        	// check. Service failures are caught too, so their messages come back rewrapped with
        	// the import-error prefix.
        	TxtImportResponse<MaterialCategoryImportEntity> importTxt = TxtImportUtils.importTxt(file, "\t", MaterialCategoryImportEntity.class, keys);
        	List<MaterialCategoryImportEntity> list = importTxt.getList();
        	//导入物料分类
        	materialCategoryService.importMaterialCategory(ProjectUtils.getProject(), CompanyUtils.currentCompany(), list);
        }  catch (Exception e) {
        	e.printStackTrace();
        	throw new CommonException("导入异常：" + e.getMessage());
		}
        return ResponseResult.success();
	}
	
	/**
	 * Shared validation for the txt import: exactly one file, whose name ends in ".txt". Returns
	 * that file.
	 */
	private MultipartFile vaildTxtFile(Map<String, MultipartFile> fileMap){
	    
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        
      Set<String> fileKeySet = fileMap.keySet();
      Iterator<String> keyIterator = fileKeySet.iterator();
      MultipartFile file = null;
      // The map holds exactly one entry by this point, so the loop runs once and file ends as that
      // entry.
      while(keyIterator.hasNext()){
          file = fileMap.get(keyIterator.next());
      }
        // Case-sensitive, like the .xls check: "a.TXT" is rejected.
        if(!file.getOriginalFilename().endsWith(".txt")){
            throw new CommonException("导入文件的格式不正确，目前只支持txt");
        }
         return file;
	}
	
	@ApiOperation(value = "下载物料分类导入模板(Excel)", httpMethod = "GET")
    @RequestMapping("service/downloadTemplateExcel")
    @ResponseBody
    public ModelAndView downloadTemplateExcel(HttpServletResponse response) {
		try {
			// Clears any headers and buffered content set earlier, so the attachment headers below
			// are the ones sent.
			response.reset();            
			StringBuffer header = new StringBuffer("attachment;");
			// The filename is URL-encoded as UTF-8 so the non-ASCII name can travel in the header.
			header.append("filename=\"" + URLEncoder.encode("物料分类导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());  
			response.setCharacterEncoding("UTF-8");  
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
			// An empty data list, so the workbook carries only what ExcelUtils writes for the
			// titles. The Material element type plays no part since nothing is added.
			List<Material> list = new ArrayList<>();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料分类", null, 0);
			// Order matters: the workbook is written, the stream is flushed, then the workbook and
			// finally the stream are closed.
			writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including during writing, is reported only as status 417. Output
			// already sent is not undone.
			response.setStatus(417);
		}
		// Returning null tells Spring the response was written directly and no view should be
		// rendered.
		return null;
	}

	/**
	 * Builds a fresh list on each call. The order here sets the template's column order and the
	 * mapping used by the Excel import; only the code column passes the extra true flag.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类编码", "categoryCode", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称", "categoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上级物料分类代码", "pCategoryCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上级物料分类名称", "pCategoryName"));
		return titleAndModelKeys;
	}
	
}
