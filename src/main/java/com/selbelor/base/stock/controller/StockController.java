/*
 * REST endpoints under "stock" for querying, importing and creating safety stock records for the
 * logged-in user's company. The purchaser query pages in the database and then attaches items to
 * each stock through getStockList. The supplier query loads every match, runs the same filter and
 * then pages the result in memory. The Excel template download and the Excel import both build
 * their columns from createExcelHeaderColumn, so an uploaded template's columns match what the
 * import reads. The two injected services are the only shared state, and
 * CompanyUtils.currentCompany() decides which company's view applies.
 */
package com.selbelor.base.stock.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.stock.entity.Stock;
import com.selbelor.base.stock.entity.StockExample;
import com.selbelor.base.stock.entity.StockItem;
import com.selbelor.base.stock.service.StockItemService;
import com.selbelor.base.stock.service.StockService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 安全库存控制器类
 */
@Api(tags = { "安全库存" })
@Controller
@RequestMapping("stock")
public class StockController {

    // Loads and saves stock headers, both paged and unpaged, and performs Excel import and
    // insertion.
    @Resource
    protected StockService stockService;

    // Supplies the item lists that getStockList attaches to each stock, with a purchaser variant
    // and a supplier variant.
    @Resource
    protected StockItemService stockItemService;

    /**
     * 采购商根据条件分页查询安全库存
     *
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询条件
     * @return 分页结果
     */
    @ApiOperation(httpMethod = "POST", value = "采购商查询安全库存")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
            dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",
            dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Stock", paramType = "body",
            dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageForPur")
    @ResponseBody
    public ResponseResult<PageView<Stock>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo,
                                                           @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper) {
       
        StockExample example = new StockExample();
        // pageNo and pageSize go straight into the example, so paging happens in the database
        // before any filtering by items.
        example.setPageView(new PageView<Stock>(pageNo, pageSize));
        example.setOrderByClause("CREATE_TIME DESC");
        
        StockExample.Criteria criteria = example.createCriteria();
        // Only enabled stocks are returned. Any criteria from the request body are added after
        // this fixed condition.
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<Stock> pageData = stockService.queryObjByPage(example);
        // Filtering runs after paging, so stocks without items are dropped from the current page
        // only. With pageSize 10 and 3 itemless stocks, the page shows 7 rows.
        List<Stock> stocks = getStockList(pageData.getQueryResult(),CompanyUtils.currentCompany());
        pageData.setQueryResult(stocks);
        return ResponseResult.success(pageData);
    }
    
    // Attaches items to each stock and keeps only stocks that end up with at least one item. It
    // mutates the Stock objects passed in and returns a new list in the same order. Null or empty
    // input yields an empty list.
    private List<Stock> getStockList(List<Stock> stocks,Company company){
    	
    	List<Stock> stocksTempList = new ArrayList<Stock>();
    	if(CollectionUtils.isEmpty(stocks)){
    		return stocksTempList;
    	}
    	List<StockItem> items = null;
    	for(Stock stock:stocks){
    		// When the current company is the stock's purchaser it gets the purchaser's item view.
    		// Any other company, including when the stock's purchaser code is null, gets the
    		// supplier view scoped to that company.
    		if(company.getCompanySapCode().equals(stock.getPurCompanySapCode())){ //采购商查询
    			items = stockItemService.queryObjByStockIdForPur(stock.getId());
    		}else{	//供应商查询
    			items = stockItemService.queryObjByStockIdForSup(stock.getId(),company);
    		}
    		// Both null and empty item lists drop the stock. Because items is reassigned on every
    		// pass, no list carries over from an earlier stock.
    		if(CollectionUtils.isNotEmpty(items)){
    			stock.setItems(items);
    			stocksTempList.add(stock);
    		}
    	}
    	return stocksTempList;
    }

    /**
     * 供应商根据条件查询安全库存,查询全部后在内存中分页
     *
     * @param pageNo 所在页
     * @param pageSize 每页数量
     * @param wapper 查询条件
     * @return 分页结果
     */
    @ApiOperation(httpMethod = "POST", value = "采购商查询安全库存")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query",
            dataType = "String", defaultValue = "0"),
        @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query",
            dataType = "String", defaultValue = "10"),
        @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Stock", paramType = "body",
            dataType = "QueryParamWapper")})
    @RequestMapping("service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<Stock>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
                                                           @RequestParam(defaultValue = "10") int pageSize,
                                                           @RequestBody(required = false) QueryParamWapper wapper) {
      
        StockExample example = new StockExample();
        example.setPageView(new PageView<Stock>(pageNo, pageSize));
        // Results are sorted by send time here, whereas the purchaser query sorts by creation
        // time.
        example.setOrderByClause("SEND_TIME DESC");
       
        StockExample.Criteria criteria = example.createCriteria();
        // Only enabled, sent stocks whose purchaser is another company are matched. This means
        // getStockList always takes its supplier branch for these rows.
        criteria.andIsEnableEqualTo(Constant.YES_INT)
        		.andSendStatusEqualTo(Constant.YES_INT)
        		.andPurCompanySapCodeNotEqualTo(CompanyUtils.currentCompany().getCompanySapCode());
       
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
       
        // Every matching row is loaded, because item filtering must happen before the total count
        // and page bounds are known.
        List<Stock> sts = stockService.queryAllObjByExample(example);
        List<Stock> stocks = getStockList(sts,CompanyUtils.currentCompany());
        // With no visible stocks, this returns a fresh PageView whose row count and results are
        // never set.
        if(CollectionUtils.isEmpty(stocks)){
        	return ResponseResult.success(new PageView<Stock>(pageNo, pageSize));
        }
        PageView<Stock> pageView = new PageView<Stock>(pageNo, pageSize);
        // The row count must be set before reading the start and end rows, since those bounds are
        // taken from the PageView after this call.
        pageView.setRowCount(stocks.size());
        // subList throws IndexOutOfBoundsException if the bounds fall outside 0..size or start
        // exceeds end. The returned view is backed by the filtered list.
        pageView.setQueryResult(stocks.subList(pageView.getStartRowNo(), pageView.getEndRowNo()));
        return ResponseResult.success(pageView);
    }

    /**
     * 下载模板
     *
     * @param response 响应
     * @throws Exception
     */
    @ApiOperation(value = "导出Excel模板", httpMethod = "POST")
    @RequestMapping(value = "service/exportToExcel")
    @ResponseBody
    public void exportToExcel(HttpServletResponse response) throws Exception {
        try {
            // Clears any headers and buffered output already on the response before the attachment
            // headers are set.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The non-ASCII file name is URL-encoded as UTF-8 so the header value stays ASCII.
            header.append("filename=\"" + URLEncoder.encode("安全库存Excel模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
            // The same column list that importFromExcel uses is passed here with null data, so the
            // sheet carries the import's column titles.
            final WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, null,
                "安全库存Excel模板", null, 0);
            // The workbook must be written before the stream is flushed, and closed before the
            // stream is closed, or the file content may be cut off.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and status 417 is set. Nothing is
            // rethrown.
            response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
        }
    }

    /**
     * excel模板头部字段
     *
     * @return 表头列
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {

        // Title order sets the column order of the template. Each title is paired with the Stock
        // property it maps to on import.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号(必填)", "blankBottleNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料描述", "blankBottleDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP#(必填)", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商全称", "supCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存(必填)", "safeStock"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差", "balance"));
        // The title allows only an empty value or "%" for the tolerance unit.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差单位(空或%)", "balanceUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }

    /**
     * 导入excel
     * 
     * @param request 上传请求
     * @return 导入的安全库存
     * @throws Exception
     */
    @ApiOperation(value = "导入Excel,生成预览数据", httpMethod = "POST")
    @RequestMapping(value = "service/importFromExcel")
    @ResponseBody
    public ResponseResult<Stock> importFromExcel(MultipartHttpServletRequest request) throws Exception {
        // Every uploaded part is collected by form field name, and vaildFile then requires exactly
        // one of them.
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        // Reuses the template's columns so that cells map to the same Stock properties the
        // template advertised.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        Stock stock = null;
        try {
            // Parsing and preview building happen in the service, which receives the login user
            // and current company. The returned Stock is sent back as preview data.
            stock = stockService.importExcel(file, titleAndModelKeys, SpringSecurityUtils.getLoginUser(),CompanyUtils.currentCompany());
        } catch (Exception e) {
            // Any exception from the import is rethrown as a CommonException that keeps only the
            // message.
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(stock);
    }
    
    /**
     * 校验文件
     * 
     * @param fileMap 上传的文件
     * @return 唯一的xls文件
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        // A null or empty map is rejected with the "file_isNull" code.
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        // After this check the map holds exactly one entry, so the loop below ends holding that
        // single file.
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        // The check is a case-sensitive suffix match. "a.xls" passes, while "a.XLS" and "a.xlsx"
        // are rejected.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * 新增保存并发送安全库存
     * 
     * @param stock 安全库存
     * @return 结果
     */
    @ApiOperation(httpMethod = "POST", value = "保存并发送安全库存")
    @RequestMapping("service/createAndSend")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody Stock stock) {
        // The stock from the request body is passed to the service together with the login user.
        // Success is returned only if insert does not throw.
        stockService.insert(stock, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }
    
    /**
     * excel模板头部字段
     *
     * @return 表头列
     */
    private List<TitleAndModelKey> createExcelHeaderColumnDown() {

        // Same properties as the import template, but the titles have no "(必填)" or unit hints.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号", "blankBottleNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶描述", "blankBottleDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP#", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差", "balance"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("容差单位", "balanceUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }
    
    /**
     * excel模板头部字段
     *
     * @return 表头列
     */
    private List<TitleAndModelKey> createExcelColumnDown() {

        // A shorter column set made up of material number, description, safe stock, unit and
        // remark only. It leaves out the supplier and tolerance columns.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶物料编号", "blankBottleNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("空白瓶描述", "blankBottleDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("安全库存", "safeStock"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "measurementUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }
}
