/*
 * Serves HTTP endpoints that create, edit, send, delete and page through StartupBill records, and
 * leaves storage to StartupBillService. Create and edit first normalize the three dates. They then
 * run compareCheckedTime to check the dates against today and against each other, and compare the
 * bill with other enabled, unclosed bills before saving. Every date rule is checked by day: each
 * Date is formatted as a yyyyMMdd string and the strings are compared. The paging endpoints build
 * a StartupBillExample that lists only enabled bills, newest created first, and add any optional
 * filters from a QueryParamWapper.
 */
package com.selbelor.base.startup.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;
import com.selbelor.base.startup.service.StartupBillService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("开账通知单")
@Controller
@RequestMapping("startupBill")
public class StartupBillController {

    @Resource
    protected StartupBillService startupBillService;

    @Resource
    private CompanyService companyService;

    /**
     * Day-only pattern for all comparisons. The eight-digit strings always have the same length,
     * so string order matches calendar order, and two times on the same day compare equal: 09:00
     * and 17:00 of one day give the same key. Each method builds its own SimpleDateFormat from
     * this pattern, because that class is not thread-safe and one shared instance would be used by
     * concurrent requests.
     */
    private static final String SDF = "yyyyMMdd";

    private final static Logger logger = LoggerFactory.getLogger(StartupBillController.class);


    @ApiOperation(httpMethod = "POST", value = "创建开账通知单")
    @RequestMapping("service/pur/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody StartupBill data) {

        // Formatting and then re-parsing with a seconds pattern drops the milliseconds from each
        // date. A null date throws inside format, lands in the catch and is reported as a
        // conversion failure.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            data.setAllowStartTime(formatter.parse(formatter.format(data.getAllowStartTime())));
            data.setAllowEndTime(formatter.parse(formatter.format(data.getAllowEndTime())));
            data.setCutOffTime(formatter.parse(formatter.format(data.getCutOffTime())));
        } catch (Exception e) {
            throw new CommonException("日期转换失败");
        }
        // Validation runs before any field is set or anything is saved. It checks the bill's own
        // dates first, then compares them with stored bills; either step throws CommonException,
        // and then nothing is created.
        compareCheckedTime(data);
        compareToValidStartUpBill(data);

        // The project id and creator nickname come from the current request context, so any values
        // the client sent for them are replaced.
        data.setProjectId(ProjectUtils.getProjectId());
        data.setCreateBillUserName(SpringSecurityUtils.getLoginUser().getNickName());
        startupBillService.create(data);
        return ResponseResult.success();
    }

    /**
     * Requires the new bill's start and cut-off to both fall on a later day than those of every
     * enabled unclosed bill. The first conflicting bill ends the loop with a CommonException, and
     * if no such bills exist, any dates pass.
     */
    private void compareToValidStartUpBill(StartupBill data) {

        StartupBillExample example = new StartupBillExample();

        StartupBillExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT)
                .andIsClosedEqualTo(Constant.NO_INT);

        // No ordering is set, so bills are checked in whatever order the service returns them;
        // since all of them must pass, the order only affects which message is thrown.
        List<StartupBill> list = startupBillService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(SDF);
        String startTime = dateFormat.format(data.getAllowStartTime());
        String cutOffTime = dateFormat.format(data.getCutOffTime());

        for (StartupBill bill : list) {
            // A stored bill lacking a start or cut-off is skipped and does not block the save.
            if (null == bill.getAllowStartTime() || null == bill.getCutOffTime()) {
                continue;
            }
            String allowStartTime = dateFormat.format(bill.getAllowStartTime());
            String oldCutOffTime = dateFormat.format(bill.getCutOffTime());
            //1.新单据的开始日期与未关闭的旧单据的开始日期相同,不允许保存
            if (startTime.compareTo(allowStartTime) == 0) {
                throw new CommonException("系统中存在未关闭且与您填写的本次开账开始日期相同的开账单,无法保存数据,请修改您的本次开账开始日期!");
            }
            //2.新单据的开始日期必须大于旧单据开始日期
            if (startTime.compareTo(allowStartTime) < 0) {
                throw new CommonException("当前您要保存的开账单的本次开账开始时间必须要大于系统中已存在的开账单的本次开账开始日期!");
            }
            //3.新旧单据的对账最大截止日期相同,不允许保存
            if (cutOffTime.compareTo(oldCutOffTime) == 0) {
                throw new CommonException("系统中存在未关闭且与您填写的本次对账最大截止日期相同的开账单,无法保存数据,请修改您的本次对账最大截止日期!");
            }

            //4.新单据的对账最大截止日期必须大于旧单据的对账最大截止日期
            if (cutOffTime.compareTo(oldCutOffTime) < 0) {
                throw new CommonException("当前您要保存的开账单的本次对账最大截止时间必须要大于系统中已存在的开账单的本次对账最大截止日期!");
            }

        }

    }


    /**
     * Used on edit. It compares only the dates the user changed, and only with the other enabled
     * unclosed bills, excluding the edited bill by id. Re-saving a bill with unchanged dates
     * therefore passes these checks.
     */
    private void compareToValidStartUpBillForModify(StartupBill data) {

        Assert.isNotBlank(data.getId(),"id不能为空!");
        StartupBill bill = startupBillService.queryObjById(data.getId());
        Assert.isNotNull(bill,"查询到的单据为空!");

        SimpleDateFormat dateFormat = new SimpleDateFormat(SDF);
        String startTime = dateFormat.format(data.getAllowStartTime());


        // The stored start is compared by day, so changing only the time of day counts as
        // unchanged and skips the check below.
        String allowStartTime = dateFormat.format(bill.getAllowStartTime());

        //如果两个时间不同,说明用户修改了开账日期,需要查找系统中其他没有关闭的单据时间的最大值
        if(allowStartTime.compareTo(startTime) != 0){
            StartupBillExample example = new StartupBillExample();

            // Sorting by start, latest first, makes list.get(0) the maximum start among the other
            // bills, so a single comparison replaces a loop.
            example.setOrderByClause("ALLOW_START_TIME DESC");

            StartupBillExample.Criteria criteria = example.createCriteria();
            criteria.andIsEnableEqualTo(Constant.YES_INT)
                    .andIsClosedEqualTo(Constant.NO_INT)
                    .andIdNotEqualTo(bill.getId());

            List<StartupBill> list = startupBillService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(list)) {
                // Returning here also skips the cut-off check further down, so when no other open
                // bill exists the cut-off is not compared at all.
                return;
            }
            //获取到符合条件的单据中,本次开账开始时间最大的那个
            StartupBill startupBill = list.get(0);

            String maxAllowStartTime = dateFormat.format(startupBill.getAllowStartTime());

            // With <= 0 the new start must fall on a later day than that maximum; a start on the
            // same day is rejected.
            if(startTime.compareTo(maxAllowStartTime) <= 0){
                throw new CommonException("您新填写的本次开账开始日期必须大于系统中未关闭的开账单的本次开账开始日期!");
            }
        }



        String cutOffTime = dateFormat.format(data.getCutOffTime());

        //系统中已保存的值
        String systemCutOffTime = dateFormat.format( bill.getCutOffTime());

        if(null == cutOffTime || null == systemCutOffTime){
            throw new CommonException("查询到的本次对账最大截止日期为空!");
        }

        //如果两个时间不同,说明用户修改了对账日期,需要查找系统中其他没有关闭的单据时间的最大值
        if(systemCutOffTime.compareTo(cutOffTime) != 0){
            StartupBillExample example = new StartupBillExample();

            // Same pattern as the start check. The extra not-null criterion keeps bills without a
            // cut-off out of the list, so list.get(0) always has a cut-off to format.
            example.setOrderByClause("CUT_OFF_TIME DESC");

            StartupBillExample.Criteria criteria = example.createCriteria();
            criteria.andIsEnableEqualTo(Constant.YES_INT)
                    .andIsClosedEqualTo(Constant.NO_INT)
                    .andCutOffTimeIsNotNull()
                    .andIdNotEqualTo(bill.getId());

            List<StartupBill> list = startupBillService.queryAllObjByExample(example);
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            //获取到符合条件的单据中,本次对账最大截止日期最大的那个
            StartupBill startupBill = list.get(0);

            String maxCutOffTime = dateFormat.format(startupBill.getCutOffTime());

            // Again strict: a cut-off on the same day as the largest other cut-off is rejected.
            if(cutOffTime.compareTo(maxCutOffTime) <= 0){
                throw new CommonException("您新填写的本次对账最大截止日期必须大于系统中未关闭的开账单的本次对账最大截止日期!");
            }
        }




    }

    /**
     * Checks one bill without reading stored data. All three dates are required, start and end
     * must fall on or after today, the cut-off must fall strictly before today, and start must not
     * come after end. Today is the server's current day in the JVM default time zone, as produced
     * by new Date with a default SimpleDateFormat. Example: if today is day D, a cut-off on D is
     * rejected and one on D-1 passes, while start and end may both be D.
     */
    public void compareCheckedTime(StartupBill bill){
        if(null == bill.getAllowStartTime()){
            throw new CommonException("本次开账开始日期不能为空!");
        }
        if(null == bill.getAllowEndTime()){
            throw new CommonException("本次开账截止日期不能为空!");
        }
        if(null == bill.getCutOffTime()){
            throw new CommonException("本次对账最大截止日期不能为空!");
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(SDF);
        String startTime = dateFormat.format(bill.getAllowStartTime());
        String endTime = dateFormat.format(bill.getAllowEndTime());
        String cutOffTime = dateFormat.format(bill.getCutOffTime());

        //本次开账时间仅支持大于等于当天的日期
        String today = dateFormat.format(new Date());

        if (StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime) && StringUtils.isNotBlank(cutOffTime)) {
            if(startTime.compareTo(today) < 0){
                throw new CommonException("本次开账开始日期必须大于等于今天!");
            }
            if(endTime.compareTo(today) < 0){
                throw new CommonException("本次开账截止日期必须大于等于今天!");
            }
            //对账最大截止日期必须小于今天
            if(cutOffTime.compareTo(today) >= 0){
                throw new CommonException("本次对账最大截止日期必须小于今天!");
            }

            //本次开账开始日期不能大于结束日期
            int flag = startTime.compareTo(endTime);
            // Only a positive result fails, so a bill that opens and closes on the same day is
            // accepted.
            if (flag > 0) {
                logger.debug("【开账开始时间大于结束日期,开始时间为{},结束时间为{}】", startTime, endTime);
                throw new CommonException("本次开账开始日期不能大于结束日期!");
            }
        } else {
            throw new CommonException("数据转换异常!");
        }

        logger.info("【生成开账通知单信息】本次对账单开始时间为[{}],截止时间为[{}]", startTime, endTime);

    }

    @ApiOperation(httpMethod = "POST", value = "编辑开账通知单")
    @RequestMapping("service/pur/modifyData")
    @ResponseBody
    public ResponseResult<String> modifyData(@RequestBody StartupBill data) {
        // Same normalization as in create; a null date is again reported as a conversion failure.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            data.setAllowStartTime(formatter.parse(formatter.format(data.getAllowStartTime())));
            data.setAllowEndTime(formatter.parse(formatter.format(data.getAllowEndTime())));
            data.setCutOffTime(formatter.parse(formatter.format(data.getCutOffTime())));
        } catch (Exception e) {
            throw new CommonException("日期转换失败");
        }
        compareCheckedTime(data);

        //修改的时候需要排除自身,否则比较的时候就是自己跟自己比较,怎么都相同
        compareToValidStartUpBillForModify(data);

        Assert.isNotBlank(data.getId(), "id 为空，保存失败");
        // Unlike create, this path does not set the project id or creator name before passing the
        // validated bill to the service.
        startupBillService.modifyData(data);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "GET", value = "查看采购商是否开账以及本次对账最大截止日期")
    @RequestMapping("service/sup/isPurExistStartupBill")
    @ResponseBody
    public ResponseResult<StartupBill> isPurExistStartupBill() {

        // Takes no request input; whatever bill the service returns goes straight into the
        // response body.
        StartupBill bill = startupBillService.isPurExistStartupBill();
        return ResponseResult.success(bill);
    }

    @ApiOperation(httpMethod = "POST", value = "发送开账通知单")
    @RequestMapping("service/pur/sendToSup")
    @ResponseBody
    public ResponseResult<String> sendToSup(@RequestBody List<String> ids) {
        // The sending company and the logged-in user both come from the request context; only the
        // ids come from the client.
        Company purCompany = CompanyUtils.currentCompany();
        startupBillService.sendToSup(ids, purCompany, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "批量删除单据")
    @RequestMapping("service/pur/delete")
    @ResponseBody
    public ResponseResult<String> delete(@RequestBody List<String> ids) {
        // The ids go to the service as received, with no checks in this controller.
        startupBillService.delete(ids);
        return ResponseResult.success();
    }

    @RequestMapping("service/pur/findByPage")
    @ResponseBody
    @ApiOperation(httpMethod = "POST", value = "查询开账通知单(采购方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StartupBill", paramType = "body", dataType = "QueryParamWapper")
    })
    public ResponseResult<PageView<StartupBill>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        // pageNo defaults to 0 and pageSize to 10. Both go into the PageView that the service uses
        // to page the results.
        StartupBillExample example = new StartupBillExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        StartupBillExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo(Constant.YES_INT);

        if (wapper != null) {
            // Caller filters are added to the same criteria, so they narrow the enabled-only
            // result instead of replacing it.
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<StartupBill> pageData = startupBillService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @RequestMapping("service/sup/findByPage")
    @ResponseBody
    @ApiOperation(httpMethod = "POST", value = "查询开账通知单(供应商方)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StartupBill", paramType = "body", dataType = "QueryParamWapper")
    })
    public ResponseResult<PageView<StartupBill>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
                                                                  @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

        StartupBillExample example = new StartupBillExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        StartupBillExample.Criteria criteria = example.createCriteria();
        // Supplier view: the same query as the purchaser listing, plus sendStatus equal to
        // Constant.YES_INT, so bills without that status never appear from this endpoint.
        criteria.andIsEnableEqualTo(Constant.YES_INT)
                .andSendStatusEqualTo(Constant.YES_INT);

        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<StartupBill> pageData = startupBillService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
