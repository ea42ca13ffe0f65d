/*
 * Inserts seven dictionary groups with DicGroupMapper and reads them back through
 * selectByExampleByPage. That call returns the requested page and also writes the total row and
 * page counts into the PageView set on the example. Criteria come from JSON that is converted to a
 * QueryParamWapper and added to the example by CriteriaUtils.addExample. The class-level
 * @Transactional makes Spring roll the inserts back after the test.
 */
package com.selbelor.base.core;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.session.BaseStarterApplication;
import com.selbelor.base.utils.json.JsonUtils;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * A "...ByPage" statement returns one page and fills the example's PageView with the total, and
 * request criteria narrow it, on MariaDB.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BaseStarterApplication.class)
@Transactional
public class PagingTest {

	@Resource
	private DicGroupMapper dicGroupMapper;

	@Test
	public void pageOfRowsAndTotal() throws Exception {
		// Every code shares the paging_test_ prefix that the like filters below use, and the names
		// alternate, so i = 2, 4 and 6 give exactly three "even" rows.
		for (int i = 1; i <= 7; i++) {
			DicGroup group = new DicGroup();
			group.setId("paging-test-" + i);
			group.setCode("paging_test_" + i);
			group.setName(i % 2 == 0 ? "even" : "odd");
			dicGroupMapper.insertSelective(group);
		}
		DicGroupExample example = new DicGroupExample();
		// This is page 2 with a page size of 3. With 7 matching rows the page count is ceil(7/3) =
		// 3, and with the rows sorted by code the page holds rows 4 to 6, so it starts at
		// paging_test_4.
		example.setPageView(new PageView<DicGroup>(2, 3));
		example.setOrderByClause("CODE ASC");
		CriteriaUtils.addExample(example, wapper("{\"code_$_like\":\"paging_test_\"}"));
		List<DicGroup> page = dicGroupMapper.selectByExampleByPage(example);
		assertEquals(7, example.getPageView().getRowCount());
		assertEquals(3, example.getPageView().getPageCount());
		assertEquals("paging_test_4", page.get(0).getCode());
		assertEquals(3, page.size());

		// criteria from a request body: name "even", code like "paging_test_"
		DicGroupExample filtered = new DicGroupExample();
		filtered.setPageView(new PageView<DicGroup>(1, 10));
		CriteriaUtils.addExample(filtered, wapper("{\"name_$_eq\":\"even\",\"code_$_like\":\"paging_test_\"}"));
		assertEquals(3, dicGroupMapper.selectByExampleByPage(filtered).size());
		assertEquals(3, filtered.getPageView().getRowCount());
	}

	/**
	 * Maps keys such as code_$_like, which pair a field with an operator, onto a QueryParamWapper
	 * through JsonUtils.
	 */
	private static QueryParamWapper wapper(String json) throws Exception {
		return JsonUtils.convertValue(json, QueryParamWapper.class);
	}
}
