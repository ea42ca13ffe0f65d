/*
 * Serves the companyUserRef endpoints for the links between companies and user accounts. It can
 * page through the raw link rows, create a user and link it to the logged-in company, and page the
 * users of a given company or of the current company. Each handler builds an example object that
 * carries a PageView and optional filters from a QueryParamWapper, passes it to a service, and
 * wraps the result in ResponseResult.success. The project and current company come from static
 * ProjectUtils and CompanyUtils calls, not from request parameters.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"企业用户关联表"})
@Controller
@RequestMapping("companyUserRef")
public class CompanyUserRefController {

    @Resource
    protected CompanyUserRefService companyUserRefService;
    
    @Resource
    private UserService userService;

    @ApiOperation(httpMethod = "POST", value = "查询企业用户关联表")
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CompanyUserRef>> findByPage(
    		@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
    		@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
    		@ApiParam(value = "查询条件,属性名请参考 CompanyUserRef") @RequestBody(required = false) QueryParamWapper wapper) {
        CompanyUserRefExample example = new CompanyUserRefExample();
        // Page number and size are used as given; the page number defaults to 0 here.
        example.setPageView(new PageView(pageNo, pageSize));
        // Filters are added only when a body is sent. With no body, the page covers every link row
        // and has no company restriction.
        if (wapper != null) {
            CompanyUserRefExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CompanyUserRef> pageData = companyUserRefService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "给当前登陆公司添加用户帐号", httpMethod = "POST")
    @RequestMapping("service/addUser")
    @ResponseBody
    public ResponseResult<String> addUser(@RequestBody User user){
    	
    	// The blank checks run before the length checks. A missing value is therefore reported as
    	// missing, and the later length() calls never see a null.
    	if(StringUtils.isBlank(user.getEmail())){
    		throw new CommonException("Email值不能为空", "base_canot_be_null", new Object[] {"Email"});
    	}
    	if(StringUtils.isBlank(user.getLoginName())){
    		throw new CommonException("账号不能为空", "base_canot_be_null", new Object[] {"账号"});
    	}
    	if(StringUtils.isBlank(user.getMobilePhone())){
    		throw new CommonException("手机号不能为空", "base_canot_be_null", new Object[] {"手机号"});
    	}
    	if(StringUtils.isBlank(user.getPassword())){
    		throw new CommonException("密码不能为空", "base_canot_be_null", new Object[] {"密码"});
    	}
    	if(user.getLoginName().length()>255){
    		throw new CommonException("用户账号名称不能超过规定长度", "length_canot_exceed", new Object[] {"用户账号名称",255}); 
    	}
    	// A mobile number of 12 characters is rejected here, while exactly 11 passes; the limits
    	// are 255 for login name and email and 11 for the mobile number.
    	if(user.getMobilePhone().length()>11){
    		throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed", new Object[] {"用户手机号",11}); 
    	}
    	if(user.getEmail().length()>255){
    		throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed", new Object[] {"用户邮箱号",255});
    	}
    	
    	// Any id sent by the client is dropped before the insert. The enabled flag and project
    	// code are set on the server and replace whatever the body held.
    	user.setId(null);
    	user.setIsEnable(Constant.YES_INT);
    	user.setProjectCode(ProjectUtils.getProject().getProjectCode());
    	// The user must be inserted first, because the link row below reads user.getId() from this
    	// same object after addObj returns.
    	userService.addObj(user);
    	
    	// The link row ties the current project and the logged-in company to the new user, stamped
    	// with the current time.
    	CompanyUserRef companyUserRef = new CompanyUserRef();
    	companyUserRef.setProjectId(ProjectUtils.getProjectId());
    	companyUserRef.setCompanyId(CompanyUtils.currentCompanyId());
    	companyUserRef.setUserId(user.getId());
    	companyUserRef.setCreateTime(new Date());
    	companyUserRefService.addObj(companyUserRef);
    	
        return ResponseResult.success();
    }
    
    // The company id comes from the request rather than the login. Here the page number defaults
    // to 1, while the other paging handlers in this class default to 0.
    @ApiOperation(httpMethod = "POST", value = "根据companyId查询公司下的所有帐号")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "companyId", required = true, value = "公司Id", paramType = "query", dataType = "String"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryPlanItem", paramType = "body", dataType = "QueryParamWapper") })
    @RequestMapping("service/findUserOfCompany")
    @ResponseBody
    public ResponseResult<PageView<User>> findUserOfCompany(
            @RequestParam(defaultValue = "1") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(required = true) String companyId,
            @RequestBody(required = false) QueryParamWapper queryParams) {
        UserExample example = new UserExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Newest accounts come first. The wrapper conditions are merged into the same UserExample
        // before the service limits the users to those linked to companyId.
        example.setOrderByClause("create_time DESC");
        if (null != queryParams) {
            CriteriaUtils.addExample(example, queryParams);
        }
        PageView<User> list = companyUserRefService.queryUserListOfCompanyByPage(companyId, example);
        return ResponseResult.success(list);
    }
    
    /**
     * 查询当前登录人的公司的帐号
     */
    @ApiOperation(httpMethod = "POST", value = "查询当前登录人的公司的帐号--（service/findByCompany）拓展成最新的查询条件")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 StandingBook", paramType = "body", dataType = "QueryParamWapper") })
    @RequestMapping("service/findUserByCurrentCompany")
    @ResponseBody
    public ResponseResult<PageView<User>> findUserByCurrentCompany(
    		@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
    	UserExample example = new UserExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // Works like findUserOfCompany, except that the company is taken from
        // CompanyUtils.currentCompanyId(), so callers cannot query another company here.
        example.setOrderByClause("CREATE_TIME DESC");
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<User> list = companyUserRefService.queryUserListOfCompanyByPage(CompanyUtils.currentCompanyId(), example);
        return ResponseResult.success(list);
    }
}
