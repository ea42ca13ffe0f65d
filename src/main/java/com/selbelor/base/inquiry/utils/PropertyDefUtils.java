/*
 * Builds property definitions for a class from the Swagger ApiModelProperty annotations on its
 * fields and caches each result by the class's simple name. It merges those class-derived
 * definitions into the definitions stored for a template, which are loaded through
 * PropertyDefService for a given template type. Each query method asserts its inputs, fetches the
 * stored list, then calls merge, which calls getProperyDefByClass. valid checks a definition list
 * for blank, malformed, overlong or duplicate codes.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.IBusiCondition;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.entity.TplMouldDetail;
import com.selbelor.base.inquiry.entity.TplOrderItemDetail;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.enumclass.ReadWriteTypeEnum;
import com.selbelor.base.inquiry.service.PropertyDefService;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 属性定义的工具类
 **/
public abstract class PropertyDefUtils {

    /**
     * Cache of derived definition lists keyed by class simple name; filled on the first call for a
     * name and then returned as the same list instance on every later call.
     */
    private static Map<String, List<PropertyDef>>  map = new HashMap<>();

    /**
     * Derives one definition per visible annotated field of the class and its direct superclass,
     * sorted by annotation position and renumbered from 1.
     */
    public static List<PropertyDef> getProperyDefByClass(Class clazz) {
        String name = clazz.getSimpleName();
        // A cached list is returned as-is, so nothing below runs again for that simple name.
        if(map.get(name) != null) {
            return map.get(name);
        }

        List<Field> fieldsList = new ArrayList<>();
        fieldsList.addAll(Arrays.asList(clazz.getDeclaredFields()));

        List<Field> supFieldList = new ArrayList<>();
        // Only the immediate superclass contributes fields; fields declared further up the
        // hierarchy are not read.
        supFieldList.addAll(Arrays.asList(clazz.getSuperclass().getDeclaredFields()));

        //接下来需要删除重复的
        List<Field> removedList = new ArrayList<>();

        // A superclass field is dropped only when the class declares a field with the same name
        // and the same type; if the types differ, both are kept and yield two definitions with the
        // same code.
        for(Field supField : supFieldList) {
            for(Field field : fieldsList) {
                if(field.getName().equals(supField.getName()) && field.getType().equals(supField.getType())) {
                    removedList.add(supField);

                }
            }
        }

        supFieldList.removeAll(removedList);
        // Class fields come before the remaining superclass fields, and the stable sort below
        // keeps this order among equal positions.
        fieldsList.addAll(supFieldList);

        List<PropertyDef> itemPropertyDefs = new ArrayList<>();
        for(Field field : fieldsList) {
            ApiModelProperty annotation = field.getAnnotation(ApiModelProperty.class);

            // Fields without the annotation, or with hidden set, produce no definition.
            if(annotation == null || annotation.hidden()) {
                continue;
            }

            PropertyDef propertyDef = new PropertyDef();

            // The display name comes from value and falls back to name when value is blank.
            propertyDef.setName(StringUtils.defaultIfBlank(annotation.value(), annotation.name()));
            propertyDef.setCode(field.getName());

            // Read and write access default to BOTH_TYPE and are switched to PUR_TYPE below when
            // the annotation's access string equals that code.
            propertyDef.setWriteType(ReadWriteTypeEnum.BOTH_TYPE.getCode());
            propertyDef.setReadType(ReadWriteTypeEnum.BOTH_TYPE.getCode());
            propertyDef.setPurReadType(ReadWriteTypeEnum.BOTH_TYPE.getCode());
            propertyDef.setIsPrimitive(Constant.YES_INT);
            // The required flag sets both isRequired and isSystemRequired to the same YES/NO
            // value.
            propertyDef.setIsRequired(annotation.required() ? Constant.YES_INT : Constant.NO_INT);
            propertyDef.setIsSystemRequired(annotation.required() ? Constant.YES_INT : Constant.NO_INT);
            propertyDef.setSortNo(annotation.position());

            // An explicit dataType on the annotation replaces the type derived from the Java field
            // type.
            if(StringUtils.isNotBlank(annotation.dataType())) {
                propertyDef.setType(annotation.dataType()); //有些需要特殊定义
            }
            else {
                propertyDef.setType(getType(field.getType()));
            }

            if(ReadWriteTypeEnum.PUR_TYPE.getCode().equals(annotation.access())) {
                propertyDef.setWriteType(ReadWriteTypeEnum.PUR_TYPE.getCode());
                propertyDef.setReadType(ReadWriteTypeEnum.PUR_TYPE.getCode());
                propertyDef.setPurReadType(ReadWriteTypeEnum.PUR_TYPE.getCode());
            }


            if(StringUtils.isNotBlank(annotation.notes())) { //开发快速原则，定义实体的时候，使用的这个字段的信息
                propertyDef.setDicGroupCode(annotation.notes());
            }



            // Number fields whose name contains a percent sign get length 2.
            if(propertyDef.getName().contains("%") && "number".equals(propertyDef.getType())) {
                propertyDef.setLength(2);
            }

            itemPropertyDefs.add(propertyDef);
        }

        // List.sort is stable, so fields sharing a position keep the field order built above.
        itemPropertyDefs.sort(Comparator.comparing(PropertyDef::getSortNo));

        // Positions become 1..n, e.g. positions 5, 0, 5 sort to 0, 5, 5 and are renumbered 1, 2,
        // 3.
        for(int index = 0; index < itemPropertyDefs.size(); index ++) {
            itemPropertyDefs.get(index).setSortNo(index + 1);
        }

        map.put(name, itemPropertyDefs);
        return itemPropertyDefs;
    }

    /**
     * Maps a Java type's lowercased simple name to a definition type, e.g. Long gives "int",
     * BigDecimal and primitive double give "number", and any unlisted type such as LocalDate gives
     * its own lowercased name, "localdate".
     */
    public static String getType(Class<?> clazz) {
        String typeName = clazz.getSimpleName().toLowerCase();
        switch (typeName) {
            case "string":
                return "string";
            case "integer":
            case "long":
            case "short":
                return "int";
            case "double":
            case "float":
            case "bigdecimal":
                return "number";
            case "boolean":
                return "boolean";
            case "date":
                return "date";
            default:
                return typeName;
        }
    }

    /**
     * Appends to the given list each class-derived definition whose code is not already in it, so
     * stored definitions win on a code clash; the passed list is changed and returned, e.g. stored
     * codes [a] plus class codes [a, b] gives [a, b] with the stored a.
     */
    public static List<PropertyDef> merge(Class clazz, List<PropertyDef> propertyDefList) {
        List<PropertyDef> newPropertyDef = PropertyDefUtils.getProperyDefByClass(clazz).stream()
                .filter(classPropertyDef -> propertyDefList.stream().noneMatch(propertyDef -> classPropertyDef.getCode().equals(propertyDef.getCode())))
                .collect(Collectors.toList());

        propertyDefList.addAll(newPropertyDef);

        return propertyDefList;
    }


    /**
     * Stored ORDER_ITEM definitions for the template id, completed with the definitions derived
     * from the template's order item class.
     */
    public static List<PropertyDef> queryOrderItemProDef(TemplateConf templateConf) {
        Assert.isNotBlank(templateConf.getId(), "templateConf id 不能为空");
        Assert.isNotNull(templateConf.getOrderItemClass(), "getOrderItemClass 不能为空");

        PropertyDefService propertyDefService = SpringContextHolder.getOneBean(PropertyDefService.class);
        List<PropertyDef> orderItemPropertyDefList = propertyDefService.queryPropertyDefList(
                templateConf.getId(), PropertyDefTplType.ORDER_ITEM.getCode());

        Class<? extends IOrderItem> orderItemClass = templateConf.getOrderItemClass();

        return PropertyDefUtils.merge(orderItemClass, orderItemPropertyDefList);
    }


    /**
     * Same flow as the order item query, but with BUSI_TYPE definitions and the business condition
     * class.
     */
    public static List<PropertyDef> queryBusiConditionProDef(TemplateConf templateConf) {
        Assert.isNotBlank(templateConf.getId(), "templateConf id 不能为空");
        Assert.isNotNull(templateConf.getBusiConditionClass(), "getBusiConditionClass 不能为空");

        PropertyDefService propertyDefService = SpringContextHolder.getOneBean(PropertyDefService.class);
        List<PropertyDef> orderItemPropertyDefList = propertyDefService.queryPropertyDefList(
                templateConf.getId(), PropertyDefTplType.BUSI_TYPE.getCode());

        Class<? extends IBusiCondition> busiCoditionCls = templateConf.getBusiConditionClass();
        return PropertyDefUtils.merge(busiCoditionCls, orderItemPropertyDefList);
    }


    /**
     * Uses the detail's own id with ORDER_DETAIL_TYPE and merges in its order item detail class.
     */
    public static List<PropertyDef> queryOrderItemDetailProDef(TplOrderItemDetail tplOrderItemDetail) {
        Assert.isNotBlank(tplOrderItemDetail.getId(), "templateConf id 不能为空");
        Assert.isNotNull(tplOrderItemDetail.getOrderItemDetailClass(), "getOrderItemDetailClass 不能为空");

        PropertyDefService propertyDefService = SpringContextHolder.getOneBean(PropertyDefService.class);
        List<PropertyDef> orderItemPropertyDefList = propertyDefService.queryPropertyDefList(
                tplOrderItemDetail.getId(), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());

        Class<?> orderItemClass = tplOrderItemDetail.getOrderItemDetailClass();

        return PropertyDefUtils.merge(orderItemClass, orderItemPropertyDefList);
    }



    /**
     * Stored MOULD_DETAIL_TYPE definitions for the mould detail id, merged with its mould detail
     * class.
     */
    public static List<PropertyDef> queryMouldDetailProDef(TplMouldDetail tplMouldDetail) {
        Assert.isNotBlank(tplMouldDetail.getId(), "tplMouldDetail id 不能为空");

        PropertyDefService propertyDefService = SpringContextHolder.getOneBean(PropertyDefService.class);
        List<PropertyDef> mouldDetailPropertyDefList = propertyDefService.queryPropertyDefList(
                tplMouldDetail.getId(), PropertyDefTplType.MOULD_DETAIL_TYPE.getCode());

        return PropertyDefUtils.merge(tplMouldDetail.getMouldDetailClass(), mouldDetailPropertyDefList);
    }


    /**
     * 校验给定的属性定义列表是否符合规范
     * 1 编码和名称不能为空
     * 2 所有属性的编码不能重复
     * @param propertyDefList
     */
    public static void valid(List<PropertyDef> propertyDefList) {
        // A null or empty list passes without any check.
        if(CollectionUtils.isEmpty(propertyDefList)) {
            return;
        }

        propertyDefList.stream().forEach(t->{
            Assert.isNotBlank(t.getCode(), "字段的编码不能为空");
            Assert.isNotBlank(t.getName(), "字段的名称不能为空");

            // Codes may contain only ASCII letters, digits, underscore and hyphen; \w already
            // covers the underscore.
            if(!t.getCode().matches("[\\w_-]+")) {
                throw new CommonException("项目代码只能使用英文、数字、下划线、横线");
            }

            // A code of 33 or more characters is rejected, while exactly 32 is allowed.
            if(t.getCode().length() > 32) {
                throw new CommonException("项目代码最多只支持32个字符");
            }
        });

        // Counts how many definitions share each code; any count above 1 throws, naming one of the
        // duplicated codes, and which one is not fixed when several repeat.
        Map<String,Long> countByCode = propertyDefList
                .stream()
                .collect(
                        Collectors.groupingBy(
                                PropertyDef::getCode,Collectors.counting()
                        )
                );
        //分组，计数(统计词频)
        countByCode.entrySet()
                .stream()
                .filter(entry -> entry.getValue() > 1)
                .findAny()
                .ifPresent(entry -> {
                    String errMsg = String.format("项目代码[%s]重复了", entry.getKey());
                    throw new CommonException(errMsg);
                });
    }

}
