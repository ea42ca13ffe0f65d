/*
 * Manages SMTP mail accounts stored through the mapper, caches reads in the mailAccount cache, and
 * clears that whole cache on every write. Adds and edits check required fields. They reject an
 * address already used in the same company or a login name that already has an account. They bind
 * the account to the user found by login name, DES-encrypt a new password, and test the SMTP
 * connection before writing. Each company keeps an isDefault flag: its first account becomes
 * default, deletion promotes a sole remaining account, and setMailAccountAsDefault moves the flag.
 * A separate isSystemDefault flag marks one account system-wide.
 */
package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.dao.MailAccountMapper;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailAccountExample;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;
import com.selbelor.base.utils.encryption.DESUtils;

import java.util.Date;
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

/**
 * Registered under an explicit bean name, so injection by name must use defaultMailAccountService.
 */
@Service("defaultMailAccountService")
public class MailAccountServiceImpl implements MailAccountService {

	private static final Logger logger = LoggerFactory.getLogger(MailAccountServiceImpl.class);

	@Resource
	protected MailAccountMapper mailAccountMapper;

	/**
	 * Turns the login name given on an account into the user id stored with it.
	 */
	@Resource
	protected UserService userService;

	/**
	 * Every rejection is thrown before the single insert, so a failed call writes nothing.
	 */
	@Override
	@CacheEvict(value = "mailAccount", allEntries = true)
	public void addObj(MailAccount mailAccount) {
		Assert.isNotBlank(mailAccount.getPassword(), "密码不能为空");
		Assert.isNotBlank(mailAccount.getMailAddress(), "邮箱地址不能为空");
		Assert.isNotBlank(mailAccount.getUserLoginName(), "用户帐号不能为空");
		Assert.isNotBlank(mailAccount.getCompanyId(), "企业id不能为空");
		Assert.isNotBlank(mailAccount.getStmpServerHost(), "STMP服务器地址 不能为空");
		Assert.isNotNull(mailAccount.getStmpServerPort(), "STMP服务器端口 不能为空");
		// Any SSL value other than the YES and NO constants, including null, is stored as NO.
		if (!Constant.YES_INT.equals(mailAccount.getStmpServerIsSsl())
				&& !Constant.NO_INT.equals(mailAccount.getStmpServerIsSsl())) {
			mailAccount.setStmpServerIsSsl(Constant.NO_INT);
		}

		// An address only has to be unique within its company; the same address may exist under
		// another company id.
		MailAccountExample mailAccountExample = new MailAccountExample();
		MailAccountExample.Criteria cri = mailAccountExample.createCriteria();
		cri.andCompanyIdEqualTo(mailAccount.getCompanyId()).andMailAddressEqualTo(mailAccount.getMailAddress());
		if (mailAccountMapper.countByExample(mailAccountExample) > 0) {
			throw new CommonException("系统已经存在该邮箱，请不要重复添加");
		}

		// The example is cleared so the next check filters on login name alone, across all
		// companies.
		mailAccountExample.clear();
		cri = mailAccountExample.createCriteria();
		cri.andUserLoginNameEqualTo(mailAccount.getUserLoginName());
		if (mailAccountMapper.countByExample(mailAccountExample) > 0) {
			throw new CommonException("该帐号已经设置邮箱，请不要重复添加");
		}

		User user = userService.findByUserLoginName(mailAccount.getUserLoginName());
		if (null == user) {
			throw new CommonException("该帐号不存在");
		}
		mailAccount.setUserId(user.getId());

		mailAccountExample.clear();
		cri = mailAccountExample.createCriteria();
		cri.andCompanyIdEqualTo(mailAccount.getCompanyId());
		// The first account of a company becomes its default. Example: a company with no accounts
		// gives count 0, so isDefault is YES; a second account sees count 1 and gets NO.
		if (mailAccountMapper.countByExample(mailAccountExample) == 0) {
			mailAccount.setIsDefault(Constant.YES_INT);
		} else {
			mailAccount.setIsDefault(Constant.NO_INT);
		}

		mailAccount.setCreateTime(new Date());

		try {
			// From here on the account holds the DES ciphertext, and that value is what the
			// connection test receives and the insert stores.
			String password = DESUtils.encrypt(mailAccount.getPassword(), "CHANGEME");
			mailAccount.setPassword(password);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		try {
			// Any failure of the connection test becomes one generic error, and the account is not
			// inserted.
			SmtpSendUtils.testConnection(mailAccount);
		} catch (Exception e) {
			throw new CommonException("帐号服务器连接验证失败");
		}
		mailAccountMapper.insertSelective(mailAccount);
	}

	/**
	 * The method is transactional, and CommonException needs no throws clause, so it is unchecked.
	 * Throwing it when the company has no accounts left therefore rolls the delete back.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "mailAccount", allEntries = true)
	public void deleteObjById(String id) {
		// The row is read before deletion because its company id is needed once it is gone.
		MailAccount mailAccount = mailAccountMapper.selectByPrimaryKey(id);
		mailAccountMapper.deleteByPrimaryKey(id);

		MailAccountExample example = new MailAccountExample();
		example.createCriteria().andCompanyIdEqualTo(mailAccount.getCompanyId());
		// Example: a company deletes A out of A and B, one account remains, so B is flagged
		// default. Out of three accounts, two remain and the flags are left as they are.
		if (mailAccountMapper.countByExample(example) == 0) {
			throw new CommonException("至少需要一个邮箱帐号来收取邮件消息");
		} else if (mailAccountMapper.countByExample(example) > 1) {
			return;
		}

		// The selective update writes only the non-null isDefault field to every row the company
		// filter matches, which at this point is one row.
		MailAccount temp = new MailAccount();
		temp.setIsDefault(Constant.YES_INT);
		mailAccountMapper.updateByExampleSelective(temp, example);

	}

	/**
	 * Runs the same checks as addObj, but each duplicate check excludes the edited row through
	 * andIdNotEqualTo.
	 */
	@Override
	@CacheEvict(value = "mailAccount", allEntries = true)
	public void modifyObj(MailAccount mailAccount) {

		Assert.isNotBlank(mailAccount.getId(), "id 为空，无法更新");
		Assert.isNotBlank(mailAccount.getPassword(), "密码不能为空");
		Assert.isNotBlank(mailAccount.getMailAddress(), "邮箱地址不能为空");
		Assert.isNotBlank(mailAccount.getUserLoginName(), "用户帐号不能为空");
		Assert.isNotBlank(mailAccount.getStmpServerHost(), "STMP服务器地址 不能为空");
		Assert.isNotNull(mailAccount.getStmpServerPort(), "STMP服务器端口 不能为空");
		// With isDefault null, the selective update leaves the stored default flag untouched, so
		// edits never change which account is default.
		mailAccount.setIsDefault(null);

		MailAccountExample mailAccountExample = new MailAccountExample();
		MailAccountExample.Criteria cri = mailAccountExample.createCriteria();
		cri.andCompanyIdEqualTo(mailAccount.getCompanyId()).andMailAddressEqualTo(mailAccount.getMailAddress())
				.andIdNotEqualTo(mailAccount.getId());
		if (mailAccountMapper.countByExample(mailAccountExample) > 0) {
			throw new CommonException("系统已经存在该邮箱，请不要重复添加");
		}

		mailAccountExample.clear();
		cri = mailAccountExample.createCriteria();
		cri.andUserLoginNameEqualTo(mailAccount.getUserLoginName()).andIdNotEqualTo(mailAccount.getId());
		if (mailAccountMapper.countByExample(mailAccountExample) > 0) {
			throw new CommonException("该帐号已经设置邮箱，请不要重复添加");
		}

		User user = userService.findByUserLoginName(mailAccount.getUserLoginName());
		if (null == user) {
			throw new CommonException("该帐号不存在");
		}
		mailAccount.setUserId(user.getId());

		if (StringUtils.isNotBlank(mailAccount.getUserId())) {
			mailAccountExample.clear();
			cri = mailAccountExample.createCriteria();
			// Also rejects the edit when another account already belongs to the resolved user id,
			// in addition to the login-name check.
			cri.andUserIdEqualTo(mailAccount.getUserId()).andIdNotEqualTo(mailAccount.getId());
			if (mailAccountMapper.countByExample(mailAccountExample) > 0) {
				throw new CommonException("该帐号已经设置邮箱，请不要重复添加");
			}
		}

		// The stored password is ciphertext. A submitted value equal to it is written back
		// unchanged; any other value is treated as a new plaintext and encrypted.
		if (StringUtils.isNotBlank(mailAccount.getPassword())) {
			MailAccount mail = mailAccountMapper.selectByPrimaryKey(mailAccount.getId());
			if (!mail.getPassword().equals(mailAccount.getPassword())) {
				try {
					String enPassword = DESUtils.encrypt(mailAccount.getPassword(), "CHANGEME");
					mailAccount.setPassword(enPassword);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		// A failed connection test aborts the edit before the update.
		try {
			SmtpSendUtils.testConnection(mailAccount);
		} catch (Exception e) {
			throw new CommonException("帐号服务器连接验证失败");
		}
		mailAccountMapper.updateByPrimaryKeySelective(mailAccount);
	}

	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public MailAccount queryObjById(String id) {
		return mailAccountMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public List<MailAccount> queryAllObjByExample(MailAccountExample example) {
		return mailAccountMapper.selectByExample(example);
	}

	/**
	 * The page settings travel inside the example. The returned PageView is the example's own
	 * object with the query result filled in, and that object is what gets cached.
	 */
	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public PageView<MailAccount> queryObjByPage(MailAccountExample example) {
		PageView<MailAccount> pageView = example.getPageView();
		pageView.setQueryResult(mailAccountMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * A blank user id is rejected before any query. Otherwise returns the first account bound to
	 * the user, or null when there is none.
	 */
	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public MailAccount queryByUserId(String userId) {
		if (StringUtils.isBlank(userId)) {
			throw new CommonException("用户id不能为空");
		}

		MailAccountExample mailAccountExample = new MailAccountExample();
		MailAccountExample.Criteria cri = mailAccountExample.createCriteria();
		cri.andUserIdEqualTo(userId);
		List<MailAccount> accountList = mailAccountMapper.selectByExample(mailAccountExample);
		if (CollectionUtils.isEmpty(accountList)) {
			return null;
		} else {
			return accountList.get(0);
		}
	}

	/**
	 * Picks the company's oldest account flagged default by CREATE_TIME. If none is flagged, it
	 * falls back to the company's oldest account, and it returns null when the company has none.
	 * With a blank company id, the first query drops the company filter and matches default
	 * accounts of any company.
	 */
	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public MailAccount queryDefaultMailAccoutByCompanyId(String companyId) {
		MailAccountExample mailAccountExample = new MailAccountExample();
		MailAccountExample.Criteria cri = mailAccountExample.createCriteria();
		if (StringUtils.isNotBlank(companyId)) {
			cri.andCompanyIdEqualTo(companyId);
		}
		cri.andIsDefaultEqualTo(Constant.YES_INT);
		mailAccountExample.setOrderByClause("CREATE_TIME ASC");
		List<MailAccount> list = mailAccountMapper.selectByExample(mailAccountExample);

		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}

		// 如果没找到默认的邮箱账号，就随便找一个帐号 (如果有)
		mailAccountExample.clear();
		cri = mailAccountExample.createCriteria();
		cri.andCompanyIdEqualTo(companyId);
		mailAccountExample.setOrderByClause("CREATE_TIME ASC");
		list = mailAccountMapper.selectByExample(mailAccountExample);

		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Two updates inside one transaction: every account matched by the company filter is set to
	 * NO, then the chosen account is set to YES. With a blank company id the example has no
	 * criteria, so the first update clears the flag on all accounts.
	 */
	@Override
	@CacheEvict(value = "mailAccount", allEntries = true)
	@Transactional
	public void setMailAccountAsDefault(String companyId, String mailAccountId) {
		if (StringUtils.isBlank(mailAccountId)) {
			throw new CommonException("邮箱帐号id都不能为空");
		}

		MailAccount mailAccount = mailAccountMapper.selectByPrimaryKey(mailAccountId);
		if (mailAccount == null) {
			throw new CommonException("该邮箱不存在");
		}

		MailAccountExample example = new MailAccountExample();
		if (StringUtils.isNotBlank(companyId)) {
			example.createCriteria().andCompanyIdEqualTo(companyId);
		}
		// temp is reused: after the bulk update it gets the id and YES, and the selective update
		// by key writes only those non-null fields.
		MailAccount temp = new MailAccount();
		temp.setIsDefault(Constant.NO_INT);
		mailAccountMapper.updateByExampleSelective(temp, example);

		temp.setIsDefault(Constant.YES_INT);
		temp.setId(mailAccountId);
		mailAccountMapper.updateByPrimaryKeySelective(temp);
	}

	/**
	 * Refuses an example without criteria groups, which would otherwise delete every row.
	 */
	@Override
	@CacheEvict(value = "mailAccount", allEntries = true)
	public void deleteByExample(MailAccountExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mailAccountMapper.deleteByExample(example);
	}

	/**
	 * Inserts each account in one transaction, without the checks, encryption or default handling
	 * of addObj; a null or empty list does nothing.
	 */
	@CacheEvict(value = "mailAccount", allEntries = true)
	@Transactional
	public void addAll(List<MailAccount> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> {
			mailAccountMapper.insertSelective(record);
		});
	}

	/**
	 * Ignores company. With no flagged account it logs a warning and returns null. With several it
	 * logs the count and the first address, and returns the first in query order.
	 */
	@Override
	@Cacheable(value = "mailAccount", keyGenerator = "redisKeyGenerator")
	public MailAccount querySystemDefaultMailAccout() {
		MailAccountExample example = new MailAccountExample();
		example.createCriteria().andIsSystemDefaultEqualTo(Constant.YES_INT);
		List<MailAccount> defaultMailList = mailAccountMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(defaultMailList)) {
			logger.warn("系统未配置默认的邮箱地址，无法返回");
			return null;
		}
		if (defaultMailList.size() > 1) {
			logger.warn(String.format("系统未配置默认的邮箱地址总数 [%d], 返回第一个 [%s]。",
					defaultMailList.size(), defaultMailList.get(0).getMailAddress()));
		}
		return defaultMailList.get(0);
	}

}
