/*
 * Exposes HTTP endpoints for reconciliation letters: creating, batch creation by a scheduled job,
 * editing, deleting, status changes by supplier and purchaser, printing, and paged listing for
 * both sides. It also exposes one paged listing of bills. Each handler checks its input with
 * Assert, then hands the work to LetterService, LetterTimeService or BillService, passing the
 * login user, current company or project id where the service needs them. Listing handlers build
 * an Example with paging, a fixed filter and any extra conditions from the request body, then
 * return the service's PageView.
 */
package com.selbelor.base.letter.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.finance.service.LetterTimeService;
import com.selbelor.base.letter.entity.Letter;
import com.selbelor.base.letter.entity.LetterExample;
import com.selbelor.base.letter.service.LetterService;
import com.selbelor.base.letter.util.LetterStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** 
 * 对账函
 */   
@Api(tags = "对账函")
@Controller
@RequestMapping("letter")
public class LetterController {
    
    /**
     * Carries out every letter operation here except scheduled creation: create, modify, delete,
     * status changes, print and paged query.
     */
    @Resource
    protected LetterService letterService;
    
    /**
     * Used only by stackcreate, which takes no request data.
     */
    @Resource
    protected LetterTimeService letterTimeService;
    
    /**
     * Used only by the bill listing endpoint.
     */
    @Resource
    protected BillService billService;
    
    /**
     * Font file path read from configuration; print rejects a blank value before reaching the
     * service.
     */
    @Value("${delivery.order.print.font.path}")
    protected String fontPathStr;
    
    @ApiOperation(httpMethod = "POST", value = "创建对账函")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Letter letter) {
    	// The returned id is read from the same object after createLetter, so the response carries
    	// whatever id the letter holds once the service returns.
    	letterService.createLetter(letter,SpringSecurityUtils.getLoginUser(),CompanyUtils.currentCompany());
    	return ResponseResult.success(letter.getId());
    }
    
    @ApiOperation(httpMethod = "POST", value = "创建对账函(定时任务调用)")
    @RequestMapping(value = "service/stackcreate")
    @ResponseBody
    public ResponseResult<String> stackcreate() throws ParseException {
    	// Any ParseException from the scheduled creation propagates out of the handler instead of
    	// producing a success result.
    	letterTimeService.createLetter();
    	return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "编辑对账函")
    @RequestMapping(value = "service/modify")
    @ResponseBody
    public ResponseResult<String> modify(@RequestBody List<Letter> letters) {
    	// An empty batch is rejected before any database lookup.
    	Assert.isNotEmpty(letters,"数据为空,保存失败！");
    	// The stored rows, not the request bodies, decide whether editing is allowed, so a client
    	// cannot bypass the check by sending a different confirmStatus.
    	List<String> letterIds = letters.stream().map(i -> i.getId()).collect(Collectors.toList());
    	LetterExample example = new LetterExample();
    	example.createCriteria().andIdIn(letterIds);
    	List<Letter> storedLetters = letterService.queryAllObjByExample(example);
    	//已确认不允许修改
    	List<Letter> unmodifiableLetters = storedLetters.stream().filter(i -> Objects.equals(LetterStatus.SUP_CONFIRM.getCode(), i.getConfirmStatus()) || Objects.equals(LetterStatus.PUR_BACK.getCode(), i.getConfirmStatus())).collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(unmodifiableLetters)) {
			throw new CommonException("对账函已确认不允许修改,保存失败！");
		}
		// Letters are modified one at a time. A blank id later in the list throws only after the
		// earlier letters have already gone to modify.
		for(Letter letter : letters) {
			Assert.isNotBlank(letter.getId(),"id为空,保存失败！");
			letterService.modify(letter,SpringSecurityUtils.getLoginUser());
		}
		return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "删除对账函")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // Only non-emptiness is checked here. Existence and permission rules, if any, sit in the
        // service.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        letterService.deleteByIds(ids,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
	
    @ApiOperation(httpMethod = "POST", value = "供应商确认对账函")
    @RequestMapping(value = "service/confirmBySup")
    @ResponseBody
    public ResponseResult<String> confirmBySup(@RequestBody(required = true) List<String> ids) {
        // Supplier confirmation for a batch. The status transition itself is done by the service
        // with the login user.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        letterService.confirmBySup(ids,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "采购方确认对账函")
    @RequestMapping(value = "service/confirmByPur")
    @ResponseBody
    public ResponseResult<String> confirmByPur(@RequestBody(required = true) List<String> ids) {
        // Purchaser confirmation. Once a letter has this status, the two listings hide it unless
        // an id parameter is sent.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        letterService.confirmByPur(ids,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "采购方退回对账函")
    @RequestMapping(value = "service/backByPur")
    @ResponseBody
    public ResponseResult<String> backByPur(@RequestBody(required = true) List<String> ids) {
        // Purchaser return. A returned letter is PUR_BACK, which the modify endpoint refuses to
        // edit.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        letterService.backByPur(ids,SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "对账涵打印")
    @RequestMapping(value = "service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@ApiParam(value = "id列表") @RequestBody(required = true) List<String> ids) {
        // Both checks run before printing, so a missing font setting fails fast with a message
        // instead of inside PDF or file generation.
        Assert.isNotEmpty(ids, "id列表为空，操作失败！");
        Assert.isNotBlank(fontPathStr, "打印的字体还没有设置，请联系管理员");
        // The service receives the project id, the current company, the ids and the font path, and
        // returns the generated file as FileData.
        FileData fileData = letterService.print(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(),ids, fontPathStr);
        return ResponseResult.success(fileData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "查询对账函")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Letter", paramType = "body", dataType = "QueryParamWapper"),
        })
    @RequestMapping(value = "service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<Letter>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper,@RequestParam(required = false) String id) {
        // With the defaults, pageNo 0 and pageSize 10, a request without parameters gets the first
        // ten letters, newest by CREATE_TIME first.
        LetterExample example = new LetterExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        LetterExample.Criteria criteria = example.createCriteria();
        // Only enabled letters are listed on the purchaser side, with no company restriction added
        // here.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // The id value itself is never added as a filter. Its presence only lifts the PUR_CONFIRM
        // exclusion. For example, id=abc with no body returns enabled letters of every status,
        // while id="" or no id hides purchaser-confirmed ones, because isEmpty is true for both
        // null and "".
        if(StringUtils.isEmpty(id)) {
        	criteria.andConfirmStatusNotEqualTo(LetterStatus.PUR_CONFIRM.getCode());
        }
        // Extra conditions from the body are added to the same example after the fixed filters, so
        // they narrow the result further.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Letter> pageData = letterService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "查询对账函")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Letter", paramType = "body", dataType = "QueryParamWapper"),
        })
    @RequestMapping(value = "service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<Letter>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper,@RequestParam(required = false) String id) {
        LetterExample example = new LetterExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        LetterExample.Criteria criteria = example.createCriteria();
        // Unlike the purchaser listing, the supplier side sees only letters whose supplier company
        // is the current company.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        // Same id rule as the purchaser listing: with no id or an empty id, purchaser-confirmed
        // letters are hidden.
        if(StringUtils.isEmpty(id)) {
        	criteria.andConfirmStatusNotEqualTo(LetterStatus.PUR_CONFIRM.getCode());
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Letter> pageData = letterService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
    
    @ApiOperation(httpMethod = "POST", value = "查询采购结算管理-开票清单头数据-采购员查询")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Bill", paramType = "body", dataType = "QueryParamWapper"),
        })
    @RequestMapping(value = "service/bill/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Bill>> findForPurByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        // No ordering clause is set, so row order is left to the service and the database.
        BillExample example = new BillExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        BillExample.Criteria criteria = example.createCriteria();
        // Only enabled bills whose abolish status is not YES are listed. Bills with a null abolish
        // status may also be dropped by a SQL not-equal comparison, depending on how the generated
        // criteria render.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andAbolishStatusNotEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // Paging is handed to findByPageForDistinct rather than a plain paged query, so distinct
        // handling, if any, happens in the service.
        PageView<Bill> pageData = billService.findByPageForDistinct(example);
        return ResponseResult.success(pageData);
    }
    
    private List<Bill> complet(List<Bill> bills) {
    	List<Bill> bs = new ArrayList<>();
    	Map<String, List<Bill>> map = new HashMap<>();
    	for(String key : map.keySet()) {
    		Bill bill = map.get(key).get(0);
    		bs.add(bill);
    	}
    	return bs;
    }

}
