/*
 * Reads an uploaded text file line by line and turns each data line into an instance of the given
 * class, matching the keys array position by position to field names. checkFile first rejects
 * names not ending in .txt with a NO_TXT response. Each later non-blank line after the first is
 * split, has its empty values nulled, is checked against the number of keys, and then fills fields
 * either directly for String or through a converter from ConverterFactory. Success returns SUCCESS
 * with all rows, while a count mismatch or any exception inside the read returns ERROR with a
 * message.
 */
package com.selbelor.base.utils.txtImport;

import com.selbelor.base.utils.reflect.ReflectUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * TXT文件导入
 * </pre>
 */
public class TxtImportUtils {

    private static Logger logger = LoggerFactory.getLogger(TxtImportUtils.class);

    /**
     * TXT文件导入
     */
    public static <T> TxtImportResponse<T> importTxt(MultipartFile file, String strTokenizer, Class<T> clazz, String[] keys) {
        logger.info("字符分隔符：{}", strTokenizer);
        // checkFile runs outside the try, so a null file's RuntimeException reaches the caller
        // instead of becoming an ERROR response.
        if (checkFile(file)) {
            TxtImportResponse<T> txtImportResponse = CreateResponse.createResponse(CreateResponse.NO_TXT);
            txtImportResponse.setMessage("文件格式不是TXT，导入失败！");
            logger.error("TXT文件导入失败：{}", txtImportResponse.getMessage());
            return txtImportResponse;
        } else {
            /**
             * 得到输入流
             */
            try (InputStream inputStream = file.getInputStream()) {
                /**
                 * 按gbk编码逐行读取TXT文本
                 */
                try (BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "gbk"))) {
                    // flag is true until the first non-blank line has been seen; that line is
                    // treated as a header and dropped.
                    String str;
                    boolean flag = true;
                    /**
                     * 源数据数组
                     */
                    List<T> list = new ArrayList<>(0);
                    while ((str = bf.readLine()) != null) {
                        logger.info("每行的数据：{}", str);
                        // Blank lines are skipped before the header check, so for the text
                        // "\nname,age\nbob,3" the blank line is ignored, "name,age" is dropped as
                        // the header and only "bob,3" becomes a row.
                        if (str.equals("")) {
                            continue;
                        }
                        if (flag) {
                            flag = false;
                            logger.info("去掉第一行数据");
                            continue;
                        }
                        // split reads strTokenizer as a regular expression, so a separator like
                        // "|" or "." must come in escaped; the limit -1 keeps trailing empty values.
                        String[] dest = str.split(strTokenizer, -1);
                        /**
                         * 将字符串为""的制空
                         */
                        stringReplace(dest);
                        logger.info("处理后的数据：{}", Arrays.toString(dest));
                        /**
                         * dest数组得到的数据，数量必须与keys相同
                         */
                        if (dest.length != keys.length) {
                            TxtImportResponse<T> txtImportResponse = CreateResponse.createResponse(CreateResponse.ERROR);
                            txtImportResponse.setMessage("导入失败,字段数量必须与文件每行的值数量相同！");
                            logger.error("TXT文件导入失败：{}", txtImportResponse.getMessage());
                            return txtImportResponse;
                        }
                        /**
                         * 得到T实体类的字段数组
                         */
                        Field[] fields = clazz.getDeclaredFields();
                        // Requires a no-argument constructor that can be called; otherwise the
                        // exception is caught below and the import returns ERROR.
                        T obj = clazz.newInstance();
                        for (int i = 0; i < keys.length; i++) {
                            // Each key is compared with every field declared on clazz itself, not
                            // inherited ones, so a key naming no such field is ignored and a field
                            // absent from keys keeps its default value.
                            for (int j = 0; j < fields.length; j++) {
                                Field field = fields[j];
                                field.setAccessible(true);
                                String fieldName = field.getName();
                                if (keys[i].equals(fieldName)) {
                                    Class<?> clazzType = FieldUtils.getField(obj.getClass(), field.getName(), true).getType();
                                    // dest[i] may be null here after stringReplace, so String
                                    // fields receive null and converters must accept null input.
                                    if (clazzType.equals(String.class)) {
                                        ReflectUtils.setValue(obj, field.getName(), dest[i]);
                                    } else {
                                        StringToObjectConverter converter = ConverterFactory.getDefaultToObjConverter(clazzType);
                                        if (converter != null) {
                                            ReflectUtils.setValue(obj, field.getName(), converter.convert(dest[i]));
                                        } else {
                                            // This exception is thrown inside the try, so the
                                            // catch below turns it into an ERROR response and the
                                            // rows read so far are discarded.
                                            throw new RuntimeException("找不到合适转换器 class[" + clazzType + "]");
                                        }
                                    }
                                }
                            }
                        }
                        list.add(obj);
                    }
                    TxtImportResponse<T> txtImportResponse = CreateResponse.createResponse(CreateResponse.SUCCESS);
                    txtImportResponse.setList(list);
                    return txtImportResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TxtImportResponse<T> txtImportResponse = CreateResponse.createResponse(CreateResponse.ERROR);
                txtImportResponse.setMessage("TXT导入出错！");
                logger.error("TXT文件导入异常：{}", e.getMessage());
                return txtImportResponse;
            }
        }
    }

    /**
     * 将字符串为""的制空
     */
    private static void stringReplace(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            // Only exactly empty strings become null; a value of spaces is kept as it stands.
            if ("".equals(arr[i])) {
                arr[i] = null;
            }
        }
    }

    /**
     * 校验文件，不是TXT文件时返回true
     */
    private static boolean checkFile(MultipartFile file) {
        if (file == null) {
            throw new RuntimeException("文件为空");
        }
        // begin is the index of the last dot, so "a.b.TXT" yields ".TXT", which the
        // case-insensitive comparison below accepts.
        int begin = file.getOriginalFilename().lastIndexOf(".");
        String type = file.getOriginalFilename().substring(begin);
        logger.info("文件名：{}", file.getOriginalFilename());
        logger.info("文件后缀：{}", type);
        return !".txt".equalsIgnoreCase(type);
    }

}
