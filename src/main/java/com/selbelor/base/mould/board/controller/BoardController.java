/*
 * Exposes board endpoints under "board". save routes a board to the create or modify command and
 * runs it through the shared invoker, edit writes straight through the service, and findByPage
 * builds a paged, filtered query of enabled boards. Create and modify logic lives in the commands;
 * this class only picks which one runs.
 */
package com.selbelor.base.mould.board.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.board.command.CreateCommand;
import com.selbelor.base.mould.board.command.ModifyCommand;
import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.board.entity.BoardExample;
import com.selbelor.base.mould.board.service.BoardService;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"采购方机台数据"})
@Controller
@RequestMapping("board")
public class BoardController {

	@Resource
	protected BoardService boardService;
	
	@Resource
	protected MouldInvorker mouldInvorker;
	
	
	@ApiOperation(httpMethod = "POST",value = "创建机台数据")
	@RequestMapping(value = "service/save")
	@ResponseBody
	public ResponseResult<String> save(@RequestBody Board board) {
		Assert.isNotNull(board,"机台信息不能为空");
		AbstractMouldCommand<String> command = null;
		// An empty id means the board is new, and creation assigns the id; any non-empty id is
		// treated as an update of that row.
		if(StringUtils.isEmpty(board.getId())){
			command = new CreateCommand(board);
		}else{
			command = new ModifyCommand(board);
		}
		mouldInvorker.invoke(command);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑机台数据")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody Board board) {
		Assert.isNotBlank(board.getId(), "id 为空，保存失败");
		// This path does not use the modify command, so no required-field checks, center-interval
		// default or update stamps are applied.
		boardService.modifyObj(board);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST",value = "查询机台数据")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Board", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Board>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		BoardExample example = new BoardExample();
		// With the defaults, pageNo 0 and pageSize 10 give PageView(0, 10); the service fills this
		// same PageView with the page's rows.
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		BoardExample.Criteria criteria = example.createCriteria();
		// Only enabled boards are listed, newest first; conditions from wapper, if any, are
		// applied afterwards by CriteriaUtils.
		criteria.andIsEnableEqualTo(Constant.YES_INT);
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Results come through a cached service call, so a repeated query may be answered from the
		// board cache until a write evicts it.
		PageView<Board> pageData = boardService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
}
