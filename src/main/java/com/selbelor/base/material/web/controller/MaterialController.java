/*
 * Serves HTTP endpoints for material master data: downloading an import template, importing rows
 * from an uploaded workbook, creating, batch adding, editing, deleting, paging, exporting to
 * Excel, assigning a category, toggling enablement and checking required fields. Most handlers
 * stamp project, company and login-user fields onto a Material, build a MaterialExample to select
 * rows, and pass both to MaterialService. Batch add instead wraps its input in a MaterialAddCmd
 * run by ICommandInvoker. Import and assign resolve category code and name through
 * MaterialCategoryService, and import draws a new material code per row from GenerateCodeService.
 * Both Excel exports copy entities into MaterialExportVO and call setResponseHeader before writing
 * the workbook straight to the servlet output stream.
 */
package com.selbelor.base.material.web.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.command.MaterialAddCmd;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.vo.CheckoutRequiredVo;
import com.selbelor.base.material.vo.MaterialExportVO;
import com.selbelor.base.material.vo.MaterialImportVO;
import com.selbelor.base.material.vo.MaterialVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * 类描述：物料信息
 */
@Api(tags = "物料管理")
@Controller
@RequestMapping("material")
public class MaterialController {

    /**
     * Central persistence service; handlers use it to query, count, insert, update and delete
     * materials by id or by MaterialExample.
     */
    @Resource
    protected MaterialService materialService;
    /**
     * Looked up by category code during import and by category id during assign.
     */
    @Resource
    protected MaterialCategoryService materialCategoryService;
    /**
     * Runs the MaterialAddCmd built by the batch add endpoint.
     */
    @Resource
    protected ICommandInvoker invoker;
    /**
     * Supplies the next code for a given key; import asks for one code per row under
     * "MATERIAL_CODE".
     */
    @Resource
    protected GenerateCodeService generateCodeService;

    private static final Logger logger = LoggerFactory.getLogger(MaterialController.class);

    /**
     * Streams the workbook stored on the classpath at import/MaterialImport.xlsx as a download.
     * The stream is opened here and handed to Spring inside an InputStreamResource, which reads it
     * while writing the body. If the resource is absent, getInputStream throws IOException and it
     * leaves the method unhandled.
     */
    @ApiOperation(value = "下载物料Excel模板", httpMethod = "POST")
    @RequestMapping(value = "service/downloadMaterialTemplate")
    public ResponseEntity<InputStreamResource> downloadMaterialTemplate() throws IOException {
        org.springframework.core.io.Resource resource = new ClassPathResource("import/MaterialImport.xlsx");
        InputStream inputStream = resource.getInputStream();

        HttpHeaders headers = new HttpHeaders();
        String fileName = "商品Excel导入模板.xlsx";
        // 设置HTTP头，使浏览器下载文件而不是尝试显示内容
        headers.add(HttpHeaders.CACHE_CONTROL, "no-cache, no-store, must-revalidate");
        // The file name is URL-encoded as UTF-8 so its non-ASCII characters can travel in the
        // header.
        headers.add(HttpHeaders.CONTENT_DISPOSITION, String.format("attachment; filename=\"%s\"",
                URLEncoder.encode(fileName, "UTF-8")));
        headers.add(HttpHeaders.PRAGMA, "no-cache");
        headers.add(HttpHeaders.EXPIRES, "0");

        return ResponseEntity
                .ok()
                .headers(headers)
                .contentType(MediaType.APPLICATION_OCTET_STREAM)
                .body(new InputStreamResource(inputStream));
    }

    /**
     * Parses the upload into MaterialImportVO rows and turns each into a Material with a fresh id,
     * creation stamps, a resolved category name and a generated code, then inserts them in chunks.
     * Every row is converted before the first insert, so a row that fails validation aborts the
     * whole request without writing anything.
     */
    @ApiOperation(value = "导入物料主数据", httpMethod = "POST")
    @RequestMapping(value = "service/importExcel")
    @ResponseBody
    public ResponseResult<String> importFromExcel(@RequestParam("file") MultipartFile file) {

        // An empty upload is rejected before any parsing.
        if (file.isEmpty()) {
            throw new CommonException("文件不能为空！");
        }
        List<MaterialImportVO> list = new ArrayList<>();
        try {
            InputStream inputStream = file.getInputStream();
            // With one title row and EasyPOI's default of one header row, the sheet is read as a
            // title row, then column headers, then data from the third row on.
            ImportParams params = new ImportParams();
            // 设置有头
            params.setTitleRows(1);
            // 映射导入的类
            list = ExcelImportUtil.importExcel(inputStream, MaterialImportVO.class, params);
        } catch (Exception e) {
            // Any parse or stream failure is logged by message only and rethrown as
            // CommonException carrying the same message.
            logger.error("错误信息为：{}", e.getMessage());
            throw new CommonException(e.getMessage());
        }
        // A sheet with headers but no data rows stops here.
        Assert.isNotEmpty(list, "Excel导入内容为空，请检查！");
        // The login user is read once and reused for every row's creator id and name.
        User loginUser = SpringSecurityUtils.getLoginUser();
        List<Material> materials = new ArrayList<>();
        for (MaterialImportVO materialImportVO : list) {
            Material material = new Material();
            // copyProperties fills only same-named, type-compatible properties; colour is set by
            // hand below because the VO calls it colour while the entity uses materialColour.
            BeanUtils.copyProperties(materialImportVO, material);
            material.setId(UUIDGenerator.generateUUID());
            // Imported rows get project id "1" and no company id, whereas create takes both from
            // ProjectUtils and CompanyUtils.
            material.setProjectId("1");
            material.setCreateTime(new Date());
            material.setCreateUserId(loginUser.getId());
            material.setCreateUserName(loginUser.getLoginName());
            // 通过物料分类编码，将对应的物料分类名称加上
            Assert.isNotBlank(material.getCategory(),"请填写物料分类编码！");
            // The sheet's category column holds a category code; the first match supplies
            // categoryName, and a code with no match aborts the import.
            List<MaterialCategory> materialCategory = materialCategoryService.querCategoryCode(material.getCategory());
            if (materialCategory.size() == 0) {
                throw new CommonException("物料分类编码在物料分类管理不存在");
            }
            material.setCategoryName(materialCategory.get(0).getCategoryName());
            // 自动生成物料编码
            String materialCode = generateCodeService.getNextCode("MATERIAL_CODE");
            material.setMaterialCode(materialCode);
            // 设置颜色，可能有的Excel没有颜色，就设置为空
            material.setMaterialColour(materialImportVO.getColour());
            materials.add(material);
        }
        // After the loop materials holds one entry per parsed row, so this holds whenever the
        // earlier check on list passed.
        Assert.isNotEmpty(materials, "转换为物料主数据的时候，为空，插入失败");
        // Lists.partition returns consecutive views of at most 10 rows; for example, 23 rows
        // become batches of 10, 10 and 3, passed to insertBatch in that order.
        List<List<Material>> partition = Lists.partition(materials, 10);
        for (List<Material> materialList : partition) {
            materialService.insertBatch(materialList);
        }
        return ResponseResult.success();

    }

    /**
     * Writes the chosen category's id, code and name onto every listed material in one update by
     * id list, after check rejects duplicates. The template Material holds only those three
     * fields, and a selective update writes only non-null fields, so the other columns keep their
     * values.
     */
    @ApiOperation(httpMethod = "POST", value = "给物料指定物料分类")
    @RequestMapping(value = "service/assign")
    @ResponseBody
    public ResponseResult<String> assign(@RequestBody(required = true) MaterialVO materialVO) {
        String categoryId = materialVO.getCategoryId();
        List<String> materialIds = materialVO.getMaterialIds();
        Assert.isNotBlank(categoryId, "请指定分类！");
        Assert.isNotEmpty(materialIds, "请指定物料！");
        // A null result means the category id is unknown.
        MaterialCategory materialCategory = materialCategoryService.queryObjById(categoryId);
        Assert.isNotNull(materialCategory, "物料分类不存在，请检查！");
        // 重复校验(分类、品牌、颜色、规格)
        check(materialVO,materialCategory);
        Material material = new Material();
        material.setCategoryId(categoryId);
        material.setCategory(materialCategory.getCategoryCode());
        material.setCategoryName(materialCategory.getCategoryName());
        MaterialExample example = new MaterialExample();
        // The IN criterion on id limits the update to exactly the requested materials.
        example.createCriteria().andIdIn(materialIds);
        materialService.updateByExampleSelective(material, example);
        return ResponseResult.success();
    }
    /**
     * For each selected material, counts stored materials that have the new category code plus the
     * material's own brand, colour and specification; a nonzero count throws with the 1-based
     * position of that id in the request, so a clash on the third id reports "第3条记录". Materials
     * missing brand, colour or specification, or a category without a code, skip the count.
     */
    private void check(MaterialVO materialVO,MaterialCategory materialCategory) {
        List<String> materialIds = materialVO.getMaterialIds();
        for (int i=0;i<materialIds.size();i++) {
            String materialId = materialIds.get(i);
            Material material = materialService.queryObjById(materialId);
            boolean hasCategoryCode = !StringUtils.isEmpty(materialCategory.getCategoryCode());
            boolean hasBrandName = !StringUtils.isEmpty(material.getBrandName());
            boolean hasMaterialColour = !StringUtils.isEmpty(material.getMaterialColour());
            boolean hasMaterialSpecification = !StringUtils.isEmpty(material.getMaterialSpecification());
            // 只校验4个全部不能为空
            if(hasCategoryCode&&hasBrandName&&hasMaterialColour&&hasMaterialSpecification){
                MaterialService materialServiceBean = SpringContextHolder.getOneBean(MaterialService.class);
                MaterialExample example = new MaterialExample();
                example.createCriteria().andCategoryEqualTo(materialCategory.getCategoryCode()).andBrandNameEqualTo(material.getBrandName())
                        .andMaterialColourEqualTo(material.getMaterialColour()).andMaterialSpecificationEqualTo(material.getMaterialSpecification());
                int count = materialServiceBean.countByExample(example);
                if(count > 0){
                    // i + 1 turns the zero-based loop index into the position a user sees in the
                    // request list.
                    throw new CommonException("第" + (i + 1) + "条记录，物料分类名称、品牌、颜色、规格 在物料库里面不能重复，请检查!");
                }
            }
        }
    }

    /**
     * Clears any client-supplied id, fills project, company, creator and creation time from the
     * current context, and saves through addObj. ObjectUtils.isEmpty treats null as empty, so an
     * omitted isEnable gets Constant.YES_INT while a supplied value is kept.
     */
    @ApiOperation(httpMethod = "POST", value = "管理员创建物料")
    @RequestMapping(value = "service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Material material) {
        //初始化数据
        material.setId(null);
        material.setProjectId(ProjectUtils.getProjectId());
        material.setCompanyId(CompanyUtils.currentCompanyId());
        material.setCreateUserId(SpringSecurityUtils.getLoginUserId());
        material.setCreateUserName(SpringSecurityUtils.getLoginUserName());
        material.setCreateTime(new Date());
        if (ObjectUtils.isEmpty(material.getIsEnable())) {
            material.setIsEnable(Constant.YES_INT);
        }
        materialService.addObj(material);
        return ResponseResult.success();
    }

    /**
     * Packages the list with the current project, company and login user into a MaterialAddCmd and
     * runs it through the invoker; this handler itself makes no checks on the list.
     */
    @ApiOperation(httpMethod = "POST", value = "管理员批量创建物料")
    @RequestMapping(value = "service/add")
    @ResponseBody
    public ResponseResult<String> add(@RequestBody List<Material> materials) {
        MaterialAddCmd cmd = new MaterialAddCmd(materials,ProjectUtils.getProject(),CompanyUtils.currentCompany(),SpringSecurityUtils.getLoginUser());
        invoker.invoke(cmd);
        return ResponseResult.success();
    }

    /**
     * Overwrites project and company from context, requires an id, stamps update time and updater
     * name, then saves through modifyObj.
     */
    @ApiOperation(httpMethod = "POST", value = "管理员编辑物料")
    @RequestMapping(value = "service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody Material material) {
        //初始化数据
        material.setProjectId(ProjectUtils.getProjectId());
        material.setCompanyId(CompanyUtils.currentCompanyId());
        // The creator fields are cleared so the selective modify keeps the stored creator.
        material.setCreateUserId(null);
        material.setCreateUserName(null);
        // The id check comes after the setters but still throws before anything is written.
        if (org.apache.commons.lang.StringUtils.isBlank(material.getId())) {
            throw new CommonException("id 为空，保存失败", "id_is_blank");
        }
        material.setUpdateTime(new Date());
        material.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
        // Nulling the code, like the creator fields, leaves the stored material code unchanged on
        // edit.
        material.setMaterialCode(null);
        // An omitted inventory flag is set to Constant.NO_INT and sent with the update, so an edit
        // without it writes that value rather than keeping the stored one.
        if (ObjectUtils.isEmpty(material.getInventoryFlag())) {
            material.setInventoryFlag(Constant.NO_INT);
        }
        materialService.modifyObj(material);
        return ResponseResult.success();
    }

    /**
     * Loads the row first so an unknown id yields a "do_not_exists" error rather than deleting
     * nothing quietly; the delete then uses the loaded entity's id.
     */
    @ApiOperation(httpMethod = "POST", value = "删除物料")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
        if (org.apache.commons.lang.StringUtils.isBlank(id)) {
            throw new CommonException("id 为空，删除失败", "id_is_blank");
        }
        Material material = materialService.queryObjById(id);
        if (material == null) {
            throw new CommonException("删除失败,该物料不存在！", "do_not_exists", new Object[]{"该物料"});
        }
        materialService.deleteObjById(material.getId());
        return ResponseResult.success();
    }

    /**
     * Removes every row whose id is in the list with one delete by example; ids with no row are
     * passed over without error.
     */
    @ApiOperation(httpMethod = "POST", value = "批量删除物料")
    @RequestMapping(value = "service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        // CollectionUtils.isEmpty is true for both a null and an empty list, so both are rejected.
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("id 为空，删除失败", "id_is_blank");
        }
        MaterialExample example = new MaterialExample();
        example.createCriteria().andIdIn(ids);
        materialService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * Pages materials with page number defaulting to 0 and size to 10, newest first by
     * CREATE_TIME. When a QueryParamWapper body is sent, CriteriaUtils adds its conditions to the
     * same criteria; without a body every material is paged.
     */
    @ApiOperation(httpMethod = "POST", value = "查询物料")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<Material>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                         @ApiParam(value = "查询条件,属性名请参考 Material") @RequestBody(required = false) QueryParamWapper queryParamWapper) {

        MaterialExample example = new MaterialExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // The order clause is a raw column expression, so it must name the database column, not
        // the entity property.
        example.setOrderByClause("CREATE_TIME DESC");
        MaterialExample.Criteria criteria = example.createCriteria();
        if (queryParamWapper != null) {
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        PageView<Material> pageData = materialService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Exports materials matching Constant.YES_INT on isEnable, sorted by code, optionally narrowed
     * by a JSON queryParams string. The workbook is written straight to the response and null is
     * returned, so no view or body is produced from the return value.
     */
    @ApiOperation(value = "物料导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadMaterialExcel")
    @ResponseBody
    public ModelAndView downloadMaterialExcel(String queryParams, HttpServletResponse response) {
        try {
            MaterialExample example = new MaterialExample();
            example.setOrderByClause("MATERIAL_CODE ASC");
            MaterialExample.Criteria criteria = example.createCriteria();
            criteria.andIsEnableEqualTo(Constant.YES_INT);
            if (org.apache.commons.lang.StringUtils.isNotBlank(queryParams)) {
                // queryParams arrives as a JSON string in the request, so it is converted into a
                // QueryParamWapper before CriteriaUtils adds it to the example.
                QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
                CriteriaUtils.addExample(example, queryParamWapper);
            }
            List<Material> materialList = materialService.queryAllObjByExample(example);
            List<MaterialExportVO> list = new ArrayList<>();
            // With no matching rows the export still runs, producing a workbook with headers and
            // no data.
            if (CollectionUtils.isNotEmpty(materialList)) {
                for (Material material : materialList) {
                    MaterialExportVO materialImportVO = new MaterialExportVO();
                    BeanUtils.copyProperties(material, materialImportVO);
                    list.add(materialImportVO);
                }
            }
            OutputStream outputStream = response.getOutputStream();
            // XSSF produces the .xlsx format that matches the file name's extension.
            ExportParams params = new ExportParams("商品主数据", "商品主数据页签", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, MaterialExportVO.class, list);
            // The export day is appended in yyyyMMdd form, so the name ends in eight digits before
            // ".xlsx".
            String fileName = String.format("商品主数据%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            // Headers are set before workbook.write because once bytes reach the client the
            // response is committed and later headers are ignored.
            setResponseHeader(fileName,response);
            workbook.write(outputStream);
            outputStream.flush();
            outputStream.close();
            return null;
        } catch (Exception e) {
            // Unlike import, the full exception is logged with its stack trace before being
            // rethrown as CommonException.
            logger.error("导出异常", e);
            throw new CommonException("下载异常：" + e.getMessage());
        }
    }

    /**
     * Exports only the materials whose ids are listed, sorted by code; unlike the full export, no
     * isEnable filter applies. ids is one comma-separated string: "a,b" becomes an IN criterion, a
     * single "a" an equality criterion.
     */
    @ApiOperation(value = "物料选中导出Excel", httpMethod = "GET")
    @RequestMapping(value = "service/downloadMaterialExcelSelect")
    @ResponseBody
    public ModelAndView downloadMaterialExcelSelect(@RequestParam(defaultValue = "") String ids, HttpServletResponse response) {

        try {
            // The default of "" makes a missing parameter land here too.
            if (org.apache.commons.lang.StringUtils.isEmpty(ids)) {
                throw new CommonException("选中的数据为空，操作失败", "id_is_blank");
            }
            MaterialExample example = new MaterialExample();
            example.setOrderByClause("MATERIAL_CODE ASC");
            if (org.apache.commons.lang.StringUtils.isNotBlank(ids)) {
                if (org.apache.commons.lang.StringUtils.contains(ids, ",")) {
                    // split does not trim, so ids must be sent without spaces around the commas;
                    // "a, b" would look for " b".
                    example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));
                } else {
                    example.createCriteria().andIdEqualTo(ids);
                }
            }
            List<Material> materialList = materialService.queryAllObjByExample(example);
            List<MaterialExportVO> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(materialList)) {
                for (Material material : materialList) {
                    MaterialExportVO materialImportVO = new MaterialExportVO();
                    BeanUtils.copyProperties(material, materialImportVO);
                    list.add(materialImportVO);
                }
            }
            OutputStream outputStream = response.getOutputStream();
            ExportParams params = new ExportParams("商品主数据", "商品主数据页签", ExcelType.XSSF);
            Workbook workbook = ExcelExportUtil.exportExcel(params, MaterialExportVO.class, list);
            String fileName = String.format("商品主数据%s.xlsx", DateFormatUtils.format(new Date(), "yyyyMMdd"));
            setResponseHeader(fileName, response);
            workbook.write(outputStream);
            outputStream.flush();
            outputStream.close();

            return null;
        } catch (Exception e) {
            logger.error("导出异常",e);
            throw new CommonException("下载异常："+e.getMessage());
        }

    }

    /**
     * Builds an attachment Content-Disposition with the URL-encoded UTF-8 file name, and sets an
     * octet-stream type with UTF-8 encoding so the browser saves rather than displays the
     * workbook.
     */
    private void setResponseHeader(String fileName,HttpServletResponse response) throws UnsupportedEncodingException {
        StringBuffer header = new StringBuffer("attachment;");
        header.append("filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\";");
        response.setHeader("Content-Disposition", header.toString());
        response.setContentType("application/octet-stream;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
    }

    /**
     * Returns seven pairs, each a column title followed by the Material property it maps to, in
     * the order they are added.
     */
    public List<TitleAndModelKey> createTitleAndModelKeys() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格", "materialSpecification"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("基本单位", "basicUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单单位", "orderUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("价格单位", "priceUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brandName"));
        return titleAndModelKeys;
    }

    /**
     * Requires an id, then passes the flag unchanged to the service and returns the service's int
     * result. Both values bind from plain request parameters; per the parameter text, 1 enables
     * and 0 disables.
     */
    @ApiOperation(httpMethod = "GET", value = "启用/禁止物料信息")
    @RequestMapping(value = "service/isEnable")
    @ResponseBody
    public ResponseResult<Integer> isEnable(@ApiParam(value = "物料id") String id,
                                           @ApiParam(value = "启用传1,禁用传0") Integer isEnable) {
        if (org.apache.commons.lang.StringUtils.isBlank(id)) {
            throw new CommonException("id为空,启用/禁止企业失败", "id_is_blank");
        }
        int result = materialService.isEnable(id,isEnable);
        return ResponseResult.success(Integer.valueOf(result));
    }

    @ApiOperation(httpMethod = "POST", value = "检查物料是否必填设备号")
    @RequestMapping(value = "service/checkoutRequired")
    @ResponseBody
    public ResponseResult<List<CheckoutRequiredVo>> checkoutRequired(@RequestBody(required = true) List<CheckoutRequiredVo> checkoutRequiredVos) {
        if (CollectionUtils.isEmpty(checkoutRequiredVos)) {
            throw new CommonException("id 为空，检查失败", "id_is_blank");
        }
        return ResponseResult.success(materialService.checkoutRequired(checkoutRequiredVos));
    }

}
