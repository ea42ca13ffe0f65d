/*
 * Serves material–seal link records: create, edit, delete and paged query, plus an Excel download
 * and an Excel bulk import. Create and import both stamp the current company id, project id and
 * creation time. The paged query applies only the filters the client sends. The export builds its
 * column headings from MaterialSealRef.getAttrs and writes the workbook straight to the response
 * stream. The import reads three fixed columns from every uploaded file and inserts one record per
 * parsed row through MaterialSealRefService.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import com.selbelor.base.material.service.MaterialSealRefService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Api(value = "物料关封关联表")
@Controller
@RequestMapping("materialSealRef")
public class MaterialSealRefController {

    /**
     * Injected service shared by every handler here, including the bulk import.
     */
    @Resource
    protected MaterialSealRefService materialSealRefService;

    @ApiOperation(value = "创建物料关封关联表", httpMethod = "POST")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody MaterialSealRef materialSealRef) {
        // Project, company and creation time are set on the server, overwriting whatever the
        // client put in those fields.
        materialSealRef.setProjectId(ProjectUtils.getProjectId());
        String companyId = CompanyUtils.currentCompanyId();
        materialSealRef.setCompanyId(companyId);
        materialSealRef.setCreateTime(new Date());
        materialSealRefService.addObj(materialSealRef);
        return ResponseResult.success();
    }

    @ApiOperation(value = "编辑物料关封关联表", httpMethod = "POST")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody MaterialSealRef materialSealRef) {
        // Blank means null, empty or whitespace-only; any of these stops the edit before modifyObj
        // is called.
        if (StringUtils.isBlank(materialSealRef.getId())) {
            throw new CommonException("id 为空，保存失败", "id_is_blank");
        }
        materialSealRefService.modifyObj(materialSealRef);
        return ResponseResult.success();
    }

    @ApiOperation(value = "删除物料关封关联表", httpMethod = "POST")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        // Catches an id that is present but empty or whitespace, which required=true alone lets
        // through.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id 为空，删除失败", "id_is_blank");
        }
        materialSealRefService.deleteObjById(id);
        return ResponseResult.success();
    }

    @ApiOperation(value = "查询物料关封关联表", httpMethod = "POST")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MaterialSealRef>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                   @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                   @ApiParam(value = "查询条件,属性名请参考 MaterialSealRef") @RequestBody(required = false) QueryParamWapper wapper) {
        // A Criteria is created only when a filter body is present. With no body the query has no
        // conditions at all, and unlike create, no company or project condition is added here.
        MaterialSealRefExample example = new MaterialSealRefExample();
        example.setPageView(new PageView<>(pageNo, pageSize));
        if (wapper != null) {
            MaterialSealRefExample.Criteria criteria = example.createCriteria();
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<MaterialSealRef> pageData = materialSealRefService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Writes the Excel file directly to the servlet response and returns no view.
     */
    @ApiOperation(value = "导出物料关封信息", httpMethod = "GET")
    @RequestMapping(value = "service/exportMaterialSealRefInfo")
    public ModelAndView exportMaterialSealRefInfo(HttpServletResponse response, HttpServletRequest request) {

        try {
            // getAttrs yields comma-separated entries of the form title_key. For example
            // "Code_materialCode,Name_materialName" gives two columns, each pairing a heading with
            // a property. An entry with no underscore makes split2[1] throw, which the catch below
            // turns into status 417.
            List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
            MaterialSealRef materialSealRef = new MaterialSealRef();
            String attrs = materialSealRef.getAttrs();
            String[] split = attrs.split(",");
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                String[] split2 = string.split("_");
                TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey(split2[0], split2[1]);
                titleAndModelKeys.add(titleAndModelKey);
            }
            // Clears any headers and buffered output already on the response before the attachment
            // headers are set.
            response.reset();
            StringBuffer str = new StringBuffer("attachment;");
            // The file name is URL-encoded as UTF-8 so that its non-ASCII characters survive
            // inside the header value.
            str.append("filename=\"" + URLEncoder.encode("物料关封模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", str.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/x-msdownload;");
            OutputStream out = response.getOutputStream();
            //生成Excel
            WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, null, "物料关封", null, 0);
            workbook.write();
            out.flush();
            workbook.close();
            out.close();
        } catch (Exception e) {
            // Any failure in building columns, setting headers or writing the workbook is logged,
            // and the response status is set to 417.
            e.printStackTrace();
            response.setStatus(417);
        }
        // Returning null tells Spring MVC that the response has already been handled, so no view
        // is rendered.
        return null;
    }


    /**
     * 物料关封关联表excel导入
     *
     * @param request
     */
    @ApiOperation(value = "物料关封关联表excel导入", httpMethod = "POST")
    @RequestMapping(value = "service/materialSealRefUpload")
    @ResponseBody
    public void materialSealRefUpload(MultipartHttpServletRequest request) throws IOException {
        //1、获取上传文件
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // A null or empty file map is rejected, so the loop below always has at least one file.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        // Gathers the file under every form key, so each uploaded file is imported, not just the
        // first.
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        List<MultipartFile> fileList = new ArrayList<>();
        while (keyIterator.hasNext()) {
            fileList.add(fileMap.get(keyIterator.next()));
        }
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        // Column headings are mapped to property names, and only these three fields are read from
        // the sheet.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("海关品号", "customsNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编号", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        for (MultipartFile file : fileList) {
            InputStream inputStream = file.getInputStream();
            List<MaterialSealRef> importedRefs = null;
            try {
                // Any parse error is wrapped in a CommonException carrying the original message.
                // Rows from files processed earlier in the loop have already been passed to addObj
                // by then.
                importedRefs = ExcelUtils.importExcelDataToMap(inputStream, 0, 2, 1, titleAndModelKeys, new MaterialSealRef().getClass());
            } catch (Exception e) {
                throw new CommonException("导入异常："+e.getMessage());
            }
            for (MaterialSealRef importSealRef : importedRefs) {
                // Copying into a fresh object keeps only the three imported fields. Everything
                // else is then set on the server.
                MaterialSealRef materialSealRef = new MaterialSealRef();
                materialSealRef.setCustomsNo(importSealRef.getCustomsNo());
                materialSealRef.setMaterialCode(importSealRef.getMaterialCode());
                materialSealRef.setMaterialName(importSealRef.getMaterialName());
                materialSealRef.setCreateTime(new Date());
                materialSealRef.setCompanyId(CompanyUtils.currentCompanyId());
                materialSealRef.setProjectId(ProjectUtils.getProjectId());
                // Each imported row gets a newly generated UUID as its id before insertion, so
                // rows from the sheet never supply their own ids.
                String uuid = UUIDGenerator.generateUUID();
                materialSealRef.setId(uuid);
                materialSealRefService.addObj(materialSealRef);
            }
        }
    }

}
