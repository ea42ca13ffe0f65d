/*
 * Manages qualification-review documents exchanged between a purchasing company and a supplier
 * company, moving each one through the statuses of the document status enum. Creation and
 * purchaser edits reject a supplier code that already has an enabled, non-terminated document,
 * copy supplier and purchaser details from the company services, and rewrite the purchaser-side
 * attachment items, while supplier edits rewrite only the supplier-side items. Each batch action
 * first counts selected enabled rows in a disallowed status and throws if any exist, then updates
 * by example, reloads the rows, adjusts the supplier's Process record where needed and hands IM
 * notifications to a thread pool. Every write evicts all entries of the "qualification" cache, and
 * the four query methods are cached under a generated key.
 */
package com.selbelor.base.certification.qualification.service.impl;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.AccessProcessEnum;
import com.selbelor.base.certification.process.util.AuthenticationEnum;
import com.selbelor.base.certification.process.util.ReviewResultEnum;
import com.selbelor.base.certification.qualification.dao.QualificationMapper;
import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;
import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.certification.qualification.service.QualificationItemService;
import com.selbelor.base.certification.qualification.service.QualificationService;
import com.selbelor.base.certification.qualification.util.DocumentStatusEnum;
import com.selbelor.base.certification.qualification.util.QualificationImTemplet;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQualificationService")
public class QualificationServiceImpl implements QualificationService {

    /**
     * Business type code attached to every message built by sendMessagesToSup and
     * sendMessagesToPur.
     */
    private static final String IM_CODE = "ADMITTANCE_QUALIFICATION";
    @Resource
    protected QualificationMapper qualificationMapper;
    @Resource
    protected CompanyService companyService;
    @Resource
    protected GenerateCodeService generateCodeService;
    @Resource
    protected QualificationItemService qualificationItemService;
    @Resource
    protected CompanyUserRefService companyUserRefService;
    @Resource
    protected ProcessService processService;
    /**
     * Runs the notification loops after the status changes; an exception thrown inside an executor
     * task does not reach the calling method.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Plain insert: unlike insert, it does no duplicate check, fills no default fields and adds no
     * attachment items.
     */
    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void addObj(Qualification t) {
        qualificationMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void insert(User user, Qualification qualification, Company purCompany) {
        // A supplier code may have only one enabled document that is not in TERMINATE_AUDIT, so a
        // new document is accepted only once earlier ones are terminated or disabled.
        QualificationExample example = new QualificationExample();
        example.createCriteria()
                .andDocumentStatusNotEqualTo(DocumentStatusEnum.TERMINATE_AUDIT.getCode())
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanySrmCodeEqualTo(qualification.getSupCompanySrmCode());
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("供应商编码为：" + qualification.getSupCompanySrmCode() + "已存在，不能再创建单据");
        }
        // Supplier details are filled first because the Process lookup below needs the
        // supCompanyId that this step sets.
        setSupCompanyInfo(qualification);
        setPurCompanyInfo(user, purCompany, qualification);
        setOtherInfo(qualification);
        // The items below read qualification.getId() after this insert, so the id must be set on
        // the object by the time the insert returns.
        qualificationMapper.insertSelective(qualification);
        // The item list must not be null. Each item needs a purchaser file, and companyType NO_INT
        // marks it as a purchaser-side item, the counterpart of the YES_INT supplier items written
        // in supModifyObj.
        qualification.getQualificationItemList().forEach(qualificationItem -> {
            Assert.isNotBlank(qualificationItem.getPurFile(), "采购方上传附件不能为空");
            qualificationItem.setQualificationReviewId(qualification.getId());
            qualificationItem.setPurUploadTime(new Date());
            qualificationItem.setCreateTime(new Date());
            qualificationItem.setCompanyType(Constant.NO_INT);
            qualificationItemService.addObj(qualificationItem);
        });
        // Marks the supplier's access process as under qualification audit and clears its
        // scene-investigation value.
        Process process = processService.queryObjByCompanyId(qualification.getSupCompanyId());
        process.setSceneInvestigate("");
        process.setQualificationAudit(ReviewResultEnum.AUDIT.getCode());
        processService.modifyObj(process);
    }

    /**
     * New documents start enabled and UNSENT, with a document number taken from the
     * "AUDIT_NOTICE_NO" code sequence.
     */
    private void setOtherInfo(Qualification qualification) {
        qualification.setIsEnable(Constant.YES_INT);
        qualification.setDocumentStatus(DocumentStatusEnum.UNSENT.getCode());
        qualification.setCreateTime(new Date());
        qualification.setDocumentNo(generateCodeService.getNextCode("AUDIT_NOTICE_NO"));
    }

    /**
     * Purchaser-side fields come from the acting user and the purchaser company. The user id
     * stored here later becomes the sender of supplier-bound messages and the receiver of
     * purchaser-bound ones.
     */
    private void setPurCompanyInfo(User user, Company purCompany, Qualification qualification) {
        qualification.setPurCompanyUserId(user.getId());
        qualification.setSinglePerson(user.getNickName());
        qualification.setPurCompanyName(purCompany.getCompanyName());
        qualification.setPurCompanySrmCode(purCompany.getCompanyCode());
    }

    /**
     * Resolves the supplier by its SRM code and copies its name, contacts and address. It also
     * stores the id of the company's main user, who receives the messages sent to the supplier.
     */
    private void setSupCompanyInfo(Qualification qualification) {
        Company company = companyService.queryCompanyByCode(qualification.getSupCompanySrmCode());
        qualification.setSupCompanyId(company.getId());
        qualification.setSupCompanyName(company.getCompanyFullName());
        qualification.setSupContacts(company.getContacts());
        qualification.setAddress(company.getAddress());
        User supUser = companyUserRefService.queryMainUserOfCompany(company.getId());
        qualification.setSupCompanyUserId(supUser.getId());
    }

    /**
     * Physical delete by key, unlike deleteObjByIds, which only disables rows.
     */
    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void deleteObjById(String id) {
        qualificationMapper.deleteByPrimaryKey(id);
    }

    /**
     * Soft delete. Any selected enabled document that is not UNSENT aborts the whole batch, while
     * already disabled rows are not counted.
     */
    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void deleteObjByIds(List<String> ids) {
        QualificationExample example = new QualificationExample();
        example.createCriteria().andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT)
                .andDocumentStatusNotEqualTo(DocumentStatusEnum.UNSENT.getCode());
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据不全是未发送单据，不能执行删除操作");
        }
        Qualification qualification = new Qualification();
        qualification.setIsEnable(Constant.NO_INT);
        // The same example is reused, so its criteria are cleared before the new condition is
        // built. Otherwise the old conditions would remain in the query.
        example.clear();
        // The disable update is keyed only by id, so it also matches rows that were already
        // disabled.
        example.createCriteria().andIdIn(ids);
        qualificationMapper.updateByExampleSelective(qualification, example);
        // For each selected document, the supplier's Process is reloaded and its
        // qualificationAudit is cleared to null through updateById.
        this.queryAllObjByExample(example).forEach(qualifications -> {
            Process process = processService.queryObjByCompanyId(qualifications.getSupCompanyId());
            process.setQualificationAudit(null);
            processService.updateById(process);
        });
    }

    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void modifyObj(Qualification t) {
        // A blank id is refused before the selective update is run.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        qualificationMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void purModifyObj(Qualification qualification) {
        Qualification stored = qualificationMapper.selectByPrimaryKey(qualification.getId());
        Assert.isNotNull(stored, "单据不存在，不能修改");
        // Only a document still in UNSENT may be edited by the purchaser.
        if (!DocumentStatusEnum.UNSENT.getCode().equals(stored.getDocumentStatus())) {
            throw new CommonException("不是未发送单据，不能修改");
        }
        // The incoming status is replaced with the stored one, so this selective update cannot
        // change the document's status.
        qualification.setDocumentStatus(stored.getDocumentStatus());
        // The duplicate check runs only when the supplier code changes, because with an unchanged
        // code the document would count itself. For example, changing from code A to code B throws
        // if B already has an enabled document that is not terminated.
        if (!stored.getSupCompanySrmCode().equals(qualification.getSupCompanySrmCode())) {
            QualificationExample qualificationExample = new QualificationExample();
            qualificationExample.createCriteria()
                    .andSupCompanySrmCodeEqualTo(qualification.getSupCompanySrmCode())
                    .andDocumentStatusNotEqualTo(DocumentStatusEnum.TERMINATE_AUDIT.getCode())
                    .andIsEnableEqualTo(Constant.YES_INT);
            if (qualificationMapper.countByExample(qualificationExample) > 0) {
                throw new CommonException("编码为：" + qualification.getSupCompanySrmCode() + "的供应商已存在单据，不能再创建单据");
            }
        }
        // Supplier fields are reloaded from the current code, so they follow a changed supplier.
        setSupCompanyInfo(qualification);
        qualification.setUpdateTime(new Date());
        // The empty-list check comes before any write, so a rejected edit leaves both the document
        // and its items untouched.
        Assert.isNotEmpty(qualification.getQualificationItemList(), "资质审核附件不能为空");
        qualificationMapper.updateByPrimaryKeySelective(qualification);
        // Purchaser-side items (NO_INT) are deleted and inserted again from the request, while
        // supplier-side items stay as they are.
        QualificationItemExample example = new QualificationItemExample();
        example.createCriteria().andQualificationReviewIdEqualTo(qualification.getId())
                .andCompanyTypeEqualTo(Constant.NO_INT);
        qualificationItemService.deleteByExample(example);
        qualification.getQualificationItemList().forEach(item -> {
            Assert.isNotBlank(item.getPurFile(), "采购方上传附件不能为空");
            item.setQualificationReviewId(qualification.getId());
            item.setPurUploadTime(new Date());
            item.setCreateTime(new Date());
            item.setUpdateTime(new Date());
            item.setCompanyType(Constant.NO_INT);
            qualificationItemService.addObj(item);
        });
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void supModifyObj(Qualification qualification) {
        // The current row is read through queryObjById, and the caller's object is used only for
        // its id, explanation and items.
        Qualification quali = this.queryObjById(qualification.getId());
        Assert.isNotNull(quali, "单据不存在，不能执行修改操作");
        // Suppliers may edit only documents that are waiting for upload or were rejected.
        if (!DocumentStatusEnum.WAIT_UPLOAD.getCode().equals(quali.getDocumentStatus()) &&
                !DocumentStatusEnum.REJECT.getCode().equals(quali.getDocumentStatus())) {
            throw new CommonException("所选单据不是待上传或驳回状态，不能执行修改操作");
        }
        // 更新供应商说明
        if (!Objects.equals(quali.getSupExplain(), qualification.getSupExplain())) {
            // The stored row is written back with only the explanation replaced, and only when it
            // differs; Objects.equals treats two nulls as equal.
            quali.setSupExplain(qualification.getSupExplain());
            qualificationMapper.updateByPrimaryKeySelective(quali);
        }
        // 更新附件信息
        QualificationItemExample example = new QualificationItemExample();
        example.createCriteria().andQualificationReviewIdEqualTo(qualification.getId())
                .andCompanyTypeEqualTo(Constant.YES_INT);
        qualificationItemService.deleteByExample(example);
        // Items flagged as purchaser-side are skipped, so purchaser attachments sent back with the
        // form are not copied as supplier items.
        Optional.ofNullable(qualification.getQualificationItemList())
                .ifPresent(qualificationItemList -> qualificationItemList.stream()
                        .filter(item -> Constant.NO_INT != item.getCompanyType())
                        .forEach(item -> {
                            item.setCompanyType(Constant.YES_INT);
                            item.setQualificationReviewId(qualification.getId());
                            item.setSupUploadTime(new Date());
                            item.setCreateTime(new Date());
                            item.setUpdateTime(new Date());
                            qualificationItemService.addObj(item);
                        }));
    }

    @Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
    public Qualification queryObjById(String id) {
        // The result, including a null for a missing id, is cached under the key made by
        // redisKeyGenerator until the next write evicts the cache.
        Qualification qualification = qualificationMapper.selectByPrimaryKey(id);
        return qualification;
    }

    @Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
    public List<Qualification> queryAllObjByExample(QualificationExample example) {
        return qualificationMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
    public PageView<Qualification> queryObjByPage(QualificationExample example) {
        // The page object travels inside the example and is filled and returned as the same
        // instance.
        PageView<Qualification> pageView = example.getPageView();
        pageView.setQueryResult(qualificationMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void purSendToSup(List<String> ids) {
        QualificationExample example = new QualificationExample();
        // The purchaser may send only UNSENT documents. Any enabled selected row in another status
        // aborts the batch, and this method runs without a transaction.
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
                .andDocumentStatusNotEqualTo(DocumentStatusEnum.UNSENT.getCode());
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据不全是未发送单据，不能执行发送操作");
        }
        Qualification qualification = new Qualification();
        qualification.setDocumentStatus(DocumentStatusEnum.WAIT_UPLOAD.getCode());
        qualification.setUpdateTime(new Date());
        example.clear();
        // All enabled selected rows move to WAIT_UPLOAD with a fresh update time.
        example.createCriteria().andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT);
        qualificationMapper.updateByExampleSelective(qualification, example);
        List<Qualification> qualificationList = this.queryAllObjByExample(example);
        // If every id is disabled or unknown, the update matches nothing and this assertion then
        // throws.
        Assert.isNotEmpty(qualificationList, "采购商向供应商发送单据是根据单据ID查询出的数据为空");

        // Role 1 puts the purchaser's name into the message, which goes from the purchaser user to
        // the supplier's main user for each document.
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qualificationList.forEach(quali -> {
                    QualificationImTemplet templet = constructImInfo(1, "已发送", quali);
                    sendMessagesToSup(templet, quali);
                });
            }
        });
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void supSendToPur(List<String> ids) {
        // Statuses that block the supplier from sending. Every other status passes this check and
        // is handled by the mapping below.
        List<String> list = new ArrayList<>();
        list.add(DocumentStatusEnum.WAIT_REVIEW.getCode());
        list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
        list.add(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
        list.add(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
        QualificationExample example = new QualificationExample();
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andDocumentStatusIn(list);
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据包含待审核、通过审核、终止审核或已补资料单据，不能执行发送操作");
        }
        // Loads the supplier-side items of all given ids together, so the emptiness check covers
        // the batch as a whole, not each document.
        QualificationItemExample itemExample = new QualificationItemExample();
        itemExample.createCriteria().andQualificationReviewIdIn(ids).andCompanyTypeEqualTo(Constant.YES_INT);
        List<QualificationItem> itemList = qualificationItemService.queryAllObjByExample(itemExample);
        Assert.isNotEmpty(itemList, "发送的单据有供应商附件没有上传");
        // Each supplier item must carry a file value that is neither blank nor the literal "[]".
        // The return acts as a continue inside the lambda, and the first bad item throws.
        itemList.forEach(item -> {
            if (!StringUtils.isBlank(item.getSupFile()) && !"[]".equals(item.getSupFile())) {
                return;
            }
            throw new CommonException("发送的单据中有的供应商附件没有上传");
        });
        example.clear();
        example.createCriteria().andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT);
        List<Qualification> qualificationList = this.queryAllObjByExample(example);
        Assert.isNotEmpty(qualificationList, "根据单据ID查询的单据数据为空");
        qualificationList.forEach(qualification -> {
            // A document in WAIT_UPLOAD moves to WAIT_REVIEW, and a document in any other allowed
            // status, such as REJECT, moves to SUPPLEMENTARY_INFORMATION.
            if (DocumentStatusEnum.WAIT_UPLOAD.getCode().equals(qualification.getDocumentStatus())) {
                qualification.setDocumentStatus(DocumentStatusEnum.WAIT_REVIEW.getCode());
            } else {
                qualification.setDocumentStatus(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
            }
            // Each row is updated separately because the target status depends on its current
            // status.
            qualificationMapper.updateByPrimaryKeySelective(qualification);
        });

        // Role 2 puts the supplier's name into the message, which goes from the supplier's main
        // user to the purchaser user.
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qualificationList.forEach(qualification -> {
                    QualificationImTemplet templet = constructImInfo(2, "已发送", qualification);
                    sendMessagesToPur(templet, qualification);
                });
            }
        });
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void checkObjByIds(List<String> ids) {
        // Any selected enabled document in one of these five statuses blocks the approval.
        List<String> list = new ArrayList<>();
        list.add(DocumentStatusEnum.UNSENT.getCode());
        list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
        list.add(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
        list.add(DocumentStatusEnum.REJECT.getCode());
        list.add(DocumentStatusEnum.WAIT_UPLOAD.getCode());
        QualificationExample example = new QualificationExample();
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andDocumentStatusIn(list);
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据不全是待审核和已补资料单据，不能执行审核操作");
        }
        example.clear();
        Qualification qualification = new Qualification();
        // All enabled selected documents become THROUGH_AUDIT in a single update by example.
        qualification.setDocumentStatus(DocumentStatusEnum.THROUGH_AUDIT.getCode());
        example.createCriteria().andIdIn(ids)
                .andIsEnableEqualTo(Constant.YES_INT);
        qualificationMapper.updateByExampleSelective(qualification, example);
        List<Qualification> qualificationList = this.queryAllObjByExample(example);
        Assert.isNotEmpty(qualificationList, "根据ID查询出的数据为空");
        // The supplier's Process records the ADOPT result. When its access process is the
        // qualification-review one, the process is also marked as certified and the supplier
        // company moves to the POTENIAL status.
        qualificationList.forEach(qualifications -> {
            Process process = processService.queryObjByCompanyId(qualifications.getSupCompanyId());
            process.setQualificationAudit(ReviewResultEnum.ADOPT.getCode());
            process.setUpdateTime(new Date());
            if (AccessProcessEnum.QUALIFICATION_REVIEW.getCode().equals(process.getAccessProcess())) {
                process.setIsSend(AuthenticationEnum.CERTIFICATION_SUCCESS.getCode());
                // 修改供应商状态
                Company supCompany = companyService.queryObjById(qualifications.getSupCompanyId());
                companyService.updateSupplierStatus(supCompany, SupplierStatusEnum.POTENIAL);
            }
            processService.modifyObj(process);
        });

        // Notifies each supplier of the approval, with role 1 so the purchaser's name is shown.
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qualificationList.forEach(quali -> {
                    QualificationImTemplet templet = constructImInfo(1, "审核通过", quali);
                    sendMessagesToSup(templet, quali);
                });
            }
        });
    }

    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void rejectObjByIds(List<String> ids) {
        // Same blocking statuses as approval, but rejection has no transaction and does not touch
        // the Process records.
        List<String> list = new ArrayList<>();
        list.add(DocumentStatusEnum.UNSENT.getCode());
        list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
        list.add(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
        list.add(DocumentStatusEnum.REJECT.getCode());
        list.add(DocumentStatusEnum.WAIT_UPLOAD.getCode());
        QualificationExample example = new QualificationExample();
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andDocumentStatusIn(list);
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据不全是待审核和已补资料单据，不能执行驳回操作");
        }
        example.clear();
        Qualification qualification = new Qualification();
        // Rejected documents go to REJECT, which lets the supplier edit them again and send them
        // again through supSendToPur.
        qualification.setDocumentStatus(DocumentStatusEnum.REJECT.getCode());
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
        qualificationMapper.updateByExampleSelective(qualification, example);
        List<Qualification> qualificationList = this.queryAllObjByExample(example);
        Assert.isNotEmpty(qualificationList, "驳回是根据单据ID查询出的单据数据为空");
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qualificationList.forEach(quali -> {
                    QualificationImTemplet templet = constructImInfo(1, "已驳回", quali);
                    sendMessagesToSup(templet, quali);
                });
            }
        });
    }

    @Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
    public void terminationAuditObjByIds(List<String> ids) {
        // Same blocking statuses as approval and rejection.
        List<String> list = new ArrayList<>();
        list.add(DocumentStatusEnum.UNSENT.getCode());
        list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
        list.add(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
        list.add(DocumentStatusEnum.REJECT.getCode());
        list.add(DocumentStatusEnum.WAIT_UPLOAD.getCode());
        QualificationExample example = new QualificationExample();
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT).andDocumentStatusIn(list);
        if (qualificationMapper.countByExample(example) > 0) {
            throw new CommonException("所选单据不全是待审核和已补资料单据，不能执行终止审核操作");
        }
        example.clear();
        Qualification qualification = new Qualification();
        // Once in TERMINATE_AUDIT, a document no longer counts in the duplicate checks of insert
        // and purModifyObj, so the supplier code can be used for a new document.
        qualification.setDocumentStatus(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
        example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
        qualificationMapper.updateByExampleSelective(qualification, example);
        List<Qualification> qualificationList = this.queryAllObjByExample(example);
        Assert.isNotEmpty(qualificationList, "根据单据ID查询的单据为空");
        // The supplier's Process records TERMINATION. When its access process is the
        // qualification-review one, the process is marked as an authentication failure and the
        // supplier company moves to ABANDONED.
        qualificationList.forEach(qualifications -> {
            Process process = processService.queryObjByCompanyId(qualifications.getSupCompanyId());
            process.setQualificationAudit(ReviewResultEnum.TERMINATION.getCode());
            process.setUpdateTime(new Date());
            if (AccessProcessEnum.QUALIFICATION_REVIEW.getCode().equals(process.getAccessProcess())) {
                process.setIsSend(AuthenticationEnum.AUTHENTICATION_FAILURE.getCode());
                // 修改供应商状态
                Company supCompany = companyService.queryObjById(qualifications.getSupCompanyId());
                companyService.updateSupplierStatus(supCompany, SupplierStatusEnum.ABANDONED);
            }
            processService.modifyObj(process);
        });

        // Notifies each supplier that the process was terminated, with role 1 so the purchaser's
        // name is shown.
        defaultThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                qualificationList.forEach(quali -> {
                    QualificationImTemplet templet = constructImInfo(1, "终止开发", quali);
                    sendMessagesToSup(templet, quali);
                });
            }
        });
    }

    protected void sendMessagesToSup(QualificationImTemplet templet, Qualification qualification) {
        // The message is scoped to the purchaser's company code and sent from the purchaser user
        // to the supplier's main user at high priority.
        Message<QualificationImTemplet> message = Message.init(templet)
                .setBusinessTypeCode(IM_CODE)
                .setCompanyCode(qualification.getPurCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(qualification.getPurCompanyUserId())
                .addReceiverId(qualification.getSupCompanyUserId());
        MessageSendUtils.sendMessage(message);
    }

    protected void sendMessagesToPur(QualificationImTemplet templet, Qualification qualification) {
        // The mirror of sendMessagesToSup: it is scoped to the supplier's company code and sent
        // from the supplier's main user to the purchaser user.
        Message<QualificationImTemplet> message = Message.init(templet)
                .setBusinessTypeCode(IM_CODE)
                .setCompanyCode(qualification.getSupCompanySrmCode())
                .setMsgLevel(MessageLevelEnum.HIGH)
                .setSenderId(qualification.getSupCompanyUserId())
                .addReceiverId(qualification.getPurCompanyUserId());
        MessageSendUtils.sendMessage(message);
    }

    protected QualificationImTemplet constructImInfo(int role, String operate, Qualification qualification) {
        Assert.isNotNull(qualification, "发送的数据为空");
        QualificationImTemplet qualificationImTemplet = new QualificationImTemplet();
        // Role 1 labels the sender as the purchaser and uses the purchaser company name, and any
        // other role uses the supplier label and name. A blank name becomes an empty string. For
        // example, role 1 with a rejection operate yields the purchaser label, the purchaser name,
        // the rejection text and the document number.
        if (1 == role) {
            qualificationImTemplet.setRole("采购商");
            if (StringUtils.isNotBlank(qualification.getPurCompanyName())) {
                qualificationImTemplet.setCompanyName(qualification.getPurCompanyName());
            } else {
                qualificationImTemplet.setCompanyName("");
            }
        } else {
            qualificationImTemplet.setRole("供应商");
            if (StringUtils.isNotBlank(qualification.getSupCompanyName())) {
                qualificationImTemplet.setCompanyName(qualification.getSupCompanyName());
            } else {
                qualificationImTemplet.setCompanyName("");
            }
        }
        // The operate text is checked only after the role fields are filled, and the bill list
        // always holds the single document number.
        Assert.isNotBlank(operate, "操作字段为空，不能发送消息");
        qualificationImTemplet.setOperate(operate);
        qualificationImTemplet.setOtherInfo("了资质审核单据，单据号为：");
        qualificationImTemplet.setBillList(qualification.getDocumentNo());
        return qualificationImTemplet;
    }

    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    public void deleteByExample(QualificationExample example) {
        // A null example, or one whose criteria list is empty, is refused so that the delete
        // cannot run without a where clause.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        qualificationMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "qualification", allEntries = true)
    @Transactional
    public void addAll(List<Qualification> list) {
        // A null or empty list does nothing, and the other rows are inserted one by one in a
        // single transaction.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> qualificationMapper.insertSelective(record));
    }

    @Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
    public PageView<Qualification> queryObjByPage(List<String> institutionCodeList,
                                                  QualificationExample example) {
        // Variant that also passes the institution code list to its own mapper query and returns
        // the example's page object filled with the result.
        PageView<Qualification> pageView = example.getPageView();
        pageView.setQueryResult(qualificationMapper.selectByExample2ByPage(institutionCodeList, example));
        return pageView;
    }

}
