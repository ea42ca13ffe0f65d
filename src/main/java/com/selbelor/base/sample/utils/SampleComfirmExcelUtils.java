/*
 * Builds and reads the Excel template used for batch sample-confirmation import, through the
 * project's ExcelUtils and the jxl workbook API. Both entry points collect the bean property names
 * of SampleComfirmData, assert that the list is not empty, and then take their column mapping from
 * transfromProDef. Export and import therefore share the same six columns in the same order.
 */
package com.selbelor.base.sample.utils;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * @description excel批量操作 工具类
 */
public class SampleComfirmExcelUtils {

    public static void export(ServletOutputStream os) throws RowsExceededException, WriteException, IOException, ParseException {
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(SampleComfirmData.class);
        List<String> dataList = Arrays.asList(propertyDescriptors).stream().map( propertyDescriptor ->
            propertyDescriptor.getName()
        ).collect(Collectors.toList());
        // Fails through the project's Assert helper when no property descriptors were found for
        // SampleComfirmData.
        Assert.isNotEmpty(dataList, "模板的字段定义不能为空");
        List<TitleAndModelKey> titleAndModelKeys = transfromProDef(dataList);
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(os, titleAndModelKeys,null, "导入样品认定申请", null, 0);
        // The workbook is written before the stream is flushed. The finally block closes the
        // workbook and then the servlet stream even if writing throws, so callers must not use the
        // stream after this returns.
        try {
            writableWorkbook.write();
            os.flush();
        } finally {
            writableWorkbook.close();
            os.close();
        }
    }

    /**
     * 转化为模板字段
     * 
     * @param dataList
     * @return
     */
    private static List<TitleAndModelKey> transfromProDef(List<String> dataList) {

        // Beyond this check, the columns come from the fixed title and property-key pairs added
        // below, and the add order is the order of the list handed to ExcelUtils.
        Assert.isNotEmpty(dataList, "模板的字段定义不能为空");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料分类", "materialCategory"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("使用机型", "useModel"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        
        return titleAndModelKeys;
    }

    public static List<? extends SampleComfirmData> importFromExcel(InputStream in)
        throws Exception {
        PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(SampleComfirmData.class);
        List<String> dataList = Arrays.asList(propertyDescriptors).stream().map( propertyDescriptor ->
            propertyDescriptor.getName()
        ).collect(Collectors.toList());
        Assert.isNotEmpty(dataList, "模板的字段定义不能为空");
        List<TitleAndModelKey> titleAndModelKeys = transfromProDef(dataList);
        // Uses the same title and key pairs as export, with SampleComfirmData as the target class,
        // so both sides agree on the columns; any exception from reading the sheet propagates to
        // the caller.
        List<? extends SampleComfirmData> targetList = ExcelUtils.importExcelDataToMap(in, 0, 1, 0, titleAndModelKeys, SampleComfirmData.class);
        return targetList;
    }
}
