/*
 * Serves the inventory-check notice endpoints for both the purchaser side and the supplier side.
 * Notices can be created from mould ids, edited, deleted, sent, voided, confirmed and given
 * results, and can also be paged through or exported to Excel by a supplier. Write requests either
 * call CheckService directly with the logged-in user and current company, or wrap the payload in a
 * command object that MouldInvorker runs. The two paged queries build a CheckExample, optionally
 * narrowed by a mould-description search over CheckItem rows, then load the page and attach each
 * notice's items with one more batched query. Id lists used in IN conditions are split into chunks
 * of 999, each chunk forming its own OR group.
 */
package com.selbelor.base.mould.check.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.check.command.ConCheckResultCommand;
import com.selbelor.base.mould.check.command.DeleteCheckCommand;
import com.selbelor.base.mould.check.command.ModifyCommand;
import com.selbelor.base.mould.check.command.SaveCheckResultCommand;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;
import com.selbelor.base.mould.check.entity.CheckItem;
import com.selbelor.base.mould.check.entity.CheckItemExample;
import com.selbelor.base.mould.check.service.CheckItemService;
import com.selbelor.base.mould.check.service.CheckService;
import com.selbelor.base.mould.check.utils.SendStatus;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"盘点通知单表"})
@Controller
@RequestMapping("check")
public class CheckController {

    // Runs notice-level work: creation, sending, voiding, confirmation and the paged and full
    // queries on Check.
    @Resource
    protected CheckService checkService;

    // Executes the command objects built by the edit, delete, save-result and confirm-result
    // endpoints.
    @Resource
    protected MouldInvorker mouldInvorker;
    
    // Queries CheckItem rows, both for the description search and for attaching items to each
    // returned notice.
    @Resource
    protected CheckItemService checkItemService;

    @ApiOperation(httpMethod = "POST", value = "生成盘点通知单")
    @RequestMapping(value = "service/prepare")
    @ResponseBody
    public ResponseResult<String> prepareForPur(@RequestBody(required = true) List<String> ids) {
        // An empty id list stops the request here, before any notice is created.
        Assert.isNotEmpty(ids, "模具id不能为空!");
        checkService.createCheckData(ids, CompanyUtils.currentCompany(), SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "修改盘点通知单")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> cedit(@RequestBody Check Check) {
        Assert.isNotNull(Check, "盘点通知单不能为空");
        // The company and user are put on the command before invoke, so the command has them when
        // it runs.
        AbstractMouldCommand<String> command = new ModifyCommand(Check);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除盘点通知单表")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        // Unlike edit, no company or user is set on this command; it carries only the ids.
        AbstractMouldCommand<String> command = new DeleteCheckCommand(ids);
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购方-查询盘点通知单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        	@ApiImplicitParam(name = "mouldDesc", required = false, value = "模具描述", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Check", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<Check>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
    													   @RequestParam(defaultValue = "10") int pageSize,
    													   @RequestParam(required = false) String mouldDesc,
    													   @RequestBody(required = false) QueryParamWapper wapper) {
        CheckExample example = new CheckExample();
        // The PageView holds the requested page number and size; queryObjByPage fills in the rows
        // for that page.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause(" CREATE_TIME DESC");
        // A description search first finds matching items and then limits notices to their parent
        // check ids.
        if(StringUtils.isNotBlank(mouldDesc)) {
        	List<CheckItem> itemList = queryItemByDesc(mouldDesc);
        	if(CollectionUtils.isEmpty(itemList)) {
        		// No matching item means no notice can match, so an empty page is returned without
        		// querying notices at all.
        		return ResponseResult.success(new PageView(pageNo,pageSize));
        	}
        	// A null supplier id keeps the purchaser view: only the enable flag is added to each
        	// id group.
        	setExample(itemList, example,null);
        }else {
        	// With no description, the only built-in filter is that the notice is enabled.
        	example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
        }
        if(wapper!=null) {
        	// Extra conditions from the request body are merged into the same example after the
        	// built-in filters.
        	CriteriaUtils.addExample(example, wapper);
        }
        PageView<Check> pageData = checkService.queryObjByPage(example);
        // Attaches items to the notices of this page only, not to every match.
        this.setItemList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

	private void setExample(List<CheckItem> itemList, CheckExample example,String supCompanyId) {
		// Blank check ids are dropped and duplicates removed, so several matching items under one
		// notice give a single id.
		List<String> checkIdList = itemList.stream().map(CheckItem::getCheckId).distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
		// Example: 2000 distinct ids become three chunks of 999, 999 and 2.
		List<List<String>> group = Lists.partition(checkIdList, 999);
		for (List<String> list : group) {
			// Each chunk is a separate OR group, so the enable flag and any supplier filters must
			// be repeated in every group to apply to all rows.
			CheckExample.Criteria cri = example.or().andIdIn(list).andIsEnableEqualTo(Constant.YES_INT);
			if(StringUtils.isNotBlank(supCompanyId)) {
				// Only when a supplier id is given: the notice must name this supplier and must
				// not still be in the NOT_SEND status.
				cri.andConceiveSupCompanyIdEqualTo(supCompanyId).andSendStatusNotEqualTo(SendStatus.NOT_SEND.getCode());
			}
		}
	}

	private List<CheckItem> queryItemByDesc(String mouldDesc) {
		CheckItemExample example  = new CheckItemExample();
		// The text is wrapped in % on both ends, so "abc" matches any item whose mould description
		// contains abc.
		example.createCriteria().andMouldDescLike("%"+mouldDesc+"%");
		return checkItemService.queryAllObjByExample(example);
	}
    
    @ApiOperation(httpMethod = "POST", value = "供应商-查询盘点通知单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
    		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Check", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<Check>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
    													   @RequestParam(defaultValue = "10") int pageSize,
    													   @RequestParam(required = false) String mouldDesc,
    													   @RequestBody(required = false) QueryParamWapper wapper) {
        CheckExample example = new CheckExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Supplier results are newest-sent first, while the purchaser list sorts by creation time.
        example.setOrderByClause(" SEND_TIME DESC");
        if(StringUtils.isNotBlank(mouldDesc)) {
        	List<CheckItem> itemList = queryItemByDesc(mouldDesc);
        	if(CollectionUtils.isEmpty(itemList)) {
        		return ResponseResult.success(new PageView(pageNo,pageSize));
        	}
        	// Passing the current company id makes setExample add the supplier and sent-status
        	// filters to every id group.
        	setExample(itemList, example,CompanyUtils.currentCompany().getId());

        }else {
        	// Without a description, the supplier sees only enabled notices addressed to its
        	// company that have been sent.
        	example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
								.andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId())
								.andSendStatusNotEqualTo(SendStatus.NOT_SEND.getCode());        
        	}
        if(wapper!=null) {
        	CriteriaUtils.addExample(example, wapper);
        }
        PageView<Check> pageData = checkService.queryObjByPage(example);
        this.setItemList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    private void setItemList(List<Check> list) {
    	// A null or empty page leaves nothing to attach, and it also avoids building an example
    	// with no conditions.
    	if(CollectionUtils.isEmpty(list)) {
    		return ;
    	}
    	List<String> idList = list.stream().map(Check::getId).collect(Collectors.toList());
    	// Chunks of 999 ids, each ORed as its own IN condition, so one query fetches items for the
    	// whole page.
    	List<List<String>> checkGrouop = Lists.partition(idList, 999);
    	CheckItemExample example = new CheckItemExample();
    	for (List<String> subGroup : checkGrouop) {
			example.or().andCheckIdIn(subGroup);
		}
    	List<CheckItem> itemList = checkItemService.queryAllObjByExample(example);
    	// Items are grouped by parent notice id, so each notice's lookup is one map read.
    	Map<String, List<CheckItem>> itemGroup = itemList.stream().collect(Collectors.groupingBy(CheckItem::getCheckId));
    	for (Check check : list) {
			// A notice with no items gets null from the map, not an empty list.
			check.setCheckItem(itemGroup.get(check.getId()));
		}
	}

	@ApiOperation(httpMethod = "POST", value = "采购商发送盘点通知单")
    @RequestMapping(value = "service/sendCheckForBatch")
    @ResponseBody
    public ResponseResult<String> sendCheckForBatch(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "盘点通知单id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Sends the listed notices to their suppliers on behalf of the logged-in purchaser user.
        checkService.sendToSup(ids,loginUser);
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "盘点通知单批量作废")
    @RequestMapping(value = "service/cancellationCheckForBatch")
    @ResponseBody
    public ResponseResult<String> cancellationCheckForBatch(@RequestBody(required = true) List<String> checkIdList) {
        Assert.isNotEmpty(checkIdList, "盘点通知单id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Voids every listed notice under the logged-in user.
        checkService.invalid(checkIdList, loginUser);
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "供应商确认-盘点通知单")
    @RequestMapping(value = "service/confirmForConceiveSup")
    @ResponseBody
    public ResponseResult<String> confirmForConceiveSup(@RequestBody(required = true) List<String> checkIdList) {
        Assert.isNotEmpty(checkIdList, "盘点通知单id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Called by a supplier, so the purchaser company linked to the current company is passed
        // along with the user.
        Company purCompany = CompanyUtils.getPurCompanyOfCurrentCompany();
        checkService.confirmForConceiveSup(checkIdList, loginUser, purCompany);
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "保存-录入盘点通知单结果")
    @RequestMapping(value = "service/saveCheckResult")
    @ResponseBody
    public ResponseResult<String> saveCheckResult(@RequestBody Check check) {
        Assert.isNotNull(check, "盘点通知单不能为空");
        // Same setup as edit, but the command records the check results carried in the notice.
        AbstractMouldCommand<String> command = new SaveCheckResultCommand(check);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "供应商发送盘点通知单结果")
    @RequestMapping(value = "service/sendCheckResultForBatch")
    @ResponseBody
    public ResponseResult<String> sendCheckResultForBatch(@RequestBody(required = true) List<String> checkIdList) {
        Assert.isNotEmpty(checkIdList, "盘点通知单id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // The supplier sends its entered results on; the service is given the ids and the user
        // only.
        checkService.sendToPurAndMould(checkIdList,loginUser);
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST", value = "盘点通知单结果-采购方确认")
    @RequestMapping(value = "service/conCheckResult")
    @ResponseBody
    public ResponseResult<String> conCheckResult(@RequestBody(required = true) List<String> ids) {
        // Only null is rejected here; an empty list is not stopped by this check.
        Assert.isNotNull(ids, "盘点通知单不能为空");
        // The login user goes both into the constructor and into setPurUser.
        AbstractMouldCommand<String> command = new ConCheckResultCommand(ids,SpringSecurityUtils.getLoginUser());
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }
    
    /**
   	 * 供应商用下载全部明细功能
   	 */

   	@ApiOperation(value = "导出明细Excel",httpMethod = "POST")
   	@RequestMapping(value = "service/downloadExcelForSup")
   	@ResponseBody
   	public ResponseResult<FileData> exportForSupCompanyVerDownload(@RequestBody(required = true) String checkNo,String queryParams) throws Exception {
   		CheckItemExample example = new CheckItemExample();
   		// Only items with isEnable "N" and the posted notice number are selected; the loop below
   		// labels "N" as not deleted.
   		example.createCriteria().andIsEnableEqualTo("N").andBillNoEqualTo(checkNo);
   		if (StringUtils.isNotEmpty(queryParams)) {
   			// queryParams is a JSON string converted to a QueryParamWapper and merged into the
   			// item example.
   			QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
   			CriteriaUtils.addExample(example, queryParamWapper);
   		}
   		List<CheckItem> items = null;

   		items = checkItemService.queryAllObjByExample(example);
   		// Removes items whose parent notice is not addressed to the current supplier, before the
   		// empty check.
   		items = this.filterByCurrentSupCompany(items);

   		// The assertion runs after filtering, so a notice belonging to another supplier ends here
   		// as empty data.
   		Assert.isNotEmpty(items, "导出数据为空");

   		for (CheckItem item : items) {
   			// Status codes 0 to 5 each get a text label; any other code leaves mouldSupRemark as
   			// loaded.
   			if (item.getMouldStatus()==0) {
   				item.setMouldSupRemark("报废");
   			}
   			if(item.getMouldStatus()==1) {
   				item.setMouldSupRemark("可用");
   			}
   			if(item.getMouldStatus()==2) {
   				item.setMouldSupRemark("迁移中");
   			}
   			if(item.getMouldStatus()==3) {
   				item.setMouldSupRemark("维修中");
   			}
   			if(item.getMouldStatus()==4) {
   				item.setMouldSupRemark("停用");
   			}
   			if(item.getMouldStatus()==5) {
   				item.setMouldSupRemark("盘亏");
   			}
            
            // A null update status gives a blank cell; codes 0 to 4 get their labels and any other
            // code falls to the last label.
            if (item.getUpdatStatus()==null) {
                item.setConceivSupRemark("");
            } else if(item.getUpdatStatus()==0) {
   				item.setConceivSupRemark("报废");
   			}else if(item.getUpdatStatus()==1) {
   				item.setConceivSupRemark("可用");
   			}else if(item.getUpdatStatus()==2) {
   				item.setConceivSupRemark("迁移中");
   			}else if(item.getUpdatStatus()==3) {
   				item.setConceivSupRemark("维修中");
   			}else if(item.getUpdatStatus()==4) {
   				item.setConceivSupRemark("停用");
   			}else {
   				item.setConceivSupRemark("盘亏");
   			}
   			// The Y/N flag is replaced by a text label, so the export shows words rather than the
   			// raw flag.
   			if(item.getIsEnable().equals("N")) {
   				item.setIsEnable("未删除");
   			}
   			if(item.getIsEnable().equals("Y")) {
   				item.setIsEnable("已删除");
   			}

   		}

   		// The header is built from the first item; the empty check above keeps get(0) from
   		// failing.
   		List<TitleAndModelKey> list = this.createExcelHeaderColumnDown(items.get(0));
   		FileData fileData = ExcelFileData.createExcelFileOutputStream(list, items, "盘点通知单明细", "盘点通知单明细", 0);
   		return ResponseResult.success(fileData);
   	}


       // Keeps only items whose parent notice names the current company as its supplier, using one
       // batched Check query.
       private List<CheckItem> filterByCurrentSupCompany(List<CheckItem> items) {
           if (CollectionUtils.isEmpty(items)) {
               return items;
           }
           // Blank check ids are skipped because they cannot match a notice id.
           List<String> checkIdList = items.stream().map(CheckItem::getCheckId).filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
           // If no item has a usable check id, nothing can match and an empty list is returned.
           if (checkIdList.isEmpty()) {
               return new ArrayList<>();
           }
           String supCompanyId = CompanyUtils.currentCompany().getId();
           CheckExample checkExample = new CheckExample();
           for (List<String> subGroup : Lists.partition(checkIdList, 999)) {
               // Each chunk gets its own OR group with the supplier condition repeated, so no
               // group escapes it.
               checkExample.or().andIdIn(subGroup).andConceiveSupCompanyIdEqualTo(supCompanyId);
           }
           // The ids of the allowed notices go into a set, so each item's check can be answered
           // without a scan.
           Set<String> allowedIds = checkService.queryAllObjByExample(checkExample).stream().map(Check::getId).collect(Collectors.toSet());
           return items.stream().filter(i -> allowedIds.contains(i.getCheckId())).collect(Collectors.toList());
       }

       // Pairs each Excel column title with the CheckItem property it reads; the status,
       // delete-flag and adjustment columns read the remark fields filled in by the export loop.
       private List<TitleAndModelKey> createExcelHeaderColumnDown(CheckItem checkItem) {
           List<TitleAndModelKey> item = new ArrayList<>();

           item.add(ExcelUtils.createTitleAndModelKey("行号", "itemNo"));
           item.add(ExcelUtils.createTitleAndModelKey("模具ID", "mouldId"));
           item.add(ExcelUtils.createTitleAndModelKey("模具编号", "mouldNo"));
           item.add(ExcelUtils.createTitleAndModelKey("模具描述", "mouldDesc"));
           item.add(ExcelUtils.createTitleAndModelKey("模具状态", "mouldSupRemark"));
           item.add(ExcelUtils.createTitleAndModelKey("瓶型", "bottleType"));
           item.add(ExcelUtils.createTitleAndModelKey("模具材质", "mouldQuality"));
           item.add(ExcelUtils.createTitleAndModelKey("腔数", "cavityQuantity"));
           item.add(ExcelUtils.createTitleAndModelKey("设计寿命", "designedLifetime"));
           item.add(ExcelUtils.createTitleAndModelKey("删除标识", "isEnable"));
           item.add(ExcelUtils.createTitleAndModelKey("实际使用寿命", "usedLifetime"));
           item.add(ExcelUtils.createTitleAndModelKey("状态调整", "conceivSupRemark"));
           item.add(ExcelUtils.createTitleAndModelKey("备注", "purRemark"));

           return item;
       }

}
