/*
 * Reads an uploaded workbook of JIT demand and turns it into SupDeliveryPlanItem objects, one for
 * each material row and each dated quantity cell in that row. On the first sheet, row 0 holds
 * dates as yyyyMMdd and row 1 holds times as HHmm, both starting at column 10, and each later row
 * holds factory, supplier, product, material and remark fields in columns 0 to 8, with quantities
 * from column 10. importJITExcelDataToMap opens the workbook, flattens the sheet with getAllRows
 * and parses the header into a date list. For each material row it then validates the row, builds
 * a template item and expands that template into one item per usable date. The default purchaser
 * and the sets of already-checked values are static, so they persist across imports.
 */
package com.selbelor.base.plan.utils;

import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.liby.organization.entity.Organization;
import com.selbelor.liby.organization.entity.OrganizationExample;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.multipart.MultipartFile;

public class JitPlanImportUtilsCp{
	private static final Logger log = LoggerFactory.getLogger(JitPlanImportUtilsCp.class);

	static SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Row and column positions of the sheet layout: dates in row 0, times in row 1, material rows
	 * from row 2, and date and quantity columns from index 10.
	 */
	static int dayRowIndex = 0;
	static int timeRowIndex = 1;
	static int rowStartIndex = 2;
	static int dayCellStartIndex = 10;
	/**
	 * Filled lazily by getPurCompany and kept for later imports; the method parameter of the same
	 * name hides it inside importJITExcelDataToMap.
	 */
	static Company purCompany = null;

	
	
	/**
	 * 返回 JIT
	 * @param file
	 * @param purCompany 采购方信息,为空时使用默认采购方
	 * @return
	 */
	public static List<SupDeliveryPlanItem> 
					importJITExcelDataToMap(MultipartFile file,Company purCompany){
		long startTime = System.currentTimeMillis();

		log.debug("表格生成开始");
		Workbook workbook = getWorkbok(file);
		long endTime = System.currentTimeMillis();

		log.debug(MessageFormat.format("表格生成时间{0}", endTime-startTime));

		Sheet sheet = workbook.getSheetAt(0);
		long startTime1 = System.currentTimeMillis();
		List<List<Cell>> allRows = getAllRows(sheet);
		long endTime1 = System.currentTimeMillis();

		log.debug(MessageFormat.format("表格解析时间{0}", endTime1-startTime1));



		// Fewer than three rows means there is no material row under the two header rows.
		if(allRows.size() <3 ) {
			throw new CommonException("数据不能为空");
		}
		List<Date> dateList = null;
		
		// Entry i of the date list belongs to sheet column 10 + i, which is what lets
		// buildPlanList pair it with the quantity at the same offset.
		dateList = getDateList(allRows.get(dayRowIndex), allRows.get(timeRowIndex));

		if(CollectionUtils.isEmpty(dateList)) {
			throw new CommonException("需求日期不能为空");
		}

		//构建计划
		List<SupDeliveryPlanItem> allPlanList = new ArrayList<>();
		// Validation runs row by row while items are built, so the first bad row throws and no
		// items are returned at all; messages report i + 1 as the row number.
		for(int i = rowStartIndex;i < allRows.size();i++) {
			//校验行
			validRow(allRows.get(i), i);
			//构建计划
			List<Cell> materialPlanRow = allRows.get(i);
			// A null purchaser argument falls back to the cached default company.
			SupDeliveryPlanItem plan = buildPlan(materialPlanRow,purCompany==null?getPurCompany():purCompany);

			// A row with fewer than 10 cells has no quantities, so it is still validated but adds
			// no items.
			List<Cell> quantityCells = materialPlanRow.size()>= dayCellStartIndex?
					 materialPlanRow.subList(dayCellStartIndex, materialPlanRow.size()):new ArrayList<>();

			List<SupDeliveryPlanItem> planList = buildPlanList(plan ,quantityCells,dateList);

			allPlanList.addAll(planList);
		}
		return allPlanList;
	}



	/**
	 * Looks the default company up by its fixed code only once, keeps the first match for later
	 * imports, and throws if the query finds nothing.
	 */
	private static Company getPurCompany() {
		if(purCompany == null) {
			CompanyExample companyExample = new CompanyExample();
			companyExample.createCriteria().andCompanyCodeEqualTo("51000000");
			List<Company> list  = SpringContextHolder.getOneBean(CompanyService.class).queryAllObjByExample(companyExample);
			if(CollectionUtils.isEmpty(list)) {
				throw new CommonException("采购信息为空");
			}
			purCompany = list.get(0);
		}
		return purCompany;
	}
	/**
	 * Pairs quantity cell i with date i up to the shorter list. For example, 5 dates and 3
	 * quantity cells give at most 3 items. Null or blank cells and dates earlier than today are
	 * skipped, not treated as errors.
	 */
	private static List<SupDeliveryPlanItem> buildPlanList(SupDeliveryPlanItem plan 
				,List<Cell> quantityCells,List<Date> dateList) {

		List<SupDeliveryPlanItem> planList = new ArrayList<>();

		// The comparison is against today at midnight, so an earlier time later the same day is
		// still imported, while anything from yesterday is dropped.
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		
		int size = quantityCells.size() >= dateList.size()
				?dateList.size():quantityCells.size();


		for(int i = 0;i < size; i++) {
			Cell quantityCell = quantityCells.get(i);
			if(quantityCell == null){ continue;}

			// Forcing the cell to string type makes numeric and text cells both arrive as text for
			// BigDecimal; a cell holding 12.5 gives "12.5".
			quantityCell.setCellType(CellType.STRING);
			String content = quantityCell.getStringCellValue();
			if(StringUtils.isBlank(content)) {
				 continue;
			}
			BigDecimal quantity = null;
			try{
				quantity = new BigDecimal(content);
			}catch(Exception e) {
				// Text that is not a number aborts the whole import with IllegalArgumentException
				// instead of the CommonException used elsewhere.
				throw new IllegalArgumentException("'" + content + "'无法转为数字!");
			}

			// A quantity under a column with no date is logged and skipped.
			if(dateList.get(i) == null) {
				log.warn("EVENT=JIT导入excel：数量[{}],index[{}],缺少日期",quantity,i);
				continue;
			}
			//过滤历史记录
			if(dateList.get(i).getTime() < today.getTime()) {
				log.warn("EVENT=JIT导入excel：过滤历史日期[{}]",DateFormatUtils.format(dateList.get(i), "yyyy-MM-dd HH:mm:ss"));
				continue;
			}

			SupDeliveryPlanItem planItem = new SupDeliveryPlanItem();
			
			//TODO:浅拷贝,如果字段类型中包含引用类型,可能导致数据污染
			BeanUtils.copyProperties(plan, planItem);
			
			planItem.setDeliveryDate(dateList.get(i));
			planItem.setDeliveryQuantity(quantity);
			// compareTo ignores scale, so "0" and "0.00" both count as zero; such items are still
			// added but marked disabled.
			if(quantity.compareTo(BigDecimal.ZERO) == 0) {
				planItem.setIsEnable(Constant.NO_INT);
			}else {				
				planItem.setIsEnable(Constant.YES_INT);
			}
			planList.add(planItem);
		}
		return planList;
	}

	/**
	 * Checks factory (column 0), supplier name (column 2) and material (column 6). A non-empty row
	 * needs at least 7 cells, or get throws IndexOutOfBoundsException; an empty cell list skips
	 * validation.
	 */
	private static void validRow(List<Cell> row,int i) {
		if(CollectionUtils.isNotEmpty(row)) {
			Cell factoryCell =row.get(0);
			vaidFactory(getValue(factoryCell), i);
			Cell supCompanyNameCell =row.get(2);
			vaidSupCompany(getValue(supCompanyNameCell), i);
			Cell materialCell = row.get(6);
			vaidMaterial(getValue(materialCell), i);
		}
	}

	/**
	 * Missing trailing columns become empty strings. The purchaser fields come from the company,
	 * not the sheet, and a blank remark is replaced by the fixed import text.
	 */
	private static SupDeliveryPlanItem buildPlan(List<Cell> row,Company company) {

		String factorycode = row.size() >= 1?getValue(row.get(0)):"";
		String factoryName = row.size() >= 2?getValue(row.get(1)):"";
		String supCompanyName = row.size() >= 3?getValue(row.get(2)):"";
		String supCompanySapCode = row.size() >= 4?getValue(row.get(3)):"";
		String finishedProductCode = row.size() >= 5?getValue(row.get(4)):"";
		String finishedProductDesc = row.size() >= 6?getValue(row.get(5)):"";
		String materialNo = row.size() >= 7?getValue(row.get(6)):"";
		String materialDesc = row.size() >= 8?getValue(row.get(7)):"";
		String purRemark = row.size() >= 9?getValue(row.get(8)):"";

		SupDeliveryPlanItem item = new SupDeliveryPlanItem();

		item.setFactoryCode(factorycode);
		item.setFactoryName(factoryName);
		item.setMaterialNo(materialNo);
		item.setMaterialDesc(materialDesc);
		item.setSupCompanyName(supCompanyName);
		item.setSupCompanySapCode(supCompanySapCode);
		item.setPurCompanySapCode(company.getCompanySapCode());
		item.setPurCompanyName(company.getCompanyName());
		item.setPurCompanySrmCode(company.getCompanyCode());
		item.setPurCompanyId(company.getId());
		item.setProjectId(company.getProjectId());

		item.setFinishedProductCode(finishedProductCode);
		item.setFinishedProductDesc(finishedProductDesc);
		item.setPurRemark(StringUtils.isNotBlank(purRemark)?purRemark:"导入");
		return item;
	}

	/**
	 * @param dayRow 日期
	 * @param timeRow 时间
	 */
	private static List<Date> getDateList(List<Cell> dayRow,List<Cell> timeRow ) {
		// Both header rows must reach column 10, or no date can be read.
		if(dayRow.size() < dayCellStartIndex) {
			throw new CommonException("日期设置不能为空");
		}
		if(timeRow.size() < dayCellStartIndex) {
			throw new CommonException("时间设置不能为空");
		}

		dayRow = dayRow.subList(dayCellStartIndex, dayRow.size());
		timeRow = timeRow.subList(dayCellStartIndex, timeRow.size());

		List<Date> dateList = new ArrayList<>(dayRow.size());

		// A null entry is added for each empty column so that positions stay aligned with the
		// quantity columns.
		for(int i = 0 ;i < dayRow.size(); i++) {
			Cell dayCell = dayRow.get(i);
			if(dayCell == null) {
				dateList.add(null);
				continue;
			}
			dayCell.setCellType(CellType.STRING);
			String dateStr = dayCell.getStringCellValue();

			Cell timeCell = null;
			if(timeRow.size() > i) {
				timeCell = timeRow.get(i); 
			}

			// A date without a time cell is an error, while a missing time cell with a blank date
			// just leaves a gap.
			if(timeCell == null & StringUtils.isNotBlank(dateStr)) {
				throw new CommonException(String.format("时间为空"));
			}

			if(timeCell == null & StringUtils.isBlank(dateStr)) {
				dateList.add(null);
				continue;
			}


			// A time cell with a blank date also fails here, because blank text has length 0, not
			// 8.
			if(dateStr.trim().length() != 8) {
				throw new CommonException(String.format("日期格式不正确:[%s]",dateStr));
			}
			timeCell.setCellType(CellType.STRING);
			String time = timeCell.getStringCellValue();

			// Date and time are joined as "yyyyMMdd HHmm", so a time cell must hold four digits
			// such as "0930" to parse.
			String dateTimeStr = String.format("%s %s",dateStr,time);
			Date date = null;
			if(StringUtils.isBlank(dateTimeStr)) {
				dateList.add(null);
			}else {
				try {
					date = DateUtils.parseDate(dateTimeStr,new String[]{"yyyyMMdd HHmm"});
				}catch(Exception e) {
					throw new CommonException(String.format("日期时间格式不正确:[%s] [%s]",dateStr,time));
				}
				dateList.add(date);
			}

		}
		return dateList;
	}

	/**
	 * Values already confirmed by a lookup; repeated values skip the service call, and the sets
	 * persist across imports.
	 */
	static Set<String> companySet = new HashSet<>();
	static Set<String> materialSet = new HashSet<>();
	static Set<String> factorySet = new HashSet<>();

	/**
	 * A supplier name must match exactly one company; zero or several matches both reject the row.
	 */
	private static void vaidSupCompany(String companyName,int rowNum) {
		Assert.isNotBlank(companyName, "导入失败，第" + (rowNum + 1) + "行供应商简称不能为空");
		if(!companySet.contains(companyName)) {
			CompanyExample example = new CompanyExample();
			example.createCriteria().andCompanyNameEqualTo(companyName);
			List<Company> lists = ContextUtils.getCompanyService().queryAllObjByExample(example);
			if(lists.size() != 1) {
				throw new CommonException("第" + (rowNum + 1) + "行供应商简称<" + companyName + ">错误");
			}
			companySet.add(companyName);
		}
	}

	private static void vaidMaterial(String materialCode,int rowNum) {
		Assert.isNotBlank(materialCode, "导入失败，第" + (rowNum + 1) + "行物料编号不能为空");
		if(!materialSet.contains(materialCode)) {			
			 boolean materialExist = ContextUtils.getMaterialService().isExists(materialCode);
			 if(!materialExist) {
				 throw new CommonException("第" + (rowNum + 1) + "行物料编码<" + materialCode + ">不存在");
			 }
			 materialSet.add(materialCode);
		}
	}

	/**
	 * A factory code must exist as an organization of the given type.
	 */
	private static void vaidFactory(String factoryCode, int rowNum) {
		Assert.isNotBlank(factoryCode, "导入失败，第" + (rowNum + 1) + "行工厂代码不能为空");
		if(!factorySet.contains(factoryCode)) {			
			OrganizationExample example = new OrganizationExample();
			example.createCriteria().andCodeEqualTo(factoryCode).andOrganizationTypeEqualTo("T001W");
			List<Organization> lists = ContextUtils.getOrganizationService().queryAllObjByExample(example);
			Assert.isNotEmpty(lists, "第" + (rowNum + 1) + "行工厂代码<" + factoryCode + ">不存在");
			factorySet.add(factoryCode);
		}
	}
	
	/**
	 * getLastCellNum is one past the last cell index and negative for a row with no cells, which
	 * is clamped to 0; gaps inside a row become null entries.
	 */
	private static List<List<Cell>> getAllRows(Sheet sheet) {
		List<List<Cell>> allRows = new ArrayList<List<Cell>>();
		for (Row row : sheet) {//遍历行   
			int end = row.getLastCellNum() < 0 ? 0 : (int) row.getLastCellNum();
			List<Cell> cells = new ArrayList<Cell>(end);
			for (int i = 0; i < end ; i++) {
				cells.add(row.getCell(i));
			}
			allRows.add(cells);
		}
		return allRows;
	}
	
	/**
	 * Date-formatted numbers become yyyy-MM-dd text. Other numbers are rounded to whole numbers by
	 * the "0" pattern, so 12.6 gives "13". Formula, boolean and blank cells give an empty string,
	 * and line breaks are removed before trimming.
	 */
	private static String getValue(Cell cell) {
		String obj = "";
		if (cell != null){
			switch (cell.getCellTypeEnum()) {
			case NUMERIC:
				if(HSSFDateUtil.isCellDateFormatted(cell)){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date = cell.getDateCellValue();
					obj = sdf.format(date);
				}else{
					//避免整型变成科学计数的形式显示 
					DecimalFormat  df = new  DecimalFormat("0");
					obj = df.format(cell.getNumericCellValue());
				}
				break;
			case STRING:
				obj = cell.getStringCellValue();
				break;
			default:
				break;
			}
		}

		 obj = obj.replaceAll("\r|\n","");

		return obj.trim();
	}
	
	/**
	 * Tries the older binary format first and, on any failure, opens a fresh stream, because the
	 * first one has been consumed, and tries the XML format. If both fail, one CommonException is
	 * thrown.
	 */
	public static Workbook getWorkbok(MultipartFile file){
		Workbook wb = null;
		try {
			InputStream in = file.getInputStream();
			wb = new HSSFWorkbook(in);
		} catch (Exception e) {
			try {
				InputStream in = file.getInputStream();
				wb = new XSSFWorkbook(in);
			} catch (Exception e1) {
				throw new CommonException("导入文件类型不正确");
			}
		}
		return wb;
	}

	/**
	 * Prints "[null]".
	 */
	public static void main(String[] args) {
		List<Date> list = new ArrayList<>();
		list.add(null);
		System.out.println(list);
	}
}
