/*
 * JSON header shared by requests and answers. Requests fill appKey, timestamp and signData, and
 * answers also carry retCode and retMessage.
 */
package com.selbelor.comix.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心报文头：应用标识、时间戳、签名；应答另带结果代码（Y 成功，N 失败）与说明
 */
@Data
public class MsgHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appKey;

	private String timestamp;

	private String signData;

	private String retCode;

	private String retMessage;
}
