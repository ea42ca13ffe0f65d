/*
 * Turns a JSON array of PropertyValue entries into a new instance of the configured IExtendable
 * class. serializer parses the text and passes the list to transform. transform drops null entries
 * and entries with blank codes. It then copies each entry whose code matches a primitive field
 * name into that field by reflection, and stores the remaining entries as the instance's property
 * value list. An entry therefore goes either into a field or into the list, never both.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.utils.ClassReflectionUtils;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此方类用于抽取出询比价单明细json反序列化主要逻辑。作用：复用json反序列化
 *
 */
public class DetailDeSerializer<T extends IExtendable> {
    private static final Logger logger = LoggerFactory.getLogger(DetailDeSerializer.class);
    /**
     * Class instantiated on each call through Class.newInstance, so it needs an accessible
     * no-argument constructor.
     */
    private Class<T> instanceClass;

    public DetailDeSerializer(Class<T> instanceClass) {
        this.instanceClass = instanceClass;
    }

    public Class<T> getInstanceClass() {
        return instanceClass;
    }

    /**
     * Returns null, not an empty instance, when the parsed list is empty, for example for the
     * input [].
     */
    public T serializer(String itemDetailJson) throws JsonParseException, JsonMappingException, IOException,
                                              InstantiationException, IllegalAccessException {
        List<PropertyValue> propertyValueList =
                (List<PropertyValue>) JsonUtils.convertCollection(itemDetailJson, List.class, null, new Class[]{PropertyValue.class});
        if (CollectionUtils.isEmpty(propertyValueList)) {
            return null;
        }
        return transform(propertyValueList);
    }

    public T transform(List<PropertyValue> propertyValueList) throws InstantiationException, IllegalAccessException {
        T instance = getInstanceClass().newInstance();

        // Only non-null entries with a usable code survive, so the lookups below never meet a null
        // entry; collecting a parallel stream to a list still keeps the input order.
        propertyValueList = propertyValueList.parallelStream().filter(propertyValue->propertyValue != null && StringUtils.isNotBlank(propertyValue.getCode())).collect(Collectors.toList());

        setItemDetailPrimitiveField(instance, propertyValueList);

        // 排除掉基础字段
        setItemDetailPropertValue(instance, propertyValueList);
        return instance;
    }

    /**
     * 设置必输基础字段
     *
     * @param instance
     * @param propertyValueList
     */
    private void setItemDetailPrimitiveField(T instance, List<PropertyValue> propertyValueList) {
        // Only fields with a matching entry are touched, so fields missing from the JSON keep the
        // values the new instance was constructed with.
        List<Field> primitiveField = ClassReflectionUtils.getPrimitiveField(getInstanceClass());
        primitiveField.stream().filter(tempField -> isExistInProValueList(propertyValueList, tempField.getName()))
                .forEach(tempField -> {
                    // If two entries share a code, findAny on a parallel stream may return either
                    // one, so which value is used is not fixed.
                    PropertyValue value = findProValueByCode(propertyValueList, tempField.getName());
                    try {
                        PropertyValueUtils.setValueToInstance(instance, tempField, value.getValueStr());
                    } catch (Exception e) {
                        logger.error("错误信息：{}",e.getMessage());
                        throw new CommonException("反序列化异常",e);
                    }
                });
    }

    /**
     * 设置询比价单明细 预定义，预留字段
     *
     * @param instance
     * @param propertyValueList
     */
    private void setItemDetailPropertValue(T instance, List<PropertyValue> propertyValueList) {
        List<Field> primitiveField = ClassReflectionUtils.getPrimitiveField(getInstanceClass());
        // Keeps only entries whose code names no primitive field; for example, with primitive
        // fields price and qty, the entries price, qty and color leave just color.
        propertyValueList = propertyValueList.parallelStream().filter(propertValue -> {
            return !primitiveField.stream().anyMatch(field -> {
                return field.getName().equals(propertValue.getCode());
            });
        }).collect(Collectors.toList());
        // The kept entries are changed in place: each id is cleared, and each valueStr is passed
        // to validStr together with the entry's type and code.
        propertyValueList.forEach(propertyValue -> {
            propertyValue.setId(null);
            PropertyValueUtils.validStr(propertyValue.getValueStr(), propertyValue.getType(), propertyValue.getCode());
        });
        // 清空 原有属性 并设置 请求修改后的数据
        instance.setPropertyValueList(propertyValueList);

    }

    /**
     * Returns the entry whose code equals the given code, or null; it runs once per primitive
     * field, so the cost grows with fields times entries.
     */
    private PropertyValue findProValueByCode(List<PropertyValue> propertyValueList, String code) {
        Optional<PropertyValue> propertyValueOpl = propertyValueList.parallelStream().filter(tempProValue -> {
            return code.equals(tempProValue.getCode());
        }).findAny();
        if (propertyValueOpl.isPresent()) {
            return propertyValueOpl.get();
        }
        return null;
    }

    private boolean isExistInProValueList(List<PropertyValue> propertyValueList, String name) {
        return findProValueByCode(propertyValueList, name) != null;
    }
}
