/*
 * Serves a paged list of payment conditions at conditions/service/findByPage. The endpoint builds
 * a ConditionsExample with no filter criteria and attaches a PageView made from the request's
 * pageNo and pageSize. It passes that to ConditionsService.queryObjByPage and wraps the returned
 * page in a ResponseResult.
 */
package com.selbelor.base.conditions.controller;

import com.selbelor.base.conditions.entity.Conditions;
import com.selbelor.base.conditions.entity.ConditionsExample;
import com.selbelor.base.conditions.service.ConditionsService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 付款条件维护
 */
@Api(tags = "付款条件维护")
@Controller
@RequestMapping("conditions")
public class ConditionsController {

    @Resource
    protected ConditionsService conditionsService;

    @ApiOperation(httpMethod = "POST", value = "查询付款条件维护")
    @ApiImplicitParams({
            // These annotations only document the parameters. The actual defaults come from the
            // @RequestParam defaultValue settings on the method.
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String" , defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String" , defaultValue = "10")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Conditions>> findByPage(@RequestParam(defaultValue = "0")int pageNo,
                                                           @RequestParam(defaultValue = "10")int pageSize) {
        // No criteria are added, so the query is not narrowed by any field and paging alone limits
        // the rows returned.
        ConditionsExample conditionsExample = new ConditionsExample();
        // The page parameters reach the query only inside the example, so the PageView must be set
        // before queryObjByPage is called. A request without pageNo or pageSize uses 0 and 10.
        conditionsExample.setPageView(new PageView(pageNo, pageSize));
        PageView<Conditions> pageData = conditionsService.queryObjByPage(conditionsExample);
        return ResponseResult.success(pageData);
    }

}
