/*
 * Exports a list of beans to an xls sheet and imports a sheet back into beans, with
 * TitleAndModelKey entries defining the columns. Export writes an optional caption, a bold title
 * row, then one row per bean. Each property is read through a Spring BeanWrapper and turned into
 * text by the key's converter, the ConverterFactory default, or String.valueOf. Import finds each
 * key's column by its trimmed title and skips rows whose mapped cells are all blank. For every
 * other cell it applies the default value, the required check, the checker and the converter.
 * Import errors are CommonExceptions naming the 1-based row and the column title.
 */
package com.selbelor.base.utils.excel;

import com.selbelor.base.core.exception.CommonException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jxl.Cell;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * <pre>
 *  Excel（xls）导入导出：列由 {@link TitleAndModelKey} 给出，按列标题找列，按属性名（可嵌套）读写对象
 * </pre>
 */
public final class ExcelUtils {

    /** 导入时日期单元格读出的文本格式 */
    public static final String DATE_CELL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** jxl 的日期按 UTC 给出 */
    private static final FastDateFormat DATE_CELL_FORMATTER = FastDateFormat.getInstance(DATE_CELL_FORMAT,
            TimeZone.getTimeZone("GMT"));

    /**
     * setColumnView applies this width, counted in characters, to every title column.
     */
    private static final int COLUMN_WIDTH = 20;

    private ExcelUtils() {
    }

    public static TitleAndModelKey createTitleAndModelKey(String title, String modelKey) {
        return createTitleAndModelKey(title, modelKey, false);
    }

    /**
     * @param required 导入时该列是否必填
     */
    public static TitleAndModelKey createTitleAndModelKey(String title, String modelKey, boolean required) {
        return new TitleAndModelKey(title, modelKey, required);
    }

    /**
     * 把数据写入一个工作表：titleRow 行为列标题（caption 不为空时先在该行写 caption，列标题下移一行），其下每行一个对象。
     * 返回的工作簿还未写出，由调用者 write() 和 close()
     *
     * @param data 为空时只写列标题（导入模板）
     */
    public static WritableWorkbook exportDataToExcel(OutputStream os, List<TitleAndModelKey> titleAndModelKeys,
            List<?> data, String sheetName, String caption, int titleRow) throws IOException, WriteException {
        // Nothing reaches os until the caller calls write() on the returned workbook.
        WritableWorkbook workbook = Workbook.createWorkbook(os);
        WritableSheet sheet = workbook.createSheet(sheetName, 0);
        int row = titleRow;
        if (StringUtils.isNotBlank(caption)) {
            sheet.addCell(new Label(0, row, caption));
            // The caption is merged across all title columns; for example, 5 keys merge columns 0
            // to 4. With no keys, Math.max keeps the range at column 0.
            sheet.mergeCells(0, row, Math.max(titleAndModelKeys.size() - 1, 0), row);
            // The titles move down one row. For example, with titleRow 0 the caption sits in row 0
            // and the titles in row 1.
            row++;
        }
        WritableCellFormat titleFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
        for (int col = 0; col < titleAndModelKeys.size(); col++) {
            sheet.addCell(new Label(col, row, titleAndModelKeys.get(col).getTitle(), titleFormat));
            sheet.setColumnView(col, COLUMN_WIDTH);
        }
        // Null data returns a template holding only the titles; an empty list gives the same sheet
        // through the loop.
        if (data == null) {
            return workbook;
        }
        for (Object bean : data) {
            // The row is advanced first, so the first bean lands directly below the titles.
            row++;
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
            for (int col = 0; col < titleAndModelKeys.size(); col++) {
                TitleAndModelKey key = titleAndModelKeys.get(col);
                // If readValue gives null, the cell is empty unless the key's own converter maps
                // null to some text.
                String text = toText(key, readValue(wrapper, key.getModelKey()), bean, row);
                // The per-key format applies only to data cells; titles always use the bold
                // format.
                if (key.getContentFormat() != null) {
                    sheet.addCell(new Label(col, row, text, key.getContentFormat()));
                } else {
                    sheet.addCell(new Label(col, row, text));
                }
            }
        }
        return workbook;
    }

    /**
     * 读出工作表中的数据：按 titleRow 行的列标题找到各列，从 dataStartRow 行起每个非空行读成一个对象
     *
     * @throws CommonException 缺少列、必填为空、内容校验不过或无法转换时，提示所在行和列
     */
    public static <T> List<T> importExcelDataToMap(InputStream in, int sheetIndex, int dataStartRow, int titleRow,
            List<TitleAndModelKey> titleAndModelKeys, Class<? extends T> clazz) throws Exception {
        // The finally block closes the workbook even when a CommonException stops the import
        // partway.
        Workbook workbook = Workbook.getWorkbook(in);
        try {
            Sheet sheet = workbook.getSheet(sheetIndex);
            Map<String, Integer> columns = new HashMap<>();
            // If a header title appears twice, the later cell in the row overwrites the earlier
            // one in the map, so the last such column wins.
            for (Cell cell : sheet.getRow(titleRow)) {
                columns.put(StringUtils.trim(cell.getContents()), cell.getColumn());
            }
            int[] keyColumns = new int[titleAndModelKeys.size()];
            for (int i = 0; i < keyColumns.length; i++) {
                // Both sides are trimmed, so the key title "Name " matches the header "Name".
                Integer column = columns.get(StringUtils.trim(titleAndModelKeys.get(i).getTitle()));
                if (column == null) {
                    throw new CommonException("Excel中找不到列：" + titleAndModelKeys.get(i).getTitle());
                }
                keyColumns[i] = column;
            }
            List<T> list = new ArrayList<>();
            for (int row = dataStartRow; row < sheet.getRows(); row++) {
                List<Cell> cells = Arrays.asList(sheet.getRow(row));
                String[] contents = new String[keyColumns.length];
                boolean blankRow = true;
                for (int i = 0; i < keyColumns.length; i++) {
                    // A column past the last cell of this row reads as empty text instead of
                    // failing on a short row.
                    contents[i] = keyColumns[i] < cells.size() ? content(cells.get(keyColumns[i])) : "";
                    blankRow = blankRow && StringUtils.isBlank(contents[i]);
                }
                // A row whose mapped cells are all blank is skipped whole, so required checks
                // never fire on it.
                if (blankRow) {
                    continue;
                }
                // clazz needs an accessible no-argument constructor.
                T bean = clazz.newInstance();
                BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
                // Auto-grow creates null intermediate objects, so a key such as "order.sendTime"
                // can be set on a fresh bean.
                wrapper.setAutoGrowNestedPaths(true);
                for (int i = 0; i < keyColumns.length; i++) {
                    writeValue(wrapper, titleAndModelKeys.get(i), contents[i], cells, sheet, row);
                }
                list.add(bean);
            }
            return list;
        } finally {
            workbook.close();
        }
    }

    private static void writeValue(BeanWrapper wrapper, TitleAndModelKey key, String content, List<Cell> cells,
            Sheet sheet, int row) {
        // Rows in messages are 1-based; for example, index 3 is reported as row 4.
        String where = "第" + (row + 1) + "行[" + key.getTitle() + "]";
        // The default replaces blank text before the required check, so a required column that has
        // a default never fails as empty.
        if (StringUtils.isBlank(content) && key.getDefaultValue() != null) {
            content = key.getDefaultValue();
        }
        if (StringUtils.isBlank(content)) {
            if (key.isRequired()) {
                throw new CommonException(where + "不能为空");
            }
            return;
        }
        // The checker runs only on non-blank text, after any default has been applied.
        if (key.getContentChecker() != null && !key.getContentChecker().vaild(content)) {
            throw new CommonException(where + "格式不正确：" + content);
        }
        try {
            StrToObjConverter<?> converter = key.getToObjConverter();
            Class<?> type = wrapper.getPropertyType(key.getModelKey());
            // Without an explicit converter, a non-String property uses the ConverterFactory
            // default. If there is none, the raw text goes to setPropertyValue, which applies
            // Spring's own type conversion.
            if (converter == null && type != null && !String.class.equals(type)) {
                converter = ConverterFactory.getDefaultToObjConverter(type);
            }
            Object value = converter == null ? content : converter.convert(content, cells, sheet);
            wrapper.setPropertyValue(key.getModelKey(), value);
        } catch (CommonException e) {
            throw e;
        } catch (Exception e) {
            throw new CommonException(where + "的值无法识别：" + content, e);
        }
    }

    /**
     * Catching BeansException also turns an unknown or unreadable property into an empty cell
     * instead of an error.
     */
    private static Object readValue(BeanWrapper wrapper, String modelKey) {
        try {
            return wrapper.getPropertyValue(modelKey);
        } catch (BeansException e) {
            // 嵌套属性的上一级为空
            return null;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static String toText(TitleAndModelKey key, Object value, Object bean, int row) {
        // A key converter also receives null values, and a null result from it becomes "".
        ObjToStrConverter converter = key.getToStrConverter();
        if (converter != null) {
            return StringUtils.defaultString(converter.convert(value, bean, row));
        }
        if (value == null) {
            return "";
        }
        // The lookup uses the runtime class, so a subclass of Date also gets DateConverter's
        // format.
        converter = ConverterFactory.getDefaultToStrConverter(value.getClass());
        if (converter != null) {
            return converter.convert(value, bean, row);
        }
        // toPlainString avoids exponent notation; for example, a BigDecimal of 1E+3 is written as
        // "1000".
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    private static String content(Cell cell) {
        if (cell instanceof DateCell) {
            // Formatting in GMT keeps the JVM's time zone offset from shifting the time the cell
            // shows.
            return DATE_CELL_FORMATTER.format(((DateCell) cell).getDate());
        }
        if (cell instanceof NumberCell) {
            // Number cells are normalised, so 1.0 reads as "1" and 2.50 as "2.5", which
            // IntegerConverter and the BigDecimal parsers accept.
            return BigDecimal.valueOf(((NumberCell) cell).getValue()).stripTrailingZeros().toPlainString();
        }
        return StringUtils.trim(cell.getContents());
    }
}
