/*
 * Contract for turning one text field into a typed value, used by the TXT import.
 */
package com.selbelor.base.utils.txtImport;

public interface StringToObjectConverter<T> {
    T convert(String content) throws Exception;
}
