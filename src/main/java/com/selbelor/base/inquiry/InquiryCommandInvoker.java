/*
 * Spring component that runs inquiry commands inside one transaction and hands them the services
 * they need. invoke records the start time, sets itself as the command's invoker, calls execute
 * and logs the elapsed time. A command reaches any service through the getters rather than through
 * its own injection. A sub-command started from inside a command goes back through invoke, and
 * under the default propagation it joins the transaction already open. Any exception thrown by the
 * command or a sub-command therefore rolls back all of their database work.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.inquiry.service.InformationRecordService;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.InquiryPurFileService;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;
import com.selbelor.base.inquiry.service.InquirySupFileService;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.InquirySupplierService;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.SystemPriceService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.materialprice.service.MaterialPriceService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.relation.service.RelationService;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 询报价命令执行器：在一个事务中执行命令（命令抛出异常时回滚），并把命令用到的服务交给它们
 */
@Component
public class InquiryCommandInvoker {

    private static final Logger logger = LoggerFactory.getLogger(InquiryCommandInvoker.class);

    @Resource
    private TemplateConfService templateConfService;
    @Resource
    private PurOrderService purOrderService;
    @Resource
    private InquirySupOrderService inquirySupOrderService;
    @Resource
    private InquiryBusiConditionService inquiryBusiConditionService;
    @Resource
    private InquiryQuoteLadderService inquiryQuoteLadderService;
    @Resource
    private InquirySupFileService inquirySupFileService;
    @Resource
    private InquiryPurFileService inquiryPurFileService;
    @Resource
    private InquirySupplierService inquirySupplierService;
    @Resource
    private InformationRecordService informationRecordService;
    @Resource
    private SystemPriceService systemPriceService;
    @Resource
    private CompanyService companyService;
    @Resource
    private CompanyUserRefService companyUserRefService;
    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private MaterialPriceService materialPriceService;
    @Resource
    private WorkFlowService workFlowService;
    /**
     * Work handed to this thread pool runs on other threads, outside the transaction held by
     * invoke, and is not rolled back with it.
     */
    @Resource
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Resource
    private RelationService relationService;
    @Resource
    private MouldService mouldService;

    /**
     * rollbackFor = Exception.class rolls back on checked exceptions as well, not only on
     * unchecked ones.
     */
    @Transactional(rollbackFor = Exception.class)
    public <Result> Result invoke(AbstractInquiryCommand<Result> cmd) {
        // Wall-clock start used only for the cost shown in the end log line.
        long start = System.currentTimeMillis();
        logger.debug("EVENT=开始执行命令|COMMAND={}", cmd.getClass().getName());
        // The invoker must be set before execute, so that getInvoker() works inside the command
        // and copyProperties can pass it to sub-commands.
        cmd.setInvoker(this);
        // An exception from execute propagates out of invoke. The end log line is then skipped and
        // the transaction is rolled back.
        Result result = cmd.execute(this);
        // The cost is end minus start in milliseconds; for example, start 1000 and end 1250 log
        // COST=250 ms.
        logger.debug("EVENT=结束执行命令|COMMAND={}|COST={} ms", cmd.getClass().getName(), System.currentTimeMillis() - start);
        return result;
    }

    public TemplateConfService getTemplateConfService() {
        return templateConfService;
    }

    public PurOrderService getPurOrderService() {
        return purOrderService;
    }

    public InquirySupOrderService getInquirySupOrderService() {
        return inquirySupOrderService;
    }

    public InquiryBusiConditionService getInquiryBusiConditionService() {
        return inquiryBusiConditionService;
    }

    public InquiryQuoteLadderService getInquiryQuoteLadderService() {
        return inquiryQuoteLadderService;
    }

    public InquirySupFileService getInquirySupFileService() {
        return inquirySupFileService;
    }

    public InquiryPurFileService getInquiryPurFileService() {
        return inquiryPurFileService;
    }

    public InquirySupplierService getInquirySupplierService() {
        return inquirySupplierService;
    }

    public InformationRecordService getInformationRecordService() {
        return informationRecordService;
    }

    public SystemPriceService getSystemPriceService() {
        return systemPriceService;
    }

    public CompanyService getCompanyService() {
        return companyService;
    }

    public CompanyUserRefService getCompanyUserRefService() {
        return companyUserRefService;
    }

    public GenerateCodeService getGenerateCodeService() {
        return generateCodeService;
    }

    public MaterialPriceService getMaterialPriceService() {
        return materialPriceService;
    }

    public WorkFlowService getWorkFlowService() {
        return workFlowService;
    }

    public ThreadPoolTaskExecutor getThreadPoolTaskExecutor() {
        return threadPoolTaskExecutor;
    }

    public RelationService getRelationService() {
        return relationService;
    }

    public MouldService getMouldService() {
        return mouldService;
    }
}
