/*
 * Hands an example to JdGoodsEntityImageMapper and returns every matching goods image row
 * unchanged; no filtering, paging or sorting happens here beyond what the example sets.
 */
package com.selbelor.jd.service;

import com.selbelor.jd.dao.JdGoodsEntityImageMapper;
import com.selbelor.jd.entity.JdGoodsEntityImage;
import com.selbelor.jd.entity.JdGoodsEntityImageExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 京东商品图片
 */
@Service
public class JdGoodsEntityImageService {

	@Resource
	private JdGoodsEntityImageMapper jdGoodsEntityImageMapper;

	public List<JdGoodsEntityImage> queryAllObjByExample(JdGoodsEntityImageExample example) {
		return jdGoodsEntityImageMapper.selectByExample(example);
	}
}
