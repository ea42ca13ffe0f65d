package com.selbelor.base.core.plugin.page;

/**
 * 数据库分页方言，这里将database定义为“方言”
 */
public interface Dialect {
    /**
     * 是否支持分页查询
     *
     * @return true：支持；false：不支持
     */
    public boolean supportPage();

    /**
     * 是否支持指定占位符参数的分页查询
     *
     * @return true：支持；false：不支持
     */
    public boolean supportPlaceholderPage();

    /**
     * 获取分页sql
     *
     * @param sql   SQL语句
     * @param begin 第一条记录
     * @param count 最多记录条数
     * @return
     */
    public String getPageSqlString(String sql, int begin, int count);

    /**
     * 获取分页sql
     *
     * @param sql         SQL语句
     * @param begin       第一条记录
     * @param beginPlace  第一条记录的占位符
     * @param count       最多记录条数
     * @param countPlace  最多记录条数的占位符
     * @return
     */
    public String getPageSqlPlaceholderString(String sql, int begin, String beginPlace, int count, String countPlace);
}
