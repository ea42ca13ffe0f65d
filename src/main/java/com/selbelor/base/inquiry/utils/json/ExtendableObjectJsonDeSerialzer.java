/*
 * Base Jackson deserializer for IExtendable entities. It reads the JSON object as a tree, creates
 * a new instance of the class the subclass supplies, and then fills it in two passes. The first
 * pass copies each JSON member whose name matches a primitive field into that field. The second
 * pass builds a PropertyValue for each definition not flagged as primitive, taking its text from
 * the member with the same name. Any failure is logged and surfaces from deserialize as a
 * RuntimeException.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.utils.ClassReflectionUtils;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * json反序列化
 * 
 */
public abstract class ExtendableObjectJsonDeSerialzer<T extends IExtendable> extends JsonDeserializer<T> {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public T deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        try {
            // Every exception, IOException included, is wrapped as a RuntimeException, so callers
            // never see the checked reflection exceptions.
            return deserialize(p);
        } catch (Exception e) {
            logger.error("错误信息：{}",e.getMessage());
            throw new RuntimeException("反序列化异常",e);
        }
    }

    protected T deserialize(JsonParser p) throws InstantiationException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
            SecurityException, IOException, NoSuchFieldException {
        // The tree is assigned to ObjectNode, so the input must be a JSON object; an array or a
        // scalar fails with a cast error here.
        ObjectNode objectNode = p.readValueAsTree();
        T t = getInstanceClass().newInstance();
        // Fields are set before property values are built, and the second pass reads the
        // definitions from the instance, so whatever definitions the instance exposes at that
        // point decide which values are created.
        setValueIntoInstance(t, objectNode);
        setValueIntoPropertyValue(t, objectNode);
        return t;
    }

    protected void setValueIntoPropertyValue(T t, ObjectNode objectNode) {
        List<PropertyDef> propertyDefList = t.getPropertyDefList();
        // With no definitions, any property value list the new instance already had is left
        // untouched.
        if (CollectionUtils.isEmpty(propertyDefList)) {
            return;
        }
        List<PropertyValue> propertyValueList = propertyDefList.stream()
                // 排除基本字段
                .filter(propertyDef -> !Constant.YES_INT.equals(propertyDef.getIsPrimitive()))
                // 构造属性值
                .map(propertyDef -> {
                    PropertyValue propertyValue = new PropertyValue();
                    // Copies the bean properties whose names match from the definition, then
                    // clears id so that each entry starts without one.
                    BeanUtils.copyProperties(propertyDef, propertyValue);
                    propertyValue.setId(null);
                    return propertyValue;
                }).collect(Collectors.toList());

        propertyValueList.stream().forEach(propertyValue -> {
            // 去除valueStr中的“” 如：file
            String fieldName = propertyValue.getCode();
            // A missing member and an explicit JSON null both give a null valueStr.
            JsonNode fieldNode = objectNode.get(fieldName);
            if (fieldNode == null || fieldNode.isNull()) {
                propertyValue.setValueStr(null);
                return;
            }
            // For an object or array node asText returns an empty string, which the blank check
            // turns into null; otherwise the string returned by validStr becomes the stored value.
            String value = fieldNode.asText();
            if (StringUtils.isBlank(value)) {
                propertyValue.setValueStr(null);
            } else {
                value = PropertyValueUtils.validStr(value, propertyValue.getType(), propertyValue.getCode());
                propertyValue.setValueStr(value);
            }
        });
        // Replaces any list the instance had with one entry per non-primitive definition.
        t.setPropertyValueList(propertyValueList);
    }

    /**
     * 将基础字段值，设置到实例中
     * 
     * @param t
     * @param objectNode
     */
    protected void setValueIntoInstance(T t, ObjectNode objectNode) {

        // Members that name no primitive field, such as property codes, are ignored here and
        // handled by setValueIntoPropertyValue.
        List<Field> primitiveFieldList = ClassReflectionUtils.getPrimitiveField(t.getClass());
        Iterator<String> fieldNameIterator = objectNode.fieldNames();
        while (fieldNameIterator.hasNext()) {
            String fieldName = fieldNameIterator.next();
            Optional<Field> primitive = primitiveFieldList.stream()
                    .filter(field -> field.getName().equals(fieldName)).findAny();
            primitive.ifPresent(field -> {
                // This text is read only for the error message; the field itself receives the
                // node.
                String valueStr = objectNode.get(fieldName).asText();
                try {
                    setPrimitFieldValue(t, field, objectNode.get(fieldName));
                } catch (Exception e) {
                    logger.error(String.format("反序列化字段field[%s]:[%s]", field.getName(), valueStr), e);
                    // A single bad field aborts the whole object.
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * 设置基本字段值
     * 
     * @param instance
     * @param field
     * @param jsonNode
     * @throws Exception
     */
    protected void setPrimitFieldValue(T instance, Field field, JsonNode jsonNode) throws Exception {
        // Objects and arrays are passed on as their JSON text, for example {"a":1}. Scalars use
        // asText, so the JSON string "x" arrives as x without quotes. An explicit JSON null is a
        // value node, so it arrives as the text "null".
        String valueStr = null;
        if (!jsonNode.isValueNode()) {
            valueStr = jsonNode.toString();
        } else {
            valueStr = jsonNode.asText();
        }
        PropertyValueUtils.setValueToInstance(instance, field, valueStr);
    }

    /**
     * @return 获取实例的class
     */
    public abstract Class<T> getInstanceClass();
}
