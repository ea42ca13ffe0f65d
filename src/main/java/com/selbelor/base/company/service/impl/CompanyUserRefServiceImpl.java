/*
 * Keeps the links between users and companies (with the company's project id) through
 * CompanyUserRefMapper and answers which users belong to which company and which company a user is
 * in. Every write method here evicts the whole "companyUserRef" cache, while the ref reads are
 * cached by the "redisKeyGenerator" key, so a write is what keeps cached links in step with the
 * table. Supplier registration chains three steps: it validates and creates the user through
 * UserService, links it to the company, then grants the "supplier" role when that role exists.
 * User lookups either go through the links and then UserService, or use mapper page queries whose
 * rows are written into the PageView carried by the given example.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.company.dao.CompanyUserRefMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.vo.UserDepartmentVO;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyUserRefService")
public class CompanyUserRefServiceImpl implements CompanyUserRefService {

    /**
     * Used only to log a failed user insert in addSupplierIntoUser before it is rethrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(CompanyUserRefServiceImpl.class);

    @Resource
    protected CompanyUserRefMapper companyUserRefMapper;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected UserService userService;

    @Resource
    protected RoleService roleService;

    @Resource
    protected UserRoleService userRoleService;

    /**
     * Used directly for the uniqueness counts in addSupplierIntoUser, while the insert itself goes
     * through userService.
     */
    @Autowired
    private UserMapper userMapper;

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void addObj(CompanyUserRef t) {
        companyUserRefMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void deleteObjById(String id) {
        companyUserRefMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void modifyObj(CompanyUserRef t) {
        // An update without an id could not find its row by primary key, so it is refused early
        // with a NullPointerException rather than a CommonException.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyUserRefMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public CompanyUserRef queryObjById(String id) {
        return companyUserRefMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public List<CompanyUserRef> queryAllObjByExample(CompanyUserRefExample example) {
        return companyUserRefMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyUserRef> queryObjByPage(CompanyUserRefExample example) {
        // The rows are written into the PageView the example carries, and that same object is
        // returned, so example.getPageView() must not be null.
        PageView<CompanyUserRef> pageView = example.getPageView();
        pageView.setQueryResult(companyUserRefMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void addUserIntoCompany(String userId, String companyId) {

        // The company is loaded only to copy its projectId onto the link. An unknown companyId
        // fails with the "do_not_exists" code. An existing link is not looked for, so calling this
        // twice for the same pair inserts two rows.
        Company company = companyService.queryObjById(companyId);

        if (company == null) {
            throw new CommonException("companyId没有对应的对象" ,"do_not_exists",new Object[]{"该公司"});
        }

        CompanyUserRef ref = new CompanyUserRef();
        ref.setUserId(userId);
        ref.setProjectId(company.getProjectId());
        ref.setCompanyId(companyId);
        companyUserRefMapper.insertSelective(ref);
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public String queryCompanyIdOfUser(String userId) {
        // There is no order clause, so if a user has several links, which company id comes back
        // depends on the database. A user with no links gives null.
        CompanyUserRefExample example = new CompanyUserRefExample();
        example.createCriteria().andUserIdEqualTo(userId);
        List<CompanyUserRef> list = companyUserRefMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        return list.get(0).getCompanyId();
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public List<String> queryUserOfCompany(String companyId) {

        // Returns null when the company has no links. Blank user ids are skipped, so the result
        // can also be an empty list when every link has a blank user id.
        List<String> list = new ArrayList<>();
        CompanyUserRefExample example = new CompanyUserRefExample();

        example.createCriteria().andCompanyIdEqualTo(companyId);

        List<CompanyUserRef> listCompanyUserRef = companyUserRefMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(listCompanyUserRef)) {
            return null;
        }

        for (CompanyUserRef companyUserRef : listCompanyUserRef) {
            String userId = companyUserRef.getUserId();
            if (StringUtils.isNotBlank(userId)) {
                list.add(userId);
            }

        }

        return list;
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    @Transactional
    public void addSupplierIntoUser(Company company, User user) {
        // 检查是否存在相同的用户名/手机号/邮箱/昵称
        UserExample userEx1 = new UserExample();
        // The checks run in a fixed order: login name, mobile phone, email and nickname must each
        // be unused, then the format and length rules. The first rule broken decides which error
        // code the caller sees.
        userEx1.createCriteria().andLoginNameEqualTo(user.getLoginName());
        if (userMapper.countByExample(userEx1) > 0) {
            throw new CommonException("相同用户已存在", "base_the_same_account");
        }

        UserExample userEx2 = new UserExample();
        userEx2.createCriteria().andMobilePhoneEqualTo(user.getMobilePhone());
        if (userMapper.countByExample(userEx2) > 0) {
            throw new CommonException("手机号已存在", "base_the_same_mobile");
        }

        UserExample userEx3 = new UserExample();
        userEx3.createCriteria().andEmailEqualTo(user.getEmail());
        if (userMapper.countByExample(userEx3) > 0) {
            throw new CommonException("邮箱已存在", "base_the_same_email");
        }

        UserExample userEx4 = new UserExample();
        userEx4.createCriteria().andNickNameEqualTo(user.getNickName());
        if (userMapper.countByExample(userEx4) > 0) {
            throw new CommonException("昵称已存在", "base_the_same_nickName");
        }

        // matches() tests the whole string: one word character, then 4 to 254 word characters or
        // hyphens, so 5 to 255 characters in total. For example "ab-c1" passes, while "abcd" (4
        // characters) and "-abcd" (leading hyphen) fail.
        if (!user.getLoginName().matches("^\\w([\\w\\-]){4,254}")) {
            throw new CommonException("帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。", "invaild_format", new Object[]{"账号", "帐号需要5个以上字符，只能包含字母或数字，或者横杠，或下划线。"});
        }

        // The length limits are checked only after the uniqueness queries. QQ, WeChat and fax are
        // optional: a missing one has length 0.
        if (user.getLoginName().length() > 255 || StringUtils.length(user.getQq()) > 255 || user.getNickName().length() > 255 || StringUtils.length(user.getWechat()) > 255 || StringUtils.length(user.getFax()) > 255) {
            throw new CommonException("输入的参数长度超标", "database_length_error");
        }

        // Supplier accounts are stored as enabled from the start.
        user.setIsEnable(Constant.YES_INT);

        try {
            // Any failure from the insert is logged and rethrown as a CommonException. The steps
            // below read user.getId(), so the id must be set on this object by the time addObj
            // returns.
            userService.addObj(user);
        } catch (Exception e) {
            logger.error("添加帐号失败", e);
            throw new CommonException("添加帐号失败", e);
        }

        // The link takes its project and company from the passed Company object; the company is
        // not looked up again.
        CompanyUserRef companyUserRef = new CompanyUserRef();
        companyUserRef.setProjectId(company.getProjectId());
        companyUserRef.setCompanyId(company.getId());
        companyUserRef.setUserId(user.getId());
        companyUserRefMapper.insertSelective(companyUserRef);

        // When no role has the code "supplier", the user is created and linked but given no role,
        // and no error is raised. When several match, the first one returned is used.
        RoleExample roleExample = new RoleExample();
        RoleExample.Criteria roleExampleCriteria = roleExample.createCriteria();
        roleExampleCriteria.andRoleCodeEqualTo("supplier");
        List<Role> list = roleService.queryAllObjByExample(roleExample);
        if (CollectionUtils.isNotEmpty(list)) {
            UserRole t = new UserRole();
            t.setUserId(user.getId());
            t.setRoleId(list.get(0).getId());
            t.setCreateTime(new Date());
            userRoleService.addObj(t);
        }
    }

    @Override
    @Cacheable(value = "companyUserRef", keyGenerator = "redisKeyGenerator")
    public List<FriendGroup> findSupplierUser(CompanyUserRefExample companyUserRefExample) {
        // Returns an empty list when nothing matches, otherwise exactly one group. Its company
        // comes from the first link only, so links of other companies matched by the same example
        // are grouped under that company.
        List<CompanyUserRef> companyUserRefList = companyUserRefMapper.selectByExample(companyUserRefExample);
        List<FriendGroup> friendGroupList = new ArrayList<FriendGroup>();
        if (CollectionUtils.isNotEmpty(companyUserRefList)) {
            FriendGroup friendGroup = new FriendGroup();
            CompanyUserRef companyUserRef = companyUserRefList.get(0);
            if (companyUserRef != null) {
                //查询公司
                friendGroup.setCompany(companyService.queryObjById(companyUserRef.getCompanyId()));

                //查询公司下的所有用户
                List<User> userList = new ArrayList<User>();
                for (CompanyUserRef companyUser : companyUserRefList) {
                    // Users are loaded one query per link, and links whose user no longer exists
                    // are skipped.
                    User user = userService.queryObjById(companyUser.getUserId());
                    if (user == null){
                        continue;
                    }
                   userList.add(user);
                }
                // When none of the linked users exist, the group's user list is left unset rather
                // than set to an empty list.
                if(CollectionUtils.isNotEmpty(userList)){
                friendGroup.setUserList(userList);
                }
                friendGroupList.add(friendGroup);
            }
            return friendGroupList;
        }
        return friendGroupList;
    }

    @Override
    public List<User> queryUserListOfCompany(String supCompanyId) {
        // Unlike queryUserOfCompany, this is not cached. It returns null when there are no links,
        // and otherwise loads every linked user in one IN query, oldest CREATE_TIME first.
        CompanyUserRefExample example = new CompanyUserRefExample();
        example.createCriteria().andCompanyIdEqualTo(supCompanyId);
        List<CompanyUserRef> listCompanyUserRef = companyUserRefMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(listCompanyUserRef)) {
            return null;
        }
        List<String> userIds = new ArrayList<>();
        for (CompanyUserRef ref : listCompanyUserRef) {
            userIds.add(ref.getUserId());
        }
        UserExample userExample = new UserExample();
        userExample.createCriteria().andIdIn(userIds);
        userExample.setOrderByClause("CREATE_TIME ASC");
        List<User> userList = userService.queryAllObjByExample(userExample);
        return userList;
    }

    @Override
    public User queryMainUserOfCompany(String companyId) {
        // The main user is chosen in two steps. First it is a user whose login name equals the
        // company code. Failing that, it is the user of the company's earliest-created link. For
        // example, for company code "C1" with no user named "C1" and links created at 9:00 and
        // 10:00, it is the 9:00 link's user. The result is null if the company or its links are
        // missing.
        Company company = companyService.queryObjById(companyId);
        if (company == null) {
            return null;
        }
        UserExample userExample = new UserExample();
        userExample.createCriteria().andLoginNameEqualTo(company.getCompanyCode());
        List<User> users = userService.queryAllObjByExample(userExample);
        if(CollectionUtils.isNotEmpty(users)){
           return users.get(0);
        }
        CompanyUserRefExample userRefExample = new CompanyUserRefExample();
        userRefExample.createCriteria().andCompanyIdEqualTo(companyId);
        userRefExample.setOrderByClause("CREATE_TIME ASC");
        List<CompanyUserRef> refList = queryAllObjByExample(userRefExample);

        if(CollectionUtils.isEmpty(refList)){
            return null;
        }

        return userService.queryObjById(refList.get(0).getUserId());
    }

    @Override
    public PageView<User> queryUserListOfCompanyByPage(String companyId, UserExample userExample) {
        // The mapper filters by companyId and takes its paging from userExample, whose PageView
        // receives the rows and is returned.
        PageView<User> pageView = userExample.getPageView();
        pageView.setQueryResult(companyUserRefMapper.selectUserForCompanyByPage(companyId,userExample));
        return pageView;
    }

    @Override
    public PageView<User> queryUserListOfOtherCompanyByPage(String companyId, UserExample userExample) {
        // Same pattern as the method above, but with the mapper's selectUserForOutCompanyByPage
        // query.
        PageView<User> pageView = userExample.getPageView();
        pageView.setQueryResult(companyUserRefMapper.selectUserForOutCompanyByPage(companyId,userExample));
        return pageView;
    }

    @Override
    public List<String> queryUserOfcompanySapCode(String companySapCode) {
        // Null when no company has this SAP code. Otherwise it inherits queryUserOfCompany's
        // behaviour, including null when the company has no links.
        Company company = companyService.queryCompanyBySapCode(companySapCode);
        if (company == null) {
            return null;
        }
        return queryUserOfCompany(company.getId());
    }


    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void deleteByExample(CompanyUserRefExample example) {
        // An example with no criteria would match every row, so both checks must pass before
        // anything is deleted.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyUserRefMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    @Transactional
    public void addAll(List<CompanyUserRef> list) {
        // A null or empty list inserts nothing, but the cache is still evicted once the method
        // returns.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The records are inserted one at a time within the single transaction of this method.
        list.forEach(record -> companyUserRefMapper.insertSelective(record));
    }

    @Override
    @CacheEvict(value = "companyUserRef", allEntries = true)
    public void modifyByExample(CompanyUserRef record, CompanyUserRefExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // The same guard as deleteByExample, applied to a bulk update.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表修改");
        companyUserRefMapper.updateByExampleSelective(record, example);
    }

    @Override
    public int countByExample(CompanyUserRefExample example) {
        // Not cached, so the count always comes from the database.
        return companyUserRefMapper.countByExample(example);
    }

	@Override
	public PageView<User> queryUserOfDepartmentByPage(List<String> departmentIdList, UserExample userExample) {
		  PageView<User> pageView = userExample.getPageView();
	        // Rows come from the department query, with paging taken from userExample's PageView,
	        // which is filled and returned.
	        pageView.setQueryResult(companyUserRefMapper.selectUserOfDepartmentByPage(departmentIdList,userExample));
	        return pageView;
	}

	@Override
	public PageView<UserDepartmentVO> queryUserWithDepartmentByPage(List<String> departmentIdList,	UserExample userExample) {
		// The mapper runs before the PageView is read. The new VO PageView copies the page number
		// and size from userExample's PageView, and the row count is copied only after the query,
		// so it is whatever the query left on that PageView.
		List<UserDepartmentVO> rs = companyUserRefMapper.selectUserWithDepartmentByPage(departmentIdList,userExample);
		PageView<User> pv = userExample.getPageView();
		PageView<UserDepartmentVO> pageView = new PageView<UserDepartmentVO>(pv.getPageNo(), pv.getPageSize());
        pageView.setQueryResult(rs);
        pageView.setRowCount(pv.getRowCount());
		return pageView;
	}

}
