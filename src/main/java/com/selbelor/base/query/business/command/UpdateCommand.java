/*
 * Updates an existing query business module: execute validates that the entity, its id, name and
 * type are present, then processor loads the stored record by id, copies only description, name
 * and type onto it with a fresh update time, and saves it through modifyObj. Code, flags and
 * create time stay as stored.
 */
package com.selbelor.base.query.business.command;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.common.AbstractConditionCommand;
import com.selbelor.base.query.common.QueryConditionInvoker;

import java.util.Date;

/**
 * 修改动态查询业务模块命令
 *
 */
public class UpdateCommand extends AbstractConditionCommand<String> {

    private QueryBusiness queryBusiness;

    public UpdateCommand(QueryBusiness queryBusiness) {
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
        // Uses the inherited invoker field, which setQueryConditionInvoker must set beforehand;
        // the id must name an existing row, since the loaded record is used without a null check.
        QueryBusiness oldQueryBusiness = queryConditionInvoker.getQueryBusinessService().queryObjById(queryBusiness.getId());
        oldQueryBusiness.setUpdateTime(new Date());
        oldQueryBusiness.setConditionDesc(queryBusiness.getConditionDesc());
        oldQueryBusiness.setConditionName(queryBusiness.getConditionName());
        oldQueryBusiness.setConditionType(queryBusiness.getConditionType());
        queryConditionInvoker.getQueryBusinessService().modifyObj(oldQueryBusiness);
    }

    /**
     * 校验数据
     *
     * @param queryBusiness
     */
    private void validData(QueryBusiness queryBusiness) {
        Assert.isNotNull(queryBusiness,"业务模块信息不能为空，请检查！");
        Assert.isNotNull(queryBusiness.getId(),"业务模块ID不能为空，请检查！");
        Assert.isNotNull(queryBusiness.getConditionName(),"业务模块名称信息不能为空，请检查！");
        Assert.isNotNull(queryBusiness.getConditionType(),"业务模块类型信息不能为空，请检查！");
    }
}
