/*
 * Serves POST endpoints under faiBorrow/service/ that create, update, look up, page through,
 * delete and send on FAI borrow records, passing storage work to FaiBorrowService and wrapping
 * each result in ResponseResult.success. create checks the input, stamps audit fields from the
 * logged-in user, copies source data from the MaterialSupplier named by borrowId, then sets a
 * generated bill number and the NEW status before inserting. The update endpoints differ: save
 * stamps all audit fields, edit passes the body through unchanged, and attachment reloads the
 * stored record and changes only its attachment.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.FaiBorrow;
import com.selbelor.base.material.entity.FaiBorrowExample;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.service.FaiBorrowService;
import com.selbelor.base.material.service.MaterialSupplierService;
import com.selbelor.base.material.utils.BorrowBillStatus;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * FAI借用 前端控制器
 */
@Api("FAI借用")
@Controller
@RequestMapping("faiBorrow")
public class FaiBorrowController {

    @Resource
    protected FaiBorrowService faiBorrowService;

    /**
     * Only create uses this service, to read the supplier record that borrowId points to.
     */
    @Resource
    protected MaterialSupplierService materialSupplierService;


    @ApiOperation(value = "创建FAI借用", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody FaiBorrow faiBorrow) {
        // Both checks run before the supplier lookup below, which uses borrowId as its key.
        Assert.isNotBlank(faiBorrow.getMaterialCode(), "物料代码不能为空保存失败");
        Assert.isNotBlank(faiBorrow.getBorrowId(), "没有选择借用FAI，保存失败");
        // Create and update audit fields get the same user, but each new Date() is a separate
        // call, so the two timestamps can differ by a few milliseconds.
        faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        faiBorrow.setUpdateTime(new Date());
        faiBorrow.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        faiBorrow.setCreateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        faiBorrow.setCreateTime(new Date());

        // borrowId is used as a MaterialSupplier id, and the five fields below copy that
        // supplier's attachment, material and order data onto the new record.
        MaterialSupplier materialSupplier = materialSupplierService.queryObjById(faiBorrow.getBorrowId());
        faiBorrow.setSourceAttachment(materialSupplier.getAttachment());
        faiBorrow.setSourceMaterialCode(materialSupplier.getMaterialCode());
        faiBorrow.setSourceMaterialName(materialSupplier.getMaterialName());
        faiBorrow.setSourceOrderNo(materialSupplier.getOrderNo());
        faiBorrow.setSourceOrderItemNo(materialSupplier.getOrderItemNo());

        // The generator is fetched from the Spring context on each call. The key FAI_FROM_NO
        // selects which sequence supplies the bill number.
        GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
        String billNo = generateCodeService.getNextCode("FAI_FROM_NO");

        // Status and bill number are set last, just before addObj, so the record is inserted in
        // the NEW state with its number.
        faiBorrow.setBillStatus(BorrowBillStatus.NEW.getValue());
        faiBorrow.setBillNo(billNo);

        faiBorrowService.addObj(faiBorrow);

        return ResponseResult.success();
    }


    @ApiOperation(value = "创建FAI借用", httpMethod = "POST")
    @RequestMapping("service/save")
    @ResponseBody
    public ResponseResult<String> save(@RequestBody FaiBorrow faiBorrow) {
        // save runs the same checks as create, but it updates through modifyObj. It sets no bill
        // number or status and copies no supplier fields, while still overwriting the create audit
        // fields with the current user and time.
        Assert.isNotBlank(faiBorrow.getMaterialCode(), "物料代码不能为空保存失败");
        Assert.isNotBlank(faiBorrow.getBorrowId(), "没有选择借用FAI，保存失败");
        faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        faiBorrow.setUpdateTime(new Date());
        faiBorrow.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        faiBorrow.setCreateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        faiBorrow.setCreateTime(new Date());

        faiBorrowService.modifyObj(faiBorrow);

        return ResponseResult.success();
    }


    @ApiOperation(value = "获取FAI借用详细信息", httpMethod = "POST")
    @RequestMapping("service/findById")
    @ResponseBody
    public ResponseResult<FaiBorrow> findById(@RequestParam(required = true) String id) {
        // required = true already rejects a missing parameter, and this check also rejects an
        // empty or whitespace-only id.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id 为空，获取数据失败");
        }
        return ResponseResult.success(faiBorrowService.queryObjById(id));
    }

    @ApiOperation(value = "编辑FAI借用", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody FaiBorrow faiBorrow) {
        // Unlike save, edit stamps no audit fields, so the body's values reach modifyObj as sent.
        Assert.isNotBlank(faiBorrow.getId(), "id 为空，保存失败");
        faiBorrowService.modifyObj(faiBorrow);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除FAI借用", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // Rejecting an empty list keeps deleteByExample from getting an IN condition with no
        // values.
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        FaiBorrowExample example = new FaiBorrowExample();
        example.createCriteria().andIdIn(ids);
        faiBorrowService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询FAI借用", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",dataType = "String",defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",dataType = "String",defaultValue = "10") ,
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 FaiBorrow", paramType = "body",dataType = "QueryParamWapper")
    })
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<FaiBorrow>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        // pageNo and pageSize default to 0 and 10. createCriteria runs even when wapper is null,
        // and in that case only the paging limits the query.
        FaiBorrowExample example = new FaiBorrowExample();
        example.setPageView(new PageView<FaiBorrow>(pageNo, pageSize));
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<FaiBorrow> pageData = faiBorrowService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


    @ApiOperation(value = "上传附件", httpMethod = "POST")
    @RequestMapping("service/attachment")
    @ResponseBody
    public ResponseResult<String> attachment(@RequestBody FaiBorrow faiborrow) {
        // The record is reloaded by id, so only the attachment and the update audit fields change,
        // and any other fields in the body are ignored.
        if (StringUtils.isBlank(faiborrow.getId())) {
            throw new CommonException("id 为空，保存失败");
        }
        FaiBorrow faiBorrow = faiBorrowService.queryObjById(faiborrow.getId());
        faiBorrow.setAttachment(faiborrow.getAttachment());
        faiBorrow.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
        faiBorrow.setUpdateUserName(SpringSecurityUtils.getLoginUser().getNickName());
        faiBorrow.setUpdateTime(new Date());
        faiBorrowService.modifyObj(faiBorrow);
        return ResponseResult.success();
    }


    @ApiOperation(value = "送签", httpMethod = "POST")
    @RequestMapping("service/sendToSing")
    @ResponseBody
    public ResponseResult<String> sendToSing(@RequestBody FaiBorrow faiborrow) {
        // Only the id is checked here, and the state change itself is left to the service's
        // sendToSing.
        if (StringUtils.isBlank(faiborrow.getId())) {
            throw new CommonException("id 为空，送签失败");
        }
        faiBorrowService.sendToSing(faiborrow.getId());
        return ResponseResult.success();
    }

}
