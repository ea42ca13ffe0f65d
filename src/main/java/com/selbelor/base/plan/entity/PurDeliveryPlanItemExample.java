/*
 * Condition object for selecting PurDeliveryPlanItem rows. A caller starts a Criteria with
 * createCriteria, chains typed and… methods that each append one Criterion, adds alternative
 * groups with or(), and passes the example on with its order, distinct and paging settings. toJson
 * and toMd5 turn the whole example into a JSON string and its MD5 hex digest.
 */
package com.selbelor.base.plan.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.utils.json.JsonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.codec.digest.DigestUtils;

public class PurDeliveryPlanItemExample implements IExample<PurDeliveryPlanItem> {

	protected String orderByClause;

	protected boolean distinct;

	protected List<Criteria> oredCriteria;

	private PageView<PurDeliveryPlanItem> pageView;

	/** 已关闭计划查询（queryClosePlanByPage）的采购订单号，不在 oredCriteria 中 */
	private String purOrderNo;

	public String getPurOrderNo() {
		return purOrderNo;
	}

	/**
	 * Independent of andPurOrderNoEqualTo and andPurOrderNoIn; setting this field adds no
	 * criterion, and adding those criteria leaves this field alone.
	 */
	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	/**
	 * Starts with an empty list, so the first createCriteria call is the one that registers a
	 * group.
	 */
	public PurDeliveryPlanItemExample() {
		oredCriteria = new ArrayList<Criteria>();
	}

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public boolean isDistinct() {
		return distinct;
	}

	@Override
	public List<Criteria> getOredCriteria() {
		return oredCriteria;
	}

	/**
	 * Appends the given group as it is, including one from a later createCriteria call that was
	 * not registered; a group added twice appears twice.
	 */
	public void or(Criteria criteria) {
		oredCriteria.add(criteria);
	}

	public Criteria or() {
		Criteria criteria = createCriteriaInternal();
		oredCriteria.add(criteria);
		return criteria;
	}

	/**
	 * Adds the group only when the list is empty, so a second call returns a group that stays
	 * outside oredCriteria until passed to or(Criteria).
	 */
	public Criteria createCriteria() {
		Criteria criteria = createCriteriaInternal();
		if (oredCriteria.size() == 0) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	protected Criteria createCriteriaInternal() {
		Criteria criteria = new Criteria();
		return criteria;
	}

	/**
	 * Leaves pageView and purOrderNo untouched, so an example reused after clear() still carries
	 * both.
	 */
	public void clear() {
		oredCriteria.clear();
		orderByClause = null;
		distinct = false;
	}

	@Override
	public PageView<PurDeliveryPlanItem> getPageView() {
		return pageView;
	}

	@Override
	public void setPageView(PageView<PurDeliveryPlanItem> pageView) {
		this.pageView = pageView;
	}

	@Override
	public String toJson() throws JsonProcessingException {
		return JsonUtils.writeValueAsString(this);
	}

	@Override
	public String toMd5() throws JsonProcessingException {
		// Always 32 hex characters taken from the toJson text, so equal JSON gives an equal
		// digest.
		return DigestUtils.md5Hex(toJson());
	}

	protected abstract static class GeneratedCriteria {
		protected List<Criterion> criteria;

		protected GeneratedCriteria() {
			super();
			criteria = new ArrayList<Criterion>();
		}

		/**
		 * A group counts as valid only once a criterion is in it; a group from createCriteria with
		 * no and… calls is not.
		 */
		public boolean isValid() {
			return criteria.size() > 0;
		}

		public List<Criterion> getAllCriteria() {
			return criteria;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		protected void addCriterion(String condition) {
			if (condition == null) {
				throw new RuntimeException("Value for condition cannot be null");
			}
			criteria.add(new Criterion(condition));
		}

		/**
		 * Only value is null-checked, and property appears only in the message:
		 * andIsJitEqualTo(null) throws "Value for isJit cannot be null".
		 */
		protected void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}

		protected void addCriterion(String condition, Object value1, Object value2, String property) {
			if (value1 == null || value2 == null) {
				throw new RuntimeException("Between values for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value1, value2));
		}

		public Criteria andChangeStatusEqualTo(String value) {
			addCriterion("CHANGE_STATUS =", value, "changeStatus");
			return (Criteria) this;
		}

		public Criteria andDeliveryOrderIdEqualTo(String value) {
			addCriterion("DELIVERY_ORDER_ID =", value, "deliveryOrderId");
			return (Criteria) this;
		}

		/**
		 * Uses the no-value form, so the criterion carries only the text "DELIVERY_ORDER_ID is
		 * null" with noValue set.
		 */
		public Criteria andDeliveryOrderIdIsNull() {
			addCriterion("DELIVERY_ORDER_ID is null");
			return (Criteria) this;
		}

		/**
		 * A null list throws, but an empty list passes the check and is stored as an empty list
		 * value.
		 */
		public Criteria andFactoryCodeIn(List<String> values) {
			addCriterion("FACTORY_CODE in", values, "factoryCode");
			return (Criteria) this;
		}

		public Criteria andIdIn(List<String> values) {
			addCriterion("ID in", values, "id");
			return (Criteria) this;
		}

		public Criteria andIsCanDeliveryEqualTo(Integer value) {
			addCriterion("IS_CAN_DELIVERY =", value, "isCanDelivery");
			return (Criteria) this;
		}

		public Criteria andIsEnableEqualTo(Integer value) {
			addCriterion("IS_ENABLE =", value, "isEnable");
			return (Criteria) this;
		}

		public Criteria andIsJitEqualTo(Integer value) {
			addCriterion("IS_JIT =", value, "isJit");
			return (Criteria) this;
		}

		public Criteria andOnwayQuantityEqualTo(BigDecimal value) {
			addCriterion("ONWAY_QUANTITY =", value, "onwayQuantity");
			return (Criteria) this;
		}

		public Criteria andPlanIdIn(List<String> values) {
			addCriterion("PLAN_ID in", values, "planId");
			return (Criteria) this;
		}

		public Criteria andPurConfirmStatusEqualTo(Integer value) {
			addCriterion("PUR_CONFIRM_STATUS =", value, "purConfirmStatus");
			return (Criteria) this;
		}

		/**
		 * andPurConfirmStatusNotEqualTo(2) adds "PUR_CONFIRM_STATUS <>" with 2 as a single value,
		 * next to any equality criterion already in the same group.
		 */
		public Criteria andPurConfirmStatusNotEqualTo(Integer value) {
			addCriterion("PUR_CONFIRM_STATUS <>", value, "purConfirmStatus");
			return (Criteria) this;
		}

		public Criteria andPurOrderIdEqualTo(String value) {
			addCriterion("PUR_ORDER_ID =", value, "purOrderId");
			return (Criteria) this;
		}

		public Criteria andPurOrderItemIdEqualTo(String value) {
			addCriterion("PUR_ORDER_ITEM_ID =", value, "purOrderItemId");
			return (Criteria) this;
		}

		public Criteria andPurOrderItemNoEqualTo(String value) {
			addCriterion("PUR_ORDER_ITEM_NO =", value, "purOrderItemNo");
			return (Criteria) this;
		}

		/**
		 * Differs from andPurOrderItemNoEqualTo only in shape: a String gives a single-value
		 * criterion and a List<String> gives a list criterion.
		 */
		public Criteria andPurOrderItemNoIn(List<String> values) {
			addCriterion("PUR_ORDER_ITEM_NO in", values, "purOrderItemNo");
			return (Criteria) this;
		}

		public Criteria andPurOrderNoEqualTo(String value) {
			addCriterion("PUR_ORDER_NO =", value, "purOrderNo");
			return (Criteria) this;
		}

		public Criteria andPurOrderNoIn(List<String> values) {
			addCriterion("PUR_ORDER_NO in", values, "purOrderNo");
			return (Criteria) this;
		}

		public Criteria andPurOrderStatusEqualTo(Integer value) {
			addCriterion("PUR_ORDER_STATUS =", value, "purOrderStatus");
			return (Criteria) this;
		}

		public Criteria andPurPlanerIdEqualTo(String value) {
			addCriterion("PUR_PLANER_ID =", value, "purPlanerId");
			return (Criteria) this;
		}

		public Criteria andReceivedQuantityEqualTo(BigDecimal value) {
			addCriterion("RECEIVED_QUANTITY =", value, "receivedQuantity");
			return (Criteria) this;
		}

		public Criteria andSupCompanyIdEqualTo(String value) {
			addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
			return (Criteria) this;
		}

		public Criteria andSupConfirmStatusEqualTo(Integer value) {
			addCriterion("SUP_CONFIRM_STATUS =", value, "supConfirmStatus");
			return (Criteria) this;
		}

		public Criteria andUsedStatusEqualTo(String value) {
			addCriterion("USED_STATUS =", value, "usedStatus");
			return (Criteria) this;
		}

		/**
		 * Example: createCriteria().andIsEnableEqualTo(1).andUsedStatusIn(list) leaves one group
		 * holding two criteria in call order, the first single-valued and the second list-valued.
		 */
		public Criteria andUsedStatusIn(List<String> values) {
			addCriterion("USED_STATUS in", values, "usedStatus");
			return (Criteria) this;
		}
	}

	/**
	 * The protected constructor keeps code outside the package from calling new Criteria()
	 * directly, so such callers normally get groups from createCriteria or or().
	 */
	public static class Criteria extends GeneratedCriteria {

		protected Criteria() {
			super();
		}
	}

	/**
	 * Only the two between constructors set secondValue; each constructor turns on exactly one
	 * shape flag.
	 */
	public static class Criterion {
		private String condition;

		private Object value;

		private Object secondValue;

		private boolean noValue;

		private boolean singleValue;

		private boolean betweenValue;

		private boolean listValue;

		private String typeHandler;

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}

		public Object getSecondValue() {
			return secondValue;
		}

		public boolean isNoValue() {
			return noValue;
		}

		public boolean isSingleValue() {
			return singleValue;
		}

		public boolean isBetweenValue() {
			return betweenValue;
		}

		public boolean isListValue() {
			return listValue;
		}

		public String getTypeHandler() {
			return typeHandler;
		}

		protected Criterion(String condition) {
			super();
			this.condition = condition;
			this.typeHandler = null;
			this.noValue = true;
		}

		protected Criterion(String condition, Object value, String typeHandler) {
			super();
			this.condition = condition;
			this.value = value;
			this.typeHandler = typeHandler;
			// The instanceof test decides the flag, so an array or a Set passed as value is
			// treated as a single value.
			if (value instanceof List<?>) {
				this.listValue = true;
			} else {
				this.singleValue = true;
			}
		}

		protected Criterion(String condition, Object value) {
			this(condition, value, null);
		}

		protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
			super();
			this.condition = condition;
			this.value = value;
			this.secondValue = secondValue;
			this.typeHandler = typeHandler;
			this.betweenValue = true;
		}

		protected Criterion(String condition, Object value, Object secondValue) {
			this(condition, value, secondValue, null);
		}
	}
}
