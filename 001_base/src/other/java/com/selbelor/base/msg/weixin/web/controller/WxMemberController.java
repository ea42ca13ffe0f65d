/*
 * Web endpoints that report whether the WeChat account in the current session is bound to a
 * member, and that unbind a WeChat member record. Both read the openid stored in the session under
 * "openid". isTie asks the OAuth controller for data the client can use to log in when that openid
 * is blank; otherwise it looks up the stored WeChat member and checks its member id.
 * untiedMemberId loads the record by id and compares it with the session openid and the logged-in
 * user id before passing the id to the service.
 */
package com.selbelor.base.msg.weixin.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.wechat.member.dao.WxMemberMapper;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.service.WxMemberService;
import com.selbelor.base.wechat.oauth.web.controller.WechatOauthController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("微信-会员资料")
@RequestMapping("wxMember")
@Controller("msgWxMemberController")
public class WxMemberController {

    @Autowired
    private WxMemberService wxMemberService;

    @Autowired
    private WxMemberMapper wxMemberMapper;

    @Autowired
    private WechatOauthController wechatOauthController;

    private Logger logger = LoggerFactory.getLogger(getClass());

    @ApiOperation(value = "检查当前用户是否有绑定", httpMethod = "GET")
    @RequestMapping("front/isTie")
    @ResponseBody
    public ResponseResult<String> isTie(@RequestBody Map<String, Object> urlMap, HttpServletRequest request) throws Exception {
        // MapUtils.getString gives null for a missing key, so url may be null when it reaches the
        // OAuth call.
        String url = MapUtils.getString(urlMap, "url");
        logger.info("url:" + url);
        String openid = (String) request.getSession().getAttribute("openid");
        if (StringUtils.isBlank(openid)) {
            // The fail result carries the OAuth controller's data built from url, so the client
            // can redirect without a second request.
            return ResponseResult.fail(ResponseCode.Account_No_Login).setMsg("微信帐号未跳转登录")
                    .setData(wechatOauthController.createOauthUrlForOpenid(url, null, request).getData());
        }
        WxMember wxMemeber = wxMemberService.queryByOpenId(openid);
        // An openid with no stored member throws, rather than returning a fail result.
        if (wxMemeber == null) {
            throw new CommonException("微信帐号不存在，请关注公众号");
        }
        // A stored member with a blank memberId counts as not bound.
        if (StringUtils.isBlank(wxMemeber.getMemberId())) {
            return ResponseResult.fail(ResponseCode.Account_Permission_denied).setMsg("微信帐号未绑定");
        }
        return ResponseResult.success();
    }

    @ApiOperation(value = "用户解绑微信", httpMethod = "GET")
    @RequestMapping("front/untiedMemberId")
    @ResponseBody
    public ResponseResult<String> untiedMemberId(@ApiParam("微信会员id") String id, HttpServletRequest request) {
        // 只能解绑当前微信帐号（session 中的 openid）或当前登录用户的绑定
        WxMember member = wxMemberMapper.selectByPrimaryKey(id);
        String openid = (String) request.getSession().getAttribute("openid");
        String userId = SpringSecurityUtils.getLoginUserId();
        // Either match is enough: a session openid equal to the record's openId, or a login user
        // id equal to its memberId; a null on either side counts as no match.
        if (member != null && (openid == null || !openid.equals(member.getOpenId()))
                && (userId == null || !userId.equals(member.getMemberId()))) {
            throw new CommonException("微信会员不存在");
        }
        wxMemberService.unTieMemberId(id);
        return ResponseResult.success();
    }


}
