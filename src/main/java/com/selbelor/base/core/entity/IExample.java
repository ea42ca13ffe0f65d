package com.selbelor.base.core.entity;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 *
 * 封装查询条件的接口
 */
public interface IExample<T extends Serializable> {
    /**
     * 获取分页对象
     * @return
     */
    PageView<T> getPageView();
    /**
     * 设置分页对象
     * @param pageView
     */
    void setPageView(PageView<T> pageView);
    /**
     * 把查询条件对象，转存为json
     * @return
     * @throws JsonProcessingException
     */
    String toJson() throws JsonProcessingException;
    /**
     * 根据json，为查询条件对象生成md5
     * @return
     * @throws IOException 
     * @throws NoSuchAlgorithmException 
     */
    String toMd5() throws NoSuchAlgorithmException, IOException;

	/**
	 * This returns a raw List, so each implementation fixes the element type and callers must cast
	 * what they read.
	 */
	List getOredCriteria();
}
