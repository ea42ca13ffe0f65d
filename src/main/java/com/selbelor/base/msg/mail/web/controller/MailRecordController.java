/*
 * Exposes create, edit, bulk delete and paged query endpoints for mail records. Each endpoint
 * checks its input and, where filtering is needed, builds a MailRecordExample. It then hands the
 * work to MailRecordService and wraps the outcome in a ResponseResult.
 */
package com.selbelor.base.msg.mail.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.mail.entity.MailRecord;
import com.selbelor.base.msg.mail.entity.MailRecordExample;
import com.selbelor.base.msg.mail.service.MailRecordService;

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

@Api("邮件记录表")
@Controller
@RequestMapping("mailRecord")
public class MailRecordController {

	@Resource
	protected MailRecordService mailRecordService;

	@ApiOperation(httpMethod = "POST", value = "创建邮件记录表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MailRecord mailRecord) {
		mailRecordService.addObj(mailRecord);
		// The id is read from the record after addObj returns, so an id the service assigns during
		// the insert is what the caller gets back.
		return ResponseResult.success(mailRecord.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑邮件记录表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MailRecord mailRecord) {
		// A blank id is rejected here, so an edit never reaches the service without a target row.
		Assert.isNotBlank(mailRecord.getId(), "id 为空，保存失败");
		mailRecordService.modifyObj(mailRecord);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除邮件记录表")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// Refusing an empty list means the delete always runs with at least one id in its IN
		// criteria. The service also rejects an example with no criteria at all.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		MailRecordExample example = new MailRecordExample();
		example.createCriteria().andIdIn(ids);
		// 执行删除
		mailRecordService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询邮件记录表")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MailRecord", paramType = "body", dataType = "QueryParamWapper")})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<MailRecord>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper) {
		MailRecordExample example = new MailRecordExample();
		// The paging values go straight into the PageView, which the service reads back from the
		// example. With no query parameters, this is page 0 with 10 rows per page.
		example.setPageView(new PageView<MailRecord>(pageNo, pageSize));
		// A criteria is created before any filter is applied, so the example holds one even when
		// no body is sent.
		example.createCriteria();
		if (wapper != null) {
			// Conditions from the request body are only added when a wrapper is present. A missing
			// body leaves the example with just the empty criteria created above.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<MailRecord> pageData = mailRecordService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
