/*
 * Stores and reads supplier contacts through ContactsMapper, building each query from a
 * ContactsExample. Every read except queryAllContacts is cached in the "contacts" cache under keys
 * from the redisKeyGenerator bean. Every write evicts all entries of that cache, so a cached read
 * is not served after a change. addContacts replaces a company's contacts in one transaction, and
 * isFinish reports on the flags it writes.
 */
package com.selbelor.base.certification.contacts.service.impl;

import com.selbelor.base.certification.contacts.dao.ContactsMapper;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultContactsService")
public class ContactsServiceImpl implements ContactsService {

    @Resource
    protected ContactsMapper contactsMapper;

    @Resource
    private CompanyService companyService;

    /**
     * 项目下公司存在启用的联系人且均已完成时返回1，否则返回0
     */
    @Override
    @Cacheable(value = "contacts", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Project project, Company company) {
        // This one-value list is the finish-flag filter of the second count, so that count matches
        // only contacts whose flag equals NO_INT.
        List<Integer> list = new ArrayList<>();
        list.add(Constant.NO_INT);
        ContactsExample contactsExample = new ContactsExample();
        contactsExample.createCriteria()
                .andProjectIdEqualTo(project.getId())
                .andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        int count = contactsMapper.countByExample(contactsExample);
        // A project and company with no enabled contact counts as not finished, so the result is
        // 0.
        if (count <= 0) {
            return 0;
        }
        // Clearing drops the first criteria, so the second count uses only the conditions built
        // below.
        contactsExample.clear();
        contactsExample.createCriteria()
                .andProjectIdEqualTo(project.getId())
                .andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT)
                .andFinishFlagIn(list);
        int finishCount = contactsMapper.countByExample(contactsExample);
        // For example, 3 enabled contacts with one flagged NO_INT give count 3 and finishCount 1,
        // so the result is 0; with none flagged NO_INT it is 1.
        if (finishCount > 0) {
            return 0;
        }
        return 1;
    }


    /**
     * @param projectId      项目ID
     * @param companyId      公司ID
     * @param contactsList   联系人集合
     */
    @Override
    @Transactional
    @CacheEvict(value = "contacts", allEntries = true)
    public void addContacts(String projectId, String companyId, List<Contacts> contactsList) {
        // Null or empty input is refused before the delete, so this method never leaves the
        // company with no contacts in the project.
        if (CollectionUtils.isEmpty(contactsList)) {
            throw new CommonException("操作失败，数据不能为空");
        }
        ContactsExample example = new ContactsExample();
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(companyId);
        // This removes every existing row for the project and company, disabled ones included;
        // under the transaction, an unchecked exception from an insert rolls this delete back.
        contactsMapper.deleteByExample(example);
        for (Contacts contacts : contactsList) {
            // Clearing the id makes insertSelective leave that column out, so rows sent back from
            // an earlier read are stored as new ones.
            contacts.setId(null);
            contacts.setProjectId(projectId);
            contacts.setSupCompanyId(companyId);
            contacts.setCreateTime(new Date());
            // New contacts are marked finished and enabled, so after a non-empty replace isFinish
            // yields 1 for this project and company.
            contacts.setFinishFlag(Constant.YES_INT);
            contacts.setIsEnable(Constant.YES_INT);
            contactsMapper.insertSelective(contacts);
        }
    }

    @Override
    @CacheEvict(value = "contacts", allEntries = true)
    public void deleteObjByIds(List<String> ids) {
        ContactsExample example = new ContactsExample();
        example.createCriteria().andIdIn(ids);
        contactsMapper.deleteByExample(example);
    }


    @Override
    @Transactional
    @CacheEvict(value = "contacts", allEntries = true)
    public void modifyObj(Contacts t) {
        // 更新数据
        t.setSupCompanyId(null);
        t.setProjectId(null);
        t.setIsEnable(null);
        contactsMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "contacts", keyGenerator = "redisKeyGenerator")
    public Contacts queryObjById(String id) {
        return contactsMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "contacts", keyGenerator = "redisKeyGenerator")
    public List<Contacts> queryAllObjByExample(ContactsExample example) {
        return contactsMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "contacts", keyGenerator = "redisKeyGenerator")
    public PageView<Contacts> queryObjByPage(ContactsExample example) {
        // The caller must have set a PageView on the example; it is filled with the page of rows
        // and returned.
        PageView<Contacts> pageView = example.getPageView();
        pageView.setQueryResult(contactsMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<Contacts> queryAllContacts(String companyId) {
        // This lists the company's contacts across every project, enabled or not, and the call is
        // not cached.
        if (StringUtils.isBlank(companyId)) {
            throw new CommonException("公司ID为空");
        }
        ContactsExample example = new ContactsExample();
        ContactsExample.Criteria criteria = example.createCriteria();
        criteria.andSupCompanyIdEqualTo(companyId);
        List<Contacts> contacts = contactsMapper.selectByExample(example);
        return contacts;
    }

    @Override
    @CacheEvict(value = "contacts", allEntries = true)
    public void deleteObjById(String id) {
        contactsMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "contacts", allEntries = true)
    public void addObj(Contacts t) {
        contactsMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "contacts", allEntries = true)
    public void deleteByExample(ContactsExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria groups would delete the whole table, so it is refused.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        contactsMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "contacts", allEntries = true)
    @Transactional
    public void addAll(List<Contacts> list) {
        // Null or empty input is a no-op here, unlike in addContacts, and records are inserted as
        // given, without the defaults addContacts sets.
        if (CollectionUtils.isEmpty(list)) return;
        list.forEach(record -> contactsMapper.insertSelective(record));
    }



}
