/*
 * Validates a supplier status change request and hands it to the supplier status change service.
 * The checks run in a fixed order: null body, then blank supplier id, blank remark and blank
 * event. Each failure throws a CommonException with its own message. The event code must then
 * match one of the seven ChangeEventEnum codes. The service receives the validated body, the
 * purchasing company id taken from the current project, the current company and the logged-in
 * user. A success result with no payload comes back once that call returns.
 */
package com.selbelor.base.certification.company.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.company.service.SupplierStatusChangeService;
import com.selbelor.base.certification.company.util.ChangeEventEnum;
import com.selbelor.base.certification.company.vo.SupplierStatusChangeVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value="改变供应商的状态：合格、潜在、淘汰、受限、待淘汰")
@Controller
@RequestMapping("supplierStatusChange")
public class SupplierStatusChangeController {
	
	@Resource
	private SupplierStatusChangeService supplierStatusChangeService;
	
	@ApiOperation(httpMethod="POST",value="改变供应商的状态")
	@RequestMapping("service/changeSupplierStatus")
	@ResponseBody
	public ResponseResult<String> changeSupplierStatus(@RequestBody SupplierStatusChangeVO vo) {
		if (null == vo) {
			throw new CommonException("传递的数据为空!");
		}
		if (StringUtils.isEmpty(vo.getSupCompanyId())) {
			throw new CommonException("传递的供应商id为空!");
		}
		// The remark is mandatory, and the error message asks for a placeholder value instead of
		// an empty remark.
		if (StringUtils.isEmpty(vo.getRemark())) {
			throw new CommonException("备注不能为空,没有请填'无'!");
		}
		if (StringUtils.isEmpty(vo.getChangeEvent())) {
			throw new CommonException("传递的操作事件为空!");
		}
		// The list is rebuilt on each request from every enum code, and contains uses
		// String.equals, so matching is exact and case-sensitive: "Qualified" is rejected while
		// "qualified" passes.
		List<String> changeEventList = new ArrayList<>();
		changeEventList.add(ChangeEventEnum.STRANGER.getCode());
		changeEventList.add(ChangeEventEnum.QUALIFIED.getCode());
		changeEventList.add(ChangeEventEnum.POTENIAL.getCode());
		changeEventList.add(ChangeEventEnum.ELIMINATE.getCode());
		changeEventList.add(ChangeEventEnum.BOUNDED.getCode());
		changeEventList.add(ChangeEventEnum.WAIT_ELIMINATE.getCode());
		changeEventList.add(ChangeEventEnum.UNQUALIFIED.getCode());
		if (!changeEventList.contains(vo.getChangeEvent())) {
			throw new CommonException("传递的操作事件参数错误!");
		}
		// The project's company id and the current company are read separately and passed
		// together, so both must be resolvable for the caller.
		String purCompanyId = ProjectUtils.getProject().getCompanyId();
	    Company purCompany = CompanyUtils.currentCompany();
		supplierStatusChangeService.changeSupplierStatus(vo, purCompanyId, SpringSecurityUtils.getLoginUser(), purCompany);
		return ResponseResult.success();
	}
}
