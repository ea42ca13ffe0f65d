/*
 * Serves the materialCategoryManager endpoints that link users to material categories: plain
 * create, edit, delete and paged query through MaterialCategoryManagerService, plus bulk import
 * from a tab-separated text file, an Excel template for that import, a paged search for company
 * users not yet listed for a category, and single or batch assignment. Paged queries build a
 * MaterialCategoryManagerExample, attach a PageView and merge optional QueryParamWapper filters
 * through CriteriaUtils. Import and assignment read the current Project and Company from
 * ProjectUtils and CompanyUtils and hand them to the service together with the entity data.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialCategoryManager;
import com.selbelor.base.material.entity.MaterialCategoryManagerExample;
import com.selbelor.base.material.service.MaterialCategoryManagerService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.txtImport.TxtImportResponse;
import com.selbelor.base.utils.txtImport.TxtImportUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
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
 * 物料分类开发员前端控制器类 <br>
 */
@Api("物料分类开发员")
@Controller
@RequestMapping("materialCategoryManager")
public class MaterialCategoryManagerController {
	/**
	 * Instance logger; only findUserByPage writes to it, tracing the category id and the two
	 * user-id lists.
	 */
	Logger logger = LoggerFactory.getLogger(MaterialCategoryManagerController.class);
	@Resource
	protected MaterialCategoryManagerService materialCategoryManagerService;

	@Resource
	protected CompanyUserRefService companyUserRefService;
	@Resource
	protected UserService userService;

	@ApiOperation(httpMethod = "POST", value = "创建物料分类开发员")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MaterialCategoryManager materialCategoryManager) {
		// The body goes to the service without checks, and unlike addUser no project or company is
		// passed along.
		materialCategoryManagerService.addObj(materialCategoryManager);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑物料分类开发员")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MaterialCategoryManager materialCategoryManager) {
		// The id is checked with Assert.isNotBlank before modifyObj is reached.
		Assert.isNotBlank(materialCategoryManager.getId(), "id 为空，保存失败");
		materialCategoryManagerService.modifyObj(materialCategoryManager);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除物料分类开发员")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		Assert.isNotBlank(id, "删除失败,id不能为空");
		materialCategoryManagerService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料分类开发员")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",  dataType = "String",  defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize",  required = false, value = "每页数量", paramType = "query",  dataType = "String",  defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialCategoryManager", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialCategoryManager>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			  @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// Page numbering starts from pageNo as sent, defaulting to 0 here while findUserByPage
		// defaults to 1.
		MaterialCategoryManagerExample example = new MaterialCategoryManagerExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MaterialCategoryManager> pageData = materialCategoryManagerService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	/**
	 * 导入物料分类管理员
	 * @param request
	 * @return result 物料分类管理员导入成功
	 */
	@ApiOperation(value = "导入物料分类管理员", httpMethod = "POST")
	@ResponseBody
	@RequestMapping("service/importMaterialCategoryManagerFromTxt")
	public ResponseResult<String> importMaterialCategoryManagerFromTxt(MultipartHttpServletRequest request) {
		// vaildTxtFile picks the single .txt upload, then TxtImportUtils splits each line on tabs
		// and maps the columns in order to the four keys, e.g. a line "C01\tSteel\tU7\tnick" gives
		// categoryCode C01, categoryName Steel, userCode U7, userNickName nick; the list then goes
		// to the service with the current project and company.
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = this.vaildTxtFile(fileMap);
		String[] keys = {"categoryCode", "categoryName", "userCode", "userNickName"};
		try {
			TxtImportResponse<MaterialCategoryManager> importTxt = TxtImportUtils.importTxt(file, "\t", MaterialCategoryManager.class, keys);
			List<MaterialCategoryManager> list = importTxt.getList();
			materialCategoryManagerService.importmaterialCategoryManager(ProjectUtils.getProject(), CompanyUtils.currentCompany(), list);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常：" + e.getMessage());
		}
		return ResponseResult.success();
	}

	private MultipartFile vaildTxtFile(Map<String, MultipartFile> fileMap) {
		// Rejecting an empty upload and more than one file means the loop below runs exactly once
		// and leaves file set to the only entry; the .txt suffix test is case-sensitive, so
		// NAME.TXT is refused.
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}

		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}

		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}

		if (!file.getOriginalFilename().endsWith(".txt")) {
			throw new CommonException("导入文件的格式不正确，目前只支持txt");
		}
		return file;
	}

	@ApiOperation(value = "物料分类管理员导入模板(Excel)", httpMethod = "GET")
	@RequestMapping("service/downloadTemplateExcel")
	@ResponseBody
	public ModelAndView downloadTemplateExcel(HttpServletResponse response) {
		// The workbook is written straight to the servlet response and null is returned since the
		// body is already sent; reset clears earlier headers and buffered output, and the filename
		// is URL-encoded as UTF-8 so the Chinese name fits in the header.
		try {
			// 清空response
			response.reset();
			// 设置response的Header
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("物料分类管理员导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			// 设置返回类型为excel类型
			response.setContentType("application/vnd.ms-excel");

			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = this.createTitleAndModelKey();
			List<MaterialCategoryManager> list = new ArrayList<MaterialCategoryManager>();
			// An empty data list yields a sheet holding only the title row; the workbook is
			// written before the stream is flushed, then both are closed.
			WritableWorkbook writableWorkbook =  ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "物料分类", null, 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building or writing the file is reported only through status 417.
			response.setStatus(417);
		}
		return null;
	}

	private List<TitleAndModelKey> createTitleAndModelKey() {
		// Columns follow the same order as the keys in importMaterialCategoryManagerFromTxt, so
		// the template's column layout matches the import mapping.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类代码", "categoryCode", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称", "categoryName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("用户代码", "userCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("用户昵称", "userNickName"));
		return titleAndModelKeys;
	}
	@ApiOperation(value = "查询不在物料分类管理员下面的用户", httpMethod = "POST")
	@RequestMapping("service/findUserByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialCategoryManager>> findUserByPage(@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
																			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
																			@ApiParam(value = "物料分类ID", defaultValue = "10") @RequestParam String categoryId,
																			@ApiParam("查询条件") @RequestBody(required = false) QueryParamWapper wapper) {
		logger.info("categoryId{}", categoryId);
		// Candidates are the company's users minus those queryUserOfMaterialCategoryManager
		// returns for categoryId, e.g. company users u1, u2, u3 with u2 already listed leave u1
		// and u3 for the IN filter.
		List<String> selectUserIdList = new ArrayList<String>();
		List<String> userIdList = companyUserRefService.queryUserOfCompany(CompanyUtils.currentCompanyId());
		logger.info("userIdList{}", userIdList);
		List<String> noInUserIdList = materialCategoryManagerService.queryUserOfMaterialCategoryManager(categoryId);
		logger.info("noInUserIdList{}", noInUserIdList);
		MaterialCategoryManagerExample example = new MaterialCategoryManagerExample();
		example.setPageView(new PageView<>(pageNo, pageSize));
		MaterialCategoryManagerExample.Criteria criteria = example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// 公司用户中排除已是该分类管理员的用户
		if(!CollectionUtils.isEmpty(userIdList)){
			for(String userid : userIdList){
				boolean isadded = false;
				// Each company user is compared against every listed user, stopping at the first
				// match.
				for(String muserid : noInUserIdList){
					if(userid.equals(muserid)){
						isadded = true;
						break;
					}
				}
				if(!isadded){
					selectUserIdList.add(userid);
				}
			}
		}
		// When no candidate is left an empty page is returned directly, so andUserIdIn is never
		// called with an empty list.
		if(!CollectionUtils.isEmpty(selectUserIdList)) {
			criteria.andUserIdIn(selectUserIdList);
		} else {
			return ResponseResult.success(new PageView<MaterialCategoryManager>(pageNo, pageSize).setQueryResult(new ArrayList<MaterialCategoryManager>()));
		}
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// The service receives the example carrying the user-id IN filter, the page settings and
		// any wrapper conditions.
		PageView<MaterialCategoryManager> list = materialCategoryManagerService.queryUserNoExistsByPage(example);
		return ResponseResult.success(list);
	}

	@ApiOperation(httpMethod = "POST", value = "新增物料分类开发员")
	@RequestMapping("service/addUser")
	@ResponseBody
	public ResponseResult<String> addUser(@RequestBody MaterialCategoryManager materialCategoryManager) {
		// isEmpty rejects only an empty string; a value of spaces is passed on to the service with
		// the current project and company.
		if(materialCategoryManager.getCategoryId().isEmpty()){
			throw new CommonException("物料分类ID不能为空");
		}
		if(materialCategoryManager.getUserId().isEmpty()){
			throw new CommonException("用户ID不能为空");
		}
		materialCategoryManagerService.addObj(ProjectUtils.getProject(), CompanyUtils.currentCompany(),materialCategoryManager);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "新增物料分类开发员")
	@RequestMapping("service/addUserArray")
	@ResponseBody
	public ResponseResult<String> addUserArray(@RequestBody List<MaterialCategoryManager> materialCategoryManagerList) {
		// Project and company are read once and shared by every item; items are checked and saved
		// one at a time, so an invalid item partway through stops the loop after the earlier ones
		// have already been handed to addObj.
		if (CollectionUtils.isEmpty(materialCategoryManagerList)) {
			throw new CommonException("提交数据不能为空", "not_query_to_data");
		}
		Project project = ProjectUtils.getProject();
		Company company = CompanyUtils.currentCompany();
		for(MaterialCategoryManager materialCategoryManager : materialCategoryManagerList){
			if(materialCategoryManager.getCategoryId().isEmpty()){
				throw new CommonException("物料分类ID不能为空");
			}
			if(materialCategoryManager.getUserId().isEmpty()){
				throw new CommonException("用户ID不能为空");
			}
			materialCategoryManagerService.addObj(project, company,materialCategoryManager);
		}
		return ResponseResult.success();
	}

}
