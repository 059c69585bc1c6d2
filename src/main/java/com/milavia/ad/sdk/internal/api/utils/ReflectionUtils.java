/*
 * Looks up a public method by name and parameter types on the target's runtime class, including
 * inherited methods, and calls it. Lookup and call exceptions reach the caller. Anything the
 * method itself throws arrives wrapped in InvocationTargetException.
 */
package com.milavia.ad.sdk.internal.api.utils;

import java.lang.reflect.Method;

/**
 * Calls a public method of an object whose class may not be public.
 */
public class ReflectionUtils {

    public static Object invoke(Object target, String methodName, Class<?>[] paramTypes, Object... args) throws Exception {
        Method method = target.getClass().getMethod(methodName, paramTypes);
        // setAccessible lets the call go through when the declaring class is not public.
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
