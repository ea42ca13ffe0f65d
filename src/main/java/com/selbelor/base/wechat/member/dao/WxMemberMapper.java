/*
 * Declares data access for WxMember rows: a list lookup by WxMemberExample conditions, a fetch by
 * string id and a full update by primary key returning an int.
 */
package com.selbelor.base.wechat.member.dao;

import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.entity.WxMemberExample;

import java.util.List;

public interface WxMemberMapper {

    List<WxMember> selectByExample(WxMemberExample example);

    WxMember selectByPrimaryKey(String id);

    int updateByPrimaryKey(WxMember record);
}
