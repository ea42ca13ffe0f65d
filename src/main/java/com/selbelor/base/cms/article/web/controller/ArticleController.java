/*
 * Exposes the article endpoints under the article path and answers each with a ResponseResult.
 * Create, edit, delete, publish, batch publish and batch cancel check their input and stamp the
 * logged-in user where needed. Each then wraps the data in a command object and hands it to the
 * shared CmsInvoker. Only the page query calls ArticleService directly. Login user details are
 * read from SpringSecurityUtils at request time.
 */
package com.selbelor.base.cms.article.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.cms.article.command.BatchCancelCommand;
import com.selbelor.base.cms.article.command.BatchPublishCommand;
import com.selbelor.base.cms.article.command.CreateCommand;
import com.selbelor.base.cms.article.command.DeleteCommand;
import com.selbelor.base.cms.article.command.ModifyCommand;
import com.selbelor.base.cms.article.command.PublishCommand;
import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.cms.common.CmsInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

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

/**
 * 文章门户模块
 */
@Api(value = "CMS-门户文章")
@Controller
@RequestMapping("article")
public class ArticleController {

	@Resource
	protected ArticleService articleService;
	@Resource
	protected CmsInvoker invoker;

	@ApiOperation(httpMethod = "POST", value = "创建门户文章")
	@RequestMapping(value = { "service/create" })
	@ResponseBody
	public ResponseResult<String> create(@RequestBody Article article) {
		// Fails with the given message when the body is missing. The creator id and nickname are
		// then taken from the logged-in user, overwriting any values the client sent.
		Assert.isNotNull(article, "文章不能为空");
		article.setCreateUserId(SpringSecurityUtils.getLoginUserId());
		article.setCreateUserName(SpringSecurityUtils.getLoginUser().getNickName());
		CreateCommand createComand = new CreateCommand(article);
		invoker.invoke(createComand);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑门户文章")
	@RequestMapping(value = { "service/edit" })
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Article article) {
		// An edit without an id is refused here, before any command is built.
		Assert.isNotBlank(article.getId(), "id 为空，保存失败");
		ModifyCommand modifyCommand = new ModifyCommand(article);
		invoker.invoke(modifyCommand);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除公告")
	@RequestMapping(value = { "service/deleteBatch" })
	@ResponseBody
	public ResponseResult<String> deleteBatch(@RequestBody List<String> ids) {
		// An empty id list is refused, and the whole list goes into a single DeleteCommand.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		DeleteCommand deleteCommand = new DeleteCommand(ids);
		invoker.invoke(deleteCommand);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询门户文章")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Article", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = { "service/findByPage" })
	@ResponseBody
	public ResponseResult<PageView<Article>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		// Builds a fresh example per request. For example, a call with no parameters and no body
		// asks for page 0 with 10 rows and no criteria.
		ArticleExample example = new ArticleExample();
		example.setPageView(new PageView<Article>(pageNo, pageSize));

		if (wapper != null) {
			// Without a body, the example carries no criteria beyond paging.
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<Article> pageData = articleService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "采购商-发布公告")
	@RequestMapping(value = { "service/publish" })
	@ResponseBody
	public ResponseResult<String> publish(@RequestBody Article article) {
		// Unlike create, the body is not checked for null here. The publisher id and nickname come
		// from the logged-in user.
		article.setPublishUserId(SpringSecurityUtils.getLoginUserId());
		article.setPublishUserName(SpringSecurityUtils.getLoginUser().getNickName());
		PublishCommand publishCommand = new PublishCommand(article);
		invoker.invoke(publishCommand);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购商-批量发布公告")
	@RequestMapping(value = { "service/batchPublish" })
	@ResponseBody
	public ResponseResult<String> batchPublish(@RequestBody List<String> articleIdList) {
		Assert.isNotEmpty(articleIdList, "发布的公告不能为空");
		// The command receives the ids together with the logged-in user object, rather than
		// separate id and name fields.
		BatchPublishCommand publishCommand = new BatchPublishCommand(articleIdList, SpringSecurityUtils.getLoginUser());
		invoker.invoke(publishCommand);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "采购商-批量作废公告")
	@RequestMapping(value = { "service/batchCancel" })
	@ResponseBody
	public ResponseResult<String> batchCancel(@RequestBody List<String> articleIdList) {
		Assert.isNotEmpty(articleIdList, "撤销的公告不能为空");
		// Cancelling takes only the ids; no user is passed to the command.
		BatchCancelCommand batchCanCelCommand = new BatchCancelCommand(articleIdList);
		invoker.invoke(batchCanCelCommand);
		return ResponseResult.success();
	}

}
