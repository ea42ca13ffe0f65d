/*
 * MyBatis mapper for image rows, queried with JdGoodsEntityImageExample.
 */
package com.selbelor.jd.dao;

import com.selbelor.jd.entity.JdGoodsEntityImage;
import com.selbelor.jd.entity.JdGoodsEntityImageExample;

import java.util.List;

public interface JdGoodsEntityImageMapper {

	List<JdGoodsEntityImage> selectByExample(JdGoodsEntityImageExample example);
}
