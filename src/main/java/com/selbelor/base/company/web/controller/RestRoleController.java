/*
 * REST endpoints for roles owned by the current company. page turns optional text filters into
 * LIKE patterns, adds the current company, project and user identity to one condition map, and
 * uses it for both the count and the page fetch. get and update only act on a role whose companyId
 * equals the current company. add stamps id, project, creator and company before delegating, and
 * turns the service's result code into a response.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Role;
import com.selbelor.base.company.service.RoleService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.PageResponse;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController("restRole")
@RequestMapping("restRole")
public class RestRoleController {
    private static Logger logger = LoggerFactory.getLogger(RestRoleController.class);
    @Resource(name = "companyRoleService")
    private RoleService companyRoleService;

    @GetMapping
    public ResponseResult<PageResponse> page(@RequestParam(defaultValue = "10",name = "pageSize") int pageSize,
                                             @RequestParam(defaultValue = "1",name = "pageNo") int pageNo,
                                             @RequestParam(name = "roleName",required = false) String roleName,
                                             @RequestParam(name = "roleCode",required = false) String roleCode,
                                             @RequestParam(name = "comments",required = false) String comments,
                                             @RequestParam(name = "companyName",required = false) String companyName) {
        // Non-blank filters are wrapped for substring matching, for example roleName "adm" becomes
        // "%adm%"; blank filters are left out of the map entirely.
        Map<String, Object> condition = new HashMap<>();
        if (StringUtils.isNotBlank(roleName)) {
            condition.put("roleName", "%" + roleName + "%");
        }
        if (StringUtils.isNotBlank(roleCode)) {
            condition.put("roleCode", "%" + roleCode + "%");
        }
        if (StringUtils.isNotBlank(comments)) {
            condition.put("comments", "%" + comments + "%");
        }
        if (StringUtils.isNotBlank(companyName)){
            condition.put("companyName","%"+companyName+"%");
        }
        // Company, project and login user are all required; a missing one throws CommonException
        // before any query is made.
        if (StringUtils.isBlank(CompanyUtils.currentCompanyId())){
            throw new CommonException("当前用户无法获取公司ID，请和管理员联系");
        }
        condition.put("companyId",CompanyUtils.currentCompanyId());
        if (StringUtils.isBlank(ProjectUtils.getProjectId())){
            throw new CommonException("当前用户无法获取项目ID，请和管理员联系");
        }
        condition.put("projectId",ProjectUtils.getProjectId());
        User user = SpringSecurityUtils.getLoginUser();
        if (user==null){
            throw new CommonException("当前用户无法获取用户信息，请和管理员联系");
        }
        condition.put("userId",user.getId());
        condition.put("userName",user.getLoginName());

        // 构建查询分页
        int count = companyRoleService.count(condition);
        // Count and page share the same condition map, so rowCount describes exactly the rows
        // being paged.
        List<Role> roles = companyRoleService.page(pageSize, pageNo, condition);
        PageResponse pageResponse = new PageResponse();
        pageResponse.setQueryResult(roles);
        pageResponse.setRowCount(count);
        pageResponse.setPageNo(pageNo);
        pageResponse.setPageSize(pageSize);
        // Both calculations read rowCount, pageNo and pageSize, so they must run after those are
        // set.
        pageResponse.calRowNo();
        pageResponse.calPageCount();
        return ResponseResult.success(pageResponse);
    }

    @GetMapping("{id}")
    public ResponseResult<Role> get(@PathVariable(name = "id") String roleId){
        Role role = companyRoleService.get(roleId);
        String companyId = CompanyUtils.currentCompanyId();
        ResponseResult<Role> responseResult = new ResponseResult<>();
        // A role belonging to another company is answered exactly like a missing one, so the
        // response does not reveal that it exists.
        if (role==null || StringUtils.isBlank(companyId) || !companyId.equals(role.getCompanyId())){
            responseResult.setCode(ResponseCode.ERROR.getCode());
            responseResult.setMsg("不存在该角色");
        }else {
            responseResult.setMsg("查询成功");
            responseResult.setData(role);
            responseResult.setCode(ResponseCode.Success.getCode());
        }
        return responseResult;
    }

    @PostMapping
    public ResponseResult<String> add(@RequestBody Role role){
        // The id is generated here, never taken from the request body.
        role.setId(UUIDGenerator.generateUUID());
        role.setProjectId(ProjectUtils.getProjectId());
        role.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        role.setCompanyId(CompanyUtils.currentCompanyId());
        // The service reports 1 when the role was inserted and 0 when its role code already
        // exists; any other value is answered as an operation error.
        int result = companyRoleService.addIfNotExistRoleCode(role);
        if (result==1){
            return ResponseResult.success("新建角色成功");
        }else if (result==0){
            return new ResponseResult<>(ResponseCode.Fail.getCode(),
                    String.format("已经存在该角色代码(%s)",role.getRoleCode()),"");
        }else {
            return new ResponseResult<>(ResponseCode.Fail.getCode(),"操作异常","");
        }
    }

    @PutMapping
    public ResponseResult<String> update(@RequestBody Role role){
        String companyId = CompanyUtils.currentCompanyId();
        // A blank id short-circuits to null without a lookup and is then rejected like a missing
        // role.
        Role existing = StringUtils.isBlank(role.getId()) ? null : companyRoleService.get(role.getId());
        if (existing == null || StringUtils.isBlank(companyId) || !companyId.equals(existing.getCompanyId())) {
            logger.warn(String.format("不存在角色(id=%s)",role.getId()));
            return new ResponseResult<>(ResponseCode.Fail.getCode(),
                    String.format("已经存在该角色代码(%s)，角色或已经被删除",role.getRoleCode()),"");
        }
        // Overwrites whatever companyId the body carried with the current company, so an update
        // cannot move the role to another company.
        role.setCompanyId(companyId);
        int count = companyRoleService.update(role);
        // Zero updated rows means the role disappeared after the ownership check; more than one
        // means several rows share the id, which is logged as an error and reported as a failure.
        if (count==0){
            logger.warn(String.format("不存在角色(id=%s)",role.getId()));
            return new ResponseResult<>(ResponseCode.Fail.getCode(),
                    String.format("已经存在该角色代码(%s)，角色或已经被删除",role.getRoleCode()),"");
        }else if(count>1){
            logger.error(String.format("存在%s条id（%s）相同的的角色数据",count,role.getId()));
            return new ResponseResult<>(ResponseCode.Fail.getCode(),"修改角色异常请联系管理员","");
        }else {
            return new ResponseResult<>(ResponseCode.Success.getCode(),"修改角色成功","");
        }
    }

}
