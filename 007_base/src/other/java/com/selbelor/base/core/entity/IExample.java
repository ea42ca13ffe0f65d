/*
 * Contract for a query-condition object over entity type T. It carries a PageView for paged
 * queries, and it can turn itself into a JSON string or an MD5 hash for use as a key.
 */
package com.selbelor.base.core.entity;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

public interface IExample<T extends Serializable> {

    /**
     * Paged service queries read this PageView and then fill it with their results.
     */
    public PageView<T> getPageView();

    public void setPageView(PageView<T> pageView);

    /**
     * 转化为一个唯一键
     * @return 一个唯一键
     * @throws JsonProcessingException 当toJson抛此异常时
     */
    public String toJson() throws JsonProcessingException;

    /**
     * 转化为MD5哈希值
     * @return MD5哈希值
     * @throws NoSuchAlgorithmException 当MD5算法不可用时
     */
    public String toMd5() throws NoSuchAlgorithmException, IOException;
}
