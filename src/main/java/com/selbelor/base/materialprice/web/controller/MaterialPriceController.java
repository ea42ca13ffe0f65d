/*
 * Exposes HTTP endpoints for material price records: downloading an Excel import template,
 * importing rows from an uploaded workbook, exporting selected or all rows, and creating, editing,
 * reading, deleting and paging records. Imported and created records go through a
 * MaterialPriceAddCmd run by the command invoker, while edit, read, delete and the queries call
 * MaterialPriceService directly. Query endpoints build a MaterialPriceExample, attach a PageView
 * for paging, and let CriteriaUtils turn an optional QueryParamWapper into further conditions.
 * Spreadsheet work relies on easypoi mapping columns to the annotated fields of the import and
 * export view objects.
 */
package com.selbelor.base.materialprice.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.materialprice.command.MaterialPriceAddCmd;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.entity.MaterialPriceExample;
import com.selbelor.base.materialprice.service.MaterialPriceService;
import com.selbelor.base.materialprice.vo.ExportMaterialPriceVO;
import com.selbelor.base.materialprice.vo.ImportMaterialPriceVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * 物料价格表维护.
 * 功能：物料价格表维护.
 * @className MaterialPriceController
 */
@Api(tags = "物料价格表")
@Controller
@RequestMapping("materialPrice")
public class MaterialPriceController {

    /**
     * 加载日志信息.
     */
    Logger logger = LoggerFactory.getLogger(getClass());

    /** 物料价格表业务接口. */
    @Resource
    protected MaterialPriceService materialPriceService;

    /**
     * Runs command objects, so that imported rows and single creates pass through the same
     * MaterialPriceAddCmd.
     */
    @Resource
    protected ICommandInvoker invoker;

    @ApiOperation(value = "下载物料Excel模板", httpMethod = "POST")
    @RequestMapping("service/template")
    public ResponseEntity<InputStreamResource> template() throws IOException {
        org.springframework.core.io.Resource resource = new ClassPathResource("import/MaterialPriceImport.xlsx");
        InputStream inputStream = resource.getInputStream();
        HttpHeaders headers = new HttpHeaders();
        String fileName = "商品价格Excel导入模板.xlsx";
        // These three headers tell browsers and proxies not to cache, so a changed template is
        // fetched again rather than served from a cache.
        headers.add("Cache-Control", "no-cache, no-store, must-revalidate");
        // URLEncoder percent-encodes the Chinese file name as UTF-8 bytes so the header stays
        // ASCII; it also turns any space into a plus sign.
        headers.add("Content-Disposition",String.format("attachment; filename=\"%s\"", URLEncoder.encode(fileName,"UTF-8")));
        headers.add("Pragma", "no-cache");
        headers.add("Expires", "0");
        return ResponseEntity
                .ok()
                .headers(headers)
                .contentType(MediaType.APPLICATION_OCTET_STREAM)
                .body(new InputStreamResource(inputStream));
    }


    @ApiOperation(value = "导入物料价格", httpMethod = "POST")
    @RequestMapping("service/import")
    @ResponseBody
    public ResponseResult<String> importFromExcel(@RequestParam("file") MultipartFile file) {
        if (file.isEmpty()) {
            throw new CommonException("文件不能为空！");
        }
        List<ImportMaterialPriceVO> list = new ArrayList<>();
        try {
            InputStream inputStream = file.getInputStream();
            ImportParams params = new ImportParams();
            // The template has one title row above the column header row, so easypoi skips it and
            // reads headers from the next row; without this the title would be taken as the header
            // and no columns would match.
            params.setTitleRows(1);
            list = ExcelImportUtil.importExcel(inputStream, ImportMaterialPriceVO.class, params);
        } catch (Exception e) {
            logger.error("错误信息为：{}", e.getMessage());
            throw new CommonException(e.getMessage());
        }
        // A workbook holding only headers yields an empty list and fails this check.
        Assert.isNotEmpty(list, "请导入有效数据，请检查！");
        // Each row is copied onto a new MaterialPrice by matching property names and types, then
        // added through its own command. Rows run one at a time, so an exception from one row
        // stops the rows after it.
        for (ImportMaterialPriceVO materialPriceVO: list) {
            MaterialPrice materialPrice = new MaterialPrice();
            BeanUtils.copyProperties(materialPriceVO, materialPrice);
            MaterialPriceAddCmd cmd = new MaterialPriceAddCmd(materialPrice);
            invoker.invoke(cmd);
        }
        return ResponseResult.success();
    }

    /**
     * Writes the workbook straight to the servlet response and returns null, so the body is the
     * file rather than a view or JSON.
     */
    @ApiOperation(value = "导出物料价格表", httpMethod = "POST")
    @RequestMapping(value = "service/export")
    @ResponseBody
    public ModelAndView export(@RequestParam(defaultValue = "") String ids, HttpServletResponse response) {
        try {
            MaterialPriceExample example = new MaterialPriceExample();
            example.setOrderByClause("ID ASC");
            // ids is a comma-separated list. A blank value exports every row ordered by ID, "a"
            // matches one id, and "a,b" becomes IN (a, b). "a," also takes the list branch, where
            // split drops the trailing empty piece and leaves IN (a).
            if (StringUtils.isNotBlank(ids)) {
                if (StringUtils.contains(ids, ",")) {
                    example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));
                } else {
                    example.createCriteria().andIdEqualTo(ids);
                }
            }
            List<MaterialPrice> materialList = materialPriceService.queryAllObjByExample(example);
            List<ExportMaterialPriceVO> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(materialList)) {
                for (MaterialPrice materialPrice: materialList) {
                    ExportMaterialPriceVO exportMaterialPriceVO = new ExportMaterialPriceVO();
                    BeanUtils.copyProperties(materialPrice, exportMaterialPriceVO);
                    list.add(exportMaterialPriceVO);
                }
            }
            OutputStream outputStream = response.getOutputStream();
            // The first argument is the title row written above the headers and the second is the
            // sheet name. XSSF produces the .xlsx format that the file name advertises.
            ExportParams params = new ExportParams("商品价格表", "商品价格表", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, ExportMaterialPriceVO.class, list);
            String fileName = String.format("商品价格表%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));

            // Headers are set before writing because once the body starts going out the response
            // is committed and later headers are ignored.
            setResponseHeader(fileName, response);

            workbook.write(outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出异常", e);
            throw new CommonException("下载异常：" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the attachment header with the percent-encoded name and marks the body as binary with
     * UTF-8 encoding.
     */
    private void setResponseHeader(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        StringBuffer header = new StringBuffer("attachment;");

        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setContentType("application/octet-stream;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
    }

    @ApiOperation(httpMethod = "POST", value = "创建物料价格表")
    @RequestMapping( value = "service/create" )
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MaterialPrice materialPrice) {
        // The id returned is read back from the same object handed to the command, so it reflects
        // an id set on it during the command, or else the one sent in the request.
        MaterialPriceAddCmd cmd = new MaterialPriceAddCmd(materialPrice);
        invoker.invoke(cmd);
        return ResponseResult.success(materialPrice.getId());
    }

    @ApiOperation(httpMethod = "POST", value = "编辑物料价格表")
    @RequestMapping( value = "service/edit" )
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialPrice materialPrice) {
        // A blank id is refused before modifyObj runs, since the update needs a key.
        Assert.isNotBlank(materialPrice.getId(),"id 为空，保存失败");
        materialPriceService.modifyObj(materialPrice);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "GET", value = "编辑物料价格表")
    @RequestMapping( value = "service/findById" )
    @ResponseBody
    public ResponseResult<MaterialPrice> findById(@RequestParam String id) {
        Assert.isNotBlank(id,"id 为空，请检查");
        MaterialPrice materialPrice = materialPriceService.queryObjById(id);
        return ResponseResult.success(materialPrice);
    }

    @ApiOperation(httpMethod = "POST", value = "删除物料价格表")
    @RequestMapping( value = "service/deleteByIds" )
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids,"删除失败,id不能为空");
        MaterialPriceExample example = new MaterialPriceExample();
        example.createCriteria().andIdIn(ids);
        materialPriceService.deleteByExample(example);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "查询物料价格表")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 MaterialPrice", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping( value = "service/findByPage" )
    @ResponseBody
    public ResponseResult<PageView<MaterialPrice>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        MaterialPriceExample example = new MaterialPriceExample();
        // Page number defaults to 0 and page size to 10; with no wrapper the query is only paged,
        // with no filter.
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();

        if (wapper != null){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MaterialPrice> pageData = materialPriceService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "查询物料价格表")
    @RequestMapping( value = "service/findSuppliableSupplier" )
    @ResponseBody
    public ResponseResult<PageView<MaterialPrice>> findSuppliableSupplier(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        // The wrapper is required because three of its parameters are mandatory. Each is read,
        // checked and then removed, so CriteriaUtils does not turn it into an ordinary column
        // filter below. For example, a wrapper holding institutionCode, materialCode, currency and
        // a description filter passes only the description filter to the example.
        Assert.isNotNull(wapper, "物料编码不能为空");
        String institutionCode = wapper.getParamValue("institutionCode");
        Assert.isNotBlank(institutionCode, "发起人公司不能为空");
        wapper.removeParam("institutionCode");
        String materialCode = wapper.getParamValue("materialCode");
        Assert.isNotBlank(materialCode, "物料编码不能为空");
        wapper.removeParam("materialCode");
        String currency = wapper.getParamValue("currency");
        Assert.isNotBlank(currency, "币别不能为空");
        wapper.removeParam("currency");

        // The institution code is resolved to a list of company ids. When none match, an empty
        // page with the requested number and size is returned without querying prices.
        List<String> ids = CompanyUtils.findCompanyByInstitutionId(Arrays.asList(institutionCode));
        if (CollectionUtils.isEmpty(ids)) {
            return ResponseResult.success(new PageView(pageNo, pageSize));
        }
        MaterialPriceExample example = new MaterialPriceExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.createCriteria();

        if (wapper != null){
            CriteriaUtils.addExample(example, wapper);
        }
        // The service receives the company ids, material code and currency as separate arguments,
        // alongside the example that holds the paging and any remaining filters.
        PageView<MaterialPrice> result = materialPriceService.findSuppliableSupplierByPage(ids, materialCode, currency, example);
        return ResponseResult.success(result);
    }
}
