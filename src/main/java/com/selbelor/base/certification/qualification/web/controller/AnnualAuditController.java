/*
 * HTTP endpoints for annual audit plans: create, edit, delete, enable-state update, a paged
 * listing and a supplier lookup. Each handler delegates to AnnualAuditService, and the listing
 * also fills in related companies and qualification items. A plan's supplier ids are stored as one
 * comma-separated string, so handlers split that string before passing the ids to the company
 * query. Every endpoint returns a ResponseResult, and the write endpoints return an empty success
 * result.
 */
package com.selbelor.base.certification.qualification.web.controller;

import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.qualification.entity.AnnualAudit;
import com.selbelor.base.certification.qualification.entity.AnnualAuditExample;
import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.certification.qualification.service.AnnualAuditService;
import com.selbelor.base.certification.qualification.service.QualificationItemService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "T_BASE_ANNUAL_AUDIT")
@Controller
@RequestMapping("annualaudit")
public class AnnualAuditController {
    @Resource
    protected AnnualAuditService annualAuditService;
    @Resource
    protected CompanyService companyService;
    @Resource
    private QualificationItemService qualificationItemService;

    @ApiOperation(value = "创建T_BASE_ANNUAL_AUDIT", httpMethod = "POST")
    @RequestMapping("service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody AnnualAudit annualAudit) {
        annualAuditService.addAllAudit(annualAudit);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑T_BASE_ANNUAL_AUDIT", httpMethod = "POST")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody AnnualAudit annualAudit) {
        // The id check runs before anything is written, so a body without an id is rejected.
        // Otherwise updateAnnualAudit and then modifyObj both receive the same object, in that
        // order.
        Assert.isNotNull(annualAudit.getId(), "id 为空，保存失败");
        annualAuditService.updateAnnualAudit(annualAudit);
        annualAuditService.modifyObj(annualAudit);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除T_BASE_ANNUAL_AUDIT", httpMethod = "POST")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) List<String> ids) {
        // Rejects an empty id list before the service deletes anything.
        Assert.isNotEmpty(ids, "传入的ID不能为空");
        annualAuditService.deleteObjByIds(ids);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询未进入年度审核计划的合格供应商", httpMethod = "POST")
    @RequestMapping("service/findQualifiedSup")
    @ResponseBody
    public ResponseResult<PageView<CompanyProcessVO>> findQualifiedSup(@RequestParam(defaultValue = "0") int pageNo,
                                                                       @RequestParam(defaultValue = "10") int pageSize,
                                                                       @RequestParam String type,
                                                                       @RequestBody AnnualAudit annualAudites) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("pageNo", String.valueOf(pageNo));
        queryMap.put("pageSize", String.valueOf(pageSize));
        queryMap.put("type", type);
        //由于数据库存的list集合字段是String
        AnnualAuditExample example = new AnnualAuditExample();
        AnnualAuditExample.Criteria criteria = example.createCriteria();
        //修改时排除当前计划，只取供应商列表不为空的记录
        if (type.equals("update")) {
            criteria.andSuppliersListIsNotNull().andIdNotEqualTo(annualAudites.getId());
        }
        if (type.equals("query")) {
            criteria.andSuppliersListIsNotNull().andIdEqualTo(annualAudites.getId());
        }
        if (type.equals("add")) {
            criteria.andSuppliersListIsNotNull();
        }
        List<String> suppLists = new ArrayList<>();
        // Collects the ids from every matching plan. For example, plans holding "a,b" and "c" give
        // [a, b, c], and duplicates across plans are kept. A plan with a null suppliersList would
        // fail on split, but that can only happen when type adds no not-null condition.
        List<AnnualAudit> annualAudits = annualAuditService.queryAllObjByExample(example);
        for (AnnualAudit annualAudit : annualAudits) {
            String suppliersList = annualAudit.getSuppliersList();
            List<String> suppList = Arrays.asList(suppliersList.split(","));
            suppLists.addAll(suppList);
        }
        // The four-argument call with queryMap does the paging here, using the merged id list and
        // the fixed "qualified" kind.
        PageView<CompanyProcessVO> companyProcessPage = annualAuditService.findCompanyBy("qualified", pageNo, pageSize, suppLists, queryMap);
        return ResponseResult.success(companyProcessPage);
    }

    @ApiOperation(value = "查询年度审核计划内容", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNo", defaultValue = "0", value = "所在页", paramType = "query", dataType = "String", required = false),
            @ApiImplicitParam(name = "pageSize", defaultValue = "10", value = "每页数量", paramType = "query", dataType = "String", required = false),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 AnnualAudit", paramType = "body", dataType = "QueryParamWapper", required = false)
    })
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping("service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<AnnualAudit>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        AnnualAuditExample example = new AnnualAuditExample();
        // The page view rides inside the example. With no body, wapper is null and no filter is
        // added, so the page covers all plans.
        example.setPageView(new PageView(pageNo, pageSize));
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<AnnualAudit> pageData = annualAuditService.queryObjByPage(example);
        // Runs before the loop below, so the qualification item list set in the loop replaces any
        // list initStatus set.
        pageData = initStatus(pageData, wapper);
        //把关联的认可体系列表放进去  一起返回
        pageData.getQueryResult().forEach(e -> {
            QualificationItemExample example1 = new QualificationItemExample();
            example1.createCriteria().andQualificationReviewIdEqualTo(e.getId());
            List<QualificationItem> list = qualificationItemService.queryAllObjByExample(example1);
            //对象增加认可体系
            e.setQualificationItemList(list);
        });
        return ResponseResult.success(pageData);
    }

    @ApiOperation(value = "修改可用状态", httpMethod = "POST")
    @RequestMapping("service/updateEnableByPrimaryKey")
    @ResponseBody
    public ResponseResult<String> updateStatus(@RequestBody AnnualAudit annualAudit) {
        // Only the fields set in the body are written, and only to the row whose id matches. The
        // endpoint name mentions the enable flag, but any non-null field is updated.
        Assert.isNotNull(annualAudit.getId(),"id数据不能为空");
        AnnualAuditExample example = new AnnualAuditExample();
        AnnualAuditExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(annualAudit.getId());
        annualAuditService.updateByExampleSelective(annualAudit, example);
        return ResponseResult.success();
    }

    //补充供应商列表和认可体系列表
    private PageView<AnnualAudit> initStatus(PageView<AnnualAudit> pageData, QueryParamWapper queryParamWapper) {
        if (CollectionUtils.isNotEmpty(pageData.getQueryResult())) {
            for (Object o : pageData.getQueryResult()) {
                // Each element is cast to AnnualAudit, so a page holding any other type would
                // throw ClassCastException.
                AnnualAudit annualAudit = (AnnualAudit) o;
                //数据库存的是字符串  循环拿出来的是每个字符串
                //转数组 再转list
                String suppliersList = annualAudit.getSuppliersList();
                // A plan with a null suppliersList gets no company list.
                List<String> suppList = suppliersList == null ? new ArrayList<String>() : Arrays.asList(suppliersList.split(","));
                // An empty string still passes this check, because "".split(",") yields one empty
                // element. Trailing commas are dropped by split, so "a,b," gives [a, b].
                if (CollectionUtils.isNotEmpty(suppList)) {
                    // The overload without queryMap is called with page arguments 0 and 0 to fetch
                    // the companies for this plan's ids.
                    List<CompanyProcessVO> companyProcessVO = annualAuditService.findCompanyBy("qualified",0,0,suppList);
                    //对象增加  公司Vo集合
                    annualAudit.setCompanyProcessVOList(companyProcessVO);
                }
                // Skips the item lookup when qualificationReviewld is null or "". When it is set,
                // the items are matched on that value rather than on the plan id.
                if(StringUtils.isNotEmpty(annualAudit.getQualificationReviewld())) {
                    QualificationItemExample qualificationItemExample = new QualificationItemExample();
                    qualificationItemExample.createCriteria().andQualificationReviewIdEqualTo(annualAudit.getQualificationReviewld());
                    List<QualificationItem> qualificationItems = qualificationItemService.queryAllObjByExample(qualificationItemExample);
                    annualAudit.setQualificationItemList(qualificationItems);
                }
            }
        }
        return pageData;
    }

}
