/*
 * Builds a blank material import sheet and reads a filled sheet back into objects of the
 * template's target class. Both paths look up the template configuration through the Spring
 * context and require it and its order item definitions to exist. Both use the same four fixed
 * material columns, so a sheet exported here lines up with the import.
 */
package com.selbelor.base.inquiry.utils.excel;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class OrderItemExcelUtils {

    /**
     * 导出订单明细模板
     *
     * @param templateId 模板定义id
     * @param os         输出流
     * @throws RowsExceededException
     * @throws WriteException
     * @throws IOException
     * @throws ParseException
     */
    public static void export(String templateId, ServletOutputStream os)
            throws RowsExceededException, WriteException, IOException, ParseException {
        //找到模板对象
        TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(templateId);
        // Fails with the message shown when no template matches the id.
        Assert.isNotNull(templateConf, "模板不能为空");
        //根据订单明细的字段定义
        List<PropertyDef> propertyDefList = templateConf.getOrderItemPropertyDefList();
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        //将propertyDef转换为TitleAndModelKey
        List<TitleAndModelKey> titleAndModelKeys = transfromProDef(propertyDefList);
        // Creates the sheet "导入商品" with only the title row built from the four column keys.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys,
                null, "导入商品", null, 0);
        // The finally block closes both the workbook and the caller's output stream, even if
        // writing fails.
        try {
            writableWorkbook.write();
            os.flush();
        } finally {
            writableWorkbook.close();
            os.close();
        }
    }

    /**
     * The column list is always the same four material fields. The definitions are only checked to
     * be non-empty.
     */
    private static List<TitleAndModelKey> transfromProDef(List<PropertyDef> propertyDefList) {
        Assert.isNotEmpty(propertyDefList, "模板的字段定义不能为空");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("商品编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("商品描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品名", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        return titleAndModelKeys;
    }

    public static List<? extends ITarget> importFromExcel(String templateId, InputStream in) throws Exception {
        //找到模板对象
        TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(templateId);
        Assert.isNotNull(templateConf, "模板不能为空");
        //根据订单明细的字段定义
        List<PropertyDef> propertyDefList = templateConf.getOrderItemPropertyDefList();
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        //将propertyDef转换为TitleAndModelKey
        List<TitleAndModelKey> titleAndModelKeys = transfromProDef(propertyDefList);
        // Rows are mapped by the same column keys used for export into instances of the template's
        // target class.
        List<? extends ITarget> targetList = ExcelUtils.importExcelDataToMap(in, 0, 1, 0,
                titleAndModelKeys, templateConf.getTargetClass());

        // Every imported target is tagged with the template id it was read against.
        targetList.forEach(target ->
        {
            target.setTemplateId(templateId);
        });
        return targetList;
    }
}
