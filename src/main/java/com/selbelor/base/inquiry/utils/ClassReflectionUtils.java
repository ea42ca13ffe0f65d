/*
 * Lists the instance fields of a class and its superclasses, nearest class first, for reflective
 * access.
 */
package com.selbelor.base.inquiry.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射取实体的基础字段：类本身及各级父类声明的实例字段（不含静态字段），子类字段遮住父类同名字段
 */
public abstract class ClassReflectionUtils {

    public static List<Field> getPrimitiveField(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        // A null class yields an empty list, and synthetic fields are skipped as well as static
        // ones; e.g. B extends A with both declaring code keeps only B's code field.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || fieldList.stream().anyMatch(f -> f.getName().equals(field.getName()))) {
                    continue;
                }
                fieldList.add(field);
            }
        }
        return fieldList;
    }
}
