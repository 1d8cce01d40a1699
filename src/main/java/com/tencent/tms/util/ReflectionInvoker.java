package com.tencent.tms.util;

import java.lang.reflect.Method;

/**
 * Calls a method by class and method name, for code that must not link against the class it
 * calls. paramTypes and args may both be null for a method without parameters. Failures (class or
 * method not found, or the method throwing) come back as exceptions.
 */
public final class ReflectionInvoker {

	public static Object invokeStatic(String className, String methodName, Class[] paramTypes, Object[] args)
			throws Exception {
		Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
		method.setAccessible(true);
		return method.invoke(null, args);
	}

	public static Object invoke(Object target, String className, String methodName, Class[] paramTypes, Object[] args)
			throws Exception {
		Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
		method.setAccessible(true);
		return method.invoke(target, args);
	}
}
