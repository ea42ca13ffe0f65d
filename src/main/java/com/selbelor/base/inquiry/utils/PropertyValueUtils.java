/*
 * Converts extended property values between their stored string form and typed values, and loads,
 * deletes and saves PropertyValue rows for IExtendable objects through PropertyValueService, keyed
 * by the object's id and a template type. validStr checks and normalizes a string before it is
 * stored. parseStr turns a stored string back into a Boolean, BigDecimal, Date or String according
 * to the definition type. setValueToInstance writes a string into a reflected field, and
 * getDefaultPropertyValue builds values for definitions that the object's class does not declare
 * as fields.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.IExtendable;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.PropertyValueExample;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ConverterFactory;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public abstract class PropertyValueUtils {


    /**
     * 校验值，返回值是可以存储到数据库中的
     * @param valueStr
     * @param typeName PropertyDef 中的 type 字段
     * @param proCode
     * @return
     */
    public static String validStr(String valueStr, String typeName, String proCode) {
        // Unknown type names, like "string" and "dic_group", pass through unchanged.
        switch (typeName) {
            case "string":
                return valueStr;
            case "boolean":
                if(StringUtils.isBlank(valueStr)) {
                    return null;
                }

                // A blank boolean becomes null; any other value is trimmed and lowercased and must
                // then be "true" or "false", so " TRUE " is stored as "true".
                valueStr = valueStr.trim().toLowerCase();

                if(StringUtils.isNotBlank(valueStr) && !"true".equals(valueStr) && !"false".equals(valueStr)) {
                    throw new CommonException(String.format("数据的类型是boolean,输入的格式有误。属性名[%s],属性值[%s]", proCode, valueStr));
                }
                return valueStr;
            case "dic_group": //如果是字典，则不校验，校验交由前端
                return valueStr;
            case "number":
                if(StringUtils.isBlank(valueStr)) {
                    return null;
                }
                valueStr = valueStr.trim();

                // Only unsigned decimals are accepted: "12.50" passes unchanged, while "-1", ".5"
                // and "1e3" all throw.
                if(!valueStr.matches("^\\d+(\\.\\d+)?$")) {
                    throw new CommonException(String.format("数据的类型是number,输入的格式有误。属性名[%s],属性值[%s]", proCode, valueStr));
                }
                return valueStr;
            case "date":
                if(StringUtils.isBlank(valueStr)) {
                    return null;
                }
                valueStr = valueStr.trim();

                // Only the shape of a date is checked here (all digits, d-d-d, or d-d-d d:d:d);
                // digit counts and field ranges are left to parseStr.
                if(valueStr.matches("\\d+")) {
                    return valueStr;    // 兼容毫秒数和yyyy-MM-dd或yyyy-MM-dd HH:mm:ss格式
                }

                if(valueStr.matches("\\d+-\\d+-\\d+\\s\\d+:\\d+:\\d+")) {
                    return valueStr;
                }

                if(valueStr.matches("\\d+-\\d+-\\d+")) {
                    return valueStr;
                }

                throw new CommonException(String.format("数据的类型是date,输入的格式有误。属性名[%s],属性值[%s]", proCode, valueStr));
            default:
                return valueStr;
        }
    }

    /**
     * 验证通过之后，转换成实际返回的数据格式
     * @param valueStr
     * @param typeName PropertyDef 中的 type 字段
     * @return
     */
    public static Object parseStr(String valueStr, String typeName, String proCode) {
        // A null value returns null for every type before the switch runs.
        if(valueStr == null) {
            return valueStr;
        }

        switch (typeName) {
            case "string":
                return valueStr;
            case "dic_group": //如果是字典，则直接返回
                return valueStr;
            case "boolean":
                valueStr = valueStr.trim().toLowerCase();

                if(!"true".equals(valueStr) && !"false".equals(valueStr)) {
                    // Any string other than "true" or "false" reads as FALSE instead of failing.
                    return Boolean.FALSE;   //这里默认值为false
                }
                return Boolean.valueOf(valueStr);
            case "number":
                valueStr = valueStr.trim();
                if(StringUtils.isBlank(valueStr)) {
                    return null;
                }

                // BigDecimal keeps the stored scale, e.g. "12.50" parses with scale 2.
                return new BigDecimal(valueStr);
            case "date":
                if(StringUtils.isBlank(valueStr)) {
                    return null;
                }
                valueStr = valueStr.trim();

                try {
                    if(valueStr.matches("\\d+")) {
                        // An all-digit string is read as milliseconds since the epoch.
                        return new Date(Long.valueOf(valueStr));    // 兼容毫秒数和yyyy-MM-dd或yyyy-MM-dd HH:mm:ss格式
                    }

                    if(valueStr.matches("\\d+-\\d+-\\d+\\s\\d+:\\d+:\\d+")) {
                        // DateUtils.parseDate parses leniently, so out-of-range fields roll over
                        // instead of throwing.
                        return DateUtils.parseDate(valueStr, new String[]{"yyyy-MM-dd HH:mm:ss"});
                    }

                    if(valueStr.matches("\\d+-\\d+-\\d+")) {
                        return DateUtils.parseDate(valueStr, new String[]{"yyyy-MM-dd"});
                    }
                }
                catch(ParseException e) {
                    throw new RuntimeException(String.format("属性解析失败, 属性[%s],值[%s]", proCode, valueStr), e);
                }


                // A date string matching none of the three shapes yields null, and unknown types
                // also yield null, whereas validStr returns them unchanged.
                return null;
            default:
                return null;
        }
    }


    /**
     * Loads every value row for the given objects and template type in a single query, then hands
     * each object its own rows.
     */
    public static void queryAndSetValue(List<? extends IExtendable> extendableList, String tplType) {
        if(CollectionUtils.isEmpty(extendableList)) {
            return;
        }

        List<String> targetIdList = extendableList.stream().map(IExtendable::getId).collect(Collectors.toList());

        PropertyValueExample propertyValueExample = new PropertyValueExample();
        propertyValueExample.createCriteria().andRefIdIn(targetIdList)
                .andTplTypeEqualTo(tplType);

        PropertyValueService propertyValueService = SpringContextHolder.getOneBean(PropertyValueService.class);
        List<PropertyValue> propertyValueList = propertyValueService.queryAllObjByExample(propertyValueExample);

        // With no rows at all, the objects' existing value lists are left untouched.
        if(CollectionUtils.isEmpty(propertyValueList)) {
            return;
        }

        Map<String, List<PropertyValue>> refIdAndValueMap = propertyValueList.stream().collect(Collectors.groupingBy(PropertyValue::getRefId));
        // An object with no matching rows receives null from the grouping map.
        extendableList.forEach(target -> target.setPropertyValueList(refIdAndValueMap.get(target.getId())));
    }


    /**
     * Deletes all value rows whose ref id is in the list and whose template type matches; an empty
     * or null list deletes nothing.
     */
    public static void deleteByExtenable(List<String> idList, String tplType) {
        if(CollectionUtils.isEmpty(idList)) {
            return;
        }

        PropertyValueExample propertyValueExample = new PropertyValueExample();
        propertyValueExample.createCriteria().andRefIdIn(idList)
                .andTplTypeEqualTo(tplType);

        PropertyValueService propertyValueService = SpringContextHolder.getOneBean(PropertyValueService.class);
        propertyValueService.deleteByExample(propertyValueExample);
    }


    public static void addPropertyValue(List<? extends IExtendable> extendables, String tplType) {
        if(CollectionUtils.isEmpty(extendables)) {
            return;
        }

        // Each object's values are stamped in place with the object's id and the template type
        // before all of them are flattened into one list.
        List<PropertyValue> totalPropertyValueList = extendables.stream().filter(target -> CollectionUtils.isNotEmpty(target.getPropertyValueList())).flatMap(target -> {
            target.getPropertyValueList().forEach(propertyValue -> {
                propertyValue.setRefId(target.getId());
                propertyValue.setTplType(tplType);
            });
            return target.getPropertyValueList().stream();
        }).collect(Collectors.toList());

        // distinct() relies on PropertyValue.equals, so repeated entries are dropped only as far
        // as that equality reaches.
        totalPropertyValueList = totalPropertyValueList.stream().distinct().collect(Collectors.toList()); //这里需要针对List自定义的属性进行特殊的判断，否则不能进行去重
        PropertyValueService propertyValueService = SpringContextHolder.getOneBean(PropertyValueService.class);
        propertyValueService.addAll(totalPropertyValueList);
    }


    /**
     * Writes a string into the field by trying, in order, a registered converter, a plain String
     * assignment, a typed JSON read for parameterized List fields, and otherwise
     * JsonUtils.convertValue.
     */
    public static void setValueToInstance(Object instance, Field field, String valueStr) throws Exception {
        // A null value or the text "null" in any case leaves the field unchanged.
        if(valueStr == null || "null".equals(valueStr.toLowerCase())) {
            return;
        }

        StrToObjConverter converter = ConverterFactory.getDefaultToObjConverter(field.getType());
        if(converter != null) {
            ReflectUtils.setValue(instance, field.getName(), converter.convert(valueStr, null, null));
        }
        else {
            // String fields take the value as-is, even when it is blank.
            if(field.getType().equals(String.class)) {    // String类型不做转换
                ReflectUtils.setValue(instance, field.getName(), valueStr);
            } else {
                // For non-String fields with no converter, a blank value leaves the field
                // unchanged.
                if(StringUtils.isBlank(valueStr)) {
                    return;
                }

                if(field.getType().equals(List.class)) {    //这里需要构造ParameterizedType
                    Type genericType = field.getGenericType();
                    if (genericType == null) {
                        ReflectUtils.setValue(instance, field.getName(), JsonUtils.convertValue(valueStr, field.getType()));
                    }
                    else if (genericType instanceof ParameterizedType) {
                        // The element type comes from the first type argument, so a List<Foo>
                        // field is read as a JSON array of Foo.
                        Class<?> genericClazz = (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
                        JavaType javaType = JsonUtils.getObjectMapper().getTypeFactory()
                                .constructParametrizedType(List.class, null, genericClazz);

                        // Unknown JSON properties in the elements are ignored rather than failing
                        // the read.
                        Object valueObj = JsonUtils.getObjectMapper()
                                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                .readValue(valueStr.toString(), javaType);
                        ReflectUtils.setValue(instance, field.getName(), valueObj);
                    }
                    else {
                        ReflectUtils.setValue(instance, field.getName(), JsonUtils.convertValue(valueStr, field.getType()));
                    }
                } else {
                    ReflectUtils.setValue(instance, field.getName(), JsonUtils.convertValue(valueStr, field.getType()));
                }
            }
        }
    }

    /**
     * 获取未存入数据库的 propertyDefList 默认的Value
     *
     * @param value    可扩展对象
     * @param <T>      可扩展对象接口
     * @return         默认的 PropertyValue 列表
     */
    public static <T extends IExtendable> List<PropertyValue> getDefaultPropertyValue(T value){
        // 获取DTO中的基础字段
        List<Field> fieldList = ClassReflectionUtils.getPrimitiveField(value.getClass());

        // 获取PropertyDef列表
        List<PropertyDef> defList = value.getPropertyDefList();

        // 过滤DTO中已声明的字段
        defList = defList.stream().filter(def -> {
            // 获取DTO中该项目代码的字段，没有为null
            Field first = fieldList.stream().filter(field -> field.getName().equals(def.getCode())).findFirst().orElse(null);
            // 判断是否存在重复的项目代码
            return first == null;
        }).collect(Collectors.toList());

        // 把 defList 转成 PropertyValueList
        List<PropertyValue> temp2 = defList.stream().map(proDef -> {
            // One value is built for each definition whose code matches no primitive field name of
            // the object's class, and it is tied to the object's id; e.g. definitions a and b with
            // a field named a yield one value, for b.
            PropertyValue proValue = proDef.buildValue();
            proValue.setRefId(value.getId());
            return proValue;
        }).collect(Collectors.toList());

        return temp2;
    }
}
