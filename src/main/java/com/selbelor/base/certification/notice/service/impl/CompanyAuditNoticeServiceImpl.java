/*
 * Spring service that moves company audit notices through create, send, confirm, abolish and
 * logical delete. Before each write, count queries on the status columns reject any id in the
 * wrong state. A purchaser calls insert, which fills in supplier, purchaser and default fields and
 * marks the supplier's admission process. send then flags notices as sent and messages the
 * supplier, and confirm stores the supplier's reply and messages the purchaser. Reads are cached
 * under companyAuditNotice, and every write evicts all entries. constructImInfo builds the message
 * templates, which are dispatched on defaultThreadPool rather than the calling thread.
 */
package com.selbelor.base.certification.notice.service.impl;

import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.common.ConfirmStatusEnum;
import com.selbelor.base.certification.notice.dao.CompanyAuditNoticeMapper;
import com.selbelor.base.certification.notice.entity.CompanyAuditNotice;
import com.selbelor.base.certification.notice.entity.CompanyAuditNoticeExample;
import com.selbelor.base.certification.notice.service.CompanyAuditNoticeService;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.ReviewResultEnum;
import com.selbelor.base.certification.qualification.util.QualificationImTemplet;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyAuditNoticeService")
public class CompanyAuditNoticeServiceImpl implements CompanyAuditNoticeService {

    /**
     * 消息编码
     */
    private static final String IM_CODE = "COMPANY_FIELD_INVESTIGATION_NOTICE";

    @Resource
    private CompanyAuditNoticeMapper companyAuditNoticeMapper;
    @Resource
    private CompanyService companyService;
    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private CompanyUserRefService companyUserRefService;
    @Resource
    private RoleService roleService;
    @Resource
    private UserRoleService userRoleService;
    @Resource
    private UserService userService;
    @Resource
    private ProcessService processService;
    /**
     * Pool that runs the message sending queued by send and confirm, after the status update has
     * been issued.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Confirms one sent, unconfirmed notice and stores the supplier's reply. A blank reply or a
     * null record fails before any query runs.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void confirm(final CompanyAuditNotice companyAuditNotice) {

        if (null == companyAuditNotice) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        Assert.isNotBlank(companyAuditNotice.getSupReplyInformation(), "供应商回复信息不能为空");

        // 验证数据状态
        CompanyAuditNoticeExample companyAuditNoticeExample = new CompanyAuditNoticeExample();
        companyAuditNoticeExample.clear();
        companyAuditNoticeExample.createCriteria().andIdEqualTo(companyAuditNotice.getId())
                .andConfirmStatusEqualTo(Constant.YES_INT);
        // A notice already at YES_INT is rejected, so a second confirm cannot overwrite the first
        // reply.
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据是已确认数据，不能再操作!");
        }

        // clear drops the id-and-confirm criteria, so this count checks only the send status: an
        // unsent notice cannot be confirmed.
        companyAuditNoticeExample.clear();
        companyAuditNoticeExample.createCriteria().andIdEqualTo(companyAuditNotice.getId())
                .andSendStatusEqualTo(Constant.NO_INT);
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据是未发送数据，操作失败!");
        }

        // 修改状态
        CompanyAuditNotice qualificationNoticeDb = queryObjById(companyAuditNotice.getId());

        // An id that matches no row counts zero in both checks above, so it reaches here, and the
        // method returns with no error and no message.
        if (null == qualificationNoticeDb) {
            return;
        }

        // 更新基本信息
        qualificationNoticeDb.setConfirmStatus(Constant.YES_INT);
        qualificationNoticeDb.setSupReplyInformation(companyAuditNotice.getSupReplyInformation());
        // The stored row is written back with only the confirm status and reply changed from what
        // was read.
        companyAuditNoticeMapper.updateByPrimaryKeySelective(qualificationNoticeDb);

        // Role 2 selects the supplier branch in constructImInfo. The message is built from the
        // stored row, so it goes to the notice's purchaser user.
        defaultThreadPool.execute(() -> {
            QualificationImTemplet templet = constructImInfo(2, "已确认", qualificationNoticeDb);
            sendMessagesToPur(templet, qualificationNoticeDb);
        });
    }

    /**
     * 消息发送(采购商)
     *
     * @param companyAuditNotice 数据
     */
    private void sendMessagesToPur(QualificationImTemplet templet, CompanyAuditNotice companyAuditNotice) {
        // 构造消息
        Message<QualificationImTemplet> message = Message.init(templet)
                // 业务类型
                .setBusinessTypeCode(IM_CODE)
                // 公司编码
                .setCompanyCode(companyAuditNotice.getSupCompanySrmCode())
                // 消息级别
                .setMsgLevel(MessageLevelEnum.HIGH)
                // 发送人id
                .setSenderId(companyAuditNotice.getSupUserId());
        // 消息接收人
        message.addReceiverId(companyAuditNotice.getPurUserId());
        // The supplier user sends, under the supplier's SRM code; this mirrors sendMessagesToSup.
        MessageSendUtils.sendMessage(message);
    }

    /**
     * Abolishes sent notices that are neither abolished nor confirmed. Example: for ids [a, b]
     * where b is unsent, the first count is 1 and the call fails. If both are sent but a is
     * confirmed, the second count fails it. Only when both counts are zero is anything written.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void abolish(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }

        CompanyAuditNoticeExample companyAuditNoticeExample = new CompanyAuditNoticeExample();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andSendStatusEqualTo(Constant.NO_INT);
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据中包含未发送的数据，操作失败!");
        }

        // 判断是否已作废或者已确认
        List<Integer> theseElements = new ArrayList<>();
        // Both terminal confirm states; a notice in either one cannot be abolished.
        theseElements.add(ConfirmStatusEnum.STATUS_ABOLISH.getStatus());
        theseElements.add(ConfirmStatusEnum.STATUS_CONFIRM.getStatus());

        companyAuditNoticeExample.clear();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andConfirmStatusIn(theseElements);
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据中包含已作废或者已确认数据，操作失败!");
        }

        // 更新确认状态为作废
        CompanyAuditNotice companyAuditNotice = new CompanyAuditNotice();
        companyAuditNotice.setConfirmStatus(ConfirmStatusEnum.STATUS_ABOLISH.getStatus());
        companyAuditNoticeExample.clear();
        // The update filter repeats the sent condition, which the first check has already
        // confirmed for every id. The template record sets only the confirm status.
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andSendStatusEqualTo(Constant.YES_INT);
        companyAuditNoticeMapper.updateByExampleSelective(companyAuditNotice, companyAuditNoticeExample);
    }

    /**
     * Marks notices as sent and messages each supplier. A single already-sent id fails the whole
     * call before any write, so the list is updated all or nothing.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void send(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }

        CompanyAuditNoticeExample companyAuditNoticeExample = new CompanyAuditNoticeExample();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andSendStatusEqualTo(Constant.YES_INT);
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据中包含已发送数据，不能再操作!");
        }

        // 更新发送状态
        companyAuditNoticeExample.clear();
        // After clear the example filters by ids only. The select below reuses it, so the notices
        // messaged are exactly the rows just updated.
        companyAuditNoticeExample.createCriteria().andIdIn(ids);
        CompanyAuditNotice companyAuditNotice = new CompanyAuditNotice();
        companyAuditNotice.setSendStatus(Constant.YES_INT);
        companyAuditNoticeMapper.updateByExampleSelective(companyAuditNotice, companyAuditNoticeExample);

        // 消息发送
        // 查询数据
        List<CompanyAuditNotice> companyAuditNoticeList = companyAuditNoticeMapper.selectByExample(companyAuditNoticeExample);

        // When the ids match no rows the list is empty and no task is queued.
        if (CollectionUtils.isEmpty(companyAuditNoticeList)) {
            return;
        }

        // One pool task sends the messages in list order. Role 1 puts the purchaser's name in the
        // template, and sendMessagesToSup addresses it to the supplier user.
        defaultThreadPool.execute(() -> companyAuditNoticeList.forEach(auditNotice -> {
            QualificationImTemplet templet = constructImInfo(1, "已发送", auditNotice);
            sendMessagesToSup(templet, auditNotice);
        }));
    }

    /**
     * 构造消息内容
     *
     * @param role 1 为采购商，其他为供应商
     * @param operate 操作字段
     * @param companyAuditNotice 数据
     * @return {@link QualificationImTemplet }
     */
    private QualificationImTemplet constructImInfo(int role, String operate, CompanyAuditNotice companyAuditNotice) {
        Assert.isNotNull(companyAuditNotice, "发送的数据为空");

        QualificationImTemplet qualificationImTemplet = new QualificationImTemplet();
        // 设置信息(角色)
        if (1 == role) {
            qualificationImTemplet.setRole("采购商");
            // A blank company name is replaced with an empty string, so the template never carries
            // a null or whitespace-only name.
            if (StringUtils.isNotBlank(companyAuditNotice.getPurCompanyName())) {
                qualificationImTemplet.setCompanyName(companyAuditNotice.getPurCompanyName());
            } else {
                qualificationImTemplet.setCompanyName("");
            }
        } else {
            qualificationImTemplet.setRole("供应商");
            if (StringUtils.isNotBlank(companyAuditNotice.getSupCompanyName())) {
                qualificationImTemplet.setCompanyName(companyAuditNotice.getSupCompanyName());
            } else {
                qualificationImTemplet.setCompanyName("");
            }
        }

        // 设置操作
        Assert.isNotBlank(operate, "操作字段为空，不能发送消息");
        qualificationImTemplet.setOperate(operate);

        // 其他信息
        qualificationImTemplet.setOtherInfo("了现场考察通知单，单据号为：");
        // The notice number is placed in the bill list, after the other-info text.
        qualificationImTemplet.setBillList(companyAuditNotice.getAuditNoticeNo());
        return qualificationImTemplet;
    }

    /**
     * 消息发送(供应商)
     *
     * @param companyAuditNotice 数据
     */
    private void sendMessagesToSup(QualificationImTemplet templet, CompanyAuditNotice companyAuditNotice) {
        // 构造消息
        Message<QualificationImTemplet> message = Message.init(templet)
                // 业务类型
                .setBusinessTypeCode(IM_CODE)
                // 公司编码
                .setCompanyCode(companyAuditNotice.getPurCompanySrmCode())
                // 消息级别
                .setMsgLevel(MessageLevelEnum.HIGH)
                // 发送人id
                .setSenderId(companyAuditNotice.getPurUserId());
        // 消息接收人
        message.addReceiverId(companyAuditNotice.getSupUserId());
        // Direction is purchaser to supplier: the purchaser user sends and the supplier user
        // receives, under the purchaser's SRM code.
        MessageSendUtils.sendMessage(message);
    }

    /**
     * Logically deletes unsent, unconfirmed notices by setting isEnable to NO_INT. It then clears
     * the scene investigate value on each matching supplier's admission process.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void deleteObjByIds(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }

        CompanyAuditNoticeExample companyAuditNoticeExample = new CompanyAuditNoticeExample();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andSendStatusEqualTo(Constant.YES_INT);
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据中包含已发送数据，操作失败!");
        }

        companyAuditNoticeExample.clear();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andConfirmStatusEqualTo(ConfirmStatusEnum.STATUS_CONFIRM.getStatus());
        if (companyAuditNoticeMapper.countByExample(companyAuditNoticeExample) > 0) {
            throw new CommonException("单据中包含已确认数据，操作失败!");
        }

        // 逻辑作废
        CompanyAuditNotice companyAuditNotice = new CompanyAuditNotice();
        companyAuditNotice.setIsEnable(Constant.NO_INT);
        companyAuditNoticeExample.clear();
        companyAuditNoticeExample.createCriteria().andIdIn(ids)
                .andSendStatusEqualTo(Constant.NO_INT);
        // Rows stay in the table; isEnable is the only column this update sets.
        companyAuditNoticeMapper.updateByExampleSelective(companyAuditNotice, companyAuditNoticeExample);

        // 修改准入流程信息
        List<CompanyAuditNotice> companyAuditNoticeList = queryAllObjByExample(companyAuditNoticeExample);
        // The list is read with the same ids-plus-unsent example used for the update. An empty
        // result throws.
        Assert.isNotEmpty(companyAuditNoticeList, "查询出的通知单信息为空");
        companyAuditNoticeList.forEach(auditNotice -> {
            // 根据供应商id查询准入流程
            com.selbelor.base.certification.process.entity.Process process = processService.queryObjByCompanyId(auditNotice.getSupCompanyId());
            // Each notice's supplier must have a process; a missing one stops the loop with an
            // error.
            Assert.isNotNull(process, "根据供应商ID查出的准入流程信息为空");
            // 修改实地考察后存入数据库
            process.setSceneInvestigate(null);
            // Setting sceneInvestigate to null reverses the AUDIT code that insert writes there.
            processService.updateById(process);
        });
    }

    /**
     * Creates or edits a notice from a record that carries at least the supplier SRM code. A null
     * or empty id means a new notice: it gets a number from the AUDIT_NOTICE_NO code sequence, is
     * inserted, and the supplier's process is set to the AUDIT code. Any other id updates the row
     * by key with a fresh update time, and the process is left unchanged.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void insert(Company company, User user, CompanyAuditNotice companyAuditNotice) {
        if (companyAuditNotice == null) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }

        // 根据供应商srm编码查询出供应商相关信息
        setSupCompanyInfo(companyAuditNotice);

        // 采购商信息
        setPurCompanyInfo(company, companyAuditNotice);

        // 设置基本信息
        setCompanyAuditNoticeInfo(user, companyAuditNotice);

        // 存入数据库
        if (StringUtils.isEmpty(companyAuditNotice.getId())) {
            // 生成单号
            String auditNoticeNo = generateCodeService.getNextCode("AUDIT_NOTICE_NO");
            companyAuditNotice.setAuditNoticeNo(auditNoticeNo);

            companyAuditNoticeMapper.insertSelective(companyAuditNotice);

            // 修改准入流程实地考察数据
            com.selbelor.base.certification.process.entity.Process process = processService.queryObjByCompanyId(companyAuditNotice.getSupCompanyId());
            // 修改实地考察后存入数据库
            process.setSceneInvestigate(ReviewResultEnum.AUDIT.getCode());
            processService.modifyObj(process);
        } else {
            companyAuditNotice.setUpdateTime(new Date());
            // The defaults from setCompanyAuditNoticeInfo are also in the record on this path.
            // Create time, send status, confirm status and the enable flag are therefore written
            // along with the edited fields.
            companyAuditNoticeMapper.updateByPrimaryKeySelective(companyAuditNotice);
        }
    }

    /**
     * 设置基本信息
     *
     * @param purUser            当前用户信息
     * @param companyAuditNotice 审核通知单信息
     */
    private void setCompanyAuditNoticeInfo(User purUser, CompanyAuditNotice companyAuditNotice) {

        // Each saved notice starts enabled, unsent and unconfirmed, with the current user as both
        // creator and purchaser user.
        companyAuditNotice.setCreateBillName(purUser.getNickName());
        companyAuditNotice.setCreateTime(new Date());
        companyAuditNotice.setPurUserId(purUser.getId());
        companyAuditNotice.setIsEnable(Constant.YES_INT);
        companyAuditNotice.setSendStatus(Constant.NO_INT);
        // 确认状态
        companyAuditNotice.setConfirmStatus(ConfirmStatusEnum.STATUS_UNCONFIRM.getStatus());
    }

    /**
     * 设置采购商信息
     *
     * @param company            当前用户所属公司
     * @param companyAuditNotice 审核通知单信息
     */
    private void setPurCompanyInfo(Company company, CompanyAuditNotice companyAuditNotice) {
        // Copies the caller company's id, names, SRM code and SAP code into the purchaser fields.
        companyAuditNotice.setPurCompanyId(company.getId());
        companyAuditNotice.setPurCompanyName(company.getCompanyName());
        companyAuditNotice.setPurCompanyFullName(company.getCompanyFullName());
        companyAuditNotice.setPurCompanySrmCode(company.getCompanyCode());
        companyAuditNotice.setPurCompanySapCode(company.getCompanySapCode());
    }

    /**
     * 根据供应商srm编码查询出供应商相关信息并设置
     *
     * @param companyAuditNotice 审核通知单信息
     */
    private void setSupCompanyInfo(CompanyAuditNotice companyAuditNotice) {
        // The caller's SRM code selects the supplier. An unknown code, or a company with no main
        // user, fails before anything is saved.
        Company company = companyService.queryCompanyByCode(companyAuditNotice.getSupCompanySrmCode());
        Assert.isNotNull(company, "根据供应商srm编码查询出的供应商信息为空");

        User supUser = companyUserRefService.queryMainUserOfCompany(company.getId());
        Assert.isNotNull(supUser, "此供应商没有设置用户信息，新建失败");

        companyAuditNotice.setSupCompanyId(company.getId());
        companyAuditNotice.setSupCompanySrmCode(company.getCompanyCode());
        companyAuditNotice.setSupCompanySapCode(company.getCompanySapCode());
        companyAuditNotice.setSupCompanyName(company.getCompanyName());
        companyAuditNotice.setSupCompanyFullName(company.getCompanyFullName());
        companyAuditNotice.setSupCompanyContacts(company.getContacts());
        companyAuditNotice.setSupCompanyAddress(company.getAddress());
        // This main user receives the messages from send and is the sender of the message from
        // confirm.
        companyAuditNotice.setSupUserId(supUser.getId());
    }

    /**
     * Plain insert: unlike insert, it sets no defaults and no notice number.
     */
    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    public void addObj(CompanyAuditNotice t) {
        companyAuditNoticeMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    public void deleteObjById(String id) {
        companyAuditNoticeMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    public void modifyObj(CompanyAuditNotice t) {
        // A blank id throws before the mapper is called, so an update without a key never reaches
        // the database.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyAuditNoticeMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Cached under a key built by redisKeyGenerator; every write method here evicts all entries.
     */
    @Override
    @Cacheable(value = "companyAuditNotice", keyGenerator = "redisKeyGenerator")
    public CompanyAuditNotice queryObjById(String id) {
        return companyAuditNoticeMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyAuditNotice", keyGenerator = "redisKeyGenerator")
    public List<CompanyAuditNotice> queryAllObjByExample(CompanyAuditNoticeExample example) {
        return companyAuditNoticeMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyAuditNotice", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyAuditNotice> queryObjByPage(CompanyAuditNoticeExample example) {
        // The page settings travel inside the example. The result list is attached to that same
        // PageView, which is what the method returns.
        PageView<CompanyAuditNotice> pageView = example.getPageView();
        pageView.setQueryResult(companyAuditNoticeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    public void deleteByExample(CompanyAuditNoticeExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so it is refused.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyAuditNoticeMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyAuditNotice", allEntries = true)
    @Transactional
    public void addAll(List<CompanyAuditNotice> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows are inserted one at a time inside a single transaction; a null or empty list writes
        // nothing.
        list.forEach(record -> companyAuditNoticeMapper.insertSelective(record));
    }

    /**
     * Not cacheable, so every call reaches the mapper. The institution codes are passed alongside
     * the example.
     */
    @Override
    public PageView<CompanyAuditNotice> queryObjByPage(List<String> institutionCodeList, CompanyAuditNoticeExample example) {
        PageView<CompanyAuditNotice> pageView = example.getPageView();
        pageView.setQueryResult(companyAuditNoticeMapper.selectByExample2ByPage(institutionCodeList, example));
        return pageView;
    }
}
