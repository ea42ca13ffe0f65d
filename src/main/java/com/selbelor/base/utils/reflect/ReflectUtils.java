/*
 * Reads and writes fields and calls methods on an object by name. Lookup starts at the object's
 * runtime class and then moves up each superclass to Object, and private members are opened with
 * setAccessible. Field access goes through getField. Method calls do their own walk and match by
 * name and parameter count only, not by argument types.
 */
package com.selbelor.base.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 按属性名读写对象字段、按方法名调用方法（含父类中声明的非公有成员）
 */
public final class ReflectUtils {

	private ReflectUtils() {
	}

	public static Object getValue(Object target, String fieldName) {
		Field field = getField(target.getClass(), fieldName);
		try {
			return field.get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("读取属性失败：" + fieldName, e);
		}
	}

	/**
	 * Field.set rejects a value of the wrong type, or a null for a primitive field, with
	 * IllegalArgumentException.
	 */
	public static void setValue(Object target, String fieldName, Object value) {
		Field field = getField(target.getClass(), fieldName);
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("设置属性失败：" + fieldName, e);
		}
	}

	/**
	 * 按方法名和参数个数找到方法（含父类中声明的）并调用
	 */
	public static Object invokeMethod(Object target, String methodName, Object[] args)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// A null args counts as zero parameters, and Method.invoke accepts null for a no-argument
		// method.
		int count = args == null ? 0 : args.length;
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == count) {
					method.setAccessible(true);
					return method.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
	}

	/**
	 * The first class on the way up that declares the name wins, so a subclass field hides a
	 * superclass field of the same name.
	 */
	private static Field getField(Class<?> clazz, String fieldName) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// 到父类中找
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " 没有属性 " + fieldName);
	}
}
