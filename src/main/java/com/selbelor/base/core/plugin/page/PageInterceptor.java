/*
 * MyBatis plugin on StatementHandler.prepare that pages the statements whose id ends in "ByPage".
 * It unwraps plugin proxies to read the MappedStatement, finds a PageView in the parameter, and
 * runs a count query on the same connection to store the total in that PageView. It then rewrites
 * the bound SQL through the database dialect before prepare goes on. Statements without the suffix
 * or without a PageView pass through unchanged.
 */
package com.selbelor.base.core.plugin.page;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.entity.PageView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.stereotype.Component;

/**
 * 分页插件：id 以 "ByPage" 结尾的查询，若参数（或参数中的 Example）带有 {@link PageView}，先按原语句数出总条数填入
 * PageView，再按数据库方言（{@link DialectFactory}）只取当前页
 */
@Component
@Intercepts({ @Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class, Integer.class }) })
public class PageInterceptor implements Interceptor {

	private static final String PAGE_STATEMENT_SUFFIX = "ByPage";

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		StatementHandler handler = (StatementHandler) invocation.getTarget();
		MetaObject meta = SystemMetaObject.forObject(handler);
		// Each Plugin.wrap produces a JDK proxy whose handler field h holds the wrapped target.
		// This loop peels off nested plugin layers until it reaches the real handler and its
		// delegate.
		while (meta.hasGetter("h")) {
			meta = SystemMetaObject.forObject(meta.getValue("h.target"));
		}
		MappedStatement statement = (MappedStatement) meta.getValue("delegate.mappedStatement");
		if (!statement.getId().endsWith(PAGE_STATEMENT_SUFFIX)) {
			return invocation.proceed();
		}
		BoundSql boundSql = handler.getBoundSql();
		PageView<?> pageView = findPageView(boundSql.getParameterObject());
		if (pageView == null) {
			return invocation.proceed();
		}
		Connection connection = (Connection) invocation.getArgs()[0];
		String sql = boundSql.getSql();
		// The count must run before the SQL is rewritten, because it wraps the original statement
		// without paging.
		pageView.setRowCount(count(connection, handler, sql));

		// The dialect is chosen by the driver's database product name in lower case. Writing
		// through meta changes the same BoundSql that the handler goes on to prepare.
		Dialect dialect = DialectFactory.getDialect(connection.getMetaData().getDatabaseProductName().toLowerCase());
		meta.setValue("delegate.boundSql.sql",
				dialect.getPageSqlString(sql, pageView.getStartRowNo(), pageView.getPageSize()));
		return invocation.proceed();
	}

	private long count(Connection connection, StatementHandler handler, String sql) throws SQLException {
		String countSql = "select count(1) from (" + sql + ") total_";
		try (PreparedStatement countStatement = connection.prepareStatement(countSql)) {
			// Binds the original parameters to the count statement; this works because the wrapped
			// SQL keeps the same placeholders in the same order. Returns 0 if no row comes back.
			handler.getParameterHandler().setParameters(countStatement);
			try (ResultSet rs = countStatement.executeQuery()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	// Looks at the parameter itself, then one level into a Map's values, skipping nested maps, and
	// returns the first PageView found or null. An IExample yields its own PageView, which may be
	// null, and the search then moves on.
	private PageView<?> findPageView(Object parameter) {
		if (parameter instanceof IExample) {
			return ((IExample<?>) parameter).getPageView();
		}
		if (parameter instanceof PageView) {
			return (PageView<?>) parameter;
		}
		if (parameter instanceof Map) {
			for (Object value : ((Map<?, ?>) parameter).values()) {
				PageView<?> pageView = value instanceof Map ? null : findPageView(value);
				if (pageView != null) {
					return pageView;
				}
			}
		}
		return null;
	}

	@Override
	public Object plugin(Object target) {
		// Only statement handlers are wrapped; other MyBatis objects pass through untouched.
		return target instanceof StatementHandler ? Plugin.wrap(target, this) : target;
	}

	@Override
	public void setProperties(Properties properties) {
	}
}
