/*
 * Replaces dictionary codes in an object's fields with their display names, in place, by
 * reflection. code2Value walks the fields, and setFieldActualValue handles each one. It acts only
 * on fields whose ApiModelProperty has dataType dic_group and non-empty notes. It reads notes as
 * the dictionary group code, and reads the field value as the item code; when the value is null,
 * it uses a backup code looked up by field name instead. The dictionary service is fetched from
 * the Spring context for every field, and if no bean is returned nothing is converted.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

/**
 * 数据字典转换实用类
 *
 * @apiNote 帮助实体类中标记了ApiModelProperty且dataType=dic_group的字段展示具体的字典组名
 */
public class DicGroupConvertorUtils {

    private static final String DATA_TYPE = "dic_group";

    /**
     * 为传入类型实例设置dic值的具体名称
     *
     * @param instance
     * @param backupCodeValue 字段值为空时使用的备用字典Code，按字段名取值
     */
    public static void code2Value(Object instance, Map<String, String> backupCodeValue) throws IllegalArgumentException, IllegalAccessException {
        if (instance == null) {
            return;
        }

        Class<?> clazz = instance.getClass();
        // getDeclaredFields covers only fields declared by the runtime class itself, so inherited
        // fields are not converted. Each field's original accessible flag is restored after use.
        for (Field field : clazz.getDeclaredFields()) {
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            setFieldActualValue(field, instance, backupCodeValue);
            field.setAccessible(accessible);
        }

    }

    private static void setFieldActualValue(Field field, Object instance, Map<String, String> backupCodeValue) throws IllegalArgumentException, IllegalAccessException {
        Optional<ApiModelProperty> annotationOpt =
                Optional.ofNullable(field.getAnnotation(ApiModelProperty.class));

        annotationOpt = annotationOpt
                .filter((annotation) -> DATA_TYPE.equals(annotation.dataType()))
                .filter(annotation -> StringUtils.isNotEmpty(annotation.notes()));

        Optional<DicGroupItemService> dicGroupItemServiceOpt = Optional.ofNullable(SpringContextHolder.getOneBean(DicGroupItemService.class));

        //一些Entity中，字段为非String类型且无非空保证，先判空再转String，为空时改用备用Code
        Optional<String> codeValueOpt = Optional.ofNullable(field.get(instance)).map(String::valueOf);
        // For example, an Integer field status holding 1 becomes the code "1". If it is null and
        // the backup map holds status mapped to "2", then "2" is used instead.
        if (!codeValueOpt.isPresent()) {
            codeValueOpt = Optional.ofNullable(getCodeFromBackupItemCodeMap(field, backupCodeValue));
        }

        if (annotationOpt.isPresent() && codeValueOpt.isPresent()) {
            String groupCode = annotationOpt.get().notes();
            String groupItemCode = codeValueOpt.get();

            if (StringUtils.isBlank(groupCode) || StringUtils.isBlank(groupItemCode)) {
                return;
            }

            // Optional.map yields an empty Optional when queryItems returns null, which leaves the
            // field unchanged.
            Optional<DicGroupItem> dicItemOpt =
                    dicGroupItemServiceOpt.map(itemService
                            -> itemService.queryItems(groupCode, groupItemCode));

            // When no dictionary item matches, or the field cannot hold a String, the original code stays in the field.
            if (dicItemOpt.isPresent() && field.getType().isAssignableFrom(String.class)) {
                field.set(instance, dicItemOpt.get().getName());
            }
            return;
        }
    }

    private static String getCodeFromBackupItemCodeMap(Field field, Map<String, String> backupItemCode) {
        return Optional.ofNullable(backupItemCode).map(map -> map.get(field.getName())).orElse(null);
    }

}
