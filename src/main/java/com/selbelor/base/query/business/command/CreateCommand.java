/*
 * Creates a query business module: execute validates that the entity, its name and its type are
 * present, then processor stamps both timestamps, sets both flags to Constant.YES_INT, takes the
 * next code under key QUERY_BUSINESS_CODE and inserts the record.
 */
package com.selbelor.base.query.business.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.common.AbstractConditionCommand;
import com.selbelor.base.query.common.QueryConditionInvoker;

import java.util.Date;

/**
 * 创建动态查询业务模块命令
 *
 */
public class CreateCommand extends AbstractConditionCommand<String> {

    private QueryBusiness queryBusiness;

    public CreateCommand(QueryBusiness queryBusiness) {
        this.queryBusiness = queryBusiness;
    }

    @Override
    public String execute(QueryConditionInvoker queryConditionInvoker) {
        //校验数据
        validData(queryBusiness);
        //调用service
        processor(queryBusiness);
        //这里不响应结果
        return null;
    }

    /**
     * 主要逻辑执行
     *
     * @param queryBusiness
     */
    private void processor(QueryBusiness queryBusiness) {
        // processor uses the inherited queryConditionInvoker field, not the execute argument, so
        // setQueryConditionInvoker must be called before execute.
        queryBusiness.setCreateTime(new Date());
        queryBusiness.setUpdateTime(new Date());
        queryBusiness.setConditionFlag(Constant.YES_INT);
        queryBusiness.setIsEnable(Constant.YES_INT);
        // The flags and generated code match what findByBusinessCode filters on, so the new row
        // can be found by this code.
        queryBusiness.setConditionCode(queryConditionInvoker.getGenerateCodeService().getNextCode("QUERY_BUSINESS_CODE"));
        queryConditionInvoker.getQueryBusinessService().addObj(queryBusiness);
    }

    /**
     * 校验数据
     *
     * @param queryBusiness
     */
    private void validData(QueryBusiness queryBusiness) {
        Assert.isNotNull(queryBusiness,"业务模块信息不能为空，请检查！");
        Assert.isNotNull(queryBusiness.getConditionName(),"业务模块名称信息不能为空，请检查！");
        Assert.isNotNull(queryBusiness.getConditionType(),"业务模块类型信息不能为空，请检查！");
    }
}
