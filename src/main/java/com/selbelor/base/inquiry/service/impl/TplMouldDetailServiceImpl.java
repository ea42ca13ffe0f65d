/*
 * Provides create, update, delete and cached lookups for mould detail templates on top of the
 * mapper, with each write clearing the whole "tplMouldDetail" cache so cached reads do not outlive
 * a change. The add and modify methods check that the code is unique only among rows whose isHis
 * equals Constant.NO_INT. Single lookups also attach property definitions, which come from one of
 * two sources depending on the row's history flag.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.dao.TplMouldDetailMapper;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TplMouldDetail;
import com.selbelor.base.inquiry.entity.TplMouldDetailExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.PropertyDefService;
import com.selbelor.base.inquiry.service.TplMouldDetailService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultTplMouldDetailService")
public class TplMouldDetailServiceImpl implements TplMouldDetailService {

    @Resource
    protected TplMouldDetailMapper tplMouldDetailMapper;

    @Resource
    protected PropertyDefService propertyDefService;

    @Override
    @CacheEvict(value = "tplMouldDetail", allEntries = true)
    public void addObj(TplMouldDetail t) {
        // The code must not be blank, and no row with isHis equal to NO_INT may already use it, so
        // a code held only by history rows can be used again.
        Assert.isNotBlank(t.getCode(), "编码不能为空");
        TplMouldDetailExample example = new TplMouldDetailExample();
        example.createCriteria().andCodeEqualTo(t.getCode()).andIsHisEqualTo(Constant.NO_INT);
        if (tplMouldDetailMapper.countByExample(example) > 0) {
            throw new CommonException("编码已存在");
        }
        tplMouldDetailMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "tplMouldDetail", allEntries = true)
    public void deleteObjById(String id) {
        tplMouldDetailMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "tplMouldDetail", allEntries = true)
    public void modifyObj(TplMouldDetail t) {
        // Without an id the selective update could not target a row, so a blank id is rejected
        // with a NullPointerException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // A null code is skipped by the selective update and keeps the stored value, so no
        // uniqueness check is needed; the id exclusion lets a row keep its own code.
        if (t.getCode() != null) {
            TplMouldDetailExample example = new TplMouldDetailExample();
            example.createCriteria().andCodeEqualTo(t.getCode()).andIdNotEqualTo(t.getId()).andIsHisEqualTo(Constant.NO_INT);
            if (tplMouldDetailMapper.countByExample(example) > 0) {
                throw new CommonException("编码已存在");
            }
        }
        tplMouldDetailMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "tplMouldDetail", keyGenerator = "redisKeyGenerator")
    public TplMouldDetail queryObjById(String id) {
        // A missing row returns null at once, before any property definitions are loaded.
        TplMouldDetail tplMouLdDetail = tplMouldDetailMapper.selectByPrimaryKey(id);
        if (tplMouLdDetail ==null) {
            return tplMouLdDetail;
        }

        // Any isHis other than YES_INT, including null, builds definitions from the detail itself;
        // history rows load the definitions saved for this id under the mould-detail template
        // type.
        if (!Constant.YES_INT.equals(tplMouLdDetail.getIsHis())) {
            tplMouLdDetail.setPropertyDefList(PropertyDefUtils.queryMouldDetailProDef(tplMouLdDetail));
        } else {
            List<PropertyDef> tplMouldProDefList = propertyDefService.queryHisPropertyDefList(id, PropertyDefTplType.MOULD_DETAIL_TYPE.getCode());
            tplMouLdDetail.setPropertyDefList(tplMouldProDefList);
        }
        return tplMouLdDetail;
    }

    @Override
    @Cacheable(value = "tplMouldDetail", keyGenerator = "redisKeyGenerator")
    public List<TplMouldDetail> queryAllObjByExample(TplMouldDetailExample example) {
        return tplMouldDetailMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "tplMouldDetail", keyGenerator = "redisKeyGenerator")
    public PageView<TplMouldDetail> queryObjByPage(TplMouldDetailExample example) {
        // The example must carry a page view, because the page's rows are set on it and that same
        // object is returned.
        PageView<TplMouldDetail> pageView = example.getPageView();
        pageView.setQueryResult(tplMouldDetailMapper.selectByExampleByPage(example));
        return pageView;
    }
}
