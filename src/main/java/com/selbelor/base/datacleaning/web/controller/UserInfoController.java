/*
 * Offers one REST endpoint that starts user information cleaning. It takes an optional time window
 * from the body and hands it to UserInfoService together with the logged-in user name and the
 * current company id.
 */
package com.selbelor.base.datacleaning.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.datacleaning.service.UserInfoService;
import com.selbelor.base.datacleaning.web.vo.DateVo;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Title:UserInfoController</p>
 * <p>Description: 人员信息清洗</p>
 */
@RestController("cleaningUserInfoController")
@RequestMapping("/cleaninguserinfo")
public class UserInfoController{

	@Resource
	private UserInfoService userInfoService;
	
	/**
	 * 清洗人员信息
	 * @return
	 */
	@ApiOperation(httpMethod = "GET", value = "清洗部门信息")
	@RequestMapping("service/branchDataCleaningUserInfo")
	@ResponseBody
	public ResponseResult<String> branchDataCleaningUserInfo(@RequestBody(required = false) DateVo dateVo) {
		// Needs a logged-in user and a current company, plus the start and end times from the
		// optional request body.
		if (dateVo == null) {
			// An empty DateVo stands in for a missing body, so the getters below can be called
			// without a null check.
			dateVo = new DateVo();
		}
		// The arguments go in the order user name, company id, start, end. If currentCompany()
		// returns null, this line throws before the service runs.
		userInfoService.branchDataCleaningUserInfo(SpringSecurityUtils.getLoginUserName(),CompanyUtils.currentCompany().getId(),dateVo.getStartTime(),dateVo.getEndTime());
		return ResponseResult.success();
	}
}
