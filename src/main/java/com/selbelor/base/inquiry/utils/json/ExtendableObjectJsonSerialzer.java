/*
 * Writes an IExtendable as one flat JSON object. Primitive fields become members named after the
 * field, then each property value becomes a member keyed by its code, holding the value parsed
 * from its valueStr. Before the values are written, the entity's property value list is rebuilt to
 * hold one entry per non-primitive definition, reusing the stored entry with the same code or a
 * fresh one from buildValue. The finished map must contain every definition code as a key;
 * otherwise serialization fails with a RuntimeException naming the missing definitions.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.utils.ClassReflectionUtils;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json序列化
 * 
 */

public class ExtendableObjectJsonSerialzer extends JsonSerializer<IExtendable> {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * propertyValueList is left out because setPropertyValue flattens its entries into the map one
     * by one.
     */
    private List<String> ignoreList() {
        List<String> ignoreList = new ArrayList<>();
        ignoreList.add("propertyValueList");
        return ignoreList;
    }

    @Override
    public void serialize(IExtendable value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {
        // A null entity is written as a JSON null, and validation is skipped.
        if (value == null) {
            gen.writeNull();
            return;
        }
        Map<String, Object> valueMap = buildMap(value);
        validMap(valueMap, value);
        gen.writeObject(valueMap);

    }

    public Map<String, Object> buildMap(IExtendable value) {
        Map<String, Object> valueMap = new HashMap<>();
        // Fields are stored with put and property values with putIfAbsent, so a field wins when a
        // code equals a field name; for example, a field price and a value with code price leave
        // the field's value.
        valueMap = setPrimitiveFieldIntoMap(valueMap, value);
        valueMap = setPropertyValue(valueMap, value);
        return valueMap;
    }

    private void validMap(Map<String, Object> valueMap, IExtendable value) {
        List<PropertyDef> defList = value.getPropertyDefList();
        if (CollectionUtils.isEmpty(defList)) {
            return;
        }
        // A key that is present with a null value still counts as present.
        defList = defList.stream().filter(def -> valueMap.keySet().stream().noneMatch(key -> def.getCode().equals(key)))
                .filter(def -> def != null).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(defList)) {
            // The message joins each missing definition's toString with commas.
            String fieldName = StringUtils.join(defList, ",");
            throw new RuntimeException(String.format("反序列化，少了字段:%s", fieldName));
        }
    }

    private Map<String, Object> setPropertyValue(Map<String, Object> valueMap, IExtendable value) {
        List<PropertyDef> proDefList = filtePropertyDef(value);
        // Side effect: the entity gets a new empty list when its list is null or empty.
        if (CollectionUtils.isEmpty(value.getPropertyValueList())) {
            value.setPropertyValueList(new ArrayList<>());
        }
        // Afterwards the entity's list holds exactly one entry per non-primitive definition, in
        // definition order, and stored entries with no definition are dropped; when there are no
        // such definitions, the list is left as it was.
        completePropertyValue(value, proDefList);
        value.getPropertyValueList().forEach(properyValue -> {
            // Each entry's text is converted to a typed object according to its type and code
            // before it goes into the map.
            Object valueObj = PropertyValueUtils.parseStr(properyValue.getValueStr(), properyValue.getType(),
                    properyValue.getCode());
            valueMap.putIfAbsent(properyValue.getCode(), valueObj);
        });
        return valueMap;
    }

    private List<PropertyDef> filtePropertyDef(IExtendable value) {
        if (CollectionUtils.isEmpty(value.getPropertyDefList())) {
            // Returns null when there are no definitions, which completePropertyValue treats the
            // same as an empty list.
            return null;
        }
        List<Field> primitiveFieldList = ClassReflectionUtils.getPrimitiveField(value.getClass());
        List<PropertyDef> proDefList = value.getPropertyDefList().stream()
                .filter(proDef -> primitiveFieldList.stream()
                        .noneMatch(field -> field.getName().equals(proDef.getCode())))
                .collect(Collectors.toList());
        return proDefList;
    }

    private void completePropertyValue(IExtendable value, List<PropertyDef> proDefList) {
        if (CollectionUtils.isEmpty(proDefList)) {
            return;
        }
        List<PropertyValue> absentValueList = proDefList.stream().map(preDef -> {
            Optional<PropertyValue> proValueOpl = value.getPropertyValueList().stream()
                    .filter(proValue -> preDef.getCode().equals(proValue.getCode())).findAny();
            // The stored entry object itself is reused, not a copy, so it goes back into the
            // entity's new list.
            return proValueOpl.orElseGet(() -> {
                return preDef.buildValue();
            });
        }).collect(Collectors.toList());
        value.setPropertyValueList(absentValueList);
    }

    private Map<String, Object> setPrimitiveFieldIntoMap(Map<String, Object> valueMap, IExtendable value) {

        List<Field> primitiveFieldList = ClassReflectionUtils.getPrimitiveField(value.getClass());
        primitiveFieldList.stream().filter(field -> !ignoreList().contains(field.getName())).forEach(field -> {
            try {
                // Only IllegalArgumentException is logged here; other runtime exceptions propagate
                // without this log line.
                Object fieldValue = ReflectUtils.getValue(value, field.getName());
                // Dates are written in the text form the deserializer reads back (as DetailSerialzer does).
                ObjToStrConverter converter = fieldValue == null ? null : ConverterFactory.getDefaultToStrConverter(fieldValue.getClass());
                // Values with a default converter are written as its text; all others, null
                // included, go in as the raw object for Jackson to write.
                valueMap.put(field.getName(), converter == null ? fieldValue : converter.convert(fieldValue, null, 0));
            } catch (IllegalArgumentException e) {
                logger.error(String.format("序列化字段field失败，[%s]", field.getName()), e);
                throw new RuntimeException(e);
            }
        });

        return valueMap;
    }
}
