/*
 * Serves the JIT delivery plan screens for the purchasing side and the supplier side over HTTP.
 * Read endpoints build an Example with paging, a sort order and fixed filters, add the caller's
 * optional QueryParamWapper conditions through CriteriaUtils, and pass the example to a plan
 * service. Write endpoints wrap their input in a command object, attach the logged-in user and
 * often the current company from the security context, and hand it to the shared
 * OrderCommandInvoker, which does the work. Export endpoints query without paging and stream an
 * Excel workbook straight into the servlet response after setDownLoadHeader has reset it and set
 * download headers.
 */
package com.selbelor.base.plan.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.plan.command.jit.CompositeDataCommand;
import com.selbelor.base.plan.command.jit.plan.CreateJitPlanByExcelCommand;
import com.selbelor.base.plan.command.jit.plan.CreateJitPlanCommand;
import com.selbelor.base.plan.command.jit.plan.DeleteJitPlanCommand;
import com.selbelor.base.plan.command.jit.plan.JITIsLockCommand;
import com.selbelor.base.plan.command.jit.plan.ModifyJitPlanCommand;
import com.selbelor.base.plan.command.jit.plan.RevokeSendJitPlanCommand;
import com.selbelor.base.plan.command.jit.plan.SendJitPlanCommand;
import com.selbelor.base.plan.command.jit.planItem.CloseJitPlanItemAndOrderItemCommand;
import com.selbelor.base.plan.command.jit.planItem.CloseJitPlanItemCommand;
import com.selbelor.base.plan.command.jit.planItem.CreateJitPlanItemCommand;
import com.selbelor.base.plan.entity.DeliveryChangePlan;
import com.selbelor.base.plan.entity.DeliveryChangePlanExample;
import com.selbelor.base.plan.entity.DeliveryPlan;
import com.selbelor.base.plan.entity.DeliveryPlanExample;
import com.selbelor.base.plan.entity.JITSupRef;
import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.PurDeliveryPlanItemExample;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItemExample;
import com.selbelor.base.plan.service.DeliveryChangePlanService;
import com.selbelor.base.plan.service.DeliveryPlanService;
import com.selbelor.base.plan.service.PurDeliveryPlanItemService;
import com.selbelor.base.plan.service.SupDeliveryPlanItemService;
import com.selbelor.base.plan.utils.DeliveryPlanUesdStatusEnum;
import com.selbelor.base.plan.utils.JITDeliveryPlanHeadExeclUtil;
import com.selbelor.base.plan.utils.JitPlanImportUtilsCp;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.liby.organization.utils.UserOrganizationUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Apart from the injected services the controller holds no state; the caller and their company are
 * read per request from SpringSecurityUtils and CompanyUtils, so these lookups depend on the
 * request's security context.
 */
@Api("JIT交货计划")
@RestController
@RequestMapping("JitPlan")
public class JITPlanController {

    private final static Logger logger = LoggerFactory.getLogger(JITPlanController.class);
    /**
     * The four services are injected by name. The purchase-side item service backs the
     * closable-item query, the supplier-side item service backs the supplier list and export, the
     * plan service backs the purchaser list, the export and the distribution check, and the change
     * service backs the change list.
     */
    @Resource
    protected SupDeliveryPlanItemService supDeliveryPlanItemService;
    @Resource
    protected PurDeliveryPlanItemService purDeliveryPlanItemService;
    @Resource
    protected DeliveryPlanService deliveryPlanService;
    @Resource
    protected DeliveryChangePlanService deliveryChangePlanService;

    /**
     * Single entry point for every write: each command built below is passed to invoke, whose
     * return type follows the command, as the supplier list from CompositeDataCommand and the
     * count map from CloseJitPlanItemAndOrderItemCommand show.
     */
    @Resource
    private OrderCommandInvoker invoker;


    @ApiOperation(httpMethod = "POST",value = "查询JIT发货单(采购方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String",defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false, value= "查询条件,属性名请参考 DeliveryPlan",paramType = "body",dataType="QueryParamWapper")
    })
    @RequestMapping("service/pur/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryPlan>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
                                                                   @RequestParam(defaultValue = "10") int pageSize,
                                                                   @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryPlanExample example = new DeliveryPlanExample();
        // Sorting by USED_STATUS first and arrival time second, both ascending, groups plans by
        // usage status and shows the earliest arrivals first within each group.
        example.setOrderByClause("USED_STATUS ASC, ARRYVAL_TIME ASC");
        // pageNo and pageSize default to 0 and 10 when absent from the query string, and the body
        // wrapper may be omitted entirely.
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryPlanExample.Criteria criteria = example.createCriteria();
        //普通用户按工厂限制
        List<String> roleCodes = SpringSecurityUtils.getLoginUserRoleList().stream().map(Role::getRoleCode).distinct().collect(Collectors.toList());
        if (!roleCodes.contains(AuthConstant.SYS_MANAGER_ROLE.getRoleCode())) {
            List<String> factoryCodes = UserOrganizationUtils.getUserFactoryCode(SpringSecurityUtils.getLoginUserId());
            Assert.isNotEmpty(factoryCodes, "账号未分配工厂权限");
            criteria.andFactoryCodeIn(factoryCodes);
        }
        // Only enabled plans are listed; the caller's conditions are applied after the fixed
        // filters have been set.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<DeliveryPlan> pageData = deliveryPlanService.queryPlanAndItemByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",value="查询JIT送货计划行(供应商)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false, value= "查询条件,属性名请参考 SupDeliveryPlanItem",paramType = "body",dataType="QueryParamWapper")
    })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SupDeliveryPlanItem>> findByPage(@RequestParam(defaultValue = "0") int pageNo, 
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The supplier view works on plan items, not headers: only JIT, enabled items whose plan
        // send status is "Y" are shown, and only those whose supplier SAP code is among the
        // current company's SAP codes, so unsent items and items of other supplier companies are
        // filtered out.
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Sorted by delivery date ascending, so the earliest delivery comes first.
        example.setOrderByClause("DELIVERY_DATE ASC");
        Company currentCompany = CompanyUtils.currentCompany();
        SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        criteria.andIsJitEqualTo(Constant.YES_INT);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andPlanSendStatusEqualTo("Y");
        criteria.andSupCompanySapCodeIn(currentCompany.getCompanySapCodeList());
        if(wapper != null){
        	CriteriaUtils.addExample(example, wapper);
        }
        PageView<SupDeliveryPlanItem> pageData = supDeliveryPlanItemService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",value="获取APS物料需求数据")
    @RequestMapping("service/getApsMaterial")
    @ResponseBody
    public ResponseResult<String> getApsMaterial() {
        // Delegates entirely to getDeliveryPlan; the endpoint takes no input and answers success
        // once that call returns without throwing.
        deliveryPlanService.getDeliveryPlan();
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value="创建JIT交货计划")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody DeliveryPlan deliveryPlan) {
        User loginUser = SpringSecurityUtils.getLoginUser();

        // The purchaser user is attached before invoke so the command has the creating user
        // available.
        CreateJitPlanCommand command = new CreateJitPlanCommand(deliveryPlan);
        command.setPurUser(loginUser);
        invoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "编辑JIT交货计划")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody DeliveryPlan deliveryPlan) {
        // An edit needs an existing id; a blank id stops here with an assertion error before any
        // command runs.
        Assert.isNotBlank(deliveryPlan.getId(), "id 为空，保存失败") ;

        ModifyJitPlanCommand command = new ModifyJitPlanCommand(deliveryPlan);
        // Both the purchasing company and the user are set because the modify command takes them
        // separately from the plan body.
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        invoker.invoke(command);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "批量删除JIT交货计划")
    @RequestMapping("service/deleteByPlans")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestBody List<DeliveryPlan> deliveryPlans) {
        // An empty selection is rejected up front, so the delete command always receives at least
        // one plan.
        Assert.isNotEmpty(deliveryPlans, "删除失败,勾选数据不能为空");

        DeleteJitPlanCommand command = new DeleteJitPlanCommand(deliveryPlans);
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        command.setPurCompany(CompanyUtils.currentCompany());
        invoker.invoke(command);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value="锁定交货计划")
    @RequestMapping("service/lockPlan")
    @ResponseBody
    public ResponseResult<String> lockPlan(@RequestBody List<String> ids){
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Locking and unlocking share JITIsLockCommand; the boolean chooses the direction, true
        // here and false in unlockPlan, and the caller is recorded as the supplier user.
        JITIsLockCommand command = new JITIsLockCommand(ids, true);
        command.setSupUser(loginUser);
        invoker.invoke(command);
        return ResponseResult.success();
    }

     @ApiOperation(httpMethod = "POST",value="解锁交货计划")
     @RequestMapping("service/unlockPlan")
     @ResponseBody
     public ResponseResult<String> unlockPlan(@RequestBody List<String> ids){
         User loginUser = SpringSecurityUtils.getLoginUser();
         // Same command as lockPlan with the flag set to false.
         JITIsLockCommand command = new JITIsLockCommand(ids,false);
         command.setSupUser(loginUser);
         invoker.invoke(command);
         return ResponseResult.success();
     }

    @ApiOperation(httpMethod = "POST",value = "根据物料编码和工厂代码和交货日期（可选）查找供应商")
    @RequestMapping("service/getSupByMaterialAndFactory")
    @ResponseBody
    public ResponseResult<List<JITSupRef>> getSupByMaterialAndFactory(@RequestParam String materialCode, @RequestParam String factoryCode, String planId) {
        List<JITSupRef> datas = new ArrayList<>();
        // planId is optional. When it is given and isCanDistribute reports that the plan can no
        // longer be distributed, the request fails with a CommonException before any supplier
        // lookup. A blank planId skips this check, and suppliers are looked up by material and
        // factory alone.
        if (!StringUtils.isBlank(planId) && !deliveryPlanService.isCanDistribute(planId)) {
            throw new CommonException("已分配完且发送，不可分配");
        }
        CompositeDataCommand command = new CompositeDataCommand(materialCode, factoryCode, planId);
        // The composite command gathers the candidate supplier references, and its result replaces
        // the empty list created above.
        datas = invoker.invoke(command);
        return ResponseResult.success(datas);
    }

    @ApiOperation(httpMethod = "POST",value = "分配供应商")
    @RequestMapping("service/saveSup")
    @ResponseBody
    public ResponseResult<String> saveSup(@RequestBody DeliveryPlan deliveryPlan) {

        // Saving a supplier assignment creates plan items from the submitted plan, carrying the
        // purchasing user and company into the command.
        CreateJitPlanItemCommand command = new CreateJitPlanItemCommand(deliveryPlan);
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        command.setPurCompany(CompanyUtils.currentCompany());
        invoker.invoke(command);

        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "查询JIT交货计划变更")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false, value= "查询条件,属性名请参考 DeliveryChangePlan",paramType = "body",dataType="QueryParamWapper")
    })
    @RequestMapping("service/findByPageForChangePur")
    @ResponseBody
    public ResponseResult<PageView<DeliveryChangePlan>> findChangeByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryChangePlanExample example = new DeliveryChangePlanExample();
        // Change records are listed newest first and limited to rows whose supplier company id
        // equals the current company's id.
        example.setOrderByClause("CREATE_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));
        DeliveryChangePlanExample.Criteria criteria = example.createCriteria();
        Company company = CompanyUtils.currentCompany();
        criteria.andSupCompanyIdEqualTo(company.getId());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<DeliveryChangePlan> pageData = deliveryChangePlanService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST",value="发送交货计划")
    @RequestMapping("service/sendPlan")
    @ResponseBody
    public ResponseResult<String> sendPlan(@RequestBody List<String> ids){
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Sending takes the selected ids, and the caller is passed as the supplier user.
        SendJitPlanCommand command = new SendJitPlanCommand(ids);
        command.setSupUser(loginUser);
        invoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value="撤销发送交货计划")
    @RequestMapping("service/revokeSendPlan")
    @ResponseBody
    public ResponseResult<String> revokeSendPlan(@RequestBody List<String> ids){
        // Revoking a send passes only the ids; no user or company is attached here.
        RevokeSendJitPlanCommand command = new RevokeSendJitPlanCommand(ids);
        invoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(value = "交货计划信息，导出Excel（采购方）", httpMethod = "GET")
    @RequestMapping(value = { "service/pur/exportPlan" }, method = {
            RequestMethod.GET })
    @ResponseBody
    public ResponseResult<String> purExportPlan(@RequestParam(required = false) String queryParams,@RequestParam(required = false)String planIdList,
                                           HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        QueryParamWapper wapper = null;
        // queryParams arrives as a JSON string in the GET query rather than as a body, so it is
        // converted into a QueryParamWapper only when non-blank.
        if(StringUtils.isNotBlank(queryParams)) {
            wapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
        }
        List<DeliveryPlan> deliveryPlanList = new ArrayList<>();
        DeliveryPlanExample example = new DeliveryPlanExample();
        // Unlike the paged purchaser list, the export sorts by creation time descending and sets
        // no page view, so every matching plan is loaded.
        example.setOrderByClause("CREATE_TIME DESC");

        DeliveryPlanExample.Criteria criteria = example.createCriteria();
        //普通用户按工厂限制
        List<String> roleCodes = SpringSecurityUtils.getLoginUserRoleList().stream().map(Role::getRoleCode).distinct().collect(Collectors.toList());
        if (!roleCodes.contains(AuthConstant.SYS_MANAGER_ROLE.getRoleCode())) {
            List<String> factoryCodes = UserOrganizationUtils.getUserFactoryCode(SpringSecurityUtils.getLoginUserId());
            Assert.isNotEmpty(factoryCodes, "账号未分配工厂权限");
            criteria.andFactoryCodeIn(factoryCodes);
        }
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // planIdList is a comma-separated id list; for example "p1,p2" becomes ["p1","p2"]. It
        // goes into the same criteria as the factory and enable conditions, so a selected id
        // outside the user's factories is not exported.
        if(StringUtils.isNotBlank(planIdList)){
            criteria.andIdIn(Arrays.asList(planIdList.split(",")));
        }
        deliveryPlanList = deliveryPlanService.queryAllPlanAndItem(example).getQueryResult();
        boolean isPur = true;
        // true selects the purchaser column layout; the supplier export passes false.
        List<TitleAndModelKey> titleAndModelKeys = JITDeliveryPlanHeadExeclUtil.getTitleAndModelKeys(isPur);
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        // The file name is the fixed title plus today's date in yyyyMMdd form. The headers are set
        // before getOutputStream because setDownLoadHeader resets the response.
        setDownLoadHeader(response, MessageFormat.format("jit送货通知单-{0}.xls", dateStr));
        OutputStream outputStream = response.getOutputStream();
        try {
            // Rows go straight into the response stream. The workbook is written, the stream
            // flushed, and then both are closed, in that order, so the whole file is out before
            // the stream ends. Any failure is rethrown as a CommonException carrying only the
            // original message.
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,
                    titleAndModelKeys, deliveryPlanList, "jit送货通知单", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        // null is returned because the body has already been written directly to the response.
        return null;
    }

    @ApiOperation(httpMethod = "GET",value="下载新建导入模板")
    @RequestMapping("service/exportJitPlanTemplateFile")
    @ResponseBody
    public void exportJitPlanTemplateFile(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // reset clears any earlier headers or buffered output, so the template bytes are the only
        // body content.
        response.reset();
        // The template is loaded from the classpath under template/product.xlsx and offered as a
        // download with a fixed, URL-encoded Chinese file name.
        InputStream in = getClass().getClassLoader().getResourceAsStream("template/product.xlsx");
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode("jit送货通知单新建模板.xls","UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.ms-excel");


        InputStream fis = new BufferedInputStream(in);
        // The template is copied to the client chunk by chunk until the end of the stream.
        byte[] buffer = new byte[8192];
        OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
        int len;
        // read returns -1 only at the end of the stream. Writing len rather than buffer.length
        // keeps a short final chunk from carrying leftover bytes from the previous read.
        while ((len = fis.read(buffer)) != -1) {
            toClient.write(buffer, 0, len);
        }
        // The output is flushed before it is closed, so buffered bytes reach the client.
        fis.close();
        toClient.flush();
        toClient.close();
    }

    @ApiOperation(httpMethod = "POST", value = "通过excel导入新建送货通知单")
    @ResponseBody
    @RequestMapping("service/importNewJitPlanByExcel")
    public ResponseResult<String> importNewJitPlanByExcel(MultipartFile file) {
        // The limit is 1024 * 1024 = 1,048,576 bytes: a file of exactly that size passes, and one
        // byte more is rejected. A missing file skips this check and is passed on to the import
        // utility as null.
        if (file != null && file.getSize() > 1024 * 1024) {
            throw new CommonException("excel文件大于1M");
        }

        Company company = CompanyUtils.currentCompany();
        // The import utility parses the sheet into supplier plan items in the context of the
        // current company.
        List<SupDeliveryPlanItem> supDeliveryPlanItems = JitPlanImportUtilsCp.importJITExcelDataToMap(file, company);

        // The caller's distinct role codes are handed to the command along with the parsed rows,
        // so any role-dependent handling happens inside the command rather than here.
        List<String> roleCodes = SpringSecurityUtils.getLoginUserRoleList().stream().map(Role::getRoleCode).distinct().collect(Collectors.toList());
        CreateJitPlanByExcelCommand command = new CreateJitPlanByExcelCommand(supDeliveryPlanItems, roleCodes);
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        invoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST",value = "获取可关闭的JIT送货通知单")
    @ResponseBody
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper",required = false, value= "查询条件,属性名请参考 purDeliveryPlanItem",paramType = "body",dataType="QueryParamWapper")
    })
    @RequestMapping("service/pur/findByPageByPart")
    public ResponseResult<PageView<PurDeliveryPlanItem>> findByPageByPart(@RequestParam(defaultValue = "0") int pageNo,
                                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                                          @RequestBody(required = false) QueryParamWapper wapper) {
        // Lists purchase-side JIT items that can still be closed: enabled items, limited by
        // factory for non-managers as in the purchaser list, whose used status is partly used,
        // close failed or unused.
        PurDeliveryPlanItemExample example = new PurDeliveryPlanItemExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("DELIVERY_DATE ASC");
        PurDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        List<String> roleCodes = SpringSecurityUtils.getLoginUserRoleList().stream().map(Role::getRoleCode).distinct().collect(Collectors.toList());
        if (!roleCodes.contains(AuthConstant.SYS_MANAGER_ROLE.getRoleCode())) {
            List<String> factoryCodes = UserOrganizationUtils.getUserFactoryCode(SpringSecurityUtils.getLoginUserId());
            Assert.isNotEmpty(factoryCodes, "账号未分配工厂权限");
            criteria.andFactoryCodeIn(factoryCodes);
        }
        criteria.andIsJitEqualTo(Constant.YES_INT);
        criteria.andIsEnableEqualTo(Constant.YES_INT);

//        未发送也可以关闭
        criteria.andUsedStatusIn(Arrays.asList(DeliveryPlanUesdStatusEnum.PART_USED.getValue(), DeliveryPlanUesdStatusEnum.COLSE_FAIL.getValue(), DeliveryPlanUesdStatusEnum.UN_USED.getValue()));
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        //        查询条件的 PUR_ORDER_NO 设置到 example.setPurOrderNo 上
        List<PurDeliveryPlanItemExample.Criterion> list = criteria.getCriteria();
        // The loop walks the criteria's own condition list with an explicit iterator, so matching
        // entries can be removed during the walk; removing through the list inside a for-each
        // would throw ConcurrentModificationException.
        Iterator<PurDeliveryPlanItemExample.Criterion> iterator = list.iterator();
        while (iterator.hasNext()) {
            PurDeliveryPlanItemExample.Criterion criterion = iterator.next();
            // Any condition whose text contains PUR_ORDER_NO is taken out of the generic criteria,
            // and its value is stored on the example instead; if several match, the last one's
            // value wins. For example, a criterion with condition "PUR_ORDER_NO =" and value
            // "4500001" is removed, and purOrderNo becomes "4500001".
            if (criterion.getCondition().contains("PUR_ORDER_NO")) {
                example.setPurOrderNo(String.valueOf(criterion.getValue()));
                iterator.remove();
            }
        }
                // queryClosePlanByPage receives the reduced criteria together with the purOrderNo
                // set above.
                PageView<PurDeliveryPlanItem> pageData = purDeliveryPlanItemService.queryClosePlanByPage(example);
                return ResponseResult.success(pageData);
        }

    @ApiOperation(httpMethod = "POST",value="关闭交货计划")
    @RequestMapping("service/closePlan")
    @ResponseBody
    public ResponseResult<String> closePlan(@RequestBody List<String> ids){
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Empty id lists are rejected before the close command is built.
        Assert.isNotEmpty(ids,"ID为空");
        CloseJitPlanItemCommand command = new CloseJitPlanItemCommand(ids);
        command.setSupUser(loginUser);
        invoker.invoke(command);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST",value="关闭交货计划及采购订单行")
    @RequestMapping("service/closePlanAndOrderItem")
    @ResponseBody
    public ResponseResult<String> closePlanAndOrderItem(@RequestBody List<PurDeliveryPlanItem> planItems){
        User loginUser = SpringSecurityUtils.getLoginUser();
        Assert.isNotEmpty(planItems,"关闭记录为空");
        CloseJitPlanItemAndOrderItemCommand command = new CloseJitPlanItemAndOrderItemCommand(planItems);
        command.setSupUser(loginUser);
        // The command returns counts under "success" and "fail". Zero successes reports failure
        // whatever the fail count. Otherwise zero failures means full success, and a mix such as 3
        // successes and 1 failure returns a success response whose text reports 成功：3条，失败：1.
        Map<String,Integer> result = invoker.invoke(command);
        if(result.get("success") == 0){
            return ResponseResult.fail(ResponseCode.Fail,"关闭失败");
        }else if(result.get("fail") == 0){
            return ResponseResult.success("关闭成功");
        }else{
            return ResponseResult.success("部分关闭成功，成功："+result.get("success")+"条，失败："+result.get("fail"));
        }
    }

    @ApiOperation(value = "交货计划信息，导出Excel（供应商）", httpMethod = "GET")
    @RequestMapping(value = { "service/sup/exportPlan" }, method = {
            RequestMethod.GET })
    @ResponseBody
    public ResponseResult<String> supExportPlan(@RequestParam(required = false) String queryParams,@RequestParam(required = false)String ids,
                                                HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        QueryParamWapper wapper = null;
        // As in the purchaser export, the JSON query string is converted only when non-blank.
        if(StringUtils.isNotBlank(queryParams)) {
            wapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
        }
        List<SupDeliveryPlanItem> deliveryPlanItemList = new ArrayList<>();
        SupDeliveryPlanItemExample example = new SupDeliveryPlanItemExample();
        example.setOrderByClause("DELIVERY_DATE ASC");
        Company currentCompany = CompanyUtils.currentCompany();
        SupDeliveryPlanItemExample.Criteria criteria = example.createCriteria();
        criteria.andIsJitEqualTo(Constant.YES_INT);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        criteria.andPlanSendStatusEqualTo("Y");
        criteria.andSupCompanySapCodeIn(currentCompany.getCompanySapCodeList());

        // A non-blank ids list takes precedence. When ids such as "a,b" are given, the query
        // wrapper is ignored, and only those items are exported, still limited by the JIT, enable,
        // send status and company filters.
        if (StringUtils.isNotBlank(ids)) {
            criteria.andIdIn(Arrays.asList(ids.split(",")));
        } else if(wapper != null){
            CriteriaUtils.addExample(example, wapper);
        }

        // No page view is set, so every matching item is loaded.
        deliveryPlanItemList = supDeliveryPlanItemService.queryAllObjByExample(example);
        boolean isPur = false;
        // false selects the supplier column layout.
        List<TitleAndModelKey> titleAndModelKeys = JITDeliveryPlanHeadExeclUtil.getTitleAndModelKeys(isPur);
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        // Same header-before-stream order as the purchaser export, with a supplier-specific file
        // name.
        setDownLoadHeader(response, MessageFormat.format("jit送货通知单（供应商）-{0}.xls", dateStr));
        OutputStream outputStream = response.getOutputStream();
        try {
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,
                    titleAndModelKeys, deliveryPlanItemList, "jit送货通知单（供应商）", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        return null;

    }

    /**
     * reset discards headers and buffered content from earlier in the request, which is why
     * callers invoke this before obtaining the output stream. The file name is URL-encoded as
     * UTF-8 so Chinese characters survive in the Content-Disposition header; URLEncoder turns
     * spaces into plus signs.
     */
    private void setDownLoadHeader(HttpServletResponse response, String fileName) throws UnsupportedEncodingException {
        response.reset();
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/x-msdownload;");
    }

}
