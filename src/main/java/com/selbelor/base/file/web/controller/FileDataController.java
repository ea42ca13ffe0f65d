/*
 * Spring MVC controller that exposes HTTP endpoints to upload, view inline, download, list and
 * delete stored files. Uploads build a FileData record from request parameters and from the
 * current project, user and company, then pass the multipart part to the manager that
 * FileManagerFactory returns, which gives back the saved record. Viewing, downloading and deleting
 * load the record by id through FileDataService, pick a manager by the record's save type, check
 * that the file exists, and then stream or remove it. Inline display answers 304 while a browser's
 * cached copy is within a 30-day window and otherwise sends fresh cache headers. Failures while
 * streaming or deleting become HTTP status codes instead of thrown exceptions.
 */
package com.selbelor.base.file.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.reflect.ReflectUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Api("文件表")
@Controller
@RequestMapping("fileData")
public class FileDataController {
    /**
     * Used only by currentCompanyId to log failed company lookups.
     */
    private static Logger logger = LoggerFactory.getLogger(FileDataController.class);
	/**
     * 静态文件过期时间设置为30天
     */
    public static final Long CACHE_EXPIRED_TIME = 30 * 24 * 3600 * 1000L;
    
    /**
     * 文件在线预览等功能对应的 url 前缀
     */
    public static final String DISPLAY_URL_PREFIX = "fileData/service/display/";
    
    /**
     * Prefix from the filepath property, joined with the manager's file URL to build internetPath
     * in upload.
     */
    @Value("${filepath}")
    private String filePath;
    
    @Resource
    protected FileDataService fileDataService;
    
    /**
     * Stores every part of a multipart request and returns the saved records in map iteration
     * order. isEncrypt, sourceType and validDay apply to all parts alike. Unlike upload, the
     * suffix keeps its original case and no internetPath is set.
     */
    @ApiOperation(value ="上传多个附件", httpMethod = "POST")
    @ApiImplicitParams(value = {
		@ApiImplicitParam(name = "isEncrypt", required = false, value = "是否加密，1是，0否", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "sourceType", required = false, value = "文件的来源", paramType = "query", dataType = "String") 
	})
    @ResponseBody
	@RequestMapping(value="service/multiUpload")
	public ResponseResult<List<FileData>> multiUpload(MultipartHttpServletRequest request) throws Exception {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		String isEncrypt = request.getParameter("isEncrypt");
		String sourceType = request.getParameter("sourceType");
		
		// Rejects a request with no file parts before any record is built.
		if(MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		Set<String> fileKeySet = fileMap.keySet();
		List<MultipartFile> fileList = new ArrayList<MultipartFile>();
		for(Iterator<String> keyIterator = fileKeySet.iterator(); keyIterator.hasNext();) {
			fileList.add(fileMap.get(keyIterator.next()));
		}
		
		List<FileData> resultList = new ArrayList<FileData>();
		for(MultipartFile file : fileList) {
			String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
			
			// A blank suffix aborts the whole request, but parts earlier in the loop have already
			// been passed to write by then.
			if(StringUtils.isBlank(fileSuffix)) {
				throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
			}
			
			FileData fileUpload = new FileData();
            // Owner fields come from the current project, the logged-in user and that user's
            // company. The company id is null when no user is logged in or the lookup fails.
            fileUpload.setProjectId(ProjectUtils.getProjectId());
            fileUpload.setCompanyId(currentCompanyId());
            fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
            fileUpload.setFileName(file.getOriginalFilename());
            fileUpload.setFileSuffix(fileSuffix);
            fileUpload.setIsEncrypt(isEncrypt);
            
            String validDay = request.getParameter("validDay");
            if(StringUtils.isNotBlank(validDay) && StringUtils.isNumeric(validDay)) {
            	// Converts days to milliseconds and adds them to now: validDay 7 gives 7 ×
            	// 86,400,000 = 604,800,000 ms, one week ahead. isNumeric accepts only digits, so
            	// negative or decimal values leave expiryDay unset.
            	long validityTime = Long.valueOf(validDay) * 24 * 60 * 60 * 1000;
            	long time = validityTime + System.currentTimeMillis();
            	Date expiryDay = new Date(time);
            	fileUpload.setExpiryDay(expiryDay);
            }
            if(StringUtils.isNotBlank(sourceType)) {
            	fileUpload.setSourceType(sourceType);
            }
            
            // The no-argument factory call picks the manager for new uploads, and the record it
            // returns, not fileUpload, is the one reported.
            FileData result = FileManagerFactory.getFileManager().write(file, fileUpload);
            resultList.add(result);
		}
		
		return ResponseResult.success(resultList);
	}
    
    /**
     * Accepts exactly one file part and returns its saved record, with internetPath filled in and
     * saved.
     */
    @ApiOperation(value ="上传单个附件", httpMethod = "POST")
    @ApiImplicitParams(value = {
		@ApiImplicitParam(name = "isEncrypt", required = false, value = "是否加密，1是，0否", paramType = "query", dataType = "String", defaultValue = "0"),
		@ApiImplicitParam(name = "sourceType", required = false, value = "文件的来源", paramType = "query", dataType = "String") 
	})
    @ResponseBody
	@RequestMapping(value="service/upload")
	public ResponseResult<FileData> upload(MultipartHttpServletRequest request) throws Exception {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		String isEncrypt = request.getParameter("isEncrypt");
		String sourceType = request.getParameter("sourceType");
		
		if(MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		
		Set<String> fileKeySet = fileMap.keySet();
		// More than one part is rejected before anything is written.
		if(fileKeySet.size() > 1) {
			throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
		}
		MultipartFile file = null;
		for(Iterator<String> keyIterator = fileKeySet.iterator(); keyIterator.hasNext();) {
			file = fileMap.get(keyIterator.next());
		}
		
		// A part with no content is rejected here as well.
		if(file == null || file.isEmpty()) {
			throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
		}
		
		String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
		if(StringUtils.isBlank(fileSuffix)) {
			throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
		}
		
		FileData fileUpload = new FileData();
        fileUpload.setProjectId(ProjectUtils.getProjectId());
        fileUpload.setCompanyId(currentCompanyId());
        fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
        fileUpload.setFileName(file.getOriginalFilename());
        // Stores the suffix in lower case, which matches the lower-case suffix lists that display
        // checks.
        fileUpload.setFileSuffix(fileSuffix.toLowerCase());
        fileUpload.setIsEncrypt(isEncrypt);
        
        String validDay = request.getParameter("validDay");
        if(StringUtils.isNotBlank(validDay) && StringUtils.isNumeric(validDay)) {
        	long validityTime = Long.valueOf(validDay) * 24 * 60 * 60 * 1000;
        	long time = validityTime + System.currentTimeMillis();
        	Date expiryDay = new Date(time);
        	fileUpload.setExpiryDay(expiryDay);
        }
        if(StringUtils.isNotBlank(sourceType)) {
        	fileUpload.setSourceType(sourceType);
        }
        
        FileData result = FileManagerFactory.getFileManager().write(file, fileUpload);
        // Joins the configured filepath prefix with the URL the manager assigned, and modifyObj
        // saves it to the stored record.
        result.setInternetPath(filePath + result.getFileUrl());
        fileDataService.modifyObj(result);
		return ResponseResult.success(result);
	}
    
    /**
     * Streams a file for inline viewing. It answers 304 while the cached copy is still valid, 404
     * when the record or stored file is missing, and 417 on any exception.
     */
    @ApiOperation(value ="在线查看文件", httpMethod = "GET")
    @RequestMapping(value = {"service/display/{fileId}","front/display/{fileId}"})
    public ModelAndView display(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
    	try {
    		// Runs the cache check first, so a valid conditional request is answered without a
    		// database or storage lookup.
    		if(!isExpired(request, response)) {
    			response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
    			return null;
    		}
    		
    		FileData fileData = fileDataService.queryObjById(fileId);
    		if(fileData == null) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		// Chooses the manager by the record's own save type, not by the default used for new
    		// uploads.
    		IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
    		if(!fileManager.isExist(fileData)) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		// URL-encodes the name so non-ASCII names fit in the header. inline asks the browser
    		// to show the file rather than save it.
    		response.addHeader("Content-Disposition", "inline;filename=" + "\"" + URLEncoder.encode(fileData.getFileName(), "UTF-8") + "\";"); 
    		// Suffixes found in none of these lists get no explicit content type.
    		if("png,jpg,jpeg,gif,ico".contains(fileData.getFileSuffix())) {
    			response.setContentType("image/" + fileData.getFileSuffix());
    		} else if("pdf".contains(fileData.getFileSuffix())) {
    			response.setContentType("application/pdf");
    		} else if("html".contains(fileData.getFileSuffix())) {
    			// The bare sandbox directive makes the browser show the page with scripts, forms
    			// and same-origin access disabled.
    			response.setHeader("Content-Security-Policy", "sandbox");
    			response.setContentType("text/html");
    		} else if("xlsx,xls".contains(fileData.getFileSuffix())) {
    			response.setContentType("application/vnd.ms-excel");
    		} else if("doc,docx".contains(fileData.getFileSuffix())) {
    			response.setContentType("application/msword");
    		}
    		
    		// Sets the cache headers and status 200 before the body is written, because headers
    		// can no longer change once output is committed.
    		setRespHeaderCache(response);
    		InputStream inputStream = fileManager.read(fileData);
    		ServletOutputStream outputStream = response.getOutputStream();
    		
    		int readTmp = 0;
    		// Copies in 1 KB chunks until read returns -1 at end of stream.
    		byte[] tmp = new byte[1024];
    		while((readTmp = inputStream.read(tmp)) != -1) {
    			outputStream.write(tmp, 0, readTmp);
    		}
    		outputStream.flush();
    		outputStream.close();
    		inputStream.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    		response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
    	}
    	return null;
    }
    
    /**
     * Sends the stored file as an attachment. Unlike display, it does no cache check and sets no
     * cache headers.
     */
    @ApiOperation(value ="下载文件", httpMethod = "GET")
    @RequestMapping(value = {"service/download/{fileId}","front/download/{fileId}"})
    @ResponseBody
    public ModelAndView download(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
    	try {
    		FileData fileData = fileDataService.queryObjById(fileId);
    		if(fileData == null) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		// For NPD records, appends the suffix to the download name, so report and pdf become
    		// report.pdf. Nothing here saves this change.
    		if("NPD".equals(fileData.getSourceType())) {
    			fileData.setFileName(fileData.getFileName() + "." + fileData.getFileSuffix());
    		}
    		
    		IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
    		if(!fileManager.isExist(fileData)) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		// reset clears any status, headers and buffered output set earlier, so only the
    		// download headers below are sent.
    		response.reset();
    		
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=" + "\"" + URLEncoder.encode(fileData.getFileName(), "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            // The generic octet-stream type leads browsers to save the bytes rather than render
            // them.
            response.setContentType("application/octet-stream;charset=UTF-8");

            InputStream inputStream = fileManager.read(fileData);
    		ServletOutputStream outputStream = response.getOutputStream();
    		
    		int readTmp = 0;
    		byte[] tmp = new byte[1024];
    		while((readTmp = inputStream.read(tmp)) != -1) {
    			outputStream.write(tmp, 0, readTmp);;
    		}
    		outputStream.flush();
    		outputStream.close();
    		inputStream.close();
    	} catch(Exception e) {
    		e.printStackTrace();
    		response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
    	}
    	return null;
    }
    
    /**
     * Removes the stored file through the manager for its save type. It answers 404 when the
     * record or file is missing and sets 417 when removal throws.
     */
    @ApiOperation(value ="删除文件", httpMethod = "GET")
    @RequestMapping(value = "service/deletedFile/{fileId}")
    @ResponseBody
	public ResponseResult<String> deletedFile(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
    	try {
    		FileData fileData = fileDataService.queryObjById(fileId);
    		if(fileData == null) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
    		if(!fileManager.isExist(fileData)) {
    			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
    			return null;
    		}
    		
    		fileManager.remove(fileData);
    	} catch(Exception e) {
    		e.printStackTrace();
    		response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
    	}
    	return ResponseResult.success();
	}
    
    /**
     * Returns one page of records. pageNo defaults to 0 and pageSize to 10, and the optional body
     * adds filter conditions through CriteriaUtils.
     */
    @ApiOperation(httpMethod = "POST", value = "查询文件表")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
	public ResponseResult<PageView<FileData>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize, 
			@ApiParam(value = "查询条件,属性名请参考 FileData") @RequestBody(required = false) QueryParamWapper params) {
		FileDataExample example = new FileDataExample();
		example.setPageView(new PageView(pageNo, pageSize));
		// Without a body, all records are paged.
		if(params != null){
			CriteriaUtils.addExample(example, params);
		}
		PageView<FileData> pageData = fileDataService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
    
    /**
     * Removes every file that matches the body's conditions and returns the number of records
     * matched.
     */
    @ApiOperation(httpMethod = "POST", value = "批量删除文件")
    @RequestMapping(value = "service/deleteByExample")
    @ResponseBody
	public ResponseResult<Integer> deleteByExample(
			@ApiParam(value = "查询条件,属性名请参考 FileData")@RequestBody(required = false) QueryParamWapper queryParamWapper) throws IOException{
		// Refuses an absent body, so a call without conditions cannot match every file.
		if(queryParamWapper == null) {
			throw new CommonException("筛选条件为空");
		}
		FileDataExample example = new FileDataExample();
		if(queryParamWapper != null) {
			FileDataExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, queryParamWapper);
		}
		// Loads all matches without paging, so each one can be removed.
		List<FileData> list = fileDataService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return ResponseResult.success(0);
		}
		for(FileData fileData : list) {
			// Each record picks its manager by its own save type, so one call can span several
			// back ends.
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			fileManager.remove(fileData);//删除文件
		}
		return ResponseResult.success(list.size());
	}
    
    
	/**
	 * 判断requst对应资源是否过期，return true 表示过期； return false表示对应缓存信息有效
	 */
	private boolean isExpired(HttpServletRequest request, HttpServletResponse response) {
		/**
		 * header中如果包含If-Modified-Since,说明是有缓存数据的
		 */
		long header = request.getDateHeader("If-Modified-Since");
		// Without If-Modified-Since, getDateHeader returns -1, expiredTime stays 0 and any current
		// time exceeds it, so the file is served. With the header, the cached copy stays valid
		// until 30 days (2,592,000,000 ms) after that date.
		long now = System.currentTimeMillis();
		long expiredTime = 0;
		if (header > 0) {
			expiredTime = header + CACHE_EXPIRED_TIME;
		}
		// 资源已经过期,需要再从服务器端获取，返回true
		if (now > expiredTime) {
			return true;
		}

		// 否则说明资源还没过期， 返回false
		return false;
	}
	
	/**
	 * 给response添加 Cache-control,last-modified,expires 表示该资源已缓存
	 */
	private boolean setRespHeaderCache(HttpServletResponse response) {
		// max-age is in seconds: 2,592,000,000 ms / 1000 = 2,592,000 s, the same 30 days as the
		// Expires date.
		String maxAgeDirective = "max-age=" + CACHE_EXPIRED_TIME / 1000;
		response.setHeader("Cache-Control", maxAgeDirective);
		// Last-Modified is set to now. The browser sends it back as If-Modified-Since, and
		// isExpired counts the 30 days from it.
		response.addDateHeader("Last-Modified", System.currentTimeMillis());
		response.addDateHeader("Expires", System.currentTimeMillis() + CACHE_EXPIRED_TIME);
		response.setStatus(HttpServletResponse.SC_OK);
		return true;
	}
	
	/**
	 * Resolves the logged-in user's company id. It returns null when no user is logged in or the
	 * lookup fails.
	 */
	public static String currentCompanyId() {
        String userId = SpringSecurityUtils.getLoginUserId();
        if (StringUtils.isBlank(userId)) {
            return null;
        }
        String companyId = null;
        try {
			// Finds the service by class name and calls it by reflection, so this class compiles
			// without that type. If the class is absent, the catch below handles it.
			Object companyUserRefService = SpringContextHolder.getOneBean(Class.forName("com.selbelor.base.company.service.CompanyUserRefService"));
			companyId = (String) ReflectUtils.invokeMethod(companyUserRefService, "queryCompanyIdOfUser", new Object[]{userId});
		} catch (ClassNotFoundException e) {
			// Each reflection failure is only logged as a warning, which leaves companyId null
			// instead of failing the upload.
			logger.warn("获取当前companyid失败", e);
		} catch (NoSuchMethodException e) {
			logger.warn("获取当前companyid失败", e);
		} catch (InvocationTargetException e) {
			logger.warn("获取当前companyid失败", e);
		} catch (IllegalAccessException e) {
			logger.warn("获取当前companyid失败", e);
		}
        return companyId;
    }
}
