package com.selbelor.base.utils.excel;

/**
 * <pre>
 *  对象值转字符串转换器
 * </pre>
 *
 */
public interface ObjToStrConverter<T> {

    /**
     * @param value 需要转换的对象
     * @param bean  转换对象所在JavaBean对象
     * @param row   转换值在Excel中的所在行
     */
    String convert(T value, Object bean, int row);
}
