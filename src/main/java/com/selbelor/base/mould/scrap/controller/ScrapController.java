/*
 * Exposes HTTP endpoints under the "scrap" path for mould scrap documents, and each one answers
 * with a ResponseResult body. Create, modify, delete, confirm and file-save build a command object
 * and pass it to the shared MouldInvorker, while send and reject call ScrapService directly. The
 * two list endpoints build a ScrapExample with paging, ordering and fixed filters, merge any
 * caller conditions, and let ScrapService run the query. The Excel export fills two display fields
 * on each loaded Scrap from numeric codes, then hands the rows and a fixed column list to
 * ExcelFileData.
 */
package com.selbelor.base.mould.scrap.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.mould.scrap.command.ConfirmScrapCommand;
import com.selbelor.base.mould.scrap.command.CreateScrapCommand;
import com.selbelor.base.mould.scrap.command.DeleteScrapCommand;
import com.selbelor.base.mould.scrap.command.ModifyCommand;
import com.selbelor.base.mould.scrap.command.SaveFileCommand;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;
import com.selbelor.base.mould.scrap.service.ScrapService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 模具管理—报废单 controller层
 *
 */

@Api(tags = "模具管理—报废单")
@Controller
@RequestMapping("scrap")
public class ScrapController{

    /**
     * Called directly by the send, reject, list and export endpoints, so those paths do not go
     * through the command invoker.
     */
    @Resource
    protected ScrapService scrapService;

    /**
     * Runs every command object built in this controller, so any checks or persistence a command
     * performs happen inside the invoke call.
     */
    @Resource
    protected MouldInvorker mouldInvorker;

    @ApiOperation(httpMethod = "POST", value = "创建模具管理—报废单")
    @RequestMapping("service/create")
    public @ResponseBody ResponseResult<String> create(@RequestBody(required = true) List<String> ids){
        // A missing or empty id list fails here, before any command is built or invoked.
        Assert.isNotEmpty(ids, "id不能为空");
        // The constructor receives only the ids, so the current company and login user are
        // attached afterwards through setters and must be set before invoke.
        final AbstractMouldCommand<String> command  = new CreateScrapCommand(ids);
        //公司信息
        command.setSupCompany(CompanyUtils.currentCompany());
        //取出当前登录用户
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        // A success result is returned only when invoke returns normally, and any exception it
        // throws propagates in place of the success response.
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "修改模具管理-报废单")
    @RequestMapping("service/edit")
    public @ResponseBody ResponseResult<String> edit(@RequestBody Scrap scrap){
        Assert.isNotNull(scrap,"报废单信息不能为空");
        // Unlike create, this command gets the purchaser-side company and user setters rather than
        // the supplier-side ones.
        final AbstractMouldCommand<String> command  = new ModifyCommand(scrap);
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "供应商发送模具管理-报废单")
    @RequestMapping("service/sendScrapForBatch")
    public @ResponseBody ResponseResult<String> sendScrapForBatch(@RequestBody(required = true) List<String> ids){
        Assert.isNotEmpty(ids, "没有找到对应的模具报废单");
        // The login user is resolved in the controller and passed to the service, because no
        // command object carries it on this path.
        User loginUser = SpringSecurityUtils.getLoginUser();
        scrapService.sendToSup(ids,loginUser);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "供应商删除模具管理—报废单")
    @RequestMapping("service/conDeleteByIds")
    public @ResponseBody ResponseResult<String> conDeleteByIds(@RequestBody(required = true) List<String> ids){
        Assert.isNotEmpty(ids, "id不能为空");
        // No company or user is attached to this command, so it works from the id list alone.
        DeleteScrapCommand command = new DeleteScrapCommand(ids);
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "供应商查询模具管理—报废单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Scrap", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/confindByPage")
    public @ResponseBody
    ResponseResult<PageView<Scrap>> confindByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                  @RequestBody(required = false) QueryParamWapper wapper){
        // pageNo and pageSize are used exactly as received, and a request without them asks for
        // page 0 with 10 rows.
        ScrapExample example = new ScrapExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        ScrapExample.Criteria criteria = example.createCriteria();
        // These two conditions are added before any caller conditions: the enable flag must equal
        // "N" and the holding supplier company id must equal the caller's current company id.
        criteria.andIsEnableEqualTo("N").andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
        // A request without a body skips the extra conditions and returns the base filtered page.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Scrap> pageData = scrapService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "采购商查询模具管理—报废单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Scrap", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/purfindByPage")
    public @ResponseBody
    ResponseResult<PageView<Scrap>> purfindByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                  @RequestBody(required = false) QueryParamWapper wapper){
        ScrapExample example = new ScrapExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The purchaser list is ordered by send time, while the supplier list uses creation time.
        example.setOrderByClause("SEND_TIME DESC");
        ScrapExample.Criteria criteria = example.createCriteria();
        // It has no company restriction, but only rows whose send status equals Constant.YES_INT
        // and whose enable flag equals "N" are returned.
        criteria.andSendStatusEqualTo(Constant.YES_INT).andIsEnableEqualTo("N");
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Scrap> pageData = scrapService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "采购商确认模具管理—报废单")
    @RequestMapping("service/purConfirmScrapForBatch")
    public @ResponseBody ResponseResult<String> purConfirmScrapForBatch(@RequestBody(required = true) List<String> ids){
        Assert.isNotEmpty(ids, "id不能为空");
        // The ids and the login user both go into the constructor instead of being set afterwards.
        ConfirmScrapCommand command = new ConfirmScrapCommand(ids, SpringSecurityUtils.getLoginUser());
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "报废单—确认完成上传附件")
    @RequestMapping("service/saveFile")
    public @ResponseBody ResponseResult<String> saveFile(@RequestBody Scrap scrap){
        Assert.isNotNull(scrap,"报废单据不能为空");
        // The whole Scrap body is passed to the command, and only a null body is rejected here.
        SaveFileCommand command = new SaveFileCommand(scrap);
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购商退回模具管理—报废单")
    @RequestMapping("service/rejectScrapForPur")
    public @ResponseBody ResponseResult<String> rejectScrapForPur(@RequestBody(required = true)List<String> ids){
        Assert.isNotEmpty(ids, "报废单id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Like send, the service handles rejection directly and receives the caller's login user.
        scrapService.rejectForPur(ids, loginUser);
        return ResponseResult.success();
    }

    @ApiOperation(value = "导出Excel", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForPur")
    public @ResponseBody ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,String queryParams) throws Exception {
        ScrapExample example = new ScrapExample();
        example.setOrderByClause("CREATE_TIME DESC");
        ScrapExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo("N");
        if (StringUtils.isNotEmpty(queryParams)) {
            QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams,QueryParamWapper.class);
            // The conditions go into the existing criteria through addCriterion, whereas the list
            // endpoints merge the wrapper into the example through addExample.
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        List<Scrap> scraps = null;
        // With no ids, every sent row matching the filters is exported and an empty result fails
        // the assertion. With ids, only those rows are loaded, no send-status filter is added and
        // an empty result is not checked.
        if (CollectionUtils.isEmpty(ids)) {
            criteria.andSendStatusEqualTo(Constant.YES_INT);
            scraps = scrapService.queryAllObjByExample(example);
            Assert.isNotEmpty(scraps,"导出的数据为空");
        } else {
            criteria.andIdIn(ids);
            scraps = scrapService.queryAllObjByExample(example);
        }
        // Each loaded row is changed in place. purRemark is overwritten with a label for
        // mouldStatus values 0 to 5, and scrapType gets a label for scrapMode values 0 or 1. Other
        // codes leave those fields as loaded. For example, mouldStatus 3 writes the repair label,
        // which then appears in the mould status column.
        for (Scrap s :scraps){
            if(s.getMouldStatus() == 0){
                s.setPurRemark("报废");
            }
            if(s.getMouldStatus() == 1){
                s.setPurRemark("可用");
            }
            if(s.getMouldStatus() == 2){
                s.setPurRemark("迁移中");
            }
            if(s.getMouldStatus() == 3){
                s.setPurRemark("维修中");
            }
            if(s.getMouldStatus() == 4){
                s.setPurRemark("停用");
            }
            if(s.getMouldStatus() == 5){
                s.setPurRemark("盘亏");
            }

            // The scrap mode checks are independent of the status checks above, so a single row
            // can receive both labels.
            if(s.getScrapMode() == 0){
                s.setScrapType("自行销毁");
            }
            if(s.getScrapMode() == 1){
                s.setScrapType("返回示例公司");
            }
        }
        // Columns appear in the sheet in the order the header list is built.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
        // The generated file is returned as a FileData inside the success response, not written to
        // the HTTP response stream here.
        FileData fileData =  ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, scraps, "模具报废单", "模具报废单", 0);
        return ResponseResult.success(fileData);
    }

    /**
     * Each entry pairs a displayed column title with the name of the Scrap property that supplies
     * that column's values.
     */
    private List<TitleAndModelKey> createExcelHeaderColumnDown() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单号","scrapNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("确认状态","confirmStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具ID","mouldId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号","mouldNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述","mouldDesc"));
        // The mould status column reads purRemark, which the export loop has already filled with a
        // text label derived from mouldStatus.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具状态","purRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具序号","mouldNumber"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收模时间","receiveMould"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司代码","companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("公司名称","companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商SAP#","conceiveSupCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("持有供应商名称","conceiveSupCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("设计寿命","designedLifetime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已使用寿命","usedLifetime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("剩余寿命","surplusLifetime"));

        // The creation time column lines up with the CREATE_TIME ordering applied to the export
        // query.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间","createTime"));

        // The scrap mode column reads scrapType, which the export loop filled from scrapMode, and
        // it stays empty or unchanged for codes other than 0 and 1.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报废方式","scrapType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报废时间","scrapTime"));

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("附件","fileName"));
        // The last column shows the conSupRemark field as the remark, separate from purRemark,
        // which is used for the status label.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注","conSupRemark"));
        return titleAndModelKeys;

    }
}
