/*
 * Serves HTTP endpoints under mouldLife for mould life records, each carrying a send status and a
 * confirmation status that callers can edit, delete, send, confirm or send back by id. Each
 * endpoint checks its input, hands the work to MouldLifeService (or to MouldLifeSapService for the
 * receive check) and wraps the outcome in a ResponseResult. Two column layouts drive Excel:
 * createExcelHeaderColumn serves both the blank template download and reading uploads, and
 * createExcelHeaderColumnDown serves the record export. The caller's company role from
 * CompanyUtils decides scope: suppliers see records they hold, and purchasers see only sent ones.
 */
package com.selbelor.base.mould.life.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.mould.life.entity.MouldLife;
import com.selbelor.base.mould.life.entity.MouldLifeExample;
import com.selbelor.base.mould.life.service.MouldLifeSapService;
import com.selbelor.base.mould.life.service.MouldLifeService;
import com.selbelor.base.mould.life.utils.ContentCheckerConverter;
import com.selbelor.base.mould.life.utils.LifeConfirmStatus;
import com.selbelor.base.mould.master.utils.ExcelFileData;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Mould life management controller
 */
@Api(tags = "\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
@Controller
@RequestMapping("mouldLife")
public class MouldLifeController{

    /**
     * Runs queries, edits, deletes, the send/confirm/back transitions and the Excel import; every
     * endpoint here except receiveCheck goes through it.
     */
    @Resource
    protected MouldLifeService mouldLifeService;

    /**
     * Used only by receiveCheck, which passes it the ids together with the logged-in user.
     */
    @Resource
    protected MouldLifeSapService mouldLifeSapService;

    @ApiOperation(httpMethod = "POST", value = "\u6536\u8d27\u68c0\u67e5")
    @RequestMapping("service/receiveCheck")
    @ResponseBody
    public ResponseResult<String> receiveCheck(@RequestBody List<String> ids) {
        // An empty id list is rejected before any service call; the send, confirm and back
        // endpoints open with the same guard.
        Assert.isNotEmpty(ids, "id\u4e0d\u80fd\u4e3a\u7a7a!");
        this.mouldLifeSapService.insert(ids, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "\u7f16\u8f91\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @RequestMapping("service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody List<MouldLife> data) {
        Assert.isNotEmpty(data, "\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a!");
        // Records are checked and saved one at a time, so when a later record fails a check (sent,
        // blank id or null mouldUsed), the earlier ones in the list have already been passed to
        // modifyMouldLife.
        for (MouldLife mouldLife : data) {
            // Calling equals on the constant means a record with a null sendStatus counts as not
            // sent instead of throwing.
            if (Constant.YES_INT.equals(mouldLife.getSendStatus())) {
                throw new CommonException("\u5355\u636e\u5df2\u53d1\u9001,\u4e0d\u5141\u8bb8\u4fee\u6539\uff01");
            }
            Assert.isNotBlank(mouldLife.getId(), "id\u4e3a\u7a7a,\u4fdd\u5b58\u5931\u8d25");
            Assert.isNotNull(mouldLife.getMouldUsed(), "\u672c\u671f\u4f7f\u7528\u6a21\u6b21\u4e0d\u80fd\u4e3a\u7a7a");
            this.mouldLifeService.modifyMouldLife(mouldLife);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "\u4f9b\u5e94\u5546\u53d1\u9001\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @RequestMapping("service/sendToPur")
    @ResponseBody
    public ResponseResult<String> sendToPur(@RequestBody List<String> ids) {
        Assert.isNotEmpty(ids, "id\u4e0d\u80fd\u4e3a\u7a7a!");
        this.mouldLifeService.sendToPur(ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u786e\u8ba4\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @RequestMapping("service/confirmForPur")
    @ResponseBody
    public ResponseResult<String> confirmForPur(@RequestBody List<String> ids) {
        Assert.isNotEmpty(ids, "id\u4e0d\u80fd\u4e3a\u7a7a!");
        this.mouldLifeService.confirmForPur(ids);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u9000\u56de\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @RequestMapping("service/backForPur")
    @ResponseBody
    public ResponseResult<String> backForPur(@RequestBody List<String> ids) {
        Assert.isNotEmpty(ids, "id\u4e0d\u80fd\u4e3a\u7a7a!");
        this.mouldLifeService.backForPur(ids);
        return ResponseResult.success();
    }


    /**
     * Deletes mould life records; records already sent or no longer unconfirmed cannot be deleted.
     *
     * @param ids idList
     * @return ResponseResult<String>
     */
    @ApiOperation(httpMethod = "POST", value = "\u5220\u9664\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @RequestMapping("service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "\u5220\u9664\u5931\u8d25,id\u4e0d\u80fd\u4e3a\u7a7a");
        MouldLifeExample example = new MouldLifeExample();
        // First criteria block: any of the given ids whose sendStatus equals Constant.YES_INT.
        example.createCriteria().andIdIn(ids).andSendStatusEqualTo(Constant.YES_INT);
        // or() adds a second block joined by OR: any of the ids whose confirmation status is
        // anything but NO_CONFIRM, so records in CONFIRM_BACK or any other status also block
        // deletion.
        example.or().andIdIn(ids).andConfirmStatusNotEqualTo(LifeConfirmStatus.NO_CONFIRM.getCode());
        List<MouldLife> list = this.mouldLifeService.queryAllObjByExample(example);
        // One blocking record fails the whole request and nothing is deleted; with ids [a, b]
        // where only b is sent, the list is [b] and the message names only b's mould number.
        if (CollectionUtils.isNotEmpty(list)) {
            // Mould numbers of every blocking record are joined with commas into the error
            // message.
            String mouldNoList = list.stream().map(MouldLife::getMouldNo).collect(Collectors.joining(","));
            throw new CommonException(String.format("\u4ee5\u4e0b\u6a21\u5177\u5bff\u547d\u4e0d\u80fd\u5220\u9664\uff0c\u56e0\u4e3a\u6a21\u5177\u5df2\u7ecf\u53d1\u9001\u8fc7\u7ed9\u91c7\u8d2d\u65b9\u3002\u6a21\u5177\u5bff\u547d\uff1a%s", mouldNoList));
        }
        // clear() empties the example so that the fresh id criteria below is its only condition;
        // otherwise the delete would also carry the two blocks used by the check.
        example.clear();
        example.createCriteria().andIdIn(ids);
        this.mouldLifeService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * Exports the Excel import template.
     *
     * @param response HttpServletResponse
     */
    @ApiOperation(value = "\u5bfc\u51faExcel\u6a21\u677f", httpMethod = "POST")
    @RequestMapping("service/exportToExcel")
    @ResponseBody
    public void exportToExcel(HttpServletResponse response) throws Exception {
        try {
            // reset() discards anything already buffered in the response, so only these headers
            // and the workbook bytes go out.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The file name is URL-encoded as UTF-8 so its non-ASCII characters can travel inside
            // the Content-Disposition header.
            header.append("filename=\"" + URLEncoder.encode("\u6a21\u5177\u5bff\u547d\u7ba1\u7406Excel\u6a21\u677f.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();

            List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
            // The workbook is built from the template columns alone; the other arguments are null
            // or 0, because this endpoint serves the template, not records.
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, null, "\u6a21\u5177\u5bff\u547d\u7ba1\u7406Excel\u6a21\u677f", null, 0);
            // The workbook writes into outputStream, so it is written and closed before that
            // stream is closed.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();

        } catch (Exception e) {
            // Failures are not rethrown: the stack trace is printed and the client gets HTTP
            // status 417 instead of a file.
            e.printStackTrace();
            response.setStatus(417);
        }
    }

    /**
     * Columns of the Excel import template.
     *
     * @return the template columns
     * @throws WriteException
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() throws WriteException {

        // One converter instance serves both date columns in both directions, parsing uploaded
        // cells and formatting template cells with the same pattern.
        DateConverter dateConverter = new DateConverter();
        // dates in the template are written as yyyyMMdd
        dateConverter.setDateFormat("yyyyMMdd");

        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        // Thin black borders, vertical centring and no wrapping; this format is applied only to
        // the mouldNo column.
        WritableCellFormat contentFormate = new WritableCellFormat(new WritableFont(WritableFont.createFont("\u5fae\u8f6f\u96c5\u9ed1"), 10));
        contentFormate.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        contentFormate.setVerticalAlignment(VerticalAlignment.CENTRE);
        contentFormate.setWrap(false);

        // List order is column order, and importFromExcel reuses this same list, so reordering
        // entries here moves columns in the template and in how uploads are read.
        TitleAndModelKey mouldNo = ExcelUtils.createTitleAndModelKey("\u6a21\u5177\u7f16\u53f7\n(\u6309\u534e\u6e90\u6a21\u5177\u6e05\u5355\u4e0a\u7684\u6a21\u5177\u7f16\u7801\u586b\u5199)", "mouldNo");
        mouldNo.setContentFormat(contentFormate);
        titleAndModelKeys.add(mouldNo);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177\u63cf\u8ff0\n(\u7edf\u4e00\u6309\u534e\u6e90\u547d\u540d\u7684\u6807\u51c6\u63cf\u8ff0\u586b\u5199)", "mouldDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177ID(\u5fc5\u586b)\n(\u6309\u534e\u6e90\u547d\u540d\u7684\u6a21\u5177ID\u8fdb\u884c\u586b\u5199)", "mouldId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u673a\u578b\n(\u751f\u4ea7\u4ea7\u54c1\u7684\u673a\u53f0\u7c7b\u578b)", "boardDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u8154\u6570\n(\u8be5\u5957\u6a21\u5177\u7684\u603b\u8154\u6570)", "cavityQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u672c\u671f\u4f7f\u7528\u6a21\u6b21(\u5fc5\u586b\n(\u5728\u672c\u6b21\u7edf\u8ba1\u671f\u95f4\u8be5\u5957\u6a21\u5177\u4f7f\u7528\u4e86\u591a\u5c11\u6a21\u6b21\u3002\u5355\u4f4d\uff1a\u6b21)", "mouldUsed"));

        // The two date columns are the only ones given converters and a ContentCheckerConverter;
        // every other column keeps what createTitleAndModelKey sets up.
        TitleAndModelKey usedStartTime = ExcelUtils.createTitleAndModelKey("\u8ba1\u7b97\u671f\u95f4\u4ece(\u5fc5\u586b\uff1aYYYYMMDD)", "usedStartTime");
        usedStartTime.setToObjConverter(dateConverter);
        usedStartTime.setToStrConverter(dateConverter);
        usedStartTime.setContentChecker(new ContentCheckerConverter());
        titleAndModelKeys.add(usedStartTime);

        TitleAndModelKey usedEndTime = ExcelUtils.createTitleAndModelKey("\u8ba1\u7b97\u671f\u95f4\u81f3(\u5fc5\u586b\uff1aYYYYMMDD)", "usedEndTime");
        usedEndTime.setToObjConverter(dateConverter);
        usedEndTime.setToStrConverter(dateConverter);
        usedEndTime.setContentChecker(new ContentCheckerConverter());
        titleAndModelKeys.add(usedEndTime);

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u5907\u6ce8", "remark"));

        return titleAndModelKeys;

    }

    /**
     * Imports mould life records from an uploaded .xls file.
     */
    @ApiOperation(value = "\u5bfc\u5165Excel", httpMethod = "POST")
    @RequestMapping("service/importFromExcel")
    @ResponseBody
    public ResponseResult<String> importFromExcel(MultipartHttpServletRequest request) throws IOException, Exception {
        // getFileMap is keyed by form field name; vaildFile accepts exactly one entry.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        // Built by the same method as the template download, so uploaded columns are read against
        // the same keys and date converters.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        User user = SpringSecurityUtils.getLoginUser();
        // The logged-in user and current company are looked up here and handed to the service
        // together with the file.
        Company currentCompany = CompanyUtils.currentCompany();
        int i = 0;
        try {
            // importExcel returns the number of imported rows, which is echoed in the success
            // message.
            i = this.mouldLifeService.importExcel(file, titleAndModelKeys, user, currentCompany);
        } catch (Exception e) {
            // Any failure is rethrown as a CommonException that carries only the original message,
            // not the original exception.
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success("\u6210\u529f\u5bfc\u5165" + i + "\u6761\u8bb0\u5f55!");
    }

    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        // A null or empty map fails with the error code file_isNull.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("\u4e0a\u4f20\u6587\u4ef6\u4e3a\u7a7a", "file_isNull");
        }
        // More than one uploaded part is rejected outright instead of one being picked.
        if (fileMap.size() > 1) {
            throw new CommonException("\u53ea\u63a5\u53d7\u5355\u4e2a\u6587\u4ef6\u5bfc\u5165");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        // After the checks above the map holds exactly one entry, so this loop runs once and
        // leaves file as that entry.
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        // The suffix test is literal and case-sensitive: a name ending .xls passes, while .XLS or
        // .xlsx is rejected.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("\u5bfc\u5165\u6587\u4ef6\u7684\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u76ee\u524d\u53ea\u652f\u6301xls");
        }
        return file;
    }


    /**
     * Exports mould life records to Excel (suppliers get their own records, purchasers the sent ones).
     */
    @ApiOperation(value = "\u5bfc\u51faExcel", httpMethod = "POST")
    @RequestMapping("service/downloadExcelForPur")
    @ResponseBody
    public ResponseResult<FileData> exportForPurCompanyVerDownload(@RequestBody(required = false) List<String> ids,
                                                                   String queryParams) throws Exception {
        MouldLifeExample example = new MouldLifeExample();
        // Suppliers get newest-created first and purchasers are ordered by SPARE_FIELD4
        // descending, the same orders as findByPageForSup and findByPageForPur.
        if (CompanyUtils.isSupCompany()) {
            example.setOrderByClause("CREATE_DATE DESC");
        } else {
            example.setOrderByClause("SPARE_FIELD4 DESC");
        }
        MouldLifeExample.Criteria criteria = example.createCriteria();
        // Only records whose isEnable equals Constant.YES_INT are exported.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (StringUtils.isNotEmpty(queryParams)) {
            // Unlike the paged queries, which take QueryParamWapper as the body, the filter here
            // arrives as a JSON string and is converted into that wrapper before it is applied.
            QueryParamWapper queryParamWapper = JsonUtils.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        }
        String currentCompanyId = CompanyUtils.currentCompanyId();
        List<MouldLife> mouldLifes = null;
        // Without ids the export covers everything in the caller's scope and fails when nothing
        // matches; with ids it is narrowed to those ids within the same scope, and an empty result
        // is not rejected.
        if (CollectionUtils.isEmpty(ids)) {
            if (CompanyUtils.isSupCompany()) {
                // A supplier is limited to records where its company is conceiveSupCompanyId.
                criteria.andConceiveSupCompanyIdEqualTo(currentCompanyId);
            } else {
                // A purchaser is not limited by company here, only to sent records.
                criteria.andSendStatusEqualTo(Constant.YES_INT);
            }
            mouldLifes = this.mouldLifeService.queryAllObjByExample(example);
            Assert.isNotEmpty(mouldLifes, "\u5bfc\u51fa\u7684\u6570\u636e\u4e3a\u7a7a");
        } else {
            if (CompanyUtils.isSupCompany()) {
                // The ids are ANDed with the role scope, so ids outside the caller's scope are
                // silently left out.
                criteria.andConceiveSupCompanyIdEqualTo(currentCompanyId).andIdIn(ids);
            } else {
                criteria.andSendStatusEqualTo(Constant.YES_INT).andIdIn(ids);
            }
            mouldLifes = this.mouldLifeService.queryAllObjByExample(example);
        }

        // The loop writes display text into spare or otherwise unrelated fields of the loaded
        // objects so the export columns show labels; nothing in this method writes these objects
        // back through the service.
        for (MouldLife mouldLife : mouldLifes) {
            // mouldStatus codes 0 to 5 each map to one label in spareField2; for example, code 3
            // matches only the last of these checks, and any other code leaves spareField2 as
            // loaded.
            if (mouldLife.getMouldStatus() == 0) {
                mouldLife.setSpareField2("\u62a5\u5e9f");
            }
            if (mouldLife.getMouldStatus() == 1) {
                mouldLife.setSpareField2("\u53ef\u7528");
            }
            if (mouldLife.getMouldStatus() == 2) {
                mouldLife.setSpareField2("\u8fc1\u79fb\u4e2d");
            }
            if (mouldLife.getMouldStatus() == 4) {
                mouldLife.setSpareField2("\u505c\u7528");
            }
            if (mouldLife.getMouldStatus() == 5) {
                mouldLife.setSpareField2("\u76d8\u4e8f");
            }
            if (mouldLife.getMouldStatus() == 3) {
                mouldLife.setSpareField2("\u7ef4\u4fee\u4e2d");
            }
            // A sendStatus of 0 or 1 becomes a label in spareField3, which feeds the column that
            // only suppliers get.
            if ((mouldLife.getSendStatus() == 0)) {
                mouldLife.setSpareField3("\u672a\u53d1\u9001");
            }
            if ((mouldLife.getSendStatus() == 1)) {
                mouldLife.setSpareField3("\u5df2\u53d1\u9001");
            }
            // The confirmation label goes into conceiveSupCompanyName; the literal 1 is checked
            // alongside the NO_CONFIRM and CONFIRM_BACK codes.
            if (mouldLife.getConfirmStatus().intValue() == LifeConfirmStatus.NO_CONFIRM.getCode()) {
                mouldLife.setConceiveSupCompanyName("\u672a\u786e\u8ba4");
            }
            if (mouldLife.getConfirmStatus() == 1) {
                mouldLife.setConceiveSupCompanyName("\u5df2\u786e\u8ba4");
            }
            if (mouldLife.getConfirmStatus().intValue() == LifeConfirmStatus.CONFIRM_BACK.getCode()) {
                mouldLife.setConceiveSupCompanyName("\u5df2\u9000\u56de");
            }

            // Usage start and end dates are formatted as yyyy-MM-dd text and stored in projectId
            // and purCompanyId, which the export columns keyed by those names display.
            String startTime = DateFormatUtils.format(mouldLife.getUsedStartTime(), "yyyy-MM-dd");
            String endTime = DateFormatUtils.format(mouldLife.getUsedEndTime(), "yyyy-MM-dd");
            mouldLife.setProjectId(startTime);
            mouldLife.setPurCompanyId(endTime);
        }
        // Built after the labels are filled in; its column set depends on the caller's role.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumnDown();
        // The file goes back as FileData inside the JSON result, whereas the template download
        // streams straight to the response.
        FileData fileData = ExcelFileData.createExcelFileOutputStream(titleAndModelKeys, mouldLifes, "\u6a21\u5177\u5bff\u547d\u7ba1\u7406", "\u6a21\u5177\u5bff\u547d\u7ba1\u7406", 0);
        return ResponseResult.success(fileData);
    }

    private List<TitleAndModelKey> createExcelHeaderColumnDown() {

        // Column order follows list order; several keys here point at fields that
        // exportForPurCompanyVerDownload has filled with labels or date text.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();

        if (CompanyUtils.isSupCompany()) {// only suppliers see the send status column
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u53d1\u9001\u72b6\u6001", "spareField3"));
        }
        // conceiveSupCompanyName holds the confirmation label set during export, not a company
        // name.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u786e\u8ba4\u72b6\u6001", "conceiveSupCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177\u7f16\u53f7", "mouldNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177\u63cf\u8ff0", "mouldDesc"));
        // spareField2 holds the mould status label set during export.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177\u72b6\u6001", "spareField2"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u516c\u53f8\u4ee3\u7801", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u516c\u53f8\u540d\u79f0", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6a21\u5177ID", "mouldId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u673a\u578b", "boardDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u8154\u6570", "cavityQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u7533\u8bf7\u65f6\u95f4", "applyTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6301\u6709\u4f9b\u5e94\u5546SAP#", "conceiveSupCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u6301\u6709\u4f9b\u5e94\u5546\u540d\u79f0", "conceiveSupCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u8bbe\u8ba1\u5bff\u547d", "designedLifetime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u672c\u671f\u4f7f\u7528\u6a21\u6b21", "mouldUsed"));
        // projectId and purCompanyId carry the formatted usage start and end dates, not ids.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u8ba1\u7b97\u671f\u95f4\u4ece", "projectId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u8ba1\u7b97\u671f\u95f4\u81f3", "purCompanyId"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u5907\u6ce8", "remark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u4e0a\u4f20\u65f6\u95f4", "createDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("\u65f6\u95f4\u6233", "operateTime"));

        return titleAndModelKeys;

    }

    /**
     * Paged query for the purchaser; only sent records are returned.
     *
     * @param pageNo page number
     * @param pageSize page size
     * @param wapper query conditions
     * @return ResponseResult<PageView<MouldLife>>
     */
    @ApiOperation(httpMethod = "POST", value = "\u91c7\u8d2d\u65b9\u67e5\u8be2\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "\u6240\u5728\u9875", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "\u6bcf\u9875\u6570\u91cf", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "\u67e5\u8be2\u6761\u4ef6,\u5c5e\u6027\u540d\u8bf7\u53c2\u8003 MouldLife", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<MouldLife>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                        @RequestBody(required = false) QueryParamWapper wapper) {
        MouldLifeExample example = new MouldLifeExample();
        // pageNo defaults to 0 and pageSize to 10 when the query parameters are missing; PageView
        // carries both into the query.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("SPARE_FIELD4 DESC");
        MouldLifeExample.Criteria criteria = example.createCriteria();
        // The enabled and sent conditions are set before any wrapper conditions are added.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andSendStatusEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldLife> pageData = this.mouldLifeService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Paged query for the holding supplier of the current company.
     *
     * @param pageNo page number
     * @param pageSize page size
     * @param wapper query conditions
     * @return ResponseResult<PageView<MouldLife>>
     */
    @ApiOperation(httpMethod = "POST", value = "\u6301\u6709\u4f9b\u5e94\u5546\u67e5\u8be2\u6a21\u5177\u5bff\u547d\u7ba1\u7406")
    @ApiImplicitParams({@ApiImplicitParam(name = "pageNo", required = false, value = "\u6240\u5728\u9875", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "\u6bcf\u9875\u6570\u91cf", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "\u67e5\u8be2\u6761\u4ef6,\u5c5e\u6027\u540d\u8bf7\u53c2\u8003 MouldLife", paramType = "body", dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<MouldLife>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                        @RequestBody(required = false) QueryParamWapper wapper) {
        MouldLifeExample example = new MouldLifeExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("CREATE_DATE DESC");
        MouldLifeExample.Criteria criteria = example.createCriteria();
        // Limited to the current company as holding supplier, the same scope the supplier export
        // uses, and ordered newest created first.
        criteria.andIsEnableEqualTo(Constant.YES_INT).andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<MouldLife> pageData = this.mouldLifeService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }


}
