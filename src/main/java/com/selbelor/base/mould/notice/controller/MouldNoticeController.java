/*
 * Serves the HTTP endpoints for mould-opening notices: saving, deleting, voiding, sending to
 * suppliers, and three paged lists seen from the purchaser, the mould supplier and the receiving
 * supplier. Saves and deletes are wrapped in command objects run through the shared MouldInvorker,
 * while voiding and sending go straight to MouldNoticeService with the logged-in user. Each list
 * builds a MouldNoticeExample and can narrow it to notices whose items match a mould description,
 * using queryItemByDesc and setExample. It then merges any extra conditions from the request body,
 * pages the notices, and batch-loads their items with setItemList.
 */
package com.selbelor.base.mould.notice.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.notice.command.CreateCommand;
import com.selbelor.base.mould.notice.command.DeleteCommand;
import com.selbelor.base.mould.notice.command.ModifyCommand;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.service.NoticeFormFileService;
import com.selbelor.base.mould.notice.service.NoticeItemService;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Registered as the bean noticeController under the notice path; every endpoint here answers with
 * a ResponseResult written straight into the response body.
 */
@Api(tags = {"模具-开模通知单"})
@Controller("noticeController")
@RequestMapping("notice")
public class MouldNoticeController {

    @Resource
    protected MouldNoticeService noticeService;

    @Resource
    protected MouldInvorker mouldInvorker;

    @Resource
    protected NoticeItemService noticeItemService;

    @Resource
    protected NoticeFormFileService fileService;

    @ApiOperation(value = "创建模具-开模通知单", httpMethod = "POST")
    @RequestMapping(value = {"service/save"})
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MouldNotice Notice) {
        Assert.isNotNull(Notice, "开模通知单信息不能为空");
        AbstractMouldCommand<String> command =null;
        // A null or empty id builds a CreateCommand. Any other id builds a ModifyCommand, even one
        // made only of spaces, because isEmpty does not trim.
        if(StringUtils.isEmpty(Notice.getId())){
            command = new CreateCommand(Notice);
        }else{
            command = new ModifyCommand(Notice);
        }
        // Only the save path stamps the command with the current company and logged-in user; the
        // delete command below is run without them.
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        // The command is invoked only after both stamps are set, so it already holds the company
        // and user when it runs.
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }


    @ApiOperation(value = "删除模具-开模通知单", httpMethod = "POST")
    @RequestMapping(value = {"service/deleteByIds"})
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // A null or empty id list is refused here with the given message, before any command is
        // built.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        AbstractMouldCommand<String> command = new DeleteCommand(ids);
        mouldInvorker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(value = "作废模具-开模通知单", httpMethod = "POST")
    @RequestMapping(value = {"service/abolish"})
    @ResponseBody
    public ResponseResult<String> abolish(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Voiding and sending bypass the command invoker and pass the ids and the logged-in user
        // straight to the service.
        noticeService.abolish(ids,loginUser);
        return ResponseResult.success();
    }

    @ApiOperation(value = "发送模具-开模通知单", httpMethod = "POST")
    @RequestMapping(value = {"service/sendToSup"})
    @ResponseBody
    public ResponseResult<String> sendToSup(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "id不能为空");
        User loginUser = SpringSecurityUtils.getLoginUser();
        noticeService.sendToSup(ids,loginUser);
        return ResponseResult.success();
    }


    @ApiOperation(value = "采购商查询模具-开模通知单", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Notice", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPageForPur"})
    @ResponseBody
    public ResponseResult<PageView<MouldNotice>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                        @RequestParam(defaultValue = "10") int pageSize,
                                                        @RequestParam(required = false) String mouldDesc,
                                                        @RequestBody(required = false) QueryParamWapper wapper) {
        // In the purchaser view the newest-created notices come first, and no company condition is
        // added here, so only the enabled flag and any body conditions limit the rows.
        MouldNoticeExample example = new MouldNoticeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        if(StringUtils.isNotBlank(mouldDesc)){
            List<NoticeItem> itemList = queryItemByDesc(mouldDesc);
            // When no item matches the description, an empty page with the requested page number
            // and size is returned without querying notices at all.
            if (CollectionUtils.isEmpty(itemList)){
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // Both company ids are null, so only the matched notice ids and the enabled flag
            // constrain this view.
            setExample(itemList, example,null,null);
        }else {
            example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
        }
        // Body conditions are merged only when a body was sent, and they apply after either branch
        // above.
        if(wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNotice> pageData = noticeService.queryObjByPage(example);
        // Items are loaded after paging, for the current page's notices only, so the item query is
        // bounded by the page size.
        setItemList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    // Finds items whose mould description contains the text anywhere; for example "abc" becomes
    // the LIKE pattern "%abc%", and any % or _ in the input also acts as a wildcard.
    private List<NoticeItem> queryItemByDesc(String mouldDesc) {
        NoticeItemExample itemExample = new NoticeItemExample();
        itemExample.createCriteria().andMouldDescLike("%"+mouldDesc+"%");
        return noticeItemService.queryAllObjByExample(itemExample);
    }


    @ApiOperation(value = "模具供应商查询模具-开模通知单", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Notice", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPageForMouldSup"})
    @ResponseBody
    public ResponseResult<PageView<MouldNotice>> findByPageForMouldSup(@RequestParam(defaultValue = "0") int pageNo,
                                                        @RequestParam(defaultValue = "10") int pageSize,
                                                        @RequestParam(required = false) String mouldDesc,
                                                        @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticeExample example = new MouldNoticeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // In the mould supplier view, notices are ordered by send time with the newest first. They
        // are limited to those whose mould supplier is the current company and whose send status
        // is YES, so unsent notices stay hidden.
        example.setOrderByClause("SEND_TIME DESC");
        if(StringUtils.isNotBlank(mouldDesc)){
            List<NoticeItem> itemList = queryItemByDesc(mouldDesc);
            if (CollectionUtils.isEmpty(itemList)){
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // The current company goes in the fourth argument, the mould supplier slot, so each id
            // chunk also carries the mould supplier and sent conditions.
            setExample(itemList, example,null,CompanyUtils.currentCompany().getId());
        }else {
            example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
                    .andMouldSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId()).andSendStatusEqualTo(Constant.YES_INT);
        }
        if(wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNotice> pageData = noticeService.queryObjByPage(example);
        setItemList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    // Turns matched items into notice-id conditions on the example. Ids are de-duplicated and
    // blank ones dropped before chunking. Every chunk repeats the enabled flag and any company
    // condition, because OR-ed criteria share no conditions, and a check left on one chunk would
    // not limit the others.
    private void setExample(List<NoticeItem> itemList,MouldNoticeExample example ,String conceiveSupCompanyId,String mouldSupCompanyId) {
        List<String> noticeIdList = itemList.stream().map(NoticeItem::getNoticeId).distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        // one OR-criteria per chunk of at most 999 ids
        List<List<String>> group = Lists.partition(noticeIdList, 999);
        // For example, 2,500 distinct ids split into chunks of 999, 999 and 502, giving three
        // criteria joined by OR.
        for (List<String> list : group) {
            MouldNoticeExample.Criteria cri = example.or().andIdIn(list).andIsEnableEqualTo(Constant.YES_INT);
            // Callers fill at most one of the two company ids, and whichever is set also requires
            // send status YES.
            if (StringUtils.isNotBlank(conceiveSupCompanyId)){
                cri.andConceiveSupCompanyIdEqualTo(conceiveSupCompanyId).andSendStatusEqualTo(Constant.YES_INT);
            }
            if (StringUtils.isNotBlank(mouldSupCompanyId)){
                cri.andMouldSupCompanyIdEqualTo(mouldSupCompanyId).andSendStatusEqualTo(Constant.YES_INT);
            }
        }
    }

    @ApiOperation(value = "接收供应商查询模具-开模通知单", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Notice", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = {"service/findByPageForConSup"})
    @ResponseBody
    public ResponseResult<PageView<MouldNotice>> findByPageForConSup(@RequestParam(defaultValue = "0") int pageNo,
                                                                      @RequestParam(defaultValue = "10") int pageSize,
                                                                     @RequestParam(required = false) String mouldDesc,
                                                                      @RequestBody(required = false) QueryParamWapper wapper) {
        MouldNoticeExample example = new MouldNoticeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The receiving supplier view matches the mould supplier list, except that the current
        // company is compared with the receiving supplier id instead.
        example.setOrderByClause("SEND_TIME DESC");
        if(StringUtils.isNotBlank(mouldDesc)){
            List<NoticeItem> itemList = queryItemByDesc(mouldDesc);
            if (CollectionUtils.isEmpty(itemList)){
                return ResponseResult.success(new PageView(pageNo, pageSize));
            }
            // The current company goes in the third argument, the receiving supplier slot, not the
            // mould supplier slot.
            setExample(itemList,example,CompanyUtils.currentCompany().getId(),null);
        }else {
            example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
                    .andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId()).andSendStatusEqualTo(Constant.YES_INT);
        }
        if(wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldNotice> pageData = noticeService.queryObjByPage(example);
        setItemList(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }

    // Attaches items to the given notices with one batch query rather than one query per notice; a
    // null or empty list returns at once.
    private void setItemList(List<MouldNotice> notices) {
        if (CollectionUtils.isEmpty(notices)) {
            return;
        }
        List<String> noticesIdList = notices.stream().map(MouldNotice::getId).distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        NoticeItemExample itemExample = new NoticeItemExample();
        itemExample.createCriteria().andNoticeIdIn(noticesIdList);
        List<NoticeItem> itemList = noticeItemService.queryAllObjByExample(itemExample);
        // When no notice on the page has items, the notices keep whatever item lists they came
        // back with from the service.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        // Grouping the items by notice id lets each notice pick up all of its items with a single
        // map lookup.
        Map<String, List<NoticeItem>> group = itemList.stream().collect(Collectors.groupingBy(NoticeItem::getNoticeId));
        for (MouldNotice notice : notices) {
            // A notice with no items gets null from the map, not an empty list.
            notice.setNoticeItems(group.get(notice.getId()));
        }
    }
}
