/*
 * Serves HTTP endpoints for material-supplier records (货源清单): create, edit, delete, paged queries,
 * a borrow lookup limited to one material's category, a tab-separated text import, and several
 * Excel exports. Each handler builds a MaterialSupplierExample with criteria, optional paging and
 * ordering, passes it or the entities to MaterialSupplierService, and wraps the outcome in
 * ResponseResult. The exports share one pipeline: query the rows, sometimes rewrite FAI codes into
 * display text, pick a column layout, then have ExcelUtils build a workbook that is written either
 * to the HTTP response or to a file from FileManagerFactory. The import and the template download
 * go together: the template's nine columns list the same properties, in the same order, as the
 * import's key array.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.entity.MaterialSupplierExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.MaterialSupplierService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.txtImport.TxtImportResponse;
import com.selbelor.base.utils.txtImport.TxtImportUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * Spring MVC controller mapped under "materialSupplier"; every endpoint path starts with
 * "service/". The logger and the two injected services are the only fields, so each request works
 * on its own local example, list and response.
 */
@Api(value = "货源清单")
@Controller
@RequestMapping("materialSupplier")
public class MaterialSupplierController {
    /**
     * Static logger used by the response-streaming exports to record the id parameter, the
     * generated file name and the start and end of each export.
     */
    private static Logger logger = LoggerFactory.getLogger(MaterialSupplierController.class);

    /**
     * Service for material-supplier records. It takes examples for queries, and entities or ids
     * for writes, deletes and the import.
     */
    @Resource
    protected MaterialSupplierService materialSupplierService;
    /**
     * Material lookup service, used only by findBorrowByPage to turn a material code into that
     * material's category.
     */
    @Resource
    protected MaterialService materialService;

    /**
     * Creates one record from the JSON body.
     */
    @ApiOperation(httpMethod = "POST", value = "创建货源清单")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MaterialSupplier materialSupplier) {
        // Project and company come from the current context through ProjectUtils and CompanyUtils,
        // not from the body, and go to the service with the entity.
        materialSupplierService.addObj(ProjectUtils.getProject(), CompanyUtils.currentCompany(), materialSupplier);
        return ResponseResult.success();
    }

    /**
     * Updates one record from the JSON body; the body must carry the record's id.
     */
    @ApiOperation(httpMethod = "POST", value = "编辑货源清单")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialSupplier materialSupplier) {
        // The id is checked before modifyObj runs, so a body without an id is rejected here with
        // the given message.
        Assert.isNotBlank(materialSupplier.getId(),"id 为空，保存失败");
        materialSupplierService.modifyObj(materialSupplier);
        return ResponseResult.success();
    }

    /**
     * Deletes one record by id.
     */
    @ApiOperation(httpMethod = "POST", value = "删除货源清单")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // required = true only makes Spring reject a missing parameter; an empty or
        // whitespace-only id still binds, and this check stops it before the delete.
        Assert.isNotBlank(id, "删除失败,id不能为空");
        materialSupplierService.deleteObjById(id);
        return ResponseResult.success();
    }

    /**
     * Deletes several records given as a JSON array of ids.
     */
    @ApiOperation(httpMethod = "POST", value = "批量删除货源清单")
    @RequestMapping(value = "service/deleteByIdArray")
    @ResponseBody
    public ResponseResult<String> deleteByIdArray(@RequestBody(required = false) List<String> idList) {

        // The body is optional, so a missing body arrives as null; both null and an empty list are
        // rejected with code not_query_to_data before any delete runs.
        if (CollectionUtils.isEmpty(idList)) {
            throw new CommonException("提交数据不能为空", "not_query_to_data");
        }
        materialSupplierService.deleteObjByIdArray(idList);
        return ResponseResult.success();
    }

    /**
     * Exports the rows matching the optional filter body as an .xls attachment written straight to
     * the response; the returned value is null, so the only payload is the streamed workbook.
     */
    @ApiOperation(httpMethod = "POST", value = "导出货源清单数据")
    @RequestMapping(value = "service/dowloadExceles")
    @ResponseBody
    public ResponseResult<FileData> dowloadExceles(@RequestBody(required = false) QueryParamWapper wapper,
                                                   HttpServletResponse response) {
        // The criteria is created even when no filter body arrives; with a null wrapper no filter
        // is added and every record is exported, newest-created first.
        MaterialSupplierExample example = new MaterialSupplierExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        example.setOrderByClause(" CREATE_TIME DESC");

        List<MaterialSupplier> materialSuppliers = materialSupplierService.queryAllObjByExample(example);
        try {
                for (MaterialSupplier materialSupplier : materialSuppliers) {
                // Fills attribute1, shown in the "FAI是否完成" column, from the fai flag. A trimmed
                // "Y" gives 是; anything else gives 否, including null, empty, lowercase "y" or "N".
                // Example: " Y " trims to "Y" and gives 是.
                if(StringUtils.isNotEmpty(materialSupplier.getFai())){
                    if("Y".equals(materialSupplier.getFai().trim())){
                        materialSupplier.setAttribute1("是");
                    }else {
                        materialSupplier.setAttribute1("否");
                    }
                }else {
                    materialSupplier.setAttribute1("否");
                }

                // faitype codes are replaced in place by labels: "1" becomes 首件确认, "2" becomes
                // 首件鉴定, and any other value is kept as stored. faisource is handled the same way
                // below. In this method the changed entities are passed only to the exporter.
                if("1".equals(materialSupplier.getFaitype())){
                    materialSupplier.setFaitype("首件确认");
                }else if("2".equals(materialSupplier.getFaitype())){
                    materialSupplier.setFaitype("首件鉴定");
                }

                if("1".equals(materialSupplier.getFaisource())){
                    materialSupplier.setFaisource("首批流程");
                }else if("2".equals(materialSupplier.getFaisource())){
                    materialSupplier.setFaisource("首批引用 ");
                }
            }
            example.setOrderByClause(" UPDATE_TIME DESC");
            // reset() clears any status and headers already buffered, so the download headers
            // below start from an empty response. It has to run before getOutputStream is called.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // Adding the millisecond timestamp gives each download its own name. The name is
            // URL-encoded as UTF-8 because its Chinese characters cannot go into the
            // Content-Disposition header as they are.
            String filename = "货源清单" + System.currentTimeMillis() + ".xls";
            header.append("filename=\"" + URLEncoder.encode(filename, "UTF-8") + "\";");
            logger.info("货源清单Excel 文件名称" + filename);
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            // Uses the 25-column layout, whose attribute1 column shows the 是/否 text set in the
            // loop above.
            List<TitleAndModelKey> titleAndModelKeys = createExcelpurHeader(false);
            logger.info("货源清单导出Excel 开始导出文件");
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialSuppliers, "货源清单", null, 0);
            // Order matters: the workbook is written and closed before the stream is closed, so
            // the whole file reaches the client first.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
            logger.info("货源清单导出Excel 文件导出成功");
        } catch (IOException exx) {
            exx.printStackTrace();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return null;
    }

    /**
     * 货源清单查询导出Excel
     */
    @ApiOperation(value = "货源清单导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadReportExcelBySelectes")
    @ResponseBody
    public ModelAndView downloadReportExcelBySelectes(
                                                           @ApiParam(value = "货源清单id", defaultValue = "") @RequestParam(defaultValue = "") String idArray,
                                                           HttpServletResponse response) {
        // Exports the records whose ids are listed, or every record if none are given, to the
        // response as an .xls attachment. On failure it sets status 417.
        try {
            logger.info("货源清单导出Excel 参数" + idArray);
            MaterialSupplierExample example = new MaterialSupplierExample();
            // idArray is a comma-separated id list: "a,b" selects ids a and b. Parts are not
            // trimmed, so "a, b" looks for " b". A blank value adds no criteria, so every record
            // is exported.
            if (StringUtils.isNotBlank(idArray)) {
                example.createCriteria().andIdIn(Arrays.asList(idArray.split(",")));
            }
            example.setOrderByClause(" UPDATE_TIME DESC");
            List<MaterialSupplier> materialSupplierList = materialSupplierService.queryAllObjByExample(example);
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            String filename = "货源清单" + System.currentTimeMillis() + ".xls";
            header.append("filename=\"" + URLEncoder.encode(filename, "UTF-8") + "\";");
            logger.info("货源清单Excel 文件名称" + filename);
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            // Uses the same 25 columns as dowloadExceles, but the rows are not translated here.
            // fai, faitype and faisource appear as stored, and attribute1 shows whatever the
            // record holds.
            List<TitleAndModelKey> titleAndModelKeys = createExcelpurHeader(false);
            logger.info("货源清单导出Excel 开始导出文件");
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialSupplierList, "货源清单", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
            materialSupplierList = null;
            logger.info("货源清单导出Excel 文件导出成功");
        } catch (Exception e) {
            e.printStackTrace();
            // 417 reports a failed export. Under the Servlet API, setStatus has no effect once the
            // response has been committed, so a failure after streaming has started cannot change
            // the status.
            response.setStatus(417);
        }
       return null;
    }

    /**
     * Builds the full 25-column export layout. Each entry pairs a header label with the
     * MaterialSupplier property read for that column, and the columns appear in list order.
     */
    private List<TitleAndModelKey> createExcelpurHeader(boolean template) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanySapCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称)", "categoryName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI标识", "fai", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划开始日期", "faiPlanStartTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划完成日期", "faiPlanEndTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI是否完成", "attribute1", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI审批通过日期", "faiPassTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首件类别", "faitype", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首批来源", "faisource", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料编码", "sourceMaterialCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料名称", "sourceMaterialName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "orderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行号", "orderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单号", "sourceOrderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单行", "sourceOrderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料外尺寸", "materialOutSize", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标准包装量", "standPackQuantity", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("标准包装规格", "standPackSpce", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最小包装规格", "minPackSpce", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装备注", "packRemark", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建人名称", "createUserName", true));
        return titleAndModelKeys;
    }

    /**
     * Returns one page of records matching the optional filter body. pageNo defaults to 0 and
     * pageSize to 10, and both reach queryObjByPage through the PageView set on the example. With
     * no body, no filter is added.
     */
    @ApiOperation(httpMethod = "POST", value = "查询货源清单")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
            dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false,
            value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialSupplier",
                    paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialSupplier>> findByPage(@RequestParam(defaultValue = "0")
                                                       int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        MaterialSupplierExample example = new MaterialSupplierExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialSupplier> pageData = materialSupplierService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Paged lookup of the records that can be borrowed for a material: those in the same category
     * as BorrowMaterialCode, optionally limited to one supplier code. The optional filter body is
     * applied first, as in findByPage.
     */
    @ApiOperation(httpMethod = "POST", value = "查询货源清单(借用查询)")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
            dataType = "String", defaultValue = "0"), @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "BorrowMaterialCode", required = false, value = "申请物料代码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "BorrowCompanySapCode", required = false, value = "选择供应商代码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialSupplier",
                   paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping(value = "service/findBorrowByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialSupplier>> findBorrowByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                 @RequestParam(defaultValue = "10") int pageSize,
                                                                 @RequestParam(required = true) String BorrowMaterialCode,
                                                                 @RequestParam(required = false) String BorrowCompanySapCode,
                                                                 @RequestBody(required = false) QueryParamWapper wapper) {
        MaterialSupplierExample example = new MaterialSupplierExample();
        example.setPageView(new PageView(pageNo, pageSize));
        MaterialSupplierExample.Criteria  criteria = example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        //物料查出的分类ID 由分类id查到那些物料可以借用
        MaterialExample materialExample = new MaterialExample();

        // Finds the material record for the requested code. If several match, only the first one's
        // category is used.
        materialExample.createCriteria().andMaterialCodeEqualTo(BorrowMaterialCode);
        List<Material> materialList = materialService.queryAllObjByExample(materialExample);
        // If the material code is unknown, this returns success with an empty page at the
        // requested pageNo and pageSize, and the supplier query is never run.
        if (CollectionUtils.isEmpty(materialList)) {
            return ResponseResult.success(new PageView<MaterialSupplier>(pageNo, pageSize).setQueryResult(new ArrayList<MaterialSupplier>()));
        }
        // Limits the results to the requested material's category. Example: if code M1 has
        // category C7, only records whose categoryId is C7 can appear.
        criteria.andCategoryIdEqualTo(materialList.get(0).getCategoryId());
        //供应商代码
        if(StringUtils.isNotEmpty(BorrowCompanySapCode)){
            criteria.andSupCompanySapCodeEqualTo(BorrowCompanySapCode);
        }
        PageView<MaterialSupplier> pageData = materialSupplierService.queryObjByPage(example);


        return ResponseResult.success(pageData);
    }


    /**
     * Imports records from one uploaded tab-separated .txt file and passes them, with the current
     * project and company, to the service.
     */
    @ApiOperation(value = "导入货源清单", httpMethod = "POST")
    @ResponseBody
    @RequestMapping("service/importMaterialSupplierFromTxt")
    public ResponseResult<String> importMaterialSupplierFromTxt(MultipartHttpServletRequest request) {

        Map<String, MultipartFile> fileMap = request.getFileMap();
        // Validation runs outside the try, so its CommonExceptions reach the caller unchanged.
        // Errors from parsing or from the service below are caught and rethrown with the 导入异常
        // prefix.
        MultipartFile file = vaildTxtFile(fileMap);

        // The nine properties read from each line, in the same order as the template columns from
        // createTitleAndModelKey(true). A file filled in from that template therefore lines up
        // with this array.
        String[] keys = new String[]{"materialCode", "materialName", "supCompanySapCode", "supCompanyName","fai","sample","faitype","faiPlanStartTime","faiPlanEndTime"};
        //读取txt文件
        try {
            TxtImportResponse<MaterialSupplier> importTxt = TxtImportUtils.importTxt(file, "\t", MaterialSupplier.class, keys);
            List<MaterialSupplier> list = importTxt.getList();
            materialSupplierService.importMaterialSupplier(ProjectUtils.getProject(), CompanyUtils.currentCompany(), list);

        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException("导入异常："+e.getMessage());
        }
        return ResponseResult.success();
    }


    /**
     * Accepts exactly one uploaded file. A null or empty map is rejected with code file_isNull,
     * and a map with more than one entry is also rejected. Because the map then holds one entry,
     * the loop leaves file set to that entry. The extension check is case-sensitive, so "data.TXT"
     * is rejected.
     */
    private MultipartFile vaildTxtFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }

        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        if (!file.getOriginalFilename().endsWith(".txt")) {
            throw new CommonException("导入文件的格式不正确，目前只支持txt");
        }
        return file;
    }

    /**
     * Streams the import template: an .xls with a fixed file name and an empty row list, so the
     * sheet carries the column layout without data. On failure it sets status 417.
     */
    @ApiOperation(value = "货源清单导入模板(Excel)", httpMethod = "GET")
    @RequestMapping(value = "service/downloadTemplateExcel")
    @ResponseBody
    public ModelAndView downloadTemplateExcel(HttpServletResponse response) {
        try {
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            //设置文件头：最后一个参数是设置下载文件名(这里可以写中文)
            header.append("filename=\"" + URLEncoder.encode("货源清单导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());

            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            //通过response获取输出流
            OutputStream outputStream = response.getOutputStream();
            // Passing true selects the nine-column layout that matches the import's key order.
            List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey(true);
            List<MaterialSupplier> list = new ArrayList<>();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "货源清单", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(417);
        }
        return null;
    }

    /**
     * Column layout shared by the template and the import. With isTemplate true it has nine
     * columns, from materialCode through faiPlanEndTime. With false, a second faitype column is
     * added after the first, giving ten.
     */
    private List<TitleAndModelKey> createTitleAndModelKey(boolean isTemplate) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanySapCode",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI标识(Y/N)","fai"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("样品(Y/N)","sample"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI类别(1首件确认/2首件鉴定)", "faitype",true));
        if (!isTemplate) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI类别(1首件确认/2首件鉴定)", "faitype",true));
        }
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划开始日期","faiPlanStartTime",true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划结束日期","faiPlanEndTime",true));
        return titleAndModelKeys;
    }

    /**
     * 21-column layout used by dowloadExcel. It matches createExcelpurHeader but leaves out
     * materialOutSize, standPackQuantity, standPackSpce and minPackSpce, and heads the
     * createUserName column FAI负责人 instead of 创建人名称.
     */
    private List<TitleAndModelKey> createTitleAndModelKeys(boolean template) {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanySapCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称)", "categoryName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI标识", "fai", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划开始日期", "faiPlanStartTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划完成日期", "faiPlanEndTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI是否完成", "attribute1", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI审批通过日期", "faiPassTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首件类别", "faitype", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首批来源", "faisource", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料编码", "sourceMaterialCode", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料名称", "sourceMaterialName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "orderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行号", "orderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单号", "sourceOrderNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单行", "sourceOrderItemNo", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装备注", "packRemark", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI负责人", "createUserName", true));
        return titleAndModelKeys;
    }

    /**
     * 货源清单查询导出Excel
     */
    @ApiOperation(value = "货源清单查询导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadReportExcelBySelect")
    @ResponseBody
    public ModelAndView downloadReportExcelBySelect(
            @ApiParam(value = "货源清单id", defaultValue = "") @RequestParam(defaultValue = "") String idArray,
            HttpServletResponse response) {
        // Same id-list selection, ordering, headers and 417 handling as
        // downloadReportExcelBySelectes. It differs only in the inline column list below.
        try {
            logger.info("货源清单导出Excel 参数" + idArray);
            MaterialSupplierExample example = new MaterialSupplierExample();
            if (StringUtils.isNotBlank(idArray)) {
                example.createCriteria().andIdIn(Arrays.asList(idArray.split(",")));
            }
            example.setOrderByClause(" UPDATE_TIME DESC");
            List<MaterialSupplier> materialSupplierList = materialSupplierService.queryAllObjByExample(example);
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            String filename = "货源清单" + System.currentTimeMillis() + ".xls";
            header.append("filename=\"" + URLEncoder.encode(filename, "UTF-8") + "\";");
            logger.info("货源清单Excel 文件名称" + filename);
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            // Inline 20-column layout: the createTitleAndModelKeys columns without attribute1,
            // with createUserName headed 创建人名称. The rows are not translated, so the FAI fields
            // show their stored codes.
            List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商编码", "supCompanySapCode", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类名称)", "categoryName", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI标识", "fai", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划开始日期", "faiPlanStartTime", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI计划完成日期", "faiPlanEndTime", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAI审批通过日期", "faiPassTime", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首件类别", "faitype", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首批来源", "faisource", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料编码", "sourceMaterialCode", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("借用的物料名称", "sourceMaterialName", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "orderNo", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行号", "orderItemNo", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单号", "sourceOrderNo", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("来源订单行", "sourceOrderItemNo", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("包装备注", "packRemark", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime", true));
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建人名称", "createUserName", true));

            logger.info("货源清单导出Excel 开始导出文件");
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, materialSupplierList, "货源清单", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
            materialSupplierList = null;
            logger.info("货源清单导出Excel 文件导出成功");
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(417);
        }
        return null;
    }

    /**
     * Exports the filtered records into a stored file rather than the response and returns its
     * FileData. This lets the caller fetch the workbook separately, within the file's expiry.
     */
    @ApiOperation(httpMethod = "POST", value = "导出货源清单查询数据")
    @RequestMapping(value = "service/dowloadExcel")
    @ResponseBody
    public ResponseResult<FileData> dowloadExcel(@RequestBody(required = false) QueryParamWapper wapper) {
        MaterialSupplierExample example = new MaterialSupplierExample();
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        example.setOrderByClause(" CREATE_TIME DESC");
        List<MaterialSupplier> materialSuppliers = materialSupplierService.queryAllObjByExample(example);
        FileData fileData = new FileData();
        FileOutputStream fos = null;
        try {
            // Same FAI translation as dowloadExceles: attribute1 is set to 是/否 from the trimmed
            // fai flag, and the faitype and faisource codes are replaced by their labels.
            for (MaterialSupplier materialSupplier : materialSuppliers) {
                if(StringUtils.isNotEmpty(materialSupplier.getFai())){
                    if("Y".equals(materialSupplier.getFai().trim())){
                        materialSupplier.setAttribute1("是");
                    }else {
                        materialSupplier.setAttribute1("否");
                    }
                }else {
                    materialSupplier.setAttribute1("否");
                }

                if("1".equals(materialSupplier.getFaitype())){
                    materialSupplier.setFaitype("首件确认");
                }else if("2".equals(materialSupplier.getFaitype())){
                    materialSupplier.setFaitype("首件鉴定");
                }

                if("1".equals(materialSupplier.getFaisource())){
                    materialSupplier.setFaisource("首批流程");
                }else if("2".equals(materialSupplier.getFaisource())){
                    materialSupplier.setFaisource("首批引用 ");
                }
            }
            // File metadata: the name is 导出货源清单- followed by today's date as eight digits
            // (yyyyMMdd) plus ".xls". It gets the current project and company ids, isEncrypt set
            // to Constant.NO_INT as a string, and an expiry two days after this moment.
            String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
            fileData.setProjectId(ProjectUtils.getProjectId());
            fileData.setCompanyId(CompanyUtils.currentCompanyId());
            fileData.setFileName(MessageFormat.format("导出货源清单-{0}", dateStr) + ".xls");
            fileData.setFileSuffix("xls");
            fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
            fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
            // The file manager is given an empty byte stream, and its returned FileData replaces
            // the local one. Its toFile() gives the location the workbook is then written to, so
            // this call must come before the FileOutputStream is opened.
            fileData = FileManagerFactory.getFileManager().write(
                    new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
            fos = new FileOutputStream(fileData.toFile());
            // Uses the 21-column layout; its attribute1 column shows the 是/否 text set above.
            List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKeys(false);
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(fos, titleAndModelKeys, materialSuppliers,
                    "货源清单", null, 0);
            writableWorkbook.write();
            fos.flush();
            writableWorkbook.close();
            fos.close();

        } catch (IOException exx) {
            exx.printStackTrace();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Returns the FileData as a success in every case, including after a caught exception. In
        // that case it holds whatever state it reached before the failure.
        return ResponseResult.success(fileData);
    }
}
