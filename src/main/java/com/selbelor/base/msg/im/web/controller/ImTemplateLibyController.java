/*
 * Exposes HTTP endpoints to create, edit, delete and page template library records, each wrapped
 * in a ResponseResult. Create and edit check required fields, save through the service, then copy
 * the template type onto matching website messages through WebsiteMsgService. Delete turns an id
 * list into an IN criterion handed to the service. Paging builds an example carrying a PageView
 * and optional conditions from the request body.
 */
package com.selbelor.base.msg.im.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.im.entity.ImTemplateLiby;
import com.selbelor.base.msg.im.entity.ImTemplateLibyExample;
import com.selbelor.base.msg.im.service.ImTemplateLibyService;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.entity.WebsiteMsgExample;
import com.selbelor.base.websitemsg.service.WebsiteMsgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description: 模板库Controller
 */
@Api(value = "im消息模板")
@Controller
@RequestMapping("imTemplateLiby")
public class ImTemplateLibyController {

    private Logger logger = LoggerFactory.getLogger(ImTemplateLibyController.class);

    /**
     * im消息模板services
     */
    @Resource
    protected ImTemplateLibyService imTemplateLibyService;

    @Resource
    protected DicGroupItemService dicGroupItemService;

    @Resource
    protected DicGroupService dicGroupService;

    /**
     * In the code shown, used only to rewrite existing website messages after a template is saved.
     */
    @Resource
    protected WebsiteMsgService websiteMsgService;

    /**
     * 创建im消息模板
     *
     * @param imTemplateLiby: 要创建的对象
     * @return 新建对象的id
     */
    @ApiOperation(value = "创建im消息模板", httpMethod = "POST")
    @RequestMapping(value = {"service/create"})
    @ResponseBody
    public ResponseResult<String> create(@RequestBody ImTemplateLiby imTemplateLiby) {
        // Template type and page link are checked before the save, because both are needed for the
        // record.
        Assert.isNotBlank(imTemplateLiby.getTemplateType(),"模板类型为空，保存失败");
        Assert.isNotBlank(imTemplateLiby.getPage(),"链接地址为空，保存失败");
        // The save runs first, so the message update below happens only after addObj returns.
        imTemplateLibyService.addObj(imTemplateLiby);
        //修改历史未读消息
        updateHisMessage(imTemplateLiby);
        // Returns the id the object holds after addObj, which does not generate an id for single
        // inserts.
        return ResponseResult.success(imTemplateLiby.getId());
    }

    /**
     * 编辑im消息模板
     *
     * @param imTemplateLiby
     */
    @ApiOperation(value = "编辑im消息模板", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody ImTemplateLiby imTemplateLiby) {
        // Edit also needs the id, since the service updates by primary key.
        Assert.isNotBlank(imTemplateLiby.getId(), "id 为空，保存失败");
        Assert.isNotBlank(imTemplateLiby.getTemplateType(),"模板类型为空，保存失败");
        Assert.isNotBlank(imTemplateLiby.getPage(),"链接地址为空，保存失败");
        imTemplateLibyService.modifyObj(imTemplateLiby);
        //修改历史未读消息
        updateHisMessage(imTemplateLiby);
        return ResponseResult.success();
    }

    /**
     * Selects website messages whose reader equals Constant.NO_INT and whose attribute2 equals the
     * template's business type. It sets their message type to the template type. Only msgType is
     * set on the record passed to the selective update, so other columns are left as they are.
     */
    private void updateHisMessage(ImTemplateLiby imTemplateLiby) {
        WebsiteMsgExample example = new WebsiteMsgExample();
        example.createCriteria().andReaderEqualTo(Constant.NO_INT).andAttribute2EqualTo(imTemplateLiby.getBusinessType());
        WebsiteMsg msg = new WebsiteMsg();
        msg.setMsgType(imTemplateLiby.getTemplateType());
        websiteMsgService.updateByExampleSelective(msg,example);
    }


    /**
     * 删除im消息模板
     *
     * @param ids
     */
    @ApiOperation(value = "删除im消息模板", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // An empty list is refused here, which also keeps the IN clause from being empty; the
        // service separately refuses deletes with no criteria.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        ImTemplateLibyExample example = new ImTemplateLibyExample();
        example.createCriteria().andIdIn(ids);
        imTemplateLibyService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 查询模板库
     *
     * @param pageNo
     * @param pageSize
     * @param wapper:查询条件封装类
     * @return com.selbelor.base.core.entity.PageView<ImTemplateLiby> 分页实体
     */
    @ApiOperation(value = "查询im消息模板", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 imTemplateLiby", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<ImTemplateLiby>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        ImTemplateLibyExample example = new ImTemplateLibyExample();
        // pageNo defaults to 0 and pageSize to 10; for example, a call with no query parameters
        // builds PageView(0, 10).
        example.setPageView(new PageView(pageNo, pageSize));
        // A criteria group is created first, and CriteriaUtils adds the wapper's conditions only
        // when a body was sent.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // The page may be served from the imTemplateLiby cache, keyed by redisKeyGenerator for
        // this example, until a write evicts it.
        PageView<ImTemplateLiby> pageData = imTemplateLibyService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }
}
