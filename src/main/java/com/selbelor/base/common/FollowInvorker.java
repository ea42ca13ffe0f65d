/*
 * Runs follow commands inside one Spring transaction and gives them access to the injected follow,
 * follow item, follow plan, company, code-generation and workflow services. A caller builds an
 * AbstractFollowCommand and passes it to invoke. invoke logs the command's class, hands this
 * object to the command, then calls execute with it and returns whatever the command produces.
 * Commands reach persistence only through the getters here. A command can also call invoke again
 * with another command, as the fill-data command does to reload a follow's detail after saving.
 */
package com.selbelor.base.common;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.follow.service.FollowService;
import com.selbelor.base.followitem.service.FollowItemService;
import com.selbelor.base.followplan.service.FollowPlanService;
import com.selbelor.base.followplan.service.FollowPlanTemplateService;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class FollowInvorker {
    private static Logger logger = LoggerFactory.getLogger(FollowInvorker.class);

    @Resource
    private GenerateCodeService generateCodeService;
    @Resource
    private WorkFlowService workFlowService;

    @Resource
    FollowService followService;
    @Resource
    FollowItemService followItemService;
    @Resource
    FollowPlanService followPlanService;
    @Resource
    CompanyService companyService;
    @Resource
    FollowPlanTemplateService followPlanTemplateService;

    /**
     * The transaction covers the whole execute call, so every service write a command makes (and
     * any nested command it invokes through this object) commits or rolls back together. A
     * CommonException thrown by a command's validation therefore leaves nothing written.
     */
    @Transactional
    public <Result> Result invoke(final AbstractFollowCommand<Result> command) {
        logger.debug("执行命令[{}]", command.getClass().getName());
        // The invoker is set before execute runs, so the command's private helpers can reach
        // services through the inherited field even when execute does not assign it itself.
        command.setFollowInvorker(this);
        // The generic Result is whatever type the command declares. The String commands shown
        // return null, and the view and fill-data commands return a Follow.
        Result result = command.execute(this);
        return result;
    }

    public GenerateCodeService getGenerateCodeService() {
        return generateCodeService;
    }

    public void setGenerateCodeService(GenerateCodeService generateCodeService) {
        this.generateCodeService = generateCodeService;
    }

    public WorkFlowService getWorkFlowService() {
        return workFlowService;
    }

    public void setWorkFlowService(WorkFlowService workFlowService) {
        this.workFlowService = workFlowService;
    }

    public FollowService getFollowService() {
        return followService;
    }

    public void setFollowService(FollowService followService) {
        this.followService = followService;
    }

    public FollowItemService getFollowItemService() {
        return followItemService;
    }

    public void setFollowItemService(FollowItemService followItemService) {
        this.followItemService = followItemService;
    }

    public FollowPlanService getFollowPlanService() {
        return followPlanService;
    }

    public void setFollowPlanService(FollowPlanService followPlanService) {
        this.followPlanService = followPlanService;
    }

    public CompanyService getCompanyService() {
        return companyService;
    }

    public void setCompanyService(CompanyService companyService) {
        this.companyService = companyService;
    }

    public FollowPlanTemplateService getFollowPlanTemplateService() {
        return followPlanTemplateService;
    }

    public void setFollowPlanTemplateService(FollowPlanTemplateService followPlanTemplateService) {
        this.followPlanTemplateService = followPlanTemplateService;
    }
}
