/*
 * Serves the HTTP endpoints for mould master data: creating, editing, approving, sending,
 * scrapping and deleting moulds, paged listing, material lookups, and Excel import and template
 * download. Writes that need the current company and user are built as command objects and passed
 * to the shared invoker; simple deletes, scraps and all reads go straight to the mould,
 * mould-material and material services. Moulds and materials are joined through mould-material
 * link rows, which are looked up by mould id or material code and merged into view objects. Every
 * list query adds an enabled-only filter before any caller-supplied criteria, and the supplier
 * listing also restricts rows to the caller's company.
 */
package com.selbelor.base.mould.master.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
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
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.command.ApproveSubmitCommand;
import com.selbelor.base.mould.master.command.CreateMouldCmd;
import com.selbelor.base.mould.master.command.ModifyMouldCmd;
import com.selbelor.base.mould.master.command.SendCommand;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.master.vo.MouldMaterialExt;
import com.selbelor.base.mould.master.vo.MouldVO;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Spring MVC controller under the "mould" path; each endpoint returns a ResponseResult wrapper as
 * the response body rather than a view.
 */
@Api(value = "资产管理-模具主数据")
@Controller
@RequestMapping("mould")
public class MouldController {

    /**
     * Executes the command objects built by the create, edit, approve and send endpoints; those
     * endpoints only assemble the command and then hand it over.
     */
    @Resource
    private MouldInvorker invoker;
	@Resource
	private MouldService mouldService;
	/**
	 * Reads the link rows that tie a mould to the materials it produces, keyed by mould id and by
	 * material code.
	 */
	@Resource
	private MouldMaterialService mouldMaterialService;
	/**
	 * Used only by the paged material lookup, which then decorates each material with mould
	 * information.
	 */
	@Resource
	private MaterialService materialService;

	@ApiOperation(value = "创建资产管理-模具主数据", httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody MouldVO mouldVo) {

		// The command wraps the posted view object; company and user come from the current
		// session, not from the request body.
		CreateMouldCmd cmd = new CreateMouldCmd(mouldVo);
		// Purchasing company and user are set before invoke so the command has them when it runs;
		// this endpoint, approve and send attach them, while edit does not.
		cmd.setPurCompany(CompanyUtils.currentCompany());
		cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		invoker.invoke(cmd);
		return ResponseResult.success();
	}

	@ApiOperation(value = "编辑资产管理-模具主数据", httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody MouldVO mouldVo) {
		// An edit without an id is rejected here with a CommonException before any command is
		// built.
		Assert.isNotBlank(mouldVo.getId(),
				"id为空，保存失败");
		ModifyMouldCmd cmd = new ModifyMouldCmd(mouldVo);
		invoker.invoke(cmd);
		return ResponseResult.success();
	}

	@ApiOperation(value = "获取模具计算的上次截止日期", httpMethod = "POST")
	@RequestMapping(value = "service/getMouldLastCalculateTime")
	@ResponseBody
	public ResponseResult<Date> getMouldLastCalculateTime() {
		// Returns whatever the service reports as the last calculation cut-off; a null result is
		// passed through unchanged inside the success wrapper.
		Date time = mouldService.getMouldLastCalculateTime();
		return ResponseResult.success(time);
	}

	@ApiOperation(value = "批量删除资产管理-模具主数据", httpMethod = "POST")
	@RequestMapping(value = "service/deleteMoulds")
	@ResponseBody
	public ResponseResult<String> deleteMoulds(@RequestBody List<String> ids) {
		// The id list is forwarded as posted, with no blank or duplicate check at this layer.
		mouldService.deleteMoulds(ids);
		return ResponseResult.success();
	}

	@ApiOperation(value = "批量提交审核资产管理-模具主数据", httpMethod = "POST")
	@RequestMapping(value = "service/approve")
	@ResponseBody
	public ResponseResult<String> approve(@RequestBody List<MouldVO> mouldVoList) {
		// One command carries the whole batch, so the batch is submitted through a single invoke
		// call.
		ApproveSubmitCommand cmd = new ApproveSubmitCommand(mouldVoList);
		cmd.setPurCompany(CompanyUtils.currentCompany());
		cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		invoker.invoke(cmd);
		return ResponseResult.success();
	}

	@ApiOperation(value = "批量发送模具数据进行询价", httpMethod = "POST")
	@RequestMapping(value = "service/send")
	@ResponseBody
	public ResponseResult<String> send(@RequestBody List<MouldVO> mouldVoList) {
		// Built like the approve batch: the full list in one command, stamped with the caller's
		// company and user.
		SendCommand cmd = new SendCommand(mouldVoList);
		cmd.setPurCompany(CompanyUtils.currentCompany());
		cmd.setPurUser(SpringSecurityUtils.getLoginUser());
		invoker.invoke(cmd);
		return ResponseResult.success();
	}

	@ApiOperation(value = "批量报废资产管理-模具主数据", httpMethod = "POST")
	@RequestMapping(value = "service/scrapMoulds")
	@ResponseBody
	public ResponseResult<String> scrapMoulds(@RequestBody List<String> ids) {
		// Scrapping by id goes straight to the service, unlike the Excel scrap path, which matches
		// rows from an uploaded sheet.
		mouldService.scrapMoulds(ids);
		return ResponseResult.success();
	}

	@ApiOperation(value = "查看单据明细", httpMethod = "POST")
    @RequestMapping(value = "service/findDetailById")
    @ResponseBody
    public ResponseResult<MouldVO> findDetailById(
            @RequestParam(required = true) String id) {
        // Rejects a blank id up front, and a missing mould below, so the caller gets a message
        // instead of an empty view.
        Assert.isNotBlank(id,"查看详情,id不能为空");
        Mould data = mouldService.queryObjById(id);
        if(null==data){
            throw new CommonException("查到的模具数据为空!");
        }
        // Every link row for this mould is fetched; an unlinked mould still returns, with whatever
        // empty list the service gives back.
        MouldMaterialExample example=new MouldMaterialExample();
        example.createCriteria().andMouldIdEqualTo(id);
        List<MouldMaterial> moudlMaterialList = mouldMaterialService.queryAllObjByExample(example);
        MouldVO vo=new MouldVO();
        // Spring copies matching properties from the entity into the view, then the material list
        // is attached separately because the entity does not hold it.
        BeanUtils.copyProperties(data,vo);
        vo.setMouldMaterialList(moudlMaterialList);
        return ResponseResult.success(vo);
    }

	@ApiOperation(value = "通过物料编码查询模具信息", httpMethod = "POST")
	@RequestMapping(value = "service/findMouldsByMaterialCode")
	@ResponseBody
	public ResponseResult<List<Mould>> findMouldsByMaterialCode(@RequestParam(required = true) String materialCode) {
		// Finds moulds through the link table: first the links carrying this material code, then
		// the moulds those links point to.
		Assert.isNotBlank(materialCode,"传递的物料编码为空!");
		MouldMaterialExample materialExample=new MouldMaterialExample();
		materialExample.createCriteria().andMaterialCodeEqualTo(materialCode);
		List<MouldMaterial> mouldMaterials = mouldMaterialService.queryAllObjByExample(materialExample);
		// No links means no moulds, so the response carries a null payload, not an empty list.
		if(CollectionUtils.isEmpty(mouldMaterials)){
			return ResponseResult.success(null);
		}
		// Each link contributes its mould id; a mould linked twice with the same code adds its id
		// twice.
		List<String> mouldIds=new ArrayList<>();
		for(MouldMaterial mm:mouldMaterials){
			mouldIds.add(mm.getMouldId());
		}
		MouldExample example=new MouldExample();
		// Only moulds that are enabled and whose status equals the YES constant are returned, so
		// disabled or differently-statused moulds linked to the material are left out.
		example.createCriteria().andIdIn(mouldIds).andIsEnableEqualTo(Constant.YES_INT).andMouldStatusEqualTo(Constant.YES_INT);
		List<Mould> list = mouldService.queryAllObjByExample(example);
		return ResponseResult.success(list);
	}

	@ApiOperation(value = "查询资产管理-模具主数据", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForPur")
	@ResponseBody
	public ResponseResult<PageView<Mould>> findByPageForPur(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		// The page is newest first by creation time and always limited to enabled moulds.
		MouldExample example = new MouldExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		MouldExample.Criteria criteria = example.createCriteria();
		// The enabled filter goes into the criteria before the wrapper is applied, so caller
		// conditions add to it.
		criteria.andIsEnableEqualTo(Constant.YES_INT);

		if (wapper != null) {
			// A null body is allowed and means the base criteria only.
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<Mould> pageData = mouldService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "查询资产管理-模具主数据(供调整单使用)", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForAdjust")
	@ResponseBody
	public ResponseResult<PageView<MouldVO>> findByPageForAdjust(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		// Uses the same query as the purchasing listing, then enriches each row on the page with
		// its material links for use by adjustment screens.
		MouldExample example = new MouldExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		MouldExample.Criteria criteria = example.createCriteria();
		criteria.andIsEnableEqualTo(Constant.YES_INT);

		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<Mould> pageData = mouldService.queryObjByPage(example);
		List<MouldVO> voList=new ArrayList<>();
		if(CollectionUtils.isNotEmpty(pageData.getQueryResult())){
			List<Mould> result = pageData.getQueryResult();
			// Runs one link query per mould on the page; with the default page size of 10 that is
			// up to ten extra queries.
			for (Mould mould : result) {
				MouldMaterialExample materialExample = new MouldMaterialExample();
				materialExample.createCriteria().andMouldIdEqualTo(mould.getId());
				List<MouldMaterial> materialList = mouldMaterialService.queryAllObjByExample(materialExample);
				MouldVO vo=new MouldVO();
				BeanUtils.copyProperties(mould,vo);
				vo.setMouldMaterialList(materialList);
				voList.add(vo);
			}
			// A new page object of view rows is built, keeping the total row count from the mould
			// query so the caller's paging still reflects the full result.
			PageView<MouldVO> voPageData=new PageView<MouldVO>(pageNo,pageSize);
			voPageData.setQueryResult(voList);
			voPageData.setRowCount(pageData.getRowCount());
			return ResponseResult.success(voPageData);
		}
		// When the requested page holds no moulds, the response reports a row count of zero rather
		// than the total, with an empty list.
		PageView<MouldVO> data=new PageView<MouldVO>(pageNo,pageSize);
		data.setQueryResult(voList);
		data.setRowCount(0);
		return ResponseResult.success(data);
	}
	@ApiOperation(value = "查询资产管理-模具主数据(供应商)", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPageForSup")
	@ResponseBody
	public ResponseResult<PageView<Mould>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		// Same shape as the purchasing listing, with one extra filter so a supplier only sees
		// moulds assigned to its own company.
		MouldExample example = new MouldExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("CREATE_TIME DESC");
		MouldExample.Criteria criteria = example.createCriteria();
		// Enabled and owning-company conditions are chained on one criteria, so both must hold for
		// a row.
		criteria.andIsEnableEqualTo(Constant.YES_INT).andSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());

		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}

		PageView<Mould> pageData = mouldService.queryObjByPage(example);

		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "查询资产管理-模具主数据(分发接口)", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Mould", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<Mould>> findByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {

		// Chooses the listing by the kind of the current company: purchasing companies get every
		// enabled mould, others get the supplier-filtered listing.
		if(CompanyUtils.isPurCompany()) {
			return findByPageForPur(pageNo, pageSize ,wapper);
		} else {
			return findByPageForSup(pageNo , pageSize , wapper);
		}

	}

	@ApiOperation(value = "查询物料", httpMethod = "POST")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 Material", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findExtMaterialByPage")
	@ResponseBody
	public ResponseResult<PageView<MouldMaterialExt>> findExtMaterialByPage(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper queryParamWapper) {
		// Materials are paged in ascending code order; each one is then flagged by whether any
		// enabled mould is linked to it.
		MaterialExample example = new MaterialExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("MATERIAL_CODE ASC");
		MaterialExample.Criteria criteria = example.createCriteria();

		if (queryParamWapper != null) {
			// Unlike the mould listings, caller conditions go onto the criteria object itself, and
			// the enabled filter is added after them.
			CriteriaUtils.addCriterion(criteria, queryParamWapper);
		}
		criteria.andIsEnableEqualTo(Constant.YES_INT);

		PageView<Material> pageData = materialService.queryObjByPage(example);
		List<Material> materialList = pageData.getQueryResult();
		// Stays null when the page is empty, so in that case the response carries a null list, not
		// an empty one.
		List<MouldMaterialExt> extMaterialList=null;
		if(CollectionUtils.isNotEmpty(materialList)){
			extMaterialList=new ArrayList<>();
			for(Material material : materialList){
				MouldMaterialExt mouldMaters=new MouldMaterialExt();
				BeanUtils.copyProperties(material,mouldMaters);

				MouldMaterialExample materialExample = new MouldMaterialExample();
				// For every material on the page, the links with its code are fetched, then the
				// moulds behind them, so one material costs up to two extra queries.
				materialExample.createCriteria().andMaterialCodeEqualTo(mouldMaters.getMaterialCode());
				List<MouldMaterial> mouldMaterials = mouldMaterialService.queryAllObjByExample(materialExample);
				if(CollectionUtils.isEmpty(mouldMaterials)){
					// No link rows at all means the material has no mould.
					mouldMaters.setExistence(Constant.NO_INT);
				} else {
					List<String> mouldIds=new ArrayList<>();
					for(MouldMaterial mouldMaterial:mouldMaterials){
						mouldIds.add(mouldMaterial.getMouldId());
					}
					MouldExample examples=new MouldExample();
					// Links alone are not enough: the flag is YES only if at least one linked
					// mould is enabled; if all are disabled it is NO.
					examples.createCriteria().andIdIn(mouldIds).andIsEnableEqualTo(Constant.YES_INT);
					List<Mould> list = mouldService.queryAllObjByExample(examples);
					if(CollectionUtils.isNotEmpty(list)){
						mouldMaters.setExistence(Constant.YES_INT);
					} else {
						mouldMaters.setExistence(Constant.NO_INT);
					}
				}

				extMaterialList.add(mouldMaters);
			}
		}
		PageView<MouldMaterialExt> pageView=new PageView<MouldMaterialExt>(pageNo,pageSize);
		pageView.setQueryResult(extMaterialList);
		// The row count comes from the material query, so paging stays in line with the material
		// result.
		pageView.setRowCount(pageData.getRowCount());
		return ResponseResult.success(pageView);
	}

	@ApiOperation(httpMethod = "POST", value = "excel创建模具信息")
	@RequestMapping(value = "service/uploadExcelForCreateMould")
	@ResponseBody
	public ResponseResult<String> uploadExcelForCreateMould(MultipartHttpServletRequest request) {
		// Takes the one uploaded sheet, maps its columns by header to mould fields, and passes the
		// rows to the service with the current project and company.
		Map<String, MultipartFile> fileMap = request.getFileMap();

		// Enforces exactly one uploaded file before any parsing starts.
		MultipartFile file = vaildFile(fileMap);
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
		try {
			// The numeric arguments and the header list control how the sheet is read; the header
			// list must match the columns in the template this controller hands out.
			List<Mould> list = ExcelUtils.importExcelDataToMap(file.getInputStream(),0, 1, 0,titleAndModelKeys, Mould.class);
			if(CollectionUtils.isEmpty(list)){
				// This exception is thrown inside the try block, so the catch below re-wraps it
				// and the caller sees its message after the import-error prefix.
				throw new CommonException("没有数据,无需导入!");
			}
			mouldService.uploadExcelForCreateMould(list, ProjectUtils.getProject(), CompanyUtils.currentCompany());
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常："+e.getMessage());
		}
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "批量报废模具")
	@RequestMapping(value = "service/uploadExcelForScrapMould")
	@ResponseBody
	public ResponseResult<String> uploadExcelForScrapMould(MultipartHttpServletRequest request) {
		// Reads a sheet with only the three identifying columns and hands the parsed moulds to the
		// service's Excel scrap routine.
		Map<String, MultipartFile> fileMap = request.getFileMap();
		MultipartFile file = vaildFile(fileMap);
		// The scrap sheet uses a smaller header set, so a full creation template can't be used
		// here unless its headers line up with these three.
		List<TitleAndModelKey> titleAndModelKeys = scrapExcelHeaders();
		try {
			List<Mould> list = ExcelUtils.importExcelDataToMap(file.getInputStream(),0, 1, 0,titleAndModelKeys, Mould.class);
			if(CollectionUtils.isEmpty(list)){
				throw new CommonException("没有数据,无需导入!");
			}
			mouldService.scrapExcelMoulds(list);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException("导入异常："+e.getMessage());
		}
		return ResponseResult.success();
	}

	/**
	 * Returns the single file from the multipart map: an empty or missing map and more than one
	 * file are both rejected with a CommonException.
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}
		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		// After the size check the map holds exactly one entry, so the loop runs once and the file
		// it picks is that one.
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}
		return file;
	}

	@ApiOperation(httpMethod = "POST", value = "导出模具模板")
	@RequestMapping(value = "service/downloadMouldTemplet")
	@ResponseBody
	public ResponseResult<FileData> downloadMouldTemplet(HttpServletResponse response) {
		// Creates a stored file entry with the creation template's headers and no data rows, and
		// returns its metadata so the client can fetch it.
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
		FileData excelFile = new FileData();
		try {
			// Project, company, name, suffix and the encrypt flag are filled in before the write,
			// so the file manager stores the entry with these attributes.
			excelFile.setProjectId(ProjectUtils.getProjectId());
			excelFile.setCompanyId(CompanyUtils.currentCompanyId());
			excelFile.setFileName("模具主数据模板.xls");
			excelFile.setFileSuffix("xls");
			excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
			// An empty stream is written first so the file manager creates the entry and its
			// backing file; the workbook is then written into that file.
			excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(
					"".getBytes("UTF-8")),excelFile);

			FileOutputStream out = new FileOutputStream(excelFile.toFile());
			// A null data list gives a sheet with just the header row, built from the same list
			// the import reads, so template and import stay aligned.
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, null, "模具主数据模板", "", 0);
			// The workbook must be written before it is closed, and the stream flushed before it
			// is closed, or the file can end up empty or cut short.
			writableWorkbook.write();
			out.flush();
			writableWorkbook.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommonException(e.getMessage());
		}

		return ResponseResult.success(excelFile);
	}


	/**
	 * Shared by the creation import and the template download; each entry pairs a sheet column
	 * title with the mould property it fills, and the order here sets the column order in the
	 * template.
	 */
	private List<TitleAndModelKey> createExcelHeader() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具临时编码", "mouldTemporaryCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具编号", "mouldCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具描述", "mouldDesc"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具状态", "itemUnit"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("机型", "mouldModel"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目编号", "projectNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("资产/合同编号", "assetContractNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("所属年份", "belongedYear"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具序号", "mouldSerialNumber"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具材料", "mouldMaterial"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具净价", "mouldNetPrice"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税码", "taxCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具税价合计", "mouldPriceTaxSum"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首期占比", "firstTermPaymentPercent"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首期付款", "firstTermPaymentAmount"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中期占比", "midTermPaymentPercent"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中期付款", "midTermPaymentAmount"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("尾期占比", "endTermPaymentPercent"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("尾期付款", "endTermPaymentAmount"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模穴布局", "mouldCavernLayout"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具寿命", "mouldLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具已耗寿命次数", "mouldConsumedLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具当前剩余寿命", "mouldRemainderLifetime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("模具产权状况", "mouldPropertyRightState"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("开模归属", "mouldAscription"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("存放处", "storage"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("责任人", "leadingOfficial"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制造商", "manufacturer"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
		return titleAndModelKeys;
	}

	/**
	 * Three identifying columns only, enough for the scrap routine to match moulds from the sheet.
	 */
	private List<TitleAndModelKey> scrapExcelHeaders() {
		List<TitleAndModelKey> scrapModelKey = new ArrayList<>();
		scrapModelKey.add(ExcelUtils.createTitleAndModelKey("模具临时编码", "mouldTemporaryCode"));
		scrapModelKey.add(ExcelUtils.createTitleAndModelKey("模具编号", "mouldCode"));
		scrapModelKey.add(ExcelUtils.createTitleAndModelKey("模具描述", "mouldDesc"));
		return scrapModelKey;
	}
}
