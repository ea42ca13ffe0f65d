/*
 * Spring service that delegates each NoticeFormFile operation to NoticeFormFileMapper. Every write
 * evicts all entries of the noticeFormFile cache, and reads are cached there under keys from the
 * redisKeyGenerator bean, so a read after any write goes back to the mapper. deleteObjByIds also
 * consults MouldNoticeService for the owning notice before it disables files, instead of deleting
 * them.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.notice.dao.NoticeFormFileMapper;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeFormFileExample;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.service.NoticeFormFileService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultNoticeFormFileService")
public class NoticeFormFileServiceImpl implements NoticeFormFileService {

	@Resource
	protected NoticeFormFileMapper noticeFormFileMapper;

	@Resource
	protected MouldNoticeService mouldNoticeService;

	@Override
	@CacheEvict(value = "noticeFormFile", allEntries = true)
	public void addObj(NoticeFormFile t) {
		noticeFormFileMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "noticeFormFile", allEntries = true)
	public void deleteObjById(String id) {
		noticeFormFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "noticeFormFile", allEntries = true)
	public void deleteByExample(NoticeFormFileExample example) {
		// Assert refuses a null example, or one with an empty oredCriteria, before the mapper
		// runs, so an example that was never given conditions cannot delete every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		noticeFormFileMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "noticeFormFile", allEntries = true)
	public void modifyObj(NoticeFormFile t) {
		// The selective update is keyed by id, so a blank id is refused first.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		noticeFormFileMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "noticeFormFile", keyGenerator = "redisKeyGenerator")
	public NoticeFormFile queryObjById(String id) {
		return noticeFormFileMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "noticeFormFile", keyGenerator = "redisKeyGenerator")
	public List<NoticeFormFile> queryAllObjByExample(NoticeFormFileExample example) {
		return noticeFormFileMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "noticeFormFile", keyGenerator = "redisKeyGenerator")
	public PageView<NoticeFormFile> queryObjByPage(NoticeFormFileExample example) {
		// The caller must attach a PageView to the example. The same object receives the result
		// list and is returned.
		PageView<NoticeFormFile> pageView = example.getPageView();
		pageView.setQueryResult(noticeFormFileMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "noticeFormFile", allEntries = true)
	public void deleteObjByIds(List<String> ids) {
		NoticeFormFileExample example = new NoticeFormFileExample();
		example.createCriteria().andIdIn(ids);
		// Loading the files first supplies a notice id to check, and an id list that matches no
		// file returns without touching the notice or any row.
		List<NoticeFormFile> files = noticeFormFileMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(files)) {
			return;
		}
		// The send status is read only from the notice of the first matched file; a missing notice
		// fails the Assert.
		MouldNotice notice = mouldNoticeService.queryObjById(files.get(0).getNoticeId());
		Assert.isNotNull(notice, "未找到相应通知单");
		if (Constant.YES_INT.equals(notice.getSendStatus())) {
			throw new CommonException("该通知单已发送，不能删除");
		}
		// Only isEnable is set on this new object, and it is applied with the same id example. The
		// matched rows stay in the table with isEnable set to Constant.NO_INT.
		NoticeFormFile file = new NoticeFormFile();
		file.setIsEnable(Constant.NO_INT);
		noticeFormFileMapper.updateByExampleSelective(file, example);
	}
}
