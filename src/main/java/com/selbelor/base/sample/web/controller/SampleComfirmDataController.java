/*
 * Spring MVC controller for sample confirmation application records. It handles create, batch
 * edit, delete by id, paged query, list import, a checked batch create, order generation and two
 * Excel exports. Storage and business work go to SampleComfirmDataService. addBuild reads each
 * record's attachment JSON through getFileData and adds any file id that CommonFileService does
 * not yet know, then hands the list to importFromPlm. Both exports limit rows to the current
 * project and company, fetch every matching row and stream a workbook whose columns come from
 * getTitleAndMoudleKeys.
 */
package com.selbelor.base.sample.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.kn.file.entity.CommonFile;
import com.selbelor.base.kn.file.service.CommonFileService;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.sample.entity.SampleComfirmDataExample;
import com.selbelor.base.sample.service.SampleComfirmDataService;
import com.selbelor.base.sample.vo.SampleOrderCreateVO;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("unused")
@Api(value= "样品认定申请")
@Controller
@RequestMapping(value = "sampleComfirmData")
public class SampleComfirmDataController {

    @Resource
    protected SampleComfirmDataService sampleComfirmDataService;
    
    @Autowired
    private CommonFileService commonFileService;
    
    @ApiOperation(httpMethod = "POST",value = "创建样品认定申请")
    @RequestMapping(value = {"service/create"})
    @ResponseBody
	public ResponseResult<String> create(@RequestBody SampleComfirmData sampleComfirmData){
    	// The record is passed to the service as received, with no checks in this handler.
    	sampleComfirmDataService.addObj(sampleComfirmData);
		return ResponseResult.success();
	}

    @ApiOperation(httpMethod = "POST",value = "编辑样品认定申请")
    @RequestMapping(value = {"service/edit"})
    @ResponseBody
	public ResponseResult<String> edit(@RequestBody List<SampleComfirmData> sampleComfirmDataList){
    	// A null or empty list is refused before any update. Each element is then updated in turn,
    	// so an exception partway through stops the loop and later elements are not processed.
    	if(CollectionUtils.isEmpty(sampleComfirmDataList)) {
    		throw new CommonException("data为空，保存失败");
    	}
    	for(SampleComfirmData sampleComfirmData:sampleComfirmDataList) {
    		sampleComfirmDataService.modifyObj(sampleComfirmData);
    	}
		return ResponseResult.success();
	}
    
    @ApiOperation(httpMethod = "POST",value = "删除样品认定申请")
    @RequestMapping(value = {"service/deleteById"})
    @ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required=true) String id){
    	// required=true only makes the parameter present; isBlank also refuses an empty or
    	// whitespace-only id.
    	if(StringUtils.isBlank(id)){
    		throw new CommonException("删除失败,id不能为空");
    	}
    	sampleComfirmDataService.deleteObjById(id);
		return ResponseResult.success();
	}
    

    @ApiOperation(httpMethod = "POST",value = "查询样品认定申请")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType ="query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType ="query", dataType = "String", defaultValue = "10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 SampleComfirmData", paramType ="body", dataType = "QueryParamWapper") })
    @RequestMapping(value = {"service/findByPage"})
    @ResponseBody
	public ResponseResult<PageView<SampleComfirmData>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize,@RequestBody(required = false) QueryParamWapper wapper){
    	// With no wapper the query has no filter, so every record is paged. The default pageNo 0
    	// and pageSize 10 are passed straight into PageView.
    	SampleComfirmDataExample example = new SampleComfirmDataExample();
    	example.setPageView(new PageView(pageNo, pageSize));
		// Sorts by SAP order number, highest first, so the newest numbers usually lead the page.
		example.setOrderByClause("SAP_ORDER_NO DESC");
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SampleComfirmData> pageData = sampleComfirmDataService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

    @ApiOperation(httpMethod = "POST",value = "从PLM系统导入样品认定申请单数据")
    @RequestMapping(value = {"front/importFromPlm/{accessToken}"})
    @ResponseBody
    public ResponseResult<String> importFromPlm(@PathVariable("accessToken") String accessToken, @RequestBody List<SampleComfirmData> list){
    	// The body list goes to importFromPlm unchanged; addBuild ends with the same call once its
    	// checks pass.
    	sampleComfirmDataService.importFromPlm(list);
        return ResponseResult.success();
    }
    
    @ApiOperation(httpMethod = "POST",value = "创建样品认定申请单")
    @RequestMapping(value = {"service/addBuild"})
    @ResponseBody
    public ResponseResult<String> addBuild(@RequestBody List<SampleComfirmData> list) throws JsonProcessingException{
    	// Records are checked and their files registered one by one. If a later record fails a
    	// check, CommonFile rows for earlier records may already have been added.
    	if(CollectionUtils.isEmpty(list)) {
    		throw new CommonException("data为空，保存失败");
    	}
    	for(SampleComfirmData sampleComfirmData:list) {
    		if(StringUtils.isEmpty(sampleComfirmData.getAttachmentAddr())) {
    			throw new CommonException("附件不能为空");
    		}
    		if(StringUtils.isEmpty(sampleComfirmData.getItemDescription())) {
    			throw new CommonException("项目类别不能为空");
    		}
    		// The creator is always the logged-in user name, replacing any value sent in the body.
    		sampleComfirmData.setCreateOrderPerson(SpringSecurityUtils.getLoginUserName());
    		// attachmentAddr must hold a JSON array of FileData. Bad JSON stops the request with a
    		// CommonException from getFileData.
    		List<FileData> fileDataList = getFileData(sampleComfirmData.getAttachmentAddr());
    		for(FileData fileData:fileDataList) {
    			// Files are deduplicated by id. For example, with attachments ids "a" and "b"
    			// where "a" already exists, only "b" gets a CommonFile, which stores the whole
    			// FileData as JSON and the user name as purCode.
    			if(!commonFileService.fileIsExist(fileData.getId())) {
	    			CommonFile commonFile = new CommonFile();
					commonFile.setAttachment(JsonUtils.writeValueAsString(fileData));
					commonFile.setPurCode(SpringSecurityUtils.getLoginUserName());
					commonFile.setFileName(fileData.getFileName());
					commonFile.setFileId(fileData.getId());
					commonFileService.addObj(commonFile);
    			}
    		}
    	}
    	// Runs only after every record has passed both checks and had its files registered.
    	sampleComfirmDataService.importFromPlm(list);
        return ResponseResult.success();
    }
    
    /**
     * The parametric List<FileData> type makes Jackson build FileData elements rather than maps.
     * Any IOException, including malformed JSON, is printed and rethrown as CommonException.
     */
    private List<FileData> getFileData(String attachment) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			JavaType javaType = objectMapper.getTypeFactory().constructParametricType(List.class, FileData.class);
			List<FileData> list = objectMapper.readValue(attachment, javaType);
			return list;
		} catch (IOException e) {
			e.printStackTrace();
			throw new CommonException("添加失败，json转换异常");
		}
	}
    
    @ApiOperation(httpMethod = "POST",value = "生成样品认定单")
    @RequestMapping(value = {"service/genSampleOrder"})
    @ResponseBody
	public ResponseResult<String> genSampleOrder(@RequestBody SampleOrderCreateVO sampleOrders){
		sampleComfirmDataService.genSampleOrder(sampleOrders);
		return ResponseResult.success();
	}
    
    @ApiOperation(httpMethod = "POST",value = "样品认定申请批量导出Excel")
    @RequestMapping(value = {"service/downloadExcel"})
    @ResponseBody
 	public ModelAndView downloadExcel(String queryParams, HttpServletResponse response){
    	try {
			SampleComfirmDataExample comfirmDataExample = new SampleComfirmDataExample();
			// Filters from queryParams are added to this same criteria, so they combine with the
			// project and company limit by AND and cannot widen it.
			SampleComfirmDataExample.Criteria createCriteria = comfirmDataExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
			if(StringUtils.isNotBlank(queryParams)){
				// queryParams is a JSON string of a QueryParamWapper sent as a plain request
				// parameter, not as a body.
				QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
				CriteriaUtils.addCriterion(createCriteria, queryParamWapper);
			}
			List<SampleComfirmData> sampleConfirmDataList = sampleComfirmDataService.queryAllObjByExample(comfirmDataExample);
			// reset drops any buffered headers and content before the download headers are set.
			// The file name is URL-encoded so the Chinese text survives in the header; no
			// extension is added.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("样品认定申请", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = getTitleAndMoudleKeys();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					sampleConfirmDataList, "样品认定", null, 0);
			// The workbook must be written before the stream is flushed and closed; closing the
			// stream first would leave the download cut off.
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an empty or bad query, ends with status 417. It only shows if
			// the response has not yet been committed.
			response.setStatus(417);
		}
 		// Returning null means Spring renders no view; the body is the workbook already written to
 		// the stream.
 		return null;
 	}
    
    @ApiOperation(httpMethod = "POST",value = "样品认定申请选中导出Excel")
    @RequestMapping(value = {"service/downloadExcelBySelect"})
    @ResponseBody
 	public ModelAndView downloadExcelBySelect(@ApiParam(value = "样品认定申请单id",defaultValue="") @RequestParam(defaultValue = "") String idList, HttpServletResponse response){
    	try {
    		// The CommonException thrown here is caught by this method's own catch, so an empty
    		// idList gives status 417, not an error result.
    		if (StringUtils.isEmpty(idList)) {
    			throw new CommonException("id为空，操作失败", "id_is_blank");
    		}
			SampleComfirmDataExample comfirmDataExample = new SampleComfirmDataExample();
			comfirmDataExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
			.andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andIdIn(Arrays.asList(idList.split(",")));
			List<SampleComfirmData> sampleConfirmDataList = sampleComfirmDataService.queryAllObjByExample(comfirmDataExample);
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("样品认定申请", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			OutputStream outputStream = response.getOutputStream();
			List<TitleAndModelKey> titleAndModelKeys = getTitleAndMoudleKeys();
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
					sampleConfirmDataList, "样品认定", null, 0);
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
     * Column order follows the order of the add calls. Each entry pairs a header title with a
     * property name read from SampleComfirmData.
     */
    private List<TitleAndModelKey> getTitleAndMoudleKeys(){
    	List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据号", "sapOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据状态", "orderStatus"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类", "materialCategory"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料组", "materialGroup"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("使用机型", "useModel"));
		TitleAndModelKey titleAndModelKey = ExcelUtils.createTitleAndModelKey("制单时间", "sapCreateDate");
		// The same converter is set for both directions, so sapCreateDate is written as yyyy-MM-dd
		// and read back from that format.
		DateConverter dateConverter = new DateConverter().setDateFormat("yyyy-MM-dd");
		titleAndModelKey.setToObjConverter(dateConverter);
		titleAndModelKey.setToStrConverter(dateConverter);
		titleAndModelKeys.add(titleAndModelKey);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "createOrderPerson"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
    }
}
