/*
 * Carries one outgoing message and its routing data. It is built either with the full constructor,
 * which also records one receiver, or with init(data) followed by chained setters and add calls.
 * checkData then checks that the company code, payload and receiver list are present, and
 * MsgConfigServiceImpl.querySender reads the business type code to choose which send commands
 * apply.
 */
package com.selbelor.base.msg;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息载体：业务数据、发送人、接收人、业务类型编码、消息等级、公司编码；设值方法返回自身以便链式调用
 */
public class Message<T> implements IMessage<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(Message.class);

	private String senderId;

	/**
	 * Created on the first add call, so a message made by init() has a null list until a receiver
	 * is added, and checkData then fails.
	 */
	private List<String> receiverIdList;

	private String businessTypeCode;

	private MessageLevelEnum msgLevel;

	private String companyCode;

	private T data;

	/**
	 * Goes through addReceiverId, so a null receiverId is stored as a null element in a
	 * one-element list.
	 */
	public Message(String companyCode, String senderId, String receiverId, String businessTypeCode,
			MessageLevelEnum msgLevel, T data) {
		this.companyCode = companyCode;
		this.senderId = senderId;
		this.businessTypeCode = businessTypeCode;
		this.msgLevel = msgLevel;
		this.data = data;
		addReceiverId(receiverId);
	}

	/**
	 * Private, so init(data) is the only way to get a message holding just a payload; every other
	 * field starts null.
	 */
	private Message(T data) {
		this.data = data;
	}

	public static <T> Message<T> init(T data) {
		return new Message<>(data);
	}

	@Override
	public T getData() {
		return data;
	}

	@Override
	public String getSenderId() {
		return senderId;
	}

	public Message<T> setSenderId(String senderId) {
		this.senderId = senderId;
		return this;
	}

	@Override
	public List<String> getReceiverIdList() {
		return receiverIdList;
	}

	/**
	 * Duplicates are kept: adding the same id twice gives it two entries.
	 */
	public Message<T> addReceiverId(String receiverId) {
		if (receiverIdList == null) {
			receiverIdList = new ArrayList<>();
		}
		receiverIdList.add(receiverId);
		return this;
	}

	/**
	 * Appends all given ids without removing duplicates; a null argument makes addAll throw
	 * NullPointerException after the list has already been created.
	 */
	public Message<T> addReceiverIdList(List<String> receiverIds) {
		if (receiverIdList == null) {
			receiverIdList = new ArrayList<>();
		}
		receiverIdList.addAll(receiverIds);
		return this;
	}

	@Override
	public String getBusinessTypeCode() {
		return businessTypeCode;
	}

	public Message<T> setBusinessTypeCode(String businessTypeCode) {
		this.businessTypeCode = businessTypeCode;
		return this;
	}

	@Override
	public MessageLevelEnum getMsgLevel() {
		return msgLevel;
	}

	public Message<T> setMsgLevel(MessageLevelEnum msgLevel) {
		this.msgLevel = msgLevel;
		return this;
	}

	@Override
	public String getCompanyCode() {
		return companyCode;
	}

	public Message<T> setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
		return this;
	}

	/**
	 * 发送前的校验：公司编码、消息数据、接收人都不能为空
	 */
	public void checkData() {
		// The checks run in order and the first failure stops the rest; any Exception they throw
		// is logged and rethrown wrapped in CommonException, so callers deal with a single
		// exception type.
		try {
			Assert.isNotBlank(companyCode, "companyCode不能为空");
			Assert.isNotNull(data, "消息数据不能为空");
			Assert.isNotEmpty(receiverIdList, "消息接受人不能为空");
		} catch (Exception e) {
			logger.error("消息初始化失败", e);
			throw new CommonException(e);
		}
	}
}
