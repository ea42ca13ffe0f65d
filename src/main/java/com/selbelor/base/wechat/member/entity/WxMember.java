/*
 * Serializable row that pairs a WeChat openId with the memberId it is bound to, plus its own id
 * and creation time. WxMemberServiceImpl finds it by openId and unbinds it by setting memberId to
 * null and updating the row.
 */
package com.selbelor.base.wechat.member.entity;

import java.io.Serializable;
import java.util.Date;

public class WxMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String openId;

    private String memberId;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
