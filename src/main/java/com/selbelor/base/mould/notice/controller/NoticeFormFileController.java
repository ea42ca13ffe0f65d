/*
 * Exposes create, edit, delete and paged-query endpoints for notice form files, and each one hands
 * the request data directly to NoticeFormFileService. The query lists only enabled records and
 * merges any conditions from the request body into the example.
 */
package com.selbelor.base.mould.notice.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeFormFileExample;
import com.selbelor.base.mould.notice.service.NoticeFormFileService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = { "开模通知单-表单文件" })
@Controller
@RequestMapping("noticeFormFile")
public class NoticeFormFileController {

	@Resource
	protected NoticeFormFileService noticeFormFileService;
	
	@ApiOperation(value = "创建开模通知单-表单文件", httpMethod = "POST")
	@RequestMapping(value = { "service/create" })
	@ResponseBody 
	public ResponseResult<String> create(@RequestBody NoticeFormFile noticeFormFile){
		// The body goes to the service as received; no field, not even the id, is checked here.
		noticeFormFileService.addObj(noticeFormFile);
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "编辑开模通知单-表单文件", httpMethod = "POST")
	@RequestMapping(value = { "service/edit" })
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody NoticeFormFile noticeFormFile){
		// Edit needs the id to know which record to change, so a blank id stops the request with
		// the given message before the service is called.
		Assert.isNotBlank(noticeFormFile.getId(), "id 为空，保存失败");
		noticeFormFileService.modifyObj(noticeFormFile);
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "删除开模通知单-表单文件", httpMethod = "POST")
	@RequestMapping(value = { "service/deleteByIds" })
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestParam(required = true) List<String> ids){
		// Unlike the notice controller, these ids arrive as request parameters, such as ids=a,b,
		// rather than as a JSON body. An empty list is refused before the service runs.
		Assert.isNotEmpty(ids,"删除失败,id不能为空");
		noticeFormFileService.deleteObjByIds(ids);
		return ResponseResult.success();
	}
	
	@ApiOperation(value = "查询开模通知单-表单文件", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 NoticeFormFile", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = { "service/findByPage" })
	@ResponseBody
	public ResponseResult<PageView<NoticeFormFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																														@RequestParam(defaultValue = "10") int pageSize,
																														@RequestBody(required = false) QueryParamWapper wapper) {
		NoticeFormFileExample example = new NoticeFormFileExample();
		// The page number defaults to 0 and the page size to 10 when the query omits them.
		example.setPageView(new PageView(pageNo, pageSize));
		NoticeFormFileExample.Criteria criteria = example.createCriteria();
		// Only enabled records are listed, and this condition is set before any body conditions
		// are merged into the example.
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if(wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<NoticeFormFile> pageData = noticeFormFileService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
