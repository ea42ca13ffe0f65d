/*
 * Builds query filters for PurchaseOrderItem rows. A caller gets a Criteria group from
 * createCriteria or or(), then chains the typed and-methods, each of which appends one Criterion
 * holding a column-and-operator text plus its value. The example keeps these groups in
 * oredCriteria, together with an order-by string, a distinct flag and a page view, all read back
 * through getters. Each Criterion records which of four shapes it has: no value, one value, a
 * list, or two values. toJson and toMd5 turn the whole example into JSON and its MD5 hex digest,
 * so examples in the same state give the same digest.
 */
package com.selbelor.base.purchase.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.utils.json.JsonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.codec.digest.DigestUtils;

public class PurchaseOrderItemExample implements IExample<PurchaseOrderItem> {

	/**
	 * Stored verbatim and returned by getOrderByClause; nothing here checks its text, and clear()
	 * sets it back to null.
	 */
	protected String orderByClause;

	protected boolean distinct;

	/**
	 * Groups in the order they were added; createCriteria adds to it only while it is empty,
	 * whereas or() always appends.
	 */
	protected List<Criteria> oredCriteria;

	/**
	 * Not touched by clear(), so a reused example keeps its page view until setPageView is called
	 * again.
	 */
	private PageView<PurchaseOrderItem> pageView;

	public PurchaseOrderItemExample() {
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

	/**
	 * Returns the live list itself, so a caller that edits it changes this example.
	 */
	@Override
	public List<Criteria> getOredCriteria() {
		return oredCriteria;
	}

	/**
	 * Appends whatever is passed without checks, so passing the same Criteria twice stores it
	 * twice and null is stored as null.
	 */
	public void or(Criteria criteria) {
		oredCriteria.add(criteria);
	}

	/**
	 * Always appends a fresh empty group and returns it for chaining; after createCriteria(), a
	 * call like or().andOrderNoEqualTo(no) leaves two groups in the list.
	 */
	public Criteria or() {
		Criteria criteria = createCriteriaInternal();
		oredCriteria.add(criteria);
		return criteria;
	}

	/**
	 * Only a group created while the list is empty is stored. Called again on a non-empty list, it
	 * returns a new Criteria that is never added, so conditions put on it do not reach
	 * getOredCriteria; use or() for further groups.
	 */
	public Criteria createCriteria() {
		Criteria criteria = createCriteriaInternal();
		if (oredCriteria.size() == 0) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	/**
	 * Single place where groups are built, shared by or() and createCriteria.
	 */
	protected Criteria createCriteriaInternal() {
		Criteria criteria = new Criteria();
		return criteria;
	}

	/**
	 * Resets criteria, ordering and the distinct flag so the example can be reused; pageView keeps
	 * its value.
	 */
	public void clear() {
		oredCriteria.clear();
		orderByClause = null;
		distinct = false;
	}

	@Override
	public PageView<PurchaseOrderItem> getPageView() {
		return pageView;
	}

	@Override
	public void setPageView(PageView<PurchaseOrderItem> pageView) {
		this.pageView = pageView;
	}

	@Override
	public String toJson() throws JsonProcessingException {
		return JsonUtils.writeValueAsString(this);
	}

	/**
	 * Hashes the toJson output with MD5 and returns 32 lowercase hex characters; a
	 * JsonProcessingException from toJson propagates unchanged.
	 */
	@Override
	public String toMd5() throws JsonProcessingException {
		return DigestUtils.md5Hex(toJson());
	}

	/**
	 * Holds one group's conditions and the typed and-methods that add them. Each and-method
	 * returns this cast to Criteria so calls chain, as in
	 * createCriteria().andOrderIdEqualTo(id).andIsEnableEqualTo(1), which puts two conditions in
	 * one group.
	 */
	protected abstract static class GeneratedCriteria {
		protected List<Criterion> criteria;

		protected GeneratedCriteria() {
			super();
			criteria = new ArrayList<Criterion>();
		}

		/**
		 * True once at least one condition has been added; a fresh group with no and-calls reports
		 * false.
		 */
		public boolean isValid() {
			return criteria.size() > 0;
		}

		/**
		 * This and getCriteria return the same live list.
		 */
		public List<Criterion> getAllCriteria() {
			return criteria;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		/**
		 * Used by conditions that carry no value, such as the is-null checks; a null condition
		 * text throws.
		 */
		protected void addCriterion(String condition) {
			if (condition == null) {
				throw new RuntimeException("Value for condition cannot be null");
			}
			criteria.add(new Criterion(condition));
		}

		/**
		 * Rejects a null value with a RuntimeException naming the property, e.g.
		 * andOrderIdEqualTo(null) throws "Value for orderId cannot be null". The property name
		 * only feeds that message; the stored Criterion gets a null typeHandler.
		 */
		protected void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}

		/**
		 * Two-value form: both bounds must be non-null, and the stored Criterion is marked
		 * betweenValue.
		 */
		protected void addCriterion(String condition, Object value1, Object value2, String property) {
			if (value1 == null || value2 == null) {
				throw new RuntimeException("Between values for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value1, value2));
		}

		/**
		 * The value is stored as given and no wildcard is added here, so any % pattern must
		 * already be in value.
		 */
		public Criteria andBrandLike(String value) {
			addCriterion("BRAND like", value, "brand");
			return (Criteria) this;
		}

		/**
		 * Takes a Long, and a null Long is rejected by addCriterion rather than unboxed.
		 */
		public Criteria andDeliveryAmountGreaterThan(Long value) {
			addCriterion("DELIVERY_AMOUNT >", value, "deliveryAmount");
			return (Criteria) this;
		}

		public Criteria andFactoryEqualTo(String value) {
			addCriterion("FACTORY =", value, "factory");
			return (Criteria) this;
		}

		public Criteria andFinishFlagNotEqualTo(String value) {
			addCriterion("FINISH_FLAG <>", value, "finishFlag");
			return (Criteria) this;
		}

		/**
		 * A List argument makes the Criterion a list condition; an empty list is not null, so it
		 * is accepted and stored as an empty list.
		 */
		public Criteria andIdIn(List<String> values) {
			addCriterion("ID in", values, "id");
			return (Criteria) this;
		}

		public Criteria andIdNotIn(List<String> values) {
			addCriterion("ID not in", values, "id");
			return (Criteria) this;
		}

		public Criteria andInTheOrganizationIdIn(List<String> values) {
			addCriterion("IN_THE_ORGANIZATION_ID in", values, "inTheOrganizationId");
			return (Criteria) this;
		}

		public Criteria andInterTypeEqualTo(String value) {
			addCriterion("INTER_TYPE =", value, "interType");
			return (Criteria) this;
		}

		/**
		 * Takes no value, so it goes through the one-argument addCriterion and yields a no-value
		 * Criterion.
		 */
		public Criteria andInterTypeIsNull() {
			addCriterion("INTER_TYPE is null");
			return (Criteria) this;
		}

		public Criteria andInterTypeNotEqualTo(String value) {
			addCriterion("INTER_TYPE <>", value, "interType");
			return (Criteria) this;
		}

		public Criteria andIsEnableEqualTo(Integer value) {
			addCriterion("IS_ENABLE =", value, "isEnable");
			return (Criteria) this;
		}

		public Criteria andIsEnableNotEqualTo(Integer value) {
			addCriterion("IS_ENABLE <>", value, "isEnable");
			return (Criteria) this;
		}

		public Criteria andIsRefuseDeliveredDateEqualTo(Integer value) {
			addCriterion("IS_REFUSE_DELIVERED_DATE =", value, "isRefuseDeliveredDate");
			return (Criteria) this;
		}

		public Criteria andIsRefuseDeliveredDateNotEqualTo(Integer value) {
			addCriterion("IS_REFUSE_DELIVERED_DATE <>", value, "isRefuseDeliveredDate");
			return (Criteria) this;
		}

		public Criteria andIsRefusePriceEqualTo(Integer value) {
			addCriterion("IS_REFUSE_PRICE =", value, "isRefusePrice");
			return (Criteria) this;
		}

		public Criteria andIsRefusePriceNotEqualTo(Integer value) {
			addCriterion("IS_REFUSE_PRICE <>", value, "isRefusePrice");
			return (Criteria) this;
		}

		public Criteria andIsRefuseQuantityEqualTo(Integer value) {
			addCriterion("IS_REFUSE_QUANTITY =", value, "isRefuseQuantity");
			return (Criteria) this;
		}

		public Criteria andIsRefuseQuantityNotEqualTo(Integer value) {
			addCriterion("IS_REFUSE_QUANTITY <>", value, "isRefuseQuantity");
			return (Criteria) this;
		}

		public Criteria andMaterialCodeEqualTo(String value) {
			addCriterion("MATERIAL_CODE =", value, "materialCode");
			return (Criteria) this;
		}

		public Criteria andMaterialCodeIn(List<String> values) {
			addCriterion("MATERIAL_CODE in", values, "materialCode");
			return (Criteria) this;
		}

		public Criteria andOrderIdEqualTo(String value) {
			addCriterion("ORDER_ID =", value, "orderId");
			return (Criteria) this;
		}

		public Criteria andOrderIdIn(List<String> values) {
			addCriterion("ORDER_ID in", values, "orderId");
			return (Criteria) this;
		}

		public Criteria andOrderItemNoEqualTo(String value) {
			addCriterion("ORDER_ITEM_NO =", value, "orderItemNo");
			return (Criteria) this;
		}

		public Criteria andOrderItemNoIn(List<String> values) {
			addCriterion("ORDER_ITEM_NO in", values, "orderItemNo");
			return (Criteria) this;
		}

		public Criteria andOrderNoEqualTo(String value) {
			addCriterion("ORDER_NO =", value, "orderNo");
			return (Criteria) this;
		}

		public Criteria andOrderNoIn(List<String> values) {
			addCriterion("ORDER_NO in", values, "orderNo");
			return (Criteria) this;
		}

		public Criteria andOrderStatusEqualTo(Integer value) {
			addCriterion("ORDER_STATUS =", value, "orderStatus");
			return (Criteria) this;
		}

		public Criteria andOrderStatusNotEqualTo(Integer value) {
			addCriterion("ORDER_STATUS <>", value, "orderStatus");
			return (Criteria) this;
		}

		public Criteria andProjectIdEqualTo(String value) {
			addCriterion("PROJECT_ID =", value, "projectId");
			return (Criteria) this;
		}

		public Criteria andPurCompanyIdEqualTo(String value) {
			addCriterion("PUR_COMPANY_ID =", value, "purCompanyId");
			return (Criteria) this;
		}

		public Criteria andPurPlanerIdEqualTo(String value) {
			addCriterion("PUR_PLANER_ID =", value, "purPlanerId");
			return (Criteria) this;
		}

		public Criteria andReturnFlagIsNull() {
			addCriterion("RETURN_FLAG is null");
			return (Criteria) this;
		}

		public Criteria andSupCompanyIdEqualTo(String value) {
			addCriterion("SUP_COMPANY_ID =", value, "supCompanyId");
			return (Criteria) this;
		}

		public Criteria andSupCompanySapCodeEqualTo(String value) {
			addCriterion("SUP_COMPANY_SAP_CODE =", value, "supCompanySapCode");
			return (Criteria) this;
		}
	}

	/**
	 * Concrete group type handed out by the example; it adds nothing to GeneratedCriteria, and its
	 * protected constructor limits creation to this package and subclasses.
	 */
	public static class Criteria extends GeneratedCriteria {

		protected Criteria() {
			super();
		}
	}

	/**
	 * Each constructor sets exactly one of noValue, singleValue, listValue or betweenValue, so a
	 * reader can branch on those flags to decide whether value, secondValue or neither applies.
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

		/**
		 * Chooses the shape by the runtime type of value: any java.util.List sets listValue,
		 * anything else sets singleValue.
		 */
		protected Criterion(String condition, Object value, String typeHandler) {
			super();
			this.condition = condition;
			this.value = value;
			this.typeHandler = typeHandler;
			if (value instanceof List<?>) {
				this.listValue = true;
			} else {
				this.singleValue = true;
			}
		}

		protected Criterion(String condition, Object value) {
			this(condition, value, null);
		}

		/**
		 * value and secondValue hold the two bounds, and betweenValue is set.
		 */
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
