/*
 * Holds one inquiry template's configuration and turns its stored class-name strings into runtime
 * types and service objects. Each derived getter passes its configured name and a fallback from
 * InquiryConstant to the shared classOf helper, which the two detail templates in this package
 * also call. The service getters then hand the resolved class to SpringContextHolder.getOneBean.
 * Names are resolved again on every call and nothing is cached, so a changed name takes effect on
 * the next call. Property definition lists and the order item and mould detail templates are
 * carried as plain fields.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.IBusiCondition;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.ITargetService;
import com.selbelor.base.inquiry.utils.InquiryConstant;
import com.selbelor.base.utils.SpringContextHolder;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang.StringUtils;

/**
 * 询报价模板：决定询价单的物料清单（目标）、报价行、商务条件用哪些类与服务，以及各部分的字段定义；类名为空时用 InquiryConstant 的默认类
 */
public class TemplateConf implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	/**
	 * Fully qualified class name; when it is blank, the matching getter uses the InquiryConstant
	 * default. The other four ...ClassName fields follow the same rule.
	 */
	private String targetClassName;

	private String targetServiceClassName;

	private String itemClassName;

	private String itemServiceClassName;

	private String busiConditionClassName;

	/**
	 * Only the id of the order item detail template; setTplOrderItemDetail sets the loaded object
	 * separately, and neither setter updates the other.
	 */
	private String tplOrderItemDetailId;

	private String tplMouldDetailId;

	/**
	 * Integer switches that are stored and returned as given; this class attaches no meaning to
	 * their values.
	 */
	private Integer isBusiCondEnable;

	private Integer isOrderItemDetailEnable;

	private Integer isMouldEnable;

	private Date createTime;

	private Date updateTime;

	private List<PropertyDef> orderItemPropertyDefList;

	private List<PropertyDef> busiConditionPropertyDefList;

	private List<PropertyDef> mouldPropertyDefList;

	private TplOrderItemDetail tplOrderItemDetail;

	/**
	 * Set independently of tplMouldDetailId; the accessors keep the same tplMouLdDetail spelling.
	 */
	private TplMouldDetail tplMouLdDetail;

	/**
	 * Excluded from JSON, so serializing a template does not trigger class loading. The cast is
	 * unchecked: a configured class that does not implement ITarget is returned here without error
	 * and fails only where it is used as one.
	 */
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public Class<? extends ITarget> getTargetClass() {
		return (Class<? extends ITarget>) classOf(targetClassName, InquiryConstant.DEFALUT_TARGET_CLS);
	}

	/**
	 * Resolved the same way as getTargetClass, using itemClassName and the default order item
	 * class.
	 */
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public Class<? extends IOrderItem> getOrderItemClass() {
		return (Class<? extends IOrderItem>) classOf(itemClassName, InquiryConstant.DEFALUT_ORDER_TIEM_CLS);
	}

	@JsonIgnore
	@SuppressWarnings("unchecked")
	public Class<? extends IBusiCondition> getBusiConditionClass() {
		return (Class<? extends IBusiCondition>) classOf(busiConditionClassName, InquiryConstant.DEFALUT_BUSI_CONDITION_CLS);
	}

	/**
	 * Resolves the service class, then casts the object SpringContextHolder.getOneBean gives for
	 * it; a result that is not an ITargetService throws ClassCastException here. Ignored by JSON,
	 * so serialization never performs the lookup.
	 */
	@JsonIgnore
	@SuppressWarnings("rawtypes")
	public ITargetService getTargetService() {
		return (ITargetService) SpringContextHolder.getOneBean(classOf(targetServiceClassName, InquiryConstant.DEFALUT_TARGET_SERVICE_CLS));
	}

	@JsonIgnore
	@SuppressWarnings("rawtypes")
	public IOrderItemService getOrderItemService() {
		return (IOrderItemService) SpringContextHolder.getOneBean(classOf(itemServiceClassName, InquiryConstant.DEFALUT_ORDER_TIEM_SERVICE_CLS));
	}

	/**
	 * Package-private so the detail templates can reuse it. A null, empty or whitespace-only name
	 * returns defaultClass; otherwise the trimmed name is loaded with Class.forName, which also
	 * initializes the class. Example: "  com.x.A " loads com.x.A, while "  " returns the default.
	 */
	static Class<?> classOf(String className, Class<?> defaultClass) {
		if (StringUtils.isBlank(className)) {
			return defaultClass;
		}
		try {
			return Class.forName(className.trim());
		} catch (ClassNotFoundException e) {
			throw new CommonException(String.format("模板配置异常,不存在类[%s]", className), e);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetClassName() {
		return targetClassName;
	}

	public void setTargetClassName(String targetClassName) {
		this.targetClassName = targetClassName;
	}

	public String getTargetServiceClassName() {
		return targetServiceClassName;
	}

	public void setTargetServiceClassName(String targetServiceClassName) {
		this.targetServiceClassName = targetServiceClassName;
	}

	public String getItemClassName() {
		return itemClassName;
	}

	public void setItemClassName(String itemClassName) {
		this.itemClassName = itemClassName;
	}

	public String getItemServiceClassName() {
		return itemServiceClassName;
	}

	public void setItemServiceClassName(String itemServiceClassName) {
		this.itemServiceClassName = itemServiceClassName;
	}

	public String getBusiConditionClassName() {
		return busiConditionClassName;
	}

	public void setBusiConditionClassName(String busiConditionClassName) {
		this.busiConditionClassName = busiConditionClassName;
	}

	public String getTplOrderItemDetailId() {
		return tplOrderItemDetailId;
	}

	public void setTplOrderItemDetailId(String tplOrderItemDetailId) {
		this.tplOrderItemDetailId = tplOrderItemDetailId;
	}

	public String getTplMouldDetailId() {
		return tplMouldDetailId;
	}

	public void setTplMouldDetailId(String tplMouldDetailId) {
		this.tplMouldDetailId = tplMouldDetailId;
	}

	public Integer getIsBusiCondEnable() {
		return isBusiCondEnable;
	}

	public void setIsBusiCondEnable(Integer isBusiCondEnable) {
		this.isBusiCondEnable = isBusiCondEnable;
	}

	public Integer getIsOrderItemDetailEnable() {
		return isOrderItemDetailEnable;
	}

	public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
		this.isOrderItemDetailEnable = isOrderItemDetailEnable;
	}

	public Integer getIsMouldEnable() {
		return isMouldEnable;
	}

	public void setIsMouldEnable(Integer isMouldEnable) {
		this.isMouldEnable = isMouldEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<PropertyDef> getOrderItemPropertyDefList() {
		return orderItemPropertyDefList;
	}

	public void setOrderItemPropertyDefList(List<PropertyDef> orderItemPropertyDefList) {
		this.orderItemPropertyDefList = orderItemPropertyDefList;
	}

	public List<PropertyDef> getBusiConditionPropertyDefList() {
		return busiConditionPropertyDefList;
	}

	public void setBusiConditionPropertyDefList(List<PropertyDef> busiConditionPropertyDefList) {
		this.busiConditionPropertyDefList = busiConditionPropertyDefList;
	}

	public List<PropertyDef> getMouldPropertyDefList() {
		return mouldPropertyDefList;
	}

	public void setMouldPropertyDefList(List<PropertyDef> mouldPropertyDefList) {
		this.mouldPropertyDefList = mouldPropertyDefList;
	}

	public TplOrderItemDetail getTplOrderItemDetail() {
		return tplOrderItemDetail;
	}

	public void setTplOrderItemDetail(TplOrderItemDetail tplOrderItemDetail) {
		this.tplOrderItemDetail = tplOrderItemDetail;
	}

	public TplMouldDetail getTplMouLdDetail() {
		return tplMouLdDetail;
	}

	public void setTplMouLdDetail(TplMouldDetail tplMouLdDetail) {
		this.tplMouLdDetail = tplMouLdDetail;
	}
}
