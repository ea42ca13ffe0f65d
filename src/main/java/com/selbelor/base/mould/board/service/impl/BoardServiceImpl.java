/*
 * Board service backed by BoardMapper and a Spring cache named "board": reads are cached under
 * keys from redisKeyGenerator, and every write method evicts all entries of that cache so later
 * reads go back to the database. Writes apply light guards before calling the mapper.
 */
package com.selbelor.base.mould.board.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.board.dao.BoardMapper;
import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.board.entity.BoardExample;
import com.selbelor.base.mould.board.service.BoardService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**  
 * @Description 采购方机台数据
 */
@Service("defaultBoardService")
public class BoardServiceImpl  implements BoardService {

	@Resource
	protected BoardMapper boardMapper;

	@CacheEvict(value="board",allEntries=true)
	@Override
	public void addObj(Board t) {
		// No id is generated here; callers such as the create command must set it first.
		boardMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value="board",allEntries=true)
	@Override
	public void addAll(List<Board> list) {
		// Null or empty lists return early; otherwise blank ids get UUIDs before one batch insert,
		// all inside one transaction.
		if (CollectionUtils.isEmpty(list)) {
			return ;
		}
		list.stream().forEach(item ->{
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		boardMapper.insertBatch(list);
	}

	@CacheEvict(value = "board", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		boardMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value="board",allEntries=true)
	@Override
	public void deleteByExample(BoardExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria would match every row, so deletion requires at least one
		// criteria group.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		boardMapper.deleteByExample(example);
	}

	@CacheEvict(value="board",allEntries=true)
	@Override
	public void modifyObj(Board t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		// Selective update by primary key, so by MyBatis Generator convention null fields on t
		// leave the stored columns unchanged.
		boardMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(
			value = "board", 
			keyGenerator = "redisKeyGenerator"
			)
	@Override
	public Board queryObjById(String id) {
		return boardMapper.selectByPrimaryKey(id);
	}

	@Cacheable(
			value = "board", 
			keyGenerator = "redisKeyGenerator"
			)
	@Override
	public List<Board> queryAllObjByExample(BoardExample example) {
		return boardMapper.selectByExample(example);
	}

	@Cacheable(
			value = "board", 
			keyGenerator = "redisKeyGenerator"
			)
	@Override
	public PageView<Board> queryObjByPage(BoardExample example) {
		// The example must carry a PageView; the result list is set on that same object, which is
		// then returned and cached.
		PageView<Board> pageView = example.getPageView();
		pageView.setQueryResult(boardMapper.selectByExampleByPage(example));
		return pageView;
	}


}
