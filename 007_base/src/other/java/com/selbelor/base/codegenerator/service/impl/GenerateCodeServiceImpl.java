/*
 * Generates sequential codes for a target code and also manages the rows that define each target
 * code, caching reads in the "generateCode" cache. Every write and every code generation clears
 * that whole cache. getNextCodes reads the one row for the target code and loads the strategy bean
 * whose class name that row stores. It asks the strategy for the next raw values, then advances
 * the stored current code with a conditional update. Finally it wraps each raw value in the row's
 * prefix and suffix. getNextCode and both company methods pass through to getNextCodes.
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
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultGenerateCodeService")
public class GenerateCodeServiceImpl implements GenerateCodeService {

    private static Logger logger = LoggerFactory.getLogger(GenerateCodeServiceImpl.class);

    @Resource
    protected GenerateCodeMapper generateCodeMapper;

    /**
     * Blank target codes are rejected, and a target code already present in any row makes the
     * insert fail, so a target code matches at most one row when rows are only added here.
     */
    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public void addObj(GenerateCode t) {
        if (StringUtils.isBlank(t.getTargetCode())) {
            throw new CommonException("参数异常", "base_param_error", "目标code不能为空");
        }
        GenerateCodeExample example = new GenerateCodeExample();
        example.createCriteria().andTargetCodeEqualTo(t.getTargetCode());

        if (generateCodeMapper.countByExample(example) > 0) {
            throw new CommonException("目标code已存在，不能重复",
                    "base_is_exists", "目标code");
        }
        generateCodeMapper.insertSelective(t);

    }
    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public void deleteObjById(String id) {
        generateCodeMapper.deleteByPrimaryKey(id);
    }
    /**
     * An id is required. The duplicate check skips the row's own id, so saving a row that keeps
     * its own target code passes, while taking another row's target code fails.
     */
    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public void modifyObj(GenerateCode t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        GenerateCodeExample example = new GenerateCodeExample();
        example.createCriteria().andTargetCodeEqualTo(t.getTargetCode()).andIdNotEqualTo(t.getId());

        if (generateCodeMapper.countByExample(example) > 0) {
            throw new CommonException("目标code已存在，不能重复",
                    "base_is_exists", "目标code");
        }
        // The selective update writes only the non-null fields of t, so null fields keep their
        // stored values.
        generateCodeMapper.updateByPrimaryKeySelective(t);

    }
    /**
     * Results are cached under keys built by the redisKeyGenerator bean and stay cached until any
     * method here that evicts "generateCode" runs.
     */
    @Override
    @Cacheable(value = "generateCode", keyGenerator = "redisKeyGenerator")
    public GenerateCode queryObjById(String id) {
        return generateCodeMapper.selectByPrimaryKey(id);
    }
    @Override
    @Cacheable(value = "generateCode", keyGenerator = "redisKeyGenerator")
    public List<GenerateCode> queryAllObjByExample(GenerateCodeExample example) {
        return generateCodeMapper.selectByExample(example);
    }
    @Override
    @Cacheable(value = "generateCode", keyGenerator = "redisKeyGenerator")
    public PageView<GenerateCode> queryObjByPage(GenerateCodeExample example) {
        // The PageView carried by the example receives the query result and is returned itself, so
        // the caller's example holds the filled page afterwards.
        PageView<GenerateCode> pageView = example.getPageView();
        pageView.setQueryResult(generateCodeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public String getNextCode(String targetCode) {
        // Asks for exactly one code and returns the first element of the list getNextCodes builds.
        return getNextCodes(targetCode, 1).get(0);
    }

    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    @Transactional
    public List<String> getNextCodes(String targetCode, int quantity) {
        // Zero or negative quantities are rejected before any database access.
        if (quantity <= 0) {
            throw new CommonException("参数异常", "base_param_error", ",生成code的数量不能少于等于0");
        }
        int tryTime = 3; //为了防止发生并发生成编码, 测试如果失败回去重试
        List<String> codeList = null;
        GenerateCode currentCode;
        List<String> tmpCodeList;
        String lastCode;
        GenerateStrategy strategy;
        // The loop runs at most three rounds and ends as soon as a round leaves a non-empty
        // codeList; a round whose update finds the current code already moved on starts again.
        while (tryTime > 0 && CollectionUtils.isEmpty(codeList)) {
            tryTime -- ;
            GenerateCodeExample example = new GenerateCodeExample();
            example.createCriteria().andTargetCodeEqualTo(targetCode);
            List<GenerateCode> list = queryAllObjByExample(example);
            // Exactly one row must match the target code. No rows and more than one row each raise
            // their own exception, and neither is retried.
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("targetCode 不存在无法操作", "do_not_exists", "targetCode");
            } else if (list.size() > 1) {
                throw new CommonException("根据targetCode查询, targetCode出现重复", "base_data_repeat", "targetCode");
            }
            currentCode = list.get(0);
            String strategyStr = currentCode.getStrategy();
            strategy = null;
            try {
                // The strategy column holds a fully qualified class name, which is resolved to a
                // Spring bean. A name that does not load as a class is logged and rethrown wrapped
                // in a RuntimeException.
                strategy = (GenerateStrategy) SpringContextHolder.getOneBean(Class.forName(strategyStr));
            } catch (ClassNotFoundException e) {
                logger.error("编码生成策略配置异常", e);
                throw new RuntimeException(e);
            }
            tmpCodeList = strategy.generateNextCode(currentCode, quantity);
            // Only the last generated value is stored as the new current code, so the strategy's
            // next call continues after it.
            lastCode = tmpCodeList.get(tmpCodeList.size() - 1);
            // Compare-and-set on the stored current code: the update matches only if the row still
            // holds the value read above, so a concurrent caller that advanced it first makes this
            // round start again instead of both handing out the same codes.
            try {
                modifyCurrentCode(targetCode, currentCode.getCurrentCode(), lastCode);
            } catch (CommonException e) {
                // tryTime is decremented at the start of each round. If rounds one and two fail,
                // they continue with tryTime at 2 and then 1, and a failure in round three, with
                // tryTime at 0, throws.
                if (tryTime == 0) { //如果repeat 3遍都没生成成功，抛出异常
                    throw new CommonException("生成编码失败，重试超过3次");
                }
                continue;
            }

            // A null prefix or suffix becomes an empty string, so a code with neither is the raw
            // value unchanged.
            String prefix = currentCode.getPrefix() == null ? "" : currentCode.getPrefix();
            String suffix = currentCode.getSuffix() == null ? "" : currentCode.getSuffix();
            codeList = new ArrayList<String>();
            for (String newCode : tmpCodeList) {
                // The prefix and suffix become part of a MessageFormat pattern, so braces or
                // single quotes in them are read as pattern syntax. With prefix "C", suffix "-X"
                // and raw value "0001", the result is "C0001-X".
                codeList.add(MessageFormat.format(prefix + "{0}" + suffix, newCode));
            }
        }

        return codeList;
    }
    /**
     * The update matches the target code together with the old current code. When no current code
     * is stored yet, the old code is matched with IS NULL, so a first generation also goes through
     * this check.
     */
    private void modifyCurrentCode(String targetCode, String oldCode, String newCode) {
        GenerateCodeExample example = new GenerateCodeExample();
        GenerateCodeExample.Criteria criteria = example.createCriteria().andTargetCodeEqualTo(targetCode);
        if (oldCode == null) {
            criteria.andCurrentCodeIsNull();
        } else {
            criteria.andCurrentCodeEqualTo(oldCode);
        }
        GenerateCode code = new GenerateCode();
        code.setCurrentCode(newCode);
        int effectRow = generateCodeMapper.updateByExampleSelective(code, example);
        // Zero updated rows means the stored current code no longer equals oldCode. The
        // CommonException this throws is what makes getNextCodes start another round.
        if (effectRow <= 0) { //如果实际更新数据条数为0, 说明编码版本已过期
            throw new CommonException("编码生成失败，编码版本已过期", "code_generate_fail");
        }
    }
    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public String getNextCompanyCode() {
        // Company codes come from the generator row with this fixed target code, and that row must
        // exist or getNextCodes throws.
        String targetCode = "COMPANY_CODE_GENERATOR";
        return this.getNextCode(targetCode);
    }

    @Override
    @CacheEvict(value = "generateCode", allEntries = true)
    public List<String> getNextCompanyCodes(int auantity) {
        String targetCode = "COMPANY_CODE_GENERATOR";
        return this.getNextCodes(targetCode, auantity);
    }
}
