/*
 * Reflection helpers that load and instantiate a class through a context's class loader, load a
 * class by name, and create a context for another installed package with its code included after
 * comparing signatures.
 */
package com.tencent.tms.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

public final class ReflectUtils {
    public static Object newInstance2(Context hostContext, String packageName,
            String className, Class paramTypes[], Object objects[]) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // The class is resolved through hostContext's loader. When objects is null, newInstance
        // uses the no-argument constructor; otherwise the public constructor matching paramTypes
        // is used.
        Class cls = hostContext.getClassLoader().loadClass(className);
        if (objects == null)
            return cls.newInstance();
        else
            return cls.getConstructor(paramTypes).newInstance(objects);
    }

    public static Class loadClassByName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Context createPackageContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        int flag = Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY;
        int sig = context.getPackageManager().checkSignatures(context.getPackageName(), packageName);
        // Only a signature match or an unknown package passes. For an unknown package,
        // createPackageContext then throws NameNotFoundException.
        if (sig != PackageManager.SIGNATURE_MATCH && sig != PackageManager.SIGNATURE_UNKNOWN_PACKAGE) {
            throw new SecurityException("Package signature does not match: " + packageName);
        }
        return context.createPackageContext(packageName, flag);
    }

}
