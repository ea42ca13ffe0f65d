/*
 * Writes an IExtendable as a flat JSON array of PropertyValue entries. getProperyValueClass merges
 * two sources. Definitions that match no primitive field take the stored entry with the same code,
 * or a fresh one from buildValue; stored entries whose code names no primitive field are kept as
 * well. Definitions that match a primitive field get a fresh entry whose valueStr is the field's
 * current value as text. The merged list is deduplicated by code and then sorted by sortNo. As a
 * side effect, a null or empty property value list on the entity is replaced with an empty list.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.utils.ClassReflectionUtils;
import com.selbelor.base.utils.excel.ConverterFactory;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 明细JSON序列化— 询比价单
 */
public class DetailSerialzer<T extends IExtendable> extends JsonSerializer<T> {

    @Override
    public void serialize(T value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {
        // For a null entity the list is null, and writeObject emits a JSON null.
        List<PropertyValue> propertyValues = getProperyValueClass(value);
        gen.writeObject(propertyValues);
    }

    public List<PropertyValue> getProperyValueClass(T value) {
        if (value == null) {
            return null;
        }
        List<PropertyValue> proValueList = new ArrayList<>();
        // The two groups never share a code: the first excludes codes naming a primitive field,
        // and the second contains only those codes. The dedup therefore only removes repeats
        // within the first group.
        proValueList.addAll(getPropertValueFormUnPrimitiveField(value));
        proValueList.addAll(getPropertValueFormPrimitiveField(value));
        // After dedup the list is ordered by code, and List.sort is stable, so entries with equal
        // or missing sortNo stay in code order; for example, sortNo 3, none, 1 sorts to none, 1,
        // 3.
        proValueList = removeDupliById(proValueList);
        proValueList =
                proValueList.stream().filter(proVal -> proVal != null).collect(Collectors.toList());
        // Entries without a sortNo go before all sorted ones. Two entries that both lack one
        // compare as equal.
        proValueList.sort((p1, p2) -> {

            if (p1 != null && p1.getSortNo() != null) {
                if (p2 != null && p2.getSortNo() != null) {
                    return p1.getSortNo().compareTo(p2.getSortNo());

                } else {
                    return 1;
                }

            }
            return (p2 != null && p2.getSortNo() != null) ? -1 : 0;
        });
        return proValueList;
    }

    /**
     * Keeps the first entry for each code in list order, since TreeSet.add does not replace an
     * element that compares equal, and returns them ordered by code; for example, codes b, a, b
     * give a, b. Entries are compared only by getCode, so a null code makes compareTo throw. A
     * null or empty list is returned unchanged.
     */
    public List<PropertyValue> removeDupliById(List<PropertyValue> proValueList) {
        if (CollectionUtils.isEmpty(proValueList)) {
            return proValueList;
        }
        Set<PropertyValue> personSet = new TreeSet<>((o1, o2) -> o1.getCode().compareTo(o2.getCode()));
        personSet.addAll(proValueList);
        return new ArrayList<PropertyValue>(personSet);
    }

    private Collection<? extends PropertyValue> getPropertValueFormPrimitiveField(T value) {
        List<Field> fieldList = ClassReflectionUtils.getPrimitiveField(value.getClass());
        List<PropertyDef> defList = value.getPropertyDefList();
        List<PropertyDef> primitiveDef = defList.stream().filter(def -> {// 基础字段中的属性定义
            return fieldList.stream().anyMatch(field -> {
                return field.getName().equals(def.getCode());
            });
        }).collect(Collectors.toList());
        // 基础字段属性 － 动态配置字段属性
        List<PropertyValue> primitiveValueList = primitiveDef.stream().map(def -> {// 把primitiveDef转化成primitiveProValueList
            // Each primitive definition yields a new entry from buildValue with its id cleared, so
            // no stored id or value is reused for primitive fields.
            PropertyValue proValue = def.buildValue();
            proValue.setId(null);
            // The field lookup always matches, because primitiveDef was filtered down to codes
            // that name a field; the value itself is read by name through ReflectUtils.
            Object filedVauleObj = fieldList.stream()
                    .filter(field -> field.getName().equals(def.getCode())).findAny()
                    .map(filed -> ReflectUtils.getValue(value, filed.getName()))
                    .orElseGet(() -> null);
            if (filedVauleObj == null) {
                proValue.setValueStr(null);
                return proValue;
            }
            // Types with a default converter are formatted by it. All other types fall back to
            // String.valueOf, so, for example, an Integer 5 becomes "5".
            ObjToStrConverter converter =
                    ConverterFactory.getDefaultToStrConverter(filedVauleObj.getClass());
            if (converter != null) {
                proValue.setValueStr(converter.convert(filedVauleObj, null, 0));
                return proValue;
            }
            proValue.setValueStr(String.valueOf(filedVauleObj));
            return proValue;
        }).collect(Collectors.toList());
        if (primitiveValueList == null) {
            primitiveValueList = new ArrayList<>();
        }
        return primitiveValueList;
    }

    private Collection<? extends PropertyValue> getPropertValueFormUnPrimitiveField(T value) {
        List<Field> fieldList = ClassReflectionUtils.getPrimitiveField(value.getClass());
        List<PropertyDef> defList = value.getPropertyDefList();
        // Definitions whose code names no primitive field; their values are expected in the
        // entity's property value list.
        defList = defList.stream().filter(def -> {// 非基础字段中的属性定义
            return fieldList.stream().noneMatch(field -> {
                return field.getName().equals(def.getCode());
            });
        }).collect(Collectors.toList());
        // Replaces a null or empty list on the entity, so the getPropertyValueList calls below
        // never return null.
        if (CollectionUtils.isEmpty(value.getPropertyValueList())) {
            value.setPropertyValueList(new ArrayList<>());
        }
        // The copy lets the additions and filtering below leave the entity's own list unchanged.
        List<PropertyValue> proValueList = new ArrayList<>(value.getPropertyValueList());
        // 已经存在的 属性值
        List<PropertyValue> temp1 = defList.stream()
                .filter(def -> value.getPropertyValueList().stream()
                        .anyMatch(proVal -> def.getCode().equals(proVal.getCode())))
                .map(def -> value.getPropertyValueList().stream()
                        .filter(proVal -> def.getCode().equals(proVal.getCode())).findAny().get())
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(temp1)) {
            // This adds the matched values back into a copy of the entity's list, so each one
            // appears twice. The dedupe by code in the caller removes the copies.
            proValueList.addAll(temp1);
        }
        // 去除关键的基础字段,因为基础字段和其属性定义是重复的
        proValueList = proValueList.stream().filter(proValue -> {
            // Drops stored entries whose code names a primitive field;
            // getPropertValueFormPrimitiveField builds those from the field itself.
            return fieldList.stream().noneMatch(field -> {
                return field.getName().equals(proValue.getCode());
            });
        }).collect(Collectors.toList());
        // 新增 属性值
        List<PropertyValue> temp2 =
                defList.stream()
                        .filter(def -> value.getPropertyValueList().stream().noneMatch(
                                proVal -> def.getCode().equals(proVal.getCode())))
                        .map(PropertyDef::buildValue).collect(Collectors.toList());
        // Fresh entries cover definitions that have no stored value. For example, definitions
        // color and size with only color stored add a new size entry.
        if (CollectionUtils.isNotEmpty(temp2)) {
            proValueList.addAll(temp2);
        }
        return proValueList;
    }
}
