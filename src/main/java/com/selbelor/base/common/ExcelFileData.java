package com.selbelor.base.common;

/**
 * 把数据导出成 xls 文件，存为当前项目、当前公司的文件，返回它的 FileData。
 * 与安全库存的 {@link com.selbelor.base.stock.utils.ExcelFileData} 是同一个工具，由它完成。
 */
public class ExcelFileData extends com.selbelor.base.stock.utils.ExcelFileData {
}
