/*
 * Sends SMS verification codes for three flows: login, password retrieval, and changing a
 * logged-in user's mobile number. Each endpoint first checks the code already in its session slot
 * and refuses to issue another while that code is not fetchable. It then checks the phone against
 * the user store, draws a code from the code generator, and wraps it in a VerifyCode whose expiry,
 * resend interval and try limit come from the SMS_CONFIG dictionary group or per-call defaults.
 * The code is stored in the session and sent as a templated short message addressed by user id; on
 * send failure it is removed and the error rethrown as a CommonException.
 */
package com.selbelor.base.msg.sms.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.vo.VerifyCode;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.sms.ShortMessageCommand;
import com.selbelor.base.msg.sms.service.SmsTemplateService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "消息管理-短信-验证码")
@Controller
@RequestMapping(value = "smsVerifyCode")
public class SmsVerifyCodeController {

    private final static Logger logger = LoggerFactory.getLogger(SmsVerifyCodeController.class);

    /**
     * Sequence key handed to the code generator; all three flows draw their codes under this same
     * key.
     */
    private final static String SMS_VERIFY_CODE = "SMS_VERIFY_CODE";

    /**
     * Dictionary group whose INTERVAL, EXPIRE_IN and MAX_TRY_TIMES items override the defaults
     * passed to generateVerifyCode.
     */
    private final static String SMS_DIC_CONFIG_NAME = "SMS_CONFIG";

    private final static String SMS_INTERVAL = "INTERVAL";

    private final static String SMS_EXPIRE_IN = "EXPIRE_IN";

    private final static String SMS_MAX_TRY_TIMES = "MAX_TRY_TIMES";
    @Resource
    private UserService userService;
    @Resource
    private SmsTemplateService smsTemplateService;
    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private DicGroupItemService dicGroupItemService;

    public SmsVerifyCodeController() {

    }

    @ApiOperation(value = "发送登录短信验证码", httpMethod = "POST")
    @RequestMapping("/front/sendLoginVerifyCode")
    @ResponseBody
    public ResponseResult<String> sendLoginVerifyCode(HttpSession session, String mobile) {
        Assert.isNotBlank(mobile, "手机号不能为空");

        // A previous code in this slot must still pass validate before a new one is issued, which
        // throttles resends within one session.
        VerifyCode verifyCode = (VerifyCode) session.getAttribute("login.sms.verify.code");
        if (verifyCode != null) {
            validate(verifyCode);
        }

        // Fails before any code is generated or stored, so an unbound number leaves the session
        // unchanged.
        User user = userService.queryByMobilePhone(mobile).orElseThrow(() -> new CommonException("手机号未绑定帐号"));

        String code = generateCodeService.getNextCode(SMS_VERIFY_CODE);
        // Defaults are 300 seconds expiry, 60 seconds resend interval and 10 tries, each
        // replaceable through the dictionary.
        verifyCode = generateVerifyCode(code, 5 * 60, 60, 10);

        session.setAttribute("login.phone", mobile);
        // Stored before sending; the catch below removes it again if sending fails, so a failed
        // send does not block an immediate retry through validate.
        session.setAttribute("login.sms.verify.code", verifyCode);

        Map<String, Object> msgData = new HashMap<>();
        msgData.put("verifyCode", code);
        msgData.put("validTime", verifyCode.getValidTime());
        // The recipient is given only as a user id, and the template key selects the message text
        // filled from verifyCode and validTime.
        Message<Map<String, Object>> message = new Message<>(null, null, user.getId(), "SEND_LOGIN_VERIFY_CODE",
                MessageLevelEnum.MIDDLE, msgData);
        try {
            new ShortMessageCommand().sendMsg(message);
        } catch (Exception e) {
            logger.error("发送登录短信验证码出错", e);
            session.removeAttribute("login.sms.verify.code");
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success();
    }

    @ApiOperation(value = "发送更换手机短信验证码", httpMethod = "POST")
    @RequestMapping("/service/sendChangeMobileVerifyCode")
    @ResponseBody
    public ResponseResult<String> sendChangeMobileVerifyCode(HttpSession session, String currentPhone, String currentPwd, String newPhone) {
        // Only users who already have a mobile number must prove it with that number and their
        // password; users without one may bind a new number directly.
        User currentUser = SpringSecurityUtils.getLoginUser();
        if (StringUtils.isNotBlank(currentUser.getMobilePhone())) {
            Assert.isNotBlank(currentPhone, "当前手机号不能为空");
            Assert.isNotBlank(currentPwd, "当前密码不能为空");

            if (!currentPhone.equals(currentUser.getMobilePhone())) {
                throw new CommonException("当前手机号码不正确");
            }

            if (!userService.checkPassword(currentUser.getId(), currentPwd)) {
                throw new CommonException("当前密码不正确");
            }
        }

        Assert.isNotBlank(newPhone, "新手机号不能为空");

        VerifyCode verifyCode = (VerifyCode) session.getAttribute("modify.phone.sms.verify.code");
        if (verifyCode != null) {
            validate(verifyCode);
        }

        // When the user had no number, currentPhone may be null, and this check then passes
        // because newPhone is already known to be non-blank.
        if (newPhone.equals(currentPhone)) {
            throw new CommonException("新手机号不能与旧手机号相同");
        }

        // Rejects a number already bound to any account, before a code is generated.
        userService.queryByMobilePhone(newPhone).ifPresent(user -> {
            throw new CommonException("该手机号已被占用");
        });

        String code = generateCodeService.getNextCode(SMS_VERIFY_CODE);
        verifyCode = generateVerifyCode(code, 5 * 60, 60, 10);

        session.setAttribute("modify.phone.new.phone", newPhone);
        session.setAttribute("modify.phone.sms.verify.code", verifyCode);

        //修改手机号用户尚未创建,创建临时用户
        User tempUser = createTempUser(newPhone);

        Map<String, Object> msgData = new HashMap<>();
        msgData.put("verifyCode", code);
        msgData.put("validTime", verifyCode.getValidTime());
        Message<Map<String, Object>> message = new Message<>(null, null, tempUser.getId(), "SEND_CHANGE_MOBILE_VERIFY_CODE",
                MessageLevelEnum.MIDDLE, msgData);

        try {
            new ShortMessageCommand().sendMsg(message);
        } catch (Exception e) {
            logger.error("发送修改手机短信验证码出错", e);
            session.removeAttribute("modify.phone.sms.verify.code");
            throw new CommonException(e.getMessage());
        } finally {
            // Runs after success and failure alike, so the temporary account is deleted before the
            // request returns or the exception propagates.
            removeTempUser(tempUser);
        }
        return ResponseResult.success();
    }

    @ApiOperation(value = "发送找回密码短信验证码", httpMethod = "POST")
    @RequestMapping("/front/sendRetrievePasswordVerifyCode")
    @ResponseBody
    public ResponseResult<String> sendRetrievePasswordVerifyCode(HttpSession session, String mobile) {
        Assert.isNotBlank(mobile, "手机号不能为空");

        VerifyCode verifyCode = (VerifyCode) session.getAttribute("forget.password.sms.verify.code");
        if (verifyCode != null) {
            validate(verifyCode);
        }

        // Same steps as the login endpoint but with separate session keys, so a pending login code
        // does not block a password-retrieval code and vice versa.
        User user = userService.queryByMobilePhone(mobile).orElseThrow(() -> new CommonException("帐号不存在"));

        String code = generateCodeService.getNextCode(SMS_VERIFY_CODE);
        verifyCode = generateVerifyCode(code, 5 * 60, 60, 10);

        session.setAttribute("forget.password.phone", mobile);
        session.setAttribute("forget.password.sms.verify.code", verifyCode);

        Map<String, Object> msgData = new HashMap<>();
        msgData.put("verifyCode", code);
        msgData.put("validTime", verifyCode.getValidTime());
        Message<Map<String, Object>> message = new Message<>(null, null, user.getId(), "SEND_RETRIEVE_PASSWORD_MSG",
                MessageLevelEnum.MIDDLE, msgData);
        try {
            new ShortMessageCommand().sendMsg(message);
        } catch (Exception e) {
            logger.error("发送找回密码短信验证码出错", e);
            session.removeAttribute("forget.password.sms.verify.code");
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success();
    }

    private void validate(VerifyCode verifyCode) {
        // Assert.isTrue rejects the request, with a message asking the user not to request codes
        // too often, when the stored code reports it is not fetchable.
        Assert.isTrue(verifyCode.fetchable(), "请勿频繁获取验证码");
    }

    private VerifyCode generateVerifyCode(String code, Integer defaultExpireIn, Integer defaultInterval, Integer defaultMaxTryTimes) {
        //短信验证码配置
        List<DicGroupItem> configList = getSmsConfig();

        // Each setting is looked up in the same list, so the dictionary is queried once per
        // generated code.
        Integer interval = getConfigItem(configList, SMS_INTERVAL, defaultInterval);
        Integer expireIn = getConfigItem(configList, SMS_EXPIRE_IN, defaultExpireIn);
        Integer maxTryTimes = getConfigItem(configList, SMS_MAX_TRY_TIMES, defaultMaxTryTimes);

        // Arguments follow the constructor order code, expiry, interval, max tries, the same order
        // as this method's default parameters.
        return new VerifyCode(code, expireIn, interval, maxTryTimes);
    }

    private List<DicGroupItem> getSmsConfig() {
        return dicGroupItemService.queryItemsByGroupCode(SMS_DIC_CONFIG_NAME);
    }

    private Integer getConfigItem(List<DicGroupItem> configList, String configCode, Integer defaultValue) {
        Integer result = null;
        // A null or empty list falls through to the default, and only the first item whose code
        // matches is read; for example INTERVAL set to "90" yields 90, while no INTERVAL item
        // yields the default 60.
        if (CollectionUtils.isNotEmpty(configList)) {
            for (DicGroupItem config : configList) {
                if (configCode.equals(config.getCode())) {
                    if (StringUtils.isBlank(config.getValue())) {
                        return null;
                    }
                    try {
                        result = Integer.valueOf(config.getValue());
                    } catch (Exception e) {
                        logger.error("字典值{}.{}配置错误,字典项值应为数字", SMS_DIC_CONFIG_NAME, configCode);
                        // A non-numeric value such as "5m" aborts code generation with an error
                        // naming the group and item instead of falling back to the default.
                        throw new CommonException("字典值" + SMS_DIC_CONFIG_NAME + "." + configCode + "配置错误,字典项值应为数字");
                    }
                    break;
                }
            }
        }
        return result == null ? defaultValue : result;
    }

    private User createTempUser(String mobile) {
        // The current time in milliseconds becomes the temporary account's login and nick name;
        // the password is a random UUID with dashes removed, 32 hex characters.
        String now = Long.toString(System.currentTimeMillis());
        User user = new User();
        user.setProjectCode(ProjectUtils.getProject().getProjectCode());
        user.setLoginName(now);
        user.setNickName(now);
        user.setPassword(UUID.randomUUID().toString().replace("-", ""));
        user.setMobilePhone(mobile);
        // The id assigned on insert is what both the message and removeTempUser rely on through
        // user.getId().
        userService.addObj(user);
        return user;
    }

    private void removeTempUser(User user) {
        userService.deleteObjById(user.getId());
    }


}
