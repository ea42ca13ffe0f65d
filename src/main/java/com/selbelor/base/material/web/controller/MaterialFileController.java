/*
 * Spring MVC controller that serves MaterialFile records under "materialFile": create, edit,
 * delete by ids, paged query, two Excel exports and a lookup by material id, all passing
 * persistence to MaterialFileService. Queries are expressed as a MaterialFileExample, and
 * CriteriaUtils can add caller conditions to it from a QueryParamWapper. Both exports use
 * createTitleAndModelKeys for the column layout and setResponseHeader for the download headers,
 * then write the workbook directly to the servlet output stream and return null.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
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

/**
 * 物料文件表(MaterialFile)相关接口
 * 
 */
@Api(tags = "物料文件表")
@Controller
@RequestMapping("materialFile")
public class MaterialFileController {

	/**
	 * Injected service behind every endpoint; the controller itself holds no other state.
	 */
	@Resource
	protected MaterialFileService materialFileService;

	private static final Logger logger = LoggerFactory.getLogger(MaterialFileController.class);

	@ApiOperation(httpMethod = "POST", value = "创建物料文件表")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MaterialFile materialFile) {
		// The id is read back from the same object after addObj, so the caller receives whatever
		// id the service set on it.
		materialFileService.addObj(materialFile);
		return ResponseResult.success(materialFile.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑物料文件表")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MaterialFile materialFile) {
		// A blank id fails here with the given message before modifyObj runs.
		Assert.isNotBlank(materialFile.getId(), "id 为空，保存失败");
		materialFileService.modifyObj(materialFile);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除物料文件表")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// A missing or empty list is rejected before any delete criteria are built.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		MaterialFileExample example = new MaterialFileExample();
		// Deletes every row whose id is in the list; a repeated id simply matches the same row
		// again.
		example.createCriteria().andIdIn(ids);
		materialFileService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料文件表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialFile", paramType = "body", dataType = "QueryParamWapper"), })
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MaterialFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		MaterialFileExample example = new MaterialFileExample();
		// Newest updates come first; pageNo and pageSize default to 0 and 10 when absent.
		example.setOrderByClause("UPDATE_TIME DESC ");
		example.setPageView(new PageView(pageNo, pageSize));
		// The enable condition is set before any caller conditions are merged in by CriteriaUtils.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		// The body is optional; without it the query uses only the enable condition.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MaterialFile> pageData = materialFileService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "设计文档查询批量导出Excel", httpMethod = "GET")
	@RequestMapping("service/downloadExcel")
	@ResponseBody
	public ModelAndView downloadExcel(String queryParams, HttpServletResponse response) {

		try {
			MaterialFileExample example = new MaterialFileExample();
			example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
			// queryParams arrives as a JSON string in a GET parameter; when blank, all enabled
			// rows are exported without paging.
			if (StringUtils.isNotBlank(queryParams)) {
				QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
				CriteriaUtils.addExample(example, queryParamWapper);
			}

			List<MaterialFile> materialFileList = materialFileService.queryAllObjByExample(example);
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					materialFileList, "设计文档", null, 0);

			String fileName = String.format("设计文档%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
			// Headers must be set before the workbook is written and the stream flushed, because a
			// servlet response ignores header changes once committed.
			setResponseHeader(fileName, response);

			// The workbook content is written first, then the stream is flushed, and only then are
			// the workbook and stream closed.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			return null;
		} catch (Exception e) {
			logger.error("导出异常", e);
			throw new CommonException("下载异常：" + e.getMessage());
		}
	}

	@ApiOperation(value = "设计文档查询选中导出Excel", httpMethod = "GET")
	@RequestMapping("service/downloadExcelSelect")
	@ResponseBody
	public ModelAndView downloadExcelSelect(@RequestParam(defaultValue="") String ids, HttpServletResponse response) {

		try {

            // This CommonException is thrown inside the try, so the catch below rethrows it with
            // the 下载异常 prefix and the code "id_is_blank" is lost.
            if (StringUtils.isEmpty(ids)) {
                throw new CommonException("选中的数据为空，操作失败", "id_is_blank");
            }
			MaterialFileExample example = new MaterialFileExample();
            // ids is comma-separated and not trimmed: "a,b" gives [a, b], while "a, b" gives [a, "
            // b"]. Unlike the batch export, no enable condition is applied here.
            example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));
			List<MaterialFile> materialFileList = materialFileService.queryAllObjByExample(example);
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					materialFileList, "设计文档", null, 0);

			String fileName = String.format("设计文档%s.xls", DateFormatUtils.format(new Date(), "yyyyMMdd"));
			setResponseHeader(fileName, response);

			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
			return null;
		} catch (Exception e) {
			logger.error("导出异常", e);
			throw new CommonException("下载异常：" + e.getMessage());
		}
	}

	/**
	 * Builds the column list shared by both exports. The columns, in order, are file code, file
	 * name, update time, material code and description. Each entry pairs a header title with a
	 * MaterialFile property key.
	 */
	public List<TitleAndModelKey> createTitleAndModelKeys() {

		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

		// 时间格式处理
		DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("文档编码", "fileCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("文档名称", "fileName"));
		// Only the update time column gets a converter, so its dates appear as yyyy-MM-dd; the
		// other columns use the default conversion.
		TitleAndModelKey updateTime = ExcelUtils.createTitleAndModelKey("更新时间", "updateTime");
		updateTime.setToStrConverter(dateConverter);
		titleAndModelKeys.add(updateTime);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "description"));
		return titleAndModelKeys;
	}

	/**
	 * The Chinese file name is URL-encoded as UTF-8 so it fits in the header, with each character
	 * becoming percent-escaped bytes. Content-Disposition "attachment" together with the
	 * octet-stream type makes the browser download the file instead of displaying it.
	 */
	private void setResponseHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
		StringBuffer header = new StringBuffer("attachment;");
		header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
		response.setHeader("Content-Disposition", header.toString());
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
	}

	@ApiOperation(httpMethod = "POST", value = "查询物料最新版本文档")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialFile", paramType = "body", dataType = "QueryParamWapper"), })
	@RequestMapping(value = "service/findLatestVersionFile")
	@ResponseBody
	public ResponseResult<List<MaterialFile>> findLatestVersionFile(@RequestParam(required=true) String materialId) {
		// The single materialId is wrapped in a one-element list so that the list-based service
		// query can be reused; the service's result list is returned as is.
		return ResponseResult.success(this.materialFileService.queryByMaterialIdList(Arrays.asList(materialId)));
	}

}
