/*
 * Spring service that stores certificate expiry settings through CertificateExpiryMapper. Inserts
 * and updates first refuse a classification name or code already used by an enabled row, then
 * stamp the purchasing company, the user and the enabled flag before writing. Batch removal only
 * switches rows to disabled. Every write method evicts the whole certificateExpiry cache and the
 * annotated read methods cache their results there, so cached rows, lists and pages are dropped
 * after any write made through these methods.
 */
package com.selbelor.base.certification.certificate.service.impl;

import com.selbelor.base.certification.certificate.dao.CertificateExpiryMapper;
import com.selbelor.base.certification.certificate.entity.CertificateExpiry;
import com.selbelor.base.certification.certificate.entity.CertificateExpiryExample;
import com.selbelor.base.certification.certificate.service.CertificateExpiryService;
import com.selbelor.base.certification.common.CertificateTypeCodeEnum;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCertificateExpiryService")
public class CertificateExpiryServiceImpl implements CertificateExpiryService {
    private static final Logger logger = LoggerFactory.getLogger(CertificateExpiryServiceImpl.class);

    @Resource
    protected CertificateExpiryMapper certificateExpiryMapper;

    /**
     * Creates a row after validation; callers must pass a non-null company and user because their
     * fields are copied onto the record.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void insert(Company purCompany, User loginUser, CertificateExpiry certificateExpiry){
        Assert.isNotBlank(certificateExpiry.getClassificationCode(),
                "分类编码不能为空");
        Assert.isNotBlank(certificateExpiry.getClassificationName(),
                "分类名称不能为空");
        // Reminder days are required only when reminders are switched on; with reminders off the
        // field may stay empty.
        if(Constant.YES_INT == certificateExpiry.getIsEnableReminders()){
            Assert.isNotNull(certificateExpiry.getAdvanceReminderDays(),"提前提醒天数不能为空");
        }

        // Uniqueness is checked only among enabled rows, so a name or code held by a logically
        // deleted row can be reused.
        CertificateExpiryExample example = new CertificateExpiryExample();
        example.createCriteria().andClassificationNameEqualTo(certificateExpiry.getClassificationName())
                        .andIsEnableEqualTo(Constant.YES_INT);
        if(certificateExpiryMapper.countByExample(example) > 0){
            throw new CommonException("分类名称"+ CertificateTypeCodeEnum.getDesc(certificateExpiry.getClassificationName())+"已存在，不能再创建");
        }
        // Resetting the example keeps the name filter out of the following code count.
        example.clear();
        example.createCriteria().andClassificationCodeEqualTo(certificateExpiry.getClassificationCode()).andIsEnableEqualTo(Constant.YES_INT);
        if(certificateExpiryMapper.countByExample(example) > 0){
            throw new CommonException("分类编码"+certificateExpiry.getClassificationCode()+"已存在，不能再创建");
        }

        setPurCompanyInfo(purCompany, loginUser, certificateExpiry);

        certificateExpiry.setCreateTime(new Date());

        certificateExpiryMapper.insertSelective(certificateExpiry);
    }

    /**
     * Copies the company id, name and code, plus the user id, and records the user's nick name as
     * founder, then forces the enabled flag on. Both insert and updateObj call it, so an update
     * also re-enables the row and records the updating user as founder.
     */
    private void setPurCompanyInfo(Company purCompany, User loginUser, CertificateExpiry certificateExpiry) {
        certificateExpiry.setPurCompanyId(purCompany.getId());
        certificateExpiry.setPurCompanyName(purCompany.getCompanyName());
        certificateExpiry.setPurCompanySrmCode(purCompany.getCompanyCode());

        certificateExpiry.setPurUserId(loginUser.getId());
        certificateExpiry.setFounder(loginUser.getNickName());
        certificateExpiry.setIsEnable(Constant.YES_INT);
    }

    /**
     * Loads the stored row by the incoming id for comparison. The name and code checks run only
     * for a value that changed, so saving a record with its own name and code does not collide
     * with itself.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void updateObj(Company purCompany, User loginUser, CertificateExpiry certificateExpiry){
        CertificateExpiry certificate = queryObjById(certificateExpiry.getId());

        CertificateExpiryExample example = new CertificateExpiryExample();

        if(!certificate.getClassificationName().equals(certificateExpiry.getClassificationName())){
            example.createCriteria().andClassificationNameEqualTo(certificateExpiry.getClassificationName())
                    .andIsEnableEqualTo(Constant.YES_INT);
            if(certificateExpiryMapper.countByExample(example) > 0){
                throw new CommonException("此分类名称已存在，不能改成：" +certificateExpiry.getClassificationName());
            }
        }

        // Clearing here matters when the name changed, because it keeps that name filter out of
        // the code check.
        example.clear();

        if(!certificate.getClassificationCode().equals(certificateExpiry.getClassificationCode())){
            example.createCriteria().andClassificationCodeEqualTo(certificateExpiry.getClassificationCode())
                    .andIsEnableEqualTo(Constant.YES_INT);

            if(certificateExpiryMapper.countByExample(example) > 0){
                throw new CommonException("分类编码："+certificateExpiry.getClassificationCode()+"已存在，不能再使用此编码创建单据");
            }
        }

        setPurCompanyInfo(purCompany, loginUser, certificateExpiry);

        certificateExpiry.setUpdateTime(new Date());

        certificateExpiryMapper.updateByPrimaryKeySelective(certificateExpiry);
    }

    /**
     * Logical delete: enabled rows whose ids are in the list are updated to the disabled flag
     * rather than removed, and the record passed to the update carries only that flag.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries = true)
    public void deleteObjByIds(List<String> ids) {
        CertificateExpiryExample example = new CertificateExpiryExample();
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
        CertificateExpiry certificateExpiry = new CertificateExpiry();
        certificateExpiry.setIsEnable(Constant.NO_INT);
        certificateExpiryMapper.updateByExampleSelective(certificateExpiry, example);
    }

    /**
     * Unlike insert, this writes the record as given, with no duplicate checks and no company
     * stamping.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void addObj(CertificateExpiry t) {

        certificateExpiryMapper.insertSelective(t);
    }

    /**
     * Removes one row physically, unlike the flag change in deleteObjByIds.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void deleteObjById(String id) {

        certificateExpiryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void modifyObj(CertificateExpiry t) {
        if (StringUtils.isBlank(t.getId())){
            throw new NullPointerException("id 为空，无法更新");
        }
        certificateExpiryMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Read results are cached under keys from the redisKeyGenerator bean. Because the cache holds
     * single rows, lists and pages together, write methods evict all entries rather than one key.
     */
    @Override
    @Cacheable(value = "certificateExpiry",keyGenerator="redisKeyGenerator")
    public CertificateExpiry queryObjById(String id) {

        return certificateExpiryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "certificateExpiry",keyGenerator="redisKeyGenerator")
    public List<CertificateExpiry> queryAllObjByExample(CertificateExpiryExample example) {
        return certificateExpiryMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "certificateExpiry",keyGenerator="redisKeyGenerator")
    public PageView<CertificateExpiry> queryObjByPage(CertificateExpiryExample example) {

        // The paging settings travel inside the example; the same PageView is filled with the
        // page's rows and returned.
        PageView<CertificateExpiry> pageView = example.getPageView();
        pageView.setQueryResult(certificateExpiryMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    public void deleteByExample(CertificateExpiryExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is refused before the delete.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        certificateExpiryMapper.deleteByExample(example);
    }

    /**
     * Runs in one transaction, so a runtime exception from any insert rolls back the earlier
     * inserts of the same call. A null or empty list returns at once, though the cache is still
     * evicted.
     */
    @Override
    @CacheEvict(value = "certificateExpiry", allEntries=true)
    @Transactional
    public void addAll(List<CertificateExpiry> list) {
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        list.forEach(certificateExpiry -> {
            certificateExpiryMapper.insertSelective(certificateExpiry);
        });
    }

	/**
	 * Looks up the enabled row with the given code through queryAllObjByExample; no match gives an
	 * empty Optional.
	 */
	@Override
	public Optional<CertificateExpiry> findByClassificationCode(String classificationCode) {
		CertificateExpiryExample certificateExample = new CertificateExpiryExample();
		certificateExample.createCriteria().andClassificationCodeEqualTo(classificationCode).andIsEnableEqualTo(Constant.YES_INT);
		List<CertificateExpiry> list = queryAllObjByExample(certificateExample);
		if(CollectionUtils.isEmpty(list)) {
			return Optional.empty();
		}
		
		// Codes are expected to be unique among enabled rows, so a second match is only logged and
		// the first row in mapper order is returned.
		if(list.size() > 1) {
			logger.warn("存在多个编码为'{}'的证书", classificationCode);
		}
		return Optional.ofNullable(list.get(0));
	}
}
