/*
 * Serves HTTP endpoints under websiteMsg for the logged-in user's site messages: create, edit,
 * mark as read, delete, paged and unpaged queries, counts and per-type titles. Most handlers build
 * a WebsiteMsgExample, add a receiverid condition equal to SpringSecurityUtils.getLoginUserId(),
 * and pass it to WebsiteMsgService, so other receivers' rows are not matched. The dictionary
 * services resolve message types. Groups coded template_type, and their items described as 默认代办,
 * supply the default titles for queryTypes and the accepted msgType codes for list. Results are
 * wrapped in ResponseResult, and Assert checks guard the inputs with the messages given.
 */
package com.selbelor.base.websitemsg.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.im.entity.TitleVo;
import com.selbelor.base.websitemsg.entity.WebsiteMsg;
import com.selbelor.base.websitemsg.entity.WebsiteMsgExample;
import com.selbelor.base.websitemsg.service.WebsiteMsgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "系统消息")
@Controller
@RequestMapping("websiteMsg")
public class WebsiteMsgController {

    /**
     * Reads and writes WebsiteMsg rows; every public handler goes through it.
     */
    @Resource
    protected WebsiteMsgService websiteMsgService;

    /**
     * Finds dictionary items, the per-type entries, by group id and description.
     */
    @Resource
    protected DicGroupItemService dicGroupItemService;

    /**
     * Finds dictionary groups by code; only the template_type group is queried here.
     */
    @Resource
    protected DicGroupService dicGroupService;

    /**
     * 创建数据
     *
     * @param websiteMsg
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "创建系统消息")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody WebsiteMsg websiteMsg) {
        // The id is read after addObj, so an id assigned while adding is what the caller gets
        // back.
        websiteMsgService.addObj(websiteMsg);
        return ResponseResult.success(websiteMsg.getId());
    }

    /**
     * 根据主键修改数据
     *
     * @param websiteMsg
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "编辑系统消息")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody WebsiteMsg websiteMsg) {
        Assert.isNotBlank(websiteMsg.getId(), "id 为空，保存失败");
        WebsiteMsgExample example = new WebsiteMsgExample();
        // Looks the id up only among messages received by the current user, so the next assertion
        // also rejects ids that exist but belong to someone else.
        example.createCriteria().andIdIn(Collections.singletonList(websiteMsg.getId())).andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        Assert.isNotEmpty(websiteMsgService.queryAllObjByExample(example), "消息不存在，保存失败");
        // The modification runs only after that ownership lookup has returned at least one row.
        websiteMsgService.modifyObj(websiteMsg);
        return ResponseResult.success();
    }
    /**
     * 根据主键修改数据
     *
     * @param websiteMsg
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "批量标记为已读信息")
    @RequestMapping("service/editRead")
    @ResponseBody
    public ResponseResult<String> editRead(@RequestBody List<WebsiteMsg> websiteMsg) {
        Assert.isNotEmpty(websiteMsg, "至少需要选中一条数据！");
        // Only the ids are taken from the posted objects; any other fields sent are ignored.
        List<String> ids = websiteMsg.stream().map(WebsiteMsg::getId).collect(Collectors.toList());
        Assert.isNotEmpty(ids, "至少需要选中一条数据!");
        WebsiteMsgExample example = new WebsiteMsgExample();
        // Because of the receiver condition, ids of other users' messages match no rows and are
        // skipped rather than rejected.
        example.createCriteria().andIdIn(ids).andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        // The template carries only reader set to Constant.YES_INT, and a selective update writes
        // only the fields set on it, so other columns keep their values.
        WebsiteMsg msg = new WebsiteMsg();
        msg.setReader(Constant.YES_INT);
        websiteMsgService.updateByExampleSelective(msg, example);
        return ResponseResult.success();
    }

    /**
     * 根据主键删除数据
     *
     * @param ids
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "删除系统消息")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        WebsiteMsgExample example = new WebsiteMsgExample();
        // Scoped like editRead: foreign ids match nothing and those rows are left in place.
        example.createCriteria().andIdIn(ids).andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        websiteMsgService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 获取分页数据
     *
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询系统消息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 WebsiteMsg", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<WebsiteMsg>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestParam(defaultValue = "0") Integer state,
            @RequestBody(required = false) QueryParamWapper wapper) {
        WebsiteMsgExample example = new WebsiteMsgExample();
        // Newest messages come first.
        example.setOrderByClause("CREATE_TIME desc");
        // pageNo and pageSize go straight into the PageView, and both defaults match the Swagger
        // documentation.
        example.setPageView(new PageView(pageNo, pageSize));
        WebsiteMsgExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {
            // Any extra filters in the request body are applied through CriteriaUtils.
            CriteriaUtils.addExample(example, wapper);
        }
        // state 为 2 时不按已读状态过滤
        if(!state.equals(2)){
            // Any other state, including the default 0, is compared directly with reader; for
            // example, state=1 keeps only rows whose reader is 1.
            criteria.andReaderEqualTo(state);
        }
        // The receiver condition limits the page to the current user's messages.
        criteria.andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        PageView<WebsiteMsg> pageData = websiteMsgService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 获取所有消息类型
     * @return
     */
    @ApiOperation(value = "查询系统消息类型", httpMethod = "POST")
    @RequestMapping("service/queryType")
    @ResponseBody
    public ResponseResult<List<TitleVo>> queryTypes(
    ){
        // Per-type counts come from the service. A null or empty result falls back to title(), so
        // the client still receives each default type with a zero count.
        List<TitleVo> titleVos = websiteMsgService.quertConut(SpringSecurityUtils.getLoginUserId());
        if(CollectionUtils.isEmpty(titleVos)){
            titleVos = title();
            return  ResponseResult.success(titleVos);
        }else {
            return ResponseResult.success(titleVos);
        }
    }
    /**
     * Builds zero-count titles from dictionary data. It first finds groups coded template_type,
     * then their items whose description is 默认代办, and turns each item into a TitleVo holding the
     * item name and numbers "0".
     */
    private List<TitleVo> title(){
        List<TitleVo> listTitle = new ArrayList<>();
        DicGroupExample dicGroupExample = new DicGroupExample();
        dicGroupExample.createCriteria().andCodeEqualTo("template_type");
        List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
        //字典分组id数组
        List<String> dicGroupIds = dicGroups.stream().map(DicGroup::getId).distinct().collect(Collectors.toList());
        // Returning early keeps an empty id list out of the In condition of the next query.
        if(dicGroupIds.isEmpty()){
            return listTitle;
        }
        DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
        dicGroupItemExample.createCriteria().andGroupIdIn(dicGroupIds).andDescriptionEqualTo("默认代办");
        List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
        for(DicGroupItem dicGroupItem:dicGroupItems){
            TitleVo titleVo = new TitleVo();
            titleVo.setTitle(dicGroupItem.getName());
            titleVo.setNumbers("0");
            listTitle.add(titleVo);
        }
        return listTitle;
    }

    /**
     * 根据条件查询列表数据
     *
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "根据条件查询列表数据")
    @RequestMapping("service/list")
    @ResponseBody
    public ResponseResult<List<WebsiteMsg>> list(
            @RequestBody(required = false) QueryParamWapper wapper) {
        WebsiteMsgExample example = new WebsiteMsgExample();
        example.setOrderByClause("CREATE_TIME desc");
        WebsiteMsgExample.Criteria criteria = example.createCriteria();
        if (wapper != null) {

            // The msgType value is read from the wrapper by name and matched against dictionary
            // item codes below.
            String paramValue = wapper.getParamValue("msgType");
            if (paramValue != null) {
                wapper.removeParam(paramValue);
            }

            DicGroupExample dicGroupExample = new DicGroupExample();
            dicGroupExample.createCriteria().andCodeEqualTo("template_type");
            List<DicGroup> dicGroups = dicGroupService.queryAllObjByExample(dicGroupExample);
            //字典分组id数组
            List<String> dicGroupIds = dicGroups.stream().map(DicGroup::getId).distinct().collect(Collectors.toList());
            DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
            dicGroupItemExample.createCriteria().andGroupIdIn(dicGroupIds).andDescriptionEqualTo("默认代办");
            List<DicGroupItem> dicGroupItems = dicGroupItemService.queryAllObjByExample(dicGroupItemExample);
            // Keeps the items whose code equals the msgType value; a null value matches nothing.
            // For example, msgType "a" with an item coded "a" adds msgType = "a", while a value
            // not found in the dictionary adds no type filter.
            List<DicGroupItem> collect = dicGroupItems.stream().filter(dicGroupItem -> paramValue != null && paramValue.equals(dicGroupItem.getCode())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(collect)) {
                criteria.andMsgTypeEqualTo(collect.get(0).getCode());
            }

            // The remaining wrapper conditions are applied after the type filter has been decided.
            CriteriaUtils.addExample(example, wapper);
        }

        // The receiver condition applies whether or not a wrapper was sent.
        criteria.andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        // The result is not paged: every matching row is returned, newest first.
        List<WebsiteMsg> pageData = websiteMsgService.queryAllObjByExample(example);
        return ResponseResult.success(pageData);
    }
    /**
     * 查询消息数量
     *
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "查询全部数量",notes = "不传查询全部消息，传1，查询已读数据，传0 查询未读数据")
    @RequestMapping("service/count")
    @ResponseBody
    public ResponseResult<Integer> count(@RequestParam(required = false) Integer flag) {
        WebsiteMsgExample example = new WebsiteMsgExample();
        WebsiteMsgExample.Criteria criteria = example.createCriteria();
        criteria.andReceiveridEqualTo(SpringSecurityUtils.getLoginUserId());
        // A null flag, or any value other than Constant.NO_INT and Constant.YES_INT, adds no
        // reader filter, so all of the user's messages are counted.
        if (Constant.NO_INT.equals(flag)) {
            criteria.andReaderEqualTo(Constant.NO_INT);
        }
        if (Constant.YES_INT.equals(flag)) {
            criteria.andReaderEqualTo(Constant.YES_INT);
        }
        // The count covers only the current user's messages, filtered by read state when the flag
        // selects one.
        Integer count = websiteMsgService.countByExample(example);
        return ResponseResult.success(count);
    }

}
