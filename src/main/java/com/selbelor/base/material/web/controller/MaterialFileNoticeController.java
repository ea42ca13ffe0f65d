/*
 * Serves the HTTP endpoints for material file notices: creating them from a material file and a
 * list of supplier codes, editing, deleting, paged search, Excel export and supplier confirmation.
 * Creation and confirmation are wrapped in command objects run by the shared invoker, while the
 * other operations call the notice service directly with a query example. Purchaser-side queries
 * can see every notice, but supplier-side queries add the logged-in company's id to every OR
 * branch through limitToCompany. The three export endpoints build the same ten-column sheet from
 * createTitleAndModelKeys. They then write it straight to the servlet output stream after
 * setResponseHeader has run.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.command.BaseCommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.command.ConfirmMaterialFileNoticeCmd;
import com.selbelor.base.material.command.CreateMaterialFileNoticeCmd;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.entity.MaterialFileNoticeExample;
import com.selbelor.base.material.service.MaterialFileNoticeService;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.material.utils.ConfirmStatusConverter;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Api(tags = {"物料文件通知单"})
@Controller
@RequestMapping("materialFileNotice")
public class MaterialFileNoticeController{

    // Handles direct reads, updates and deletes of notices, and paged and full queries built from
    // MaterialFileNoticeExample.
    @Resource
    protected MaterialFileNoticeService materialFileNoticeService;

	@Resource
	private MaterialFileService materialFileService;

    @Resource
    private CompanySapRelationService companySapRelationService;

    // Runs the create and confirm commands, so the notice changes those two endpoints make happen
    // inside the commands rather than in this class.
    @Resource
    protected BaseCommandInvoker invoker;

    private static final Logger logger = LoggerFactory.getLogger(MaterialFileNoticeController.class);

	@ApiOperation(httpMethod = "POST", value = "创建物料文件通知单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "id", required = true, value = "物料文档ID", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "companySapCodes", required = true, value = "供应商SAP编码", paramType = "body", dataType = "List")})
	@RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody List<String> companySapCodes, String id) {
		// Both checks come before any query, so a blank id or an empty supplier list fails before
		// the material file is loaded.
		Assert.isNotBlank(id, "物料文件不能为空");
		Assert.isNotEmpty(companySapCodes, "供应商不能为空");
		MaterialFileExample example = new MaterialFileExample();
		example.createCriteria().andIdEqualTo(id);
		// Looks up the material file by exact id; if nothing matches, the command still receives
		// an empty list.
		List<MaterialFile> materialFiles = materialFileService.queryAllObjByExample(example);
		// The command gets every supplier SAP code together with the matched files and works out
		// the notices itself.
		CreateMaterialFileNoticeCmd cmd = new CreateMaterialFileNoticeCmd(companySapCodes, materialFiles);
		invoker.invoke(cmd);
        return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑物料文件通知单")
	@RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialFileNotice materialFileNotice) {
		// Without an id, modifyObj would have no row to target, so the request is rejected first.
		Assert.isNotBlank(materialFileNotice.getId(), "id 为空，保存失败");
		materialFileNoticeService.modifyObj(materialFileNotice);
        return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除物料文件通知单")
	@RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		MaterialFileNoticeExample example = new MaterialFileNoticeExample();
		// Removes every notice whose id is in the list; ids that match no row are simply ignored.
		example.createCriteria().andIdIn(ids);
		materialFileNoticeService.deleteByExample(example);
        return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料文件通知单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialFileNotice", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/pur/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialFileNotice>> purFindByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		MaterialFileNoticeExample example = new MaterialFileNoticeExample();
		// Newest notices come first, and the page window is fixed on the example before the
		// service runs the query.
		example.setOrderByClause("CREATE_TIME DESC");
		example.setPageView(new PageView(pageNo,pageSize));
		MaterialFileNoticeExample.Criteria criteria = example.createCriteria();
		// 存在物料模糊搜索。
		if (wapper!=null && CollectionUtils.isNotEmpty(wapper.getQueryParams())){
			for (QueryParam queryParam : wapper.getQueryParams()) {
				if ("material".equals(queryParam.getProperty())) {
					// For example, value "A1" produces materialCode LIKE '%A1%' in the first
					// branch, and each or() call adds an alternative branch for file name,
					// supplier name and supplier SAP code.
					criteria.andMaterialCodeLike("%" + queryParam.getValue() +"%");
					example.or().andFileNameLike("%" + queryParam.getValue() + "%");
					example.or().andSupCompanyNameLike("%" + queryParam.getValue() + "%");
					example.or().andSupCompanySapCodeLike("%" + queryParam.getValue() + "%");
					// The keyword parameter is removed so that CriteriaUtils does not treat
					// "material" as a property; the immediate break ends the loop before the
					// modified list is iterated again.
					wapper.getQueryParams().remove(queryParam);
					break;
				}
			}
		}
		if (wapper != null) {
			// The remaining query parameters are handed to CriteriaUtils.addExample, which applies
			// them to the example already holding the keyword branches.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MaterialFileNotice> pageData = materialFileNoticeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value="文档通知（采购方）批量导出Excel", httpMethod = "GET")
	@RequestMapping(value = "service/pur/downloadExcelByPur")
	@ResponseBody
	public ModelAndView downloadExcelByPur(String queryParams, HttpServletResponse response) {
		try {
			MaterialFileNoticeExample example = new MaterialFileNoticeExample();
			example.setOrderByClause("CREATE_TIME DESC");
			MaterialFileNoticeExample.Criteria criteria = example.createCriteria();
			if (StringUtils.isNotBlank(queryParams)) {
				// The filter arrives as a JSON string in the query string of this GET request and
				// is parsed into the same wrapper that the paged search reads from the body.
				QueryParamWapper queryParamWapper =  JsonUtils.convertValue(queryParams,QueryParamWapper.class);
				if (queryParamWapper!=null && CollectionUtils.isNotEmpty(queryParamWapper.getQueryParams())){
					for (QueryParam queryParam : queryParamWapper.getQueryParams()) {
						if ("material".equals(queryParam.getProperty())) {
							criteria.andMaterialCodeLike("%" + queryParam.getValue() + "%");
							example.or().andFileNameLike("%" + queryParam.getValue() + "%");
							example.or().andSupCompanySapCodeLike("%" + queryParam.getValue() + "%");
							example.or().andSupCompanyNameLike("%" + queryParam.getValue() + "%");
							queryParamWapper.getQueryParams().remove(queryParam);
							break;
						}
					}
				}
				// This call runs only when a filter string was given; otherwise the export
				// contains every notice, newest first.
				CriteriaUtils.addExample(example, queryParamWapper);
			}
			// No page view is set, so every matching notice is loaded and exported.
			List<MaterialFileNotice> materialFileNoticeList = materialFileNoticeService.queryAllObjByExample(example);
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys();
			// Builds the sheet in memory over the response stream; setResponseHeader runs before
			// wwb.write(), so the headers are set before any workbook bytes are written.
			WritableWorkbook wwb = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialFileNoticeList, "文档通知", null, 0);
			String fileName = String.format("文档通知%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
			setResponseHeader(fileName, response);
			wwb.write();
			outputStream.flush();
			wwb.close();
			outputStream.close();
			// Returning null means no view is rendered, because the body has already been written
			// to the response.
			return null;
		} catch (Exception e) {
			logger.error("导出异常", e);
			// Any failure, including one from parsing or writing, is logged and rethrown as a
			// CommonException that carries the original message.
			throw new CommonException("下载异常：" + e.getMessage());
		}
	}

	@ApiOperation(value="文档通知（供应商）批量导出Excel", httpMethod = "GET")
	@RequestMapping(value = "service/sup/downloadExcelBySup")
	@ResponseBody
	public ModelAndView downloadExcelBySup(String queryParams, HttpServletResponse response) {
		try {
			MaterialFileNoticeExample example = new MaterialFileNoticeExample();
			example.setOrderByClause("CREATE_TIME DESC");
			MaterialFileNoticeExample.Criteria criteria = example.createCriteria();
			//获取登陆公司信息
			Company company = CompanyUtils.currentCompany();
			QueryParamWapper queryParamWapper = new QueryParamWapper();
			if (StringUtils.isNotBlank(queryParams)) {
				queryParamWapper =  JsonUtils.convertValue(queryParams,QueryParamWapper.class);
				// 存在物料模糊搜索。
				if (queryParamWapper!=null && CollectionUtils.isNotEmpty(queryParamWapper.getQueryParams())){
					for (QueryParam queryParam : queryParamWapper.getQueryParams()) {
						if ("material".equals(queryParam.getProperty())) {
							// In the supplier view the keyword only matches material code or file
							// name, and each of these two branches is tied to the supplier's
							// company id.
							criteria.andMaterialCodeLike("%" + queryParam.getValue() + "%").andSupCompanyIdEqualTo(company.getId());
							example.or().andFileNameLike("%" + queryParam.getValue() + "%").andSupCompanyIdEqualTo(company.getId());
							queryParamWapper.getQueryParams().remove(queryParam);
							// Logs the filter parameters that remain once the keyword has been
							// removed.
							logger.info(queryParamWapper.getQueryParams().toString());
							break;
						}
					}
				}
			} else {
				// With no filter string, an extra OR branch holds only the company restriction,
				// next to the empty first branch from createCriteria.
				example.or().andSupCompanyIdEqualTo(company.getId());
			}
			CriteriaUtils.addExample(example, queryParamWapper);
			// Applied last, so that any branch added by the keyword search or by CriteriaUtils
			// also carries the company restriction.
			limitToCompany(example, company);
			List<MaterialFileNotice> materialFileNoticeList = materialFileNoticeService.queryAllObjByExample(example);
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys();
			WritableWorkbook wwb = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialFileNoticeList, "文档通知", null, 0);
			String fileName = String.format("文档通知%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
			setResponseHeader(fileName, response);
			wwb.write();
			outputStream.flush();
			wwb.close();
			outputStream.close();
			return null;
		} catch (Exception e) {
			logger.error("导出异常", e);
			throw new CommonException("下载异常：" + e.getMessage());
		}
	}

	@ApiOperation(value="文档通知选中导出Excel", httpMethod = "GET")
	@RequestMapping(value = "service/downloadExcelSelect")
	@ResponseBody
	public ModelAndView downloadExcelSelect(@RequestParam(defaultValue = "") String ids, HttpServletResponse response) {
		try {
			// The default value "" makes a missing parameter land here; the surrounding catch then
			// wraps this exception in the generic download error.
			if(StringUtils.isEmpty(ids)) {
				throw new CommonException("选中的数据为空，操作失败", "id_is_blank");
			}
			MaterialFileNoticeExample example = new MaterialFileNoticeExample();
			// Ids arrive comma-separated, so "a,b" becomes the list [a, b].
			example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));
			// Only supplier accounts are restricted to their own company, so a supplier that
			// selects another company's id gets no row for it, while other accounts export any
			// selected id.
			if (CompanyUtils.isSupCompany()) {
				limitToCompany(example, CompanyUtils.currentCompany());
			}
			List<MaterialFileNotice> materialFileNoticeList = materialFileNoticeService.queryAllObjByExample(example);
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys();
			WritableWorkbook wwb = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialFileNoticeList, "文档通知", null, 0);
			String fileName = String.format("文档通知%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
			setResponseHeader(fileName, response);
			wwb.write();
			outputStream.flush();
			wwb.close();
			outputStream.close();
			return null;
		} catch (Exception e) {
			logger.error("导出异常", e);
			throw new CommonException("下载异常：" + e.getMessage());
		}
	}

	// Defines the export columns in sheet order, with ten in total. Status and the three date
	// fields go through converters, and one yyyy-MM-dd DateConverter instance is shared by update,
	// send and confirm time. The other columns are read by property name from each notice.
	public List<TitleAndModelKey> createTitleAndModelKeys(){
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		ConfirmStatusConverter confirmStatusConverter = new ConfirmStatusConverter();
		DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
		TitleAndModelKey confirmStatus = ExcelUtils.createTitleAndModelKey("确认状态","confirmStatus");
		// The status column shows the text from ConfirmStatusConverter rather than the stored
		// value.
		confirmStatus.setToStrConverter(confirmStatusConverter);
		titleAndModelKeys.add(confirmStatus);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("文档编码","fileCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("文档名称","fileName"));
		TitleAndModelKey updateTime = ExcelUtils.createTitleAndModelKey("更新时间","updateTime");
		updateTime.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(updateTime);
		TitleAndModelKey sendTime = ExcelUtils.createTitleAndModelKey("发送时间","sendTime");
		sendTime.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(sendTime);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码","materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称","description"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码","supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称","supCompanyName"));
		TitleAndModelKey confirmTime = ExcelUtils.createTitleAndModelKey("确认时间", "confirmTime");
		confirmTime.setToStrConverter((ObjToStrConverter) dateConverter);
		titleAndModelKeys.add(confirmTime);
		return titleAndModelKeys;
	}

	/**
	 * 设置响应头
	 */
	private void setResponseHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer("attachment;");
		// URL-encoding turns the Chinese part of "文档通知yyyyMMdd.xls" into percent escapes, so the
		// header value uses only ASCII.
		sb.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
		response.setHeader("Content-Disposition", sb.toString());
		// Setting the response to a generic binary type makes the browser save it as a file
		// instead of showing it.
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料文件通知单")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialFileNotice", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/sup/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialFileNotice>> supFindByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		MaterialFileNoticeExample example = new MaterialFileNoticeExample();
		example.setOrderByClause("CREATE_TIME DESC");
		// Same paging and newest-first order as the purchaser search; the difference lies in the
		// company restriction added below.
		example.setPageView(new PageView(pageNo,pageSize));
		MaterialFileNoticeExample.Criteria criteria = example.createCriteria();
		//获取登陆公司信息
		Company company = CompanyUtils.currentCompany();
		// 存在物料模糊搜索。
		if (wapper!=null && CollectionUtils.isNotEmpty(wapper.getQueryParams())){
			for (QueryParam queryParam : wapper.getQueryParams()) {
				if ("material".equals(queryParam.getProperty())) {
					// For the supplier view the keyword covers material code and file name only,
					// each tied to the current company.
					criteria.andMaterialCodeLike("%" + queryParam.getValue() + "%").andSupCompanyIdEqualTo(company.getId());
					example.or().andFileNameLike("%" + queryParam.getValue() + "%").andSupCompanyIdEqualTo(company.getId());
					wapper.getQueryParams().remove(queryParam);
					break;
				}
			}
		} else {
			// With no body or no parameters, an extra OR branch holding only the company
			// restriction is added.
			example.or().andSupCompanyIdEqualTo(company.getId());
		}
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Runs after CriteriaUtils so that every branch, including the empty first one from
		// createCriteria, is limited to the supplier's company.
		limitToCompany(example, company);
		PageView<MaterialFileNotice> pageData = materialFileNoticeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	// Adds supplier-company equality to each OR branch. A single restriction on one branch would
	// leave rows from other companies reachable through the other branches.
	private void limitToCompany(MaterialFileNoticeExample example, Company company) {
		for (MaterialFileNoticeExample.Criteria c : example.getOredCriteria()) {
			c.andSupCompanyIdEqualTo(company.getId());
		}
	}

	// Lists the current supplier's notices whose confirm status is 0, newest first; it has no
	// request mapping and sets no page view.
	public ResponseResult<PageView<MaterialFileNotice>> supFindByPageConfrimed() {
		MaterialFileNoticeExample example = new MaterialFileNoticeExample();
		example.setOrderByClause("CREATE_TIME DESC");
		MaterialFileNoticeExample.Criteria criteria = example.createCriteria();
		//获取登陆公司信息
		Company company = CompanyUtils.currentCompany();
		criteria.andSupCompanyIdEqualTo(company.getId());
		criteria.andConfirmStatusEqualTo(0);
		PageView<MaterialFileNotice> pageData = materialFileNoticeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "供应商确认物料文件通知单")
	@RequestMapping("service/confrimByIds")
	@ResponseBody
	public ResponseResult<String> confrimByIds(@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "确认失败,id不能为空");
		// The logged-in user is handed to the command together with the ids, so the confirmation
		// can be recorded against that user.
		User user = SpringSecurityUtils.getLoginUser();
		ConfirmMaterialFileNoticeCmd cmd = new ConfirmMaterialFileNoticeCmd(ids, user);
		invoker.invoke(cmd);
		return ResponseResult.success();
	}
}
