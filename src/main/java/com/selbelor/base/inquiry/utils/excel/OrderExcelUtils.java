/*
 * Fills a spreadsheet template with one supplier order and then writes the order's item table into
 * the first sheet. The static entry point builds a new instance for each export, because the
 * ladder-row count gathered while preparing template data is later used to place the
 * business-condition rows. The order, template configuration, supplier company, purchasing user
 * and extra values all arrive in an ExportParam. The header, column order and item rows follow the
 * template configuration's property definitions, and coded values are turned into display text
 * before they reach a cell. A subtotal row closes the item table.
 */
package com.selbelor.base.inquiry.utils.excel;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.enumclass.PropertyDefType;
import com.selbelor.base.inquiry.enumclass.ReadWriteTypeEnum;
import com.selbelor.base.inquiry.utils.json.DetailSerialzer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class OrderExcelUtils {

    /**
     * Set once through the constructor; every export step reads the order and template
     * configuration from it.
     */
    private ExportParam param;

    private TemplateExportParams tplParams;

    /**
     * Total number of ladder rows collected across all items. It stays 0 when order item details
     * are enabled or no item has ladders, and exportOrderItem then treats it as 1.
     */
    private Integer ladderNum = 0;

    /**
     * Property codes that are never written as header columns, item columns or business-condition
     * rows.
     */
    private static List<String> ignoreList = Arrays.asList("historicalPrice",
            "materiel", "materialMouldList", "inquiryQuoteLadders",
            "orderItemDetail", "mouldDetail", "totalAmount");

    /**
     * Used with matches(), so only a value made entirely of digits qualifies, and such a value is
     * read as epoch milliseconds.
     */
    private static final Pattern NUM_PATTERN = Pattern.compile("\\d+");

    /**
     * Used with find(), so it also accepts a year-month-day part embedded in longer text, such as
     * one followed by a time.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("\\d+-\\d+-\\d+");

    public static Workbook exportToExcel(ExportParam param) {
        // The template is loaded from a classpath-relative path, and sheets 0 to 3 are taken from
        // it.
        TemplateExportParams tplParams = new TemplateExportParams(
                "WEB-INF/classes/template/M002.xls", new Integer[]{0, 1, 2, 3});
        // A new instance per call keeps ladderNum from carrying over from one export to the next.
        OrderExcelUtils utils = new OrderExcelUtils(param, tplParams);
        Workbook workbook = utils.exportExcel();
        return workbook;
    }

    private Workbook exportExcel() {
        Map<String, Object> tplMap = new HashMap<>();
        //处理供应商订单模板
        tplMap.put("supOrder", param.getSupOrder());
        tplMap.put("templateConf", param.getTemplateConf());
        // When business conditions are enabled, the order must hold at least one condition,
        // because only the first one is put into the template map.
        if (Constant.YES_INT.equals(param.getTemplateConf().getIsBusiCondEnable())) {
            tplMap.put("busiCondition", param.getSupOrder().getBusiConditions().get(0));
        }
        tplMap.put("supCompany", param.getSupCompany());
        tplMap.put("purUser", param.getPurUser());
        // The ladder data must be in the map before the template is rendered, and ladderNum must
        // be counted before exportOrderItem reads it, so the steps after this put keep their
        // order.
        tplMap.put("other", param.getOther());
        //处理梯度信息
        tplMap = exportLadderPrice(param.getSupOrder(), param.getTemplateConf(), tplMap);
        //打开Excel模板
        Workbook workbook = ExcelExportUtil.exportExcel(tplParams, tplMap);
        //导出订单明细信息
        exportOrderItem(workbook, param.getSupOrder(), param.getTemplateConf());
        return workbook;
    }

    /**
     * Thin borders on all four sides. One style is created per export and shared by every header,
     * item and subtotal cell.
     */
    private CellStyle buildDefaultStyle(Workbook workbook) {
        CellStyle style = workbook.createCellStyle();
        style.setBorderBottom(BorderStyle.THIN); //下边框
        style.setBorderLeft(BorderStyle.THIN);    //左边框
        style.setBorderRight(BorderStyle.THIN); //右边框
        style.setBorderTop(BorderStyle.THIN);     //上边框
        return style;
    }

    /**
     * Flattens every item's quote ladders into one list under "ladderListMap". An item's code and
     * description appear only on its first ladder row, so each item's rows read as a group. For
     * example, items with 2 and 3 ladders give 5 rows, and ladderNum ends at 5. The method is
     * skipped entirely when order item details are enabled. Items without ladders add nothing, and
     * if no item has ladders the key is never set.
     */
    private Map<String, Object> exportLadderPrice(InquirySupOrder supOrder, TemplateConf templateConf, Map<String, Object> tplMap) {
        if (Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())) {
            return tplMap;
        }
        List<Map<String, Object>> ladderListMap = new ArrayList<>();
        supOrder.getItemList().stream().filter(item -> CollectionUtils.isNotEmpty(item.getInquiryQuoteLadders())).forEach(item -> {
            for (int i = 0; i < item.getInquiryQuoteLadders().size(); i++) {
                Map<String, Object> ladderMap = new HashMap<>();
                InquiryQuoteLadder inquiryQuoteLadder = item.getInquiryQuoteLadders().get(i);
                if (i == 0) {
                    // A blank material code is left out of the map instead of being written.
                    if (StringUtils.isNotBlank(item.getMaterialCode())) {
                        ladderMap.put("materialCode", item.getMaterialCode());
                    }
                    ladderMap.put("materialDesc", item.getMaterialDesc());
                }
                ladderMap.put("numberLevel", inquiryQuoteLadder.getNumberLevel());
                ladderMap.put("untaxedUnitPrice", inquiryQuoteLadder.getUntaxedUnitPrice());
                ladderListMap.add(ladderMap);
                this.ladderNum++;
            }
            // The same list object is stored again after each item, so the key ends up holding the
            // rows of all items.
            tplMap.put("ladderListMap", ladderListMap);
        });
        return tplMap;
    }

    /**
     * Keeps only the values whose code matches the code of some definition. When either list is
     * empty or null, the value list comes back unchanged.
     */
    private List<PropertyValue> filteProValue(List<PropertyValue> valueList, List<PropertyDef> defList) {
        if (CollectionUtils.isEmpty(valueList) || CollectionUtils.isEmpty(defList)) {
            return valueList;
        }
        valueList = valueList.stream().filter(value -> defList.stream().anyMatch(def -> def.getCode().equals(value.getCode()))).collect(Collectors.toList());
        valueList.stream().sorted(Comparator.comparing(PropertyValue::getSortNo));
        return valueList;
    }

    /**
     * Writes the header at row index 13, then the business conditions, then one inserted row per
     * item, then the subtotal row. Column 0 holds the serial number, so definition j lands in
     * column j + 1.
     */
    private void exportOrderItem(Workbook workbook, InquirySupOrder inquirySupOrder, TemplateConf templateConf) {
        //导出参数初始化
        int startColumnIndex = 0;
        int startRowIndex = 13;
        int sheetIndex = 0;
        if (ladderNum == 0) {
            ladderNum = 1;
        }
        // Conditions start at row 20 plus one row per ladder, so 5 ladder rows give row index 25.
        // Item rows inserted afterwards push these condition rows further down.
        int conditionIndex = 20 + ladderNum;
        List<PropertyDef> defList = templateConf.getOrderItemPropertyDefList();
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        Row startRow = sheet.getRow(startRowIndex);
        CellStyle style = buildDefaultStyle(workbook);
        //写定义 startRow可以作为偏移量
        defList = filteProDef(defList);
        writeHeader(defList, startRow, startColumnIndex, style);
        //处理数据部分
        List<IOrderItem> itemList = inquirySupOrder.getItemList();
        // An order without items still gets its header, but no conditions and no subtotal row.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        //处理订单条件
        List<PropertyDef> conditionDefList = templateConf.getBusiConditionPropertyDefList();
        // Condition values come only from the first business condition.
        if (CollectionUtils.isNotEmpty(inquirySupOrder.getBusiConditions())) {
            List<PropertyValue> conditionDefValueList = new DetailSerialzer<>()
                    .getProperyValueClass((IExtendable) inquirySupOrder.getBusiConditions().get(0));
            writeBusiCondition(sheet, conditionDefList, conditionDefValueList, conditionIndex);
        }
        //计算小计
        BigDecimal sum = BigDecimal.ZERO;
        // The subtotal adds each item's untaxed unit price and skips items where that price is
        // null.
        for (int i = 0; i < itemList.size(); i++) {
            //创建新行 需要偏移
            IOrderItem item = itemList.get(i);
            // Each item row is inserted just below the previous one, at row index 14 for the first
            // item and 15 for the second, and everything below moves down.
            int currentRowIndex = startRowIndex + i + 1;
            Row newRow = createRow(sheet, currentRowIndex);
            List<PropertyValue> valueList = new DetailSerialzer<>().getProperyValueClass(item);
            writeItem(defList, valueList, newRow, startColumnIndex, i + 1, style);
            if (item.getUntaxedUnitPrice() != null) {
                sum = sum.add(item.getUntaxedUnitPrice());
            }
        }
        // This is the definition's position in defList, hence the + 1 below to skip the
        // serial-number column.
        int priceIndex = getUntaxedUnitPrice(defList);
        //填写合计栏
        int rowIndex = startRowIndex + itemList.size() + 1;//需要留出一行
        // With 2 items, the item rows are 14 and 15 and the subtotal goes on existing row 16. An
        // untaxedUnitPrice definition at position 2 puts the total in column 3 and the label in
        // column 2.
        writeSum(sheet, sum, rowIndex, priceIndex + 1, defList.size(), style);
    }

    /**
     * Converts the raw string to display text and writes the result back into the same
     * PropertyValue, so a value should be converted only once. The code checks run in order, and a
     * later match overwrites an earlier result. A null string becomes "".
     */
    private void valueTransfer(PropertyValue proValue) {
        String value = proValue.getValueStr();
        if (value == null) {
            value = "";
        }
        if (PropertyDefType.DIC_GROUP.getCode().equals(proValue.getType())
                && StringUtils.isNotBlank(proValue.getDicGroupCode())
                && StringUtils.isNotBlank(proValue.getValueStr())) {
            // When no dictionary item is found, the raw string is kept.
            DicGroupItem dicItem = DicUtils.getDicGroupItemByCode(proValue.getDicGroupCode(), proValue.getValueStr());
            value = dicItem == null ? value : dicItem.getName();
        }
        if (PropertyDefType.DATE.getCode().equals(proValue.getType())) {
            //把时间戳转成格式化的值
            if (NUM_PATTERN.matcher(value).matches()) {
                // The date is formatted with the JVM default locale's date format.
                Date date = new Date(Long.parseLong(value));
                DateFormat dateFormat = DateFormat.getDateInstance();
                value = dateFormat.format(date);
            } else if (DATE_PATTERN.matcher(value).find()) {
                //把时间里面的时分秒去掉,并且如果是没有被填写过得值则返回空
                value = value.replaceAll("\\s*\\d+:\\d+:\\d+\\s*", "");
                // The time part is stripped, and a value containing the epoch start date is shown
                // as blank because it counts as never filled.
                value = value.contains("1970-01-01") ? "" : value;
            } else {
                Matcher matcher = DATE_PATTERN.matcher(value);
                if (matcher.find()) {
                    value = matcher.group(0);
                }
            }
        }
        //特殊处理报价状态
        if ("quotationStatus".equals(proValue.getCode())) {
            // Works from the raw string, not from the text converted above.
            value = InquiryQuoteStatus.getNameByCode(proValue.getValueStr());
        }
        //报价类型
        if ("quoteType".equals(proValue.getCode())
                && StringUtils.isNumeric(proValue.getValueStr())) {
            value = InquiryQuoteLadderType.getNameByCode(Integer.valueOf(proValue.getValueStr()));
        }
        //是否可以报价
        if ("operation".equals(proValue.getCode()) || "unableToQuote".equals(proValue.getCode())) {
            // Gives "是" only for the YES constant and "否" for anything else, including blank.
            value = Constant.YES_INT.toString().equals(value) ? "是" : "否";
        }
        //投标价格与ERP系统价格或者与标准目标价的对比结果
        if ("erpSystemPriceComparison".equals(proValue.getCode())
                || "targetPriceComparison".equals(proValue.getCode())) {
            // Appends a percent sign; a blank value stays blank.
            value = StringUtils.isBlank(proValue.getValueStr()) ? "" : proValue.getValueStr() + "%";
        }
        //行状态
        if ("rowStatus".equals(proValue.getCode())) {
            value = OperationTypeEnum.getNameByCode(proValue.getValueStr());
        }
        proValue.setValueStr(value);
    }

    /**
     * Gives each remaining condition definition its own inserted row, with the label in column 0
     * and the value in column 1. Only values that are both readable and writable, whose code is
     * not in ignoreList and which are not buttons are kept. When no value survives these filters,
     * the value cell stays empty.
     */
    private void writeBusiCondition(Sheet sheet,
                                    List<PropertyDef> conditionDefList,
                                    List<PropertyValue> conditionValueList,
                                    int conditionIndex) {
        conditionDefList = filteProDef(conditionDefList);
        conditionValueList = filteProValue(conditionValueList, conditionDefList);
        //过滤下不需要的值
        conditionValueList = conditionValueList.stream().filter(proValue ->
                ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(proValue.getReadType())
                        && !ignoreList.contains(proValue.getCode())
                        && !PropertyDefType.BUTTON.getCode().equals(proValue.getType())).collect(Collectors.toList());

        for (int i = 0; i < conditionDefList.size(); i++) {
            //创建新行 不用偏移
            Row newRow = createRow(sheet, conditionIndex);
            conditionIndex++;
            PropertyDef propertyDef = conditionDefList.get(i);
            Cell cell1 = newRow.createCell(0);
            cell1.setCellValue(propertyDef.getDisplayName());
            Cell cell2 = newRow.createCell(1);
            //找到对应的值
            PropertyValue proValue = filteProValue(conditionValueList, propertyDef);
            if (proValue != null) {
                //值转换
                valueTransfer(proValue);
                cell2.setCellValue(proValue.getValueStr());
            }
        }
    }

    /**
     * Returns 0 when no untaxedUnitPrice definition exists, which puts the subtotal in column 1
     * and the label in column 0.
     */
    private int getUntaxedUnitPrice(List<PropertyDef> defList) {
        for (int i = 0; i < defList.size(); i++) {
            if (defList.get(i).getCode().equals("untaxedUnitPrice")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Writes rowMaxSize + 1 bordered cells across the row, the same width as the header including
     * the serial column. The row is fetched with getRow, so it has to exist already in the sheet.
     */
    private void writeSum(Sheet sheet, BigDecimal sum, int rowIndex, int priceIndex, int rowMaxSize, CellStyle style) {
        Row row = sheet.getRow(rowIndex);//不用偏移
        for (int i = 0; i < rowMaxSize + 1; i++) {
            Cell cellTmp = row.createCell(i);
            cellTmp.setCellStyle(style);
            cellTmp.setCellValue("");
            if (i == priceIndex) {
                cellTmp.setCellValue(sum.toString());
            }
            if (priceIndex - 1 >= 0 && i == priceIndex - 1) {
                cellTmp.setCellValue("小计：");
            }
        }
    }

    /**
     * Moves every row from rowIndex through the last row down by one, then creates an empty row at
     * rowIndex. This keeps the template rows below instead of overwriting them.
     */
    private Row createRow(Sheet sheet, int rowIndex) {
        int lastRowNo = sheet.getLastRowNum();
        //整体往下移动
        sheet.shiftRows(rowIndex, lastRowNo, 1);
        Row row = sheet.createRow(rowIndex);
        return row;
    }

    /**
     * The serial number passed in is 1-based, being the loop index plus one.
     */
    private void writeItem(List<PropertyDef> defList, List<PropertyValue> valueList,
                           Row newRow, int startColunm, int indexNo, CellStyle style) {
        //第一列加个序号
        Cell indexCell = newRow.createCell(startColunm);
        indexCell.setCellValue(indexNo);
        indexCell.setCellStyle(style);
        for (int j = 0; j < defList.size(); j++) {
            Cell cellTmp = newRow.createCell(startColunm + j + 1);
            cellTmp.setCellStyle(style);
            //找到对应的值
            PropertyValue proValue = filteProValue(valueList, defList.get(j));
            if (proValue != null) {
                //值转换
                valueTransfer(proValue);
                cellTmp.setCellValue(proValue.getValueStr());
            }
        }
        completeRow(newRow, style, valueList.size() + 1);
    }

    /**
     * Returns the first value with the same code as the definition, or null when there is none.
     */
    private PropertyValue filteProValue(List<PropertyValue> valueList, PropertyDef propertyDef) {
        return valueList.stream().filter(value -> propertyDef.getCode().equals(value.getCode())).findAny().orElse(null);
    }

    /**
     * Acts only when the row already has more cells than dataSize. It then recreates each column
     * from dataSize up to, but not including, the last cell as a bordered blank.
     */
    private void completeRow(Row newRow, CellStyle style, int dataSize) {
        if (newRow.getLastCellNum() <= dataSize) {
            return;
        }
        int lastCellIndex = newRow.getLastCellNum() - 1;
        for (int i = dataSize; i < lastCellIndex; i++) {
            Cell cellTmp = newRow.createCell(i);
            cellTmp.setCellValue("");
            cellTmp.setCellStyle(style);
        }
    }

    /**
     * Uses the same column layout as writeItem: the serial label in startColunm and definition i
     * in startColunm + i + 1.
     */
    private void writeHeader(List<PropertyDef> defList, Row row, int startColunm, CellStyle style) {
        Cell cell = row.createCell(startColunm);
        cell.setCellValue("序号");
        cell.setCellStyle(style);
        for (int i = 0; i < defList.size(); i++) {
            Cell cellTmp = row.createCell(startColunm + i + 1);
            cellTmp.setCellValue(defList.get(i).getDisplayName());
            cellTmp.setCellStyle(style);
        }
    }

    /**
     * Keeps only definitions that are both readable and writable and whose code is not in
     * ignoreList, then sorts them by sortNo into a new list. An empty or null list is returned as
     * it is.
     */
    private List<PropertyDef> filteProDef(List<PropertyDef> defList) {
        if (CollectionUtils.isEmpty(defList)) {
            return defList;
        }
        //过滤下
        defList = defList.stream().filter(proDef ->
                ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(proDef.getReadType())
                        && !ignoreList.contains(proDef.getCode())).collect(Collectors.toList());
        //排好序
        defList.sort((d1, d2) -> {
            // Definitions with a null sortNo are placed before the others.
            if (d1 == null || d1.getSortNo() == null) return -1;
            else if (d2 == null || d2.getSortNo() == null) return 1;
            return d1.getSortNo().compareTo(d2.getSortNo());
        });
        return defList;
    }

    private OrderExcelUtils(ExportParam param, TemplateExportParams tplParams) {
        this.param = param;
        this.tplParams = tplParams;
    }

    /**
     * Starting point for a chained set of ExportParam setters.
     */
    public static ExportParam createParam() {
        return new ExportParam();
    }

    /**
     * Each setter returns this, so all parameters can be set in one chained expression.
     */
    public static class ExportParam {

        private InquirySupOrder supOrder;

        private TemplateConf templateConf;

        private Company supCompany;

        private User purUser;

        private Map<String, Object> other;

        public InquirySupOrder getSupOrder() {
            return supOrder;
        }

        public ExportParam setSupOrder(InquirySupOrder supOrder) {
            this.supOrder = supOrder;
            return this;
        }

        public TemplateConf getTemplateConf() {
            return templateConf;
        }

        public ExportParam setTemplateConf(TemplateConf templateConf) {
            this.templateConf = templateConf;
            return this;
        }

        public Company getSupCompany() {
            return supCompany;
        }

        public ExportParam setSupCompany(Company supCompany) {
            this.supCompany = supCompany;
            return this;
        }

        public User getPurUser() {
            return purUser;
        }

        public ExportParam setPurUser(User purUser) {
            this.purUser = purUser;
            return this;
        }

        public ExportParam setOther(Map<String, Object> other) {
            this.other = other;
            return this;
        }

        public Map<String, Object> getOther() {
            return other;
        }
    }
}
