/*
 * Looks up a WeChat member by openId and unbinds its memberId, both through WxMemberMapper, after
 * Assert checks on the input.
 */
package com.selbelor.base.wechat.member.service.impl;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.wechat.member.dao.WxMemberMapper;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.entity.WxMemberExample;
import com.selbelor.base.wechat.member.service.WxMemberService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service("wxMemberService")
public class WxMemberServiceImpl implements WxMemberService {

	@Resource
	protected WxMemberMapper wxMemberMapper;

	@Override
	public WxMember queryByOpenId(String openId) {
		// A blank openId fails here before any query runs.
		Assert.isNotBlank(openId, "openid不能为空");
		WxMemberExample example = new WxMemberExample();
		example.createCriteria().andOpenIdEqualTo(openId);
		List<WxMember> members = wxMemberMapper.selectByExample(example);
		// No row gives null; several rows with the same openId give the first one the mapper
		// returned.
		return CollectionUtils.isEmpty(members) ? null : members.get(0);
	}

	@Override
	public void unTieMemberId(String id) {
		Assert.isNotBlank(id, "微信会员id不能为空");
		WxMember member = wxMemberMapper.selectByPrimaryKey(id);
		// Both checks fail before the update, so a blank id or an unknown row changes nothing.
		Assert.isNotNull(member, "微信会员不存在");
		member.setMemberId(null);
		wxMemberMapper.updateByPrimaryKey(member);
	}
}
