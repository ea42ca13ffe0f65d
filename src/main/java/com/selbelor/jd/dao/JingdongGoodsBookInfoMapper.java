/*
 * MyBatis mapper selecting JingdongGoodsBookInfo rows by an Example.
 */
package com.selbelor.jd.dao;

import com.selbelor.jd.entity.JingdongGoodsBookInfo;
import com.selbelor.jd.entity.JingdongGoodsBookInfoExample;

import java.util.List;

public interface JingdongGoodsBookInfoMapper {

	List<JingdongGoodsBookInfo> selectByExample(JingdongGoodsBookInfoExample example);
}
