/*
 * When a user passes authentication, sends that user a middle-level message whose business type
 * code AUTHENTICATION_PASSED is what the SMS command uses to find its template; the payload is an
 * empty string.
 */
package com.selbelor.base.msg.common.listener;

import com.selbelor.base.core.annotation.Listener;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.listener.UserListener;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

@Listener
public class Message2UserListener implements UserListener {

	@Override
	public void onAuthPass(User userInfo) {
		Message<String> message = Message.init("")
				.setBusinessTypeCode("AUTHENTICATION_PASSED")
				.setCompanyCode("1")
				.setMsgLevel(MessageLevelEnum.MIDDLE)
				.addReceiverId(userInfo.getId());
		MessageSendUtils.sendMessage(message);
	}
	
	
}
