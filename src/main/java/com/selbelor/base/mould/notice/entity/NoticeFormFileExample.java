/*
 * Builds query conditions for NoticeFormFile records in the usual generated-example shape. Each
 * Criteria collects Criterion entries that are ANDed together, and oredCriteria holds the groups
 * that are ORed together. The example also carries an optional order clause, a DISTINCT flag and a
 * page view. toJson serialises the example itself, and toMd5 hashes that JSON, so two examples
 * with the same serialised state give the same key.
 */
package com.selbelor.base.mould.notice.entity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.utils.json.JsonUtils;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.codec.digest.DigestUtils;

public class NoticeFormFileExample implements IExample<NoticeFormFile> {

	protected String orderByClause;

	protected boolean distinct;

	protected List<Criteria> oredCriteria;

	private PageView<NoticeFormFile> pageView;

	/**
	 * The list is created up front so or() and createCriteria() can append without null checks.
	 */
	public NoticeFormFileExample() {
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
	 * The group is appended as given, even if it has no conditions; passing the same object twice
	 * lists it twice.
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
	 * Only the first group is attached. If a group already exists, the returned Criteria is
	 * detached, and its conditions have no effect unless it is later passed to or(Criteria).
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
	 * pageView is not reset here, so its value still shows in toJson and toMd5 after a clear.
	 */
	public void clear() {
		oredCriteria.clear();
		orderByClause = null;
		distinct = false;
	}

	@Override
	public PageView<NoticeFormFile> getPageView() {
		return pageView;
	}

	@Override
	public void setPageView(PageView<NoticeFormFile> pageView) {
		this.pageView = pageView;
	}

	@Override
	public String toJson() throws JsonProcessingException {
		return JsonUtils.writeValueAsString(this);
	}

	@Override
	public String toMd5() throws JsonProcessingException {
		return DigestUtils.md5Hex(toJson());
	}

	protected abstract static class GeneratedCriteria {
		protected List<Criterion> criteria;

		protected GeneratedCriteria() {
			super();
			criteria = new ArrayList<Criterion>();
		}

		/**
		 * A group with no conditions reports false, which lets callers tell apart groups that were
		 * created but never filled.
		 */
		public boolean isValid() {
			return criteria.size() > 0;
		}

		/**
		 * Both getters return the same live list, so a caller that changes it changes this group's
		 * conditions.
		 */
		public List<Criterion> getAllCriteria() {
			return criteria;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		/**
		 * Each addCriterion overload rejects null with a RuntimeException before anything is
		 * added, so a failed call leaves the group unchanged; property only feeds the message.
		 */
		protected void addCriterion(String condition) {
			if (condition == null) {
				throw new RuntimeException("Value for condition cannot be null");
			}
			criteria.add(new Criterion(condition));
		}

		/**
		 * A List value becomes a list criterion in the Criterion constructor; for example,
		 * andIdIn(Arrays.asList("a","b")) sets listValue. An empty list is not null and is
		 * accepted.
		 */
		protected void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}

		/**
		 * Both bounds must be non-null; the criterion is marked as a between condition.
		 */
		protected void addCriterion(String condition, Object value1, Object value2, String property) {
			if (value1 == null || value2 == null) {
				throw new RuntimeException("Between values for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value1, value2));
		}

		public Criteria andIdIn(List<String> values) {
			addCriterion("ID in", values, "id");
			// Returning this as Criteria lets condition calls be chained on one group.
			return (Criteria) this;
		}

		public Criteria andIsEnableEqualTo(Integer value) {
			addCriterion("IS_ENABLE =", value, "isEnable");
			return (Criteria) this;
		}

		public Criteria andNoticeItemNoEqualTo(String value) {
			addCriterion("NOTICE_ITEM_NO =", value, "noticeItemNo");
			return (Criteria) this;
		}

	}

	public static class Criteria extends GeneratedCriteria {

		protected Criteria() {
			super();
		}
	}

	/**
	 * Each constructor sets exactly one of noValue, singleValue, listValue or betweenValue, which
	 * tells the query mapping how to render the condition. The two-argument and three-argument
	 * forms leave typeHandler null.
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
			// Only a List value counts as a list; any other object, including a Set, is stored as
			// a single value.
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
