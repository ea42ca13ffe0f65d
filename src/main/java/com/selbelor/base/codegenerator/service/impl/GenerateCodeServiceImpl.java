/*
 * Manages code-generation configs and hands out generated codes. Every write evicts the whole
 * generateCode cache. getNextCode serves codes from a static per-target queue and refills it
 * through getNextCodes. getNextCodes loads the target's single config and runs its strategy bean,
 * then advances the stored currentCode with a conditional update that is tried up to three times.
 * Returned codes carry the config's prefix and suffix; the stored currentCode does not.
 */
package com.selbelor.base.codegenerator.service.impl;

import com.selbelor.base.codegenerator.dao.GenerateCodeMapper;
import com.selbelor.base.codegenerator.entity.GenerateCode;
import com.selbelor.base.codegenerator.entity.GenerateCodeExample;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.codegenerator.service.GenerateStrategy;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultGenerateCodeService")
public class GenerateCodeServiceImpl implements GenerateCodeService {

	private static Logger logger = LoggerFactory.getLogger(GenerateCodeServiceImpl.class);

	/**
	 * Batch size for each refill; the setter below replaces it, so with the property unset the
	 * default 1 applies rather than 10.
	 */
	private static int QUEUE_MAX_SIZE = 10;
	/**
	 * Static and keyed by targetCode, so every instance shares these queues; codes waiting here
	 * are already recorded as used in the database.
	 */
	private static Map<String, ConcurrentLinkedQueue<String>> codeAndQueue = new Hashtable<String, ConcurrentLinkedQueue<String>>();

	@Resource
	protected GenerateCodeMapper generateCodeMapper;

	@Value("${generate.code.queue.size:1}")
	public void setQueueSize(Integer queueSize) {
		if (null != queueSize && queueSize > 0) {
			QUEUE_MAX_SIZE = queueSize;
		}
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public void addObj(GenerateCode t) {
		if (StringUtils.isBlank(t.getTargetCode())) {
			throw new CommonException("参数异常", "base_param_error", "目标code不能为空");
		}
		GenerateCodeExample example = new GenerateCodeExample();
		example.createCriteria().andTargetCodeEqualTo(t.getTargetCode());
		// Targets must be unique because getNextCodes rejects a target that matches more than one
		// row.
		if (generateCodeMapper.countByExample(example) > 0) {
			throw new CommonException("目标code已存在，不能重复" , "base_is_exists", "目标code");
		}
		generateCodeMapper.insertSelective(t);
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public void deleteObjById(String id) {
		generateCodeMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public void modifyObj(GenerateCode t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		GenerateCodeExample example = new GenerateCodeExample();
		// Excludes the row's own id so saving a config with its unchanged target is not a
		// duplicate.
		example.createCriteria().andTargetCodeEqualTo(t.getTargetCode()).andIdNotEqualTo(t.getId());
		if (generateCodeMapper.countByExample(example) > 0) {
			throw new CommonException("目标code已存在，不能重复" , "base_is_exists", "目标code");
		}
		generateCodeMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value="generateCode",keyGenerator="redisKeyGenerator")
	public GenerateCode queryObjById(String id) {
		return generateCodeMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value="generateCode",keyGenerator="redisKeyGenerator")
	public List<GenerateCode> queryAllObjByExample(GenerateCodeExample example) {
		return generateCodeMapper.selectByExample(example);
	}

	@Cacheable(value="generateCode",keyGenerator="redisKeyGenerator")
	public PageView<GenerateCode> queryObjByPage(GenerateCodeExample example) {
		// Paging settings travel inside the example; its PageView is filled with the results and
		// returned.
		PageView<GenerateCode> pageView = example.getPageView();
		pageView.setQueryResult(generateCodeMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public String getNextCode(String targetCode) {
		ConcurrentLinkedQueue<String> queue = codeAndQueue.get(targetCode);
		// Double-checked creation under the map's lock keeps one queue per target, and the get
		// below picks up whichever queue was stored.
		if (null == queue) {
			synchronized (codeAndQueue) {
				if (null == codeAndQueue.get(targetCode)) {
					codeAndQueue.put(targetCode, new ConcurrentLinkedQueue<String>());
				}
			}
		}
		try {
			queue = codeAndQueue.get(targetCode);
			return getNextCodeFromQueue(queue, targetCode);
		} catch (InterruptedException e) {
			throw new RuntimeException("生成编码失败", e);
		}
	}

	private String getNextCodeFromQueue(ConcurrentLinkedQueue<String> queue, String targetCode)
			throws InterruptedException {
		String code = queue.poll();
		if (code != null) {
			return code;
		}
		synchronized (queue) {
			// Polled again under the lock because another thread may have refilled the queue while
			// this one waited, so only one refill per target runs at a time.
			code = queue.poll();
			if (null != code) {
				return code;
			}
			// Commits QUEUE_MAX_SIZE codes as used in one call and queues them for later callers.
			List<String> codeList = getNextCodes(targetCode, QUEUE_MAX_SIZE);
			for (String tmpCode : codeList) {
				queue.offer(tmpCode);
			}
		}
		return queue.poll();
	}

	@CacheEvict(value="generateCode",allEntries=true)
	@Transactional
	public List<String> getNextCodes(String targetCode, int quantity) {
		if (quantity <= 0) {
			throw new CommonException("参数异常", "base_param_error", ",生成code的数量不能少于等于0");
		}
		// Each round rereads the config, so after a lost race the next attempt starts from the
		// newer currentCode.
		int tryTime = 3;
		List<String> codeList = null;
		while (tryTime > 0 && CollectionUtils.isEmpty(codeList)) {
			tryTime--;
			GenerateCodeExample example = new GenerateCodeExample();
			example.createCriteria().andTargetCodeEqualTo(targetCode);
			List<GenerateCode> list = queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(list)) {
				throw new CommonException("targetCode 不存在无法操作", "do_not_exists", "targetCode");
			}
			if (list.size() > 1) {
				throw new CommonException("根据targetCode查询, targetCode出现重复", "base_data_repeat",
						"targetCode");
			}
			GenerateCode currentCode = list.get(0);
			String strategyStr = currentCode.getStrategy();
			GenerateStrategy strategy = null;
			try {
				// The strategy column holds a fully qualified class name such as that of
				// DateIncrementStrategy, and the bean of that type is taken from the Spring
				// context.
				strategy = (GenerateStrategy) SpringContextHolder.getOneBean(Class.forName(strategyStr));
			} catch (ClassNotFoundException e) {
				logger.error("编码生成策略配置异常", e);
				throw new RuntimeException(e);
			}
			List<String> tmpCodeList = strategy.generateNextCode(currentCode, quantity);
			// Only the last generated code is stored as currentCode, since the strategy resumes
			// from it next time.
			String lastCode = tmpCodeList.get(tmpCodeList.size() - 1);
			// 进行修改; if a concurrent caller advanced the code first, this round starts again.
			try {
				modifyCurrentCode(targetCode, currentCode.getCurrentCode(), lastCode);
			} catch (CommonException e) {
				// tryTime is 2, 1, then 0 after each decrement, so only the third conflict throws
				// and earlier ones retry.
				if (tryTime == 0) {
					throw new CommonException("生成编码失败，重试超过3次");
				}
				continue;
			}

			String prefix = currentCode.getPrefix() == null ? "" : currentCode.getPrefix();
			String suffix = currentCode.getSuffix() == null ? "" : currentCode.getSuffix();
			codeList = new ArrayList<>();
			for (String newCode : tmpCodeList) {
				// Prefix and suffix surround the {0} placeholder and pass through MessageFormat
				// parsing; prefix C and suffix -X turn D00042 into CD00042-X.
				codeList.add(java.text.MessageFormat.format(prefix + "{0}" + suffix, newCode));
			}
		}
		return codeList;
	}

	// 仅当当前编码仍为 oldCode 时才更新，否则视为版本已过期
	private void modifyCurrentCode(String targetCode, String oldCode, String newCode) {
		GenerateCodeExample example = new GenerateCodeExample();
		GenerateCodeExample.Criteria criteria = example.createCriteria().andTargetCodeEqualTo(targetCode);
		// SQL equality does not match NULL, so a config that has never been advanced is matched
		// with IS NULL.
		if (oldCode == null) {
			criteria.andCurrentCodeIsNull();
		} else {
			criteria.andCurrentCodeEqualTo(oldCode);
		}
		GenerateCode code = new GenerateCode();
		code.setCurrentCode(newCode);
		int effectRow = generateCodeMapper.updateByExampleSelective(code, example);
		// Zero rows means another caller advanced the code first; getNextCodes then tries again.
		if (effectRow <= 0) {
			throw new CommonException("编码生成失败，编码版本已过期", "code_generate_fail");
		}
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public String getNextCompanyCode() {
		return this.getNextCode("COMPANY_CODE_GENERATOR");
	}

	@CacheEvict(value="generateCode",allEntries=true)
	public List<String> getNextCompanyCodes(int auantity) {
		return this.getNextCodes("COMPANY_CODE_GENERATOR", auantity);
	}

}
