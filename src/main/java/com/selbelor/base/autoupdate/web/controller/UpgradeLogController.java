/*
 * Exposes create, edit, delete and paged search of upgrade log records as POST JSON endpoints
 * under the upgradeLog path. Each handler checks its input, then hands the work to the injected
 * UpgradeLogService, which is the only state the handlers share. Write handlers return an empty
 * success result, and the search handler returns the page the service produces.
 */
package com.selbelor.base.autoupdate.web.controller;

import com.selbelor.base.autoupdate.entity.UpgradeLog;
import com.selbelor.base.autoupdate.entity.UpgradeLogExample;
import com.selbelor.base.autoupdate.service.UpgradeLogService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "升级日志操作")
@Controller
@RequestMapping("upgradeLog")
public class UpgradeLogController {


    /**
     * One injected service instance serves every handler in this controller.
     */
    @Resource
    protected UpgradeLogService upgradeLogService;


    @ApiOperation(httpMethod = "POST", value = "创建升级日志")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody UpgradeLog upgradeLog) {
        // The body goes to the service without any field checks.
        upgradeLogService.addObj(upgradeLog);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "编辑升级日志")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody UpgradeLog upgradeLog) {
        // A null, empty or whitespace-only id is rejected here, so modifyObj is only called with a
        // usable id.
        if (StringUtils.isBlank(upgradeLog.getId())) {
            throw new CommonException("id 为空，保存失败");

        }
        upgradeLogService.modifyObj(upgradeLog);
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "删除升级日志")
    @RequestMapping("service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // The required flag only rejects a missing parameter; a value such as " " still binds, and
        // this check stops it.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("删除失败,id不能为空");
        }
        upgradeLogService.deleteObjById(id);
        return ResponseResult.success();

    }


    @ApiOperation(httpMethod = "POST", value = "查询升级日志")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<UpgradeLog>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                           @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                           @ApiParam(value = "查询条件,属性名请参考 UpgradeLog") @RequestBody(required = false) QueryParamWapper wapper) {

        UpgradeLogExample example = new UpgradeLogExample();
        // The page number and size are used as given, defaulting to 0 and 10, with no range check.
        example.setPageView(new PageView(pageNo, pageSize));

        // With no request body, no criteria are added, so the search has no filter and returns the
        // requested page of all logs.
        if (wapper != null) {
            UpgradeLogExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria, wapper);
        }

        PageView<UpgradeLog> pageData = upgradeLogService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

}
