/*
 * Serves the industry endpoints over a hierarchy in which rows point to their parent through
 * parentId. It creates rows, edits them with a code-uniqueness check, deletes a row and its direct
 * children's cascaded data, pages through enabled rows, looks up one row by id, builds a two-level
 * tree of enabled top-level rows, and lists the next level under a row. Most reads and writes go
 * through IndustryService, while edit and delete also count matches directly through
 * IndustryMapper. Enabled state lives in the IS_ENABLE column, which create sets to 1.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.dao.IndustryMapper;
import com.selbelor.base.company.entity.Industry;
import com.selbelor.base.company.entity.IndustryExample;
import com.selbelor.base.company.service.IndustryService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 行业信息 Controller
 */
@Api(value = "行业信息")
@Controller
@RequestMapping("industry")
public class IndustryController {

    /**
     * 是否有效(0:无效)(1:有效)
     */
    private static final Integer YES_INABLED = 1;

    /**
     * The service handles reads and writes; the mapper beside it is only used for countByExample.
     */
    @Resource
    protected IndustryService industryService;

    @Resource
    protected IndustryMapper industryMapper;

    /**
     * 创建行业信息
     */
    @ApiOperation(value = "创建行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Industry industry) {
        /*
        * 验证行业名称,编码不为空
        * */
        if (StringUtils.isEmpty(industry.getName())) {
            // isEmpty only rejects null or "", so a whitespace-only name or code is accepted here,
            // unlike the isBlank id check in edit.
            throw new CommonException("行业名称不能为空!");
        }
        if (StringUtils.isEmpty(industry.getCode())) {
            throw new CommonException("编码不能为空");
        }
        // Clearing the id keeps a client-supplied id from being inserted.
        industry.setId(null);
        // 设定IS_ENABLE=1未失效
        industry.setIsEnable(YES_INABLED);
        industryService.addObj(industry);
        return ResponseResult.success();
    }

    /**
     * 编辑行业信息
     */
    @ApiOperation(value = "编辑行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody Industry industry) {
        /*
         * 验证id,行业名称,编码不为空
         * */
        if (StringUtils.isBlank(industry.getId())) {
            throw new CommonException("Id为空", "id_is_blank");
        }
        if (StringUtils.isEmpty(industry.getName())) {
            throw new CommonException("行业名称不能为空!");
        }
        if (StringUtils.isEmpty(industry.getCode())) {
            throw new CommonException("编码不能为空");
        }
        // flag turns true only when the stored code is non-blank and differs from the submitted
        // one. For example, stored "A01" and submitted "A02" counts enabled rows with "A02" and
        // rejects the edit if any exist. Resubmitting the same code skips the count, so the row is
        // not matched against itself, and a blank stored code also skips it.
        boolean flag = false;
        // 判断修改后编码是否存在
        Industry obj = industryService.queryObjById(industry.getId());
        // The row must exist before its stored code can be compared.
        if(null==obj){
            throw new CommonException("该id查不到数据");
        }
        String code = obj.getCode();
        if (StringUtils.isNotBlank(code)) {
            if (!code.equals(industry.getCode())) {
                flag = true;
            }
        }
        if (flag) {
            IndustryExample example = new IndustryExample();
            example.createCriteria().andCodeEqualTo(industry.getCode()).andIsEnableEqualTo(YES_INABLED);
            if (industryMapper.countByExample(example) > 0) {
                throw new CommonException("该行业编码已经存在,无法修改!");
            }
        }

        // The update time is set here and the whole submitted object goes to modifyObj.
        industry.setUpdateTime(new Date());
        industryService.modifyObj(industry);
        return ResponseResult.success();
    }

    /**
     * 删除行业信息<br>
     *
     */
    @Transactional
    @ApiOperation(value = "删除行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // Only null or "" is rejected; a whitespace id goes on to the delete.
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("Id不能为空", "id_is_blank");
        }
        //删除行业信息
        industryService.deleteObjById(id);

        /*
         * 删除行业信息的级联行业信息层次信息(没有判断行业层次)
         * 1.找到行业id下的父id相同的集合
         * 2.进行删除递归删除行业id下的子(这里没有判断行业层次就进行删除)
         */
        IndustryExample example = new IndustryExample();
        // The parent row is already deleted by this point. Direct children are counted first and
        // only loaded when there are any, and each child's id is passed to
        // deleteCascadedIndustryInfo.
        example.createCriteria().andParentIdEqualTo(id);
        if (industryMapper.countByExample(example)>0){
            List<Industry> list = industryService.queryAllObjByExample(example);
            // (递归)删除子行业的级联行业信息
            for(Industry industry:list ){
                    industryService.deleteCascadedIndustryInfo(industry.getId());
            }
        }
        return ResponseResult.success();
    }

    /**
     * 查询行业信息<br>
     * 1.首先要按分页的方式进行查询;
     * 2.其次没有指定参数时应该正常进行查询;指定时未实现
     */
    @ApiOperation(value = "查询行业信息", httpMethod = "GET")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Industry>> findByPage(
            @ApiParam(value = "所在页码", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件") String sSearch) {
        // Page numbers default to 1 here, whereas the other controllers' paged queries default to
        // 0.
        IndustryExample example = new IndustryExample();
        example.setPageView(new PageView<Industry>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");//创建时间降序排列
        //模糊查询,尚未实现
        if (StringUtils.isNotBlank(sSearch)) {
        }
        //正常查询
        example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
        // Only rows with IS_ENABLE equal to Constant.YES_INT are paged, newest creation time
        // first.
        PageView<Industry> pageData = industryService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * 通过id查询行业信息
     */
    @ApiOperation(value = "通过id查询行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/findIndustryById")
    @ResponseBody
    public ResponseResult<Industry> findIndustryById(@RequestParam(required = true) String id) {
        // The id check runs before the lookup, and the lookup result is wrapped as returned.
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("Id不能为空", "id_is_blank");
        }
        Industry i = industryService.queryObjById(id);
        return ResponseResult.success(i);
    }

    /**
     * 查询所有的行业信息及关联的子行业信息
     */
    @ApiOperation(value = "查询所有的行业信息及关联的子行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/findAllIndustryInfo")
    @ResponseBody
    public ResponseResult<List<Industry>> findAllIndustryInfo(){
        // Top-level rows are enabled rows with a null parentId, newest first. Each one then gets
        // its children through a separate queryByParentId call, so n top-level rows cost n+1
        // queries and the tree stops at two levels.
        IndustryExample example = new IndustryExample();
        example.setOrderByClause("CREATE_TIME DESC");//创建时间降序排列
        example.createCriteria().andIsEnableEqualTo(YES_INABLED).andParentIdIsNull();
        List<Industry> industryList =  industryService.queryAllObjByExample(example);
        for(Industry industry:industryList){
            industry.setIndustryList(industryService.queryByParentId(industry.getId()));
        }
        return ResponseResult.success(industryList);
    }
    /**
     * （选中）根据id查找下一级联的行业信息
     */
    @ApiOperation(value = "根据id查找下一级联的行业信息", httpMethod = "POST")
    @RequestMapping(value = "service/findTheNextCascadedIndustryInfo")
    @ResponseBody
    public ResponseResult<List<Industry>> findTheNextCascadedIndustryInfo(@RequestParam(required = true) String id) {
        // The id is checked for null or empty before the service returns the rows one level below
        // it.
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("Id不能为空", "id_is_blank");
        }
        List<Industry> list = industryService.findTheNextCascadedIndustryInfo(id);
        return ResponseResult.success(list);
    }
}
