/*
 * Loads a class by name through reflection, builds an instance with its no-argument constructor
 * and calls its markAsNewUser method, returning "newUser" when that call yields true and null in
 * every other case.
 */
package com.melritix.mobsec.matrix;

import java.lang.reflect.Method;

/**
 * Handler for marking new user status.
 * Opcode: 0x10007
 */
final class NewUserHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        String result = null;
        // Any failure, such as the class or method being absent or the call returning something
        // other than a Boolean, is swallowed and leaves the result null.
        try {
            Class<?> clazz = Class.forName("com.ss.android.ugc.quota.service.BDNetworkTagDependImpl");
            Method method = clazz.getDeclaredMethod("markAsNewUser", new Class[0]);
            method.setAccessible(true);

            boolean isNewUser = false;
            Object instance = clazz.newInstance();
            if (instance != null) {
                isNewUser = ((Boolean) method.invoke(instance, new Object[0])).booleanValue();
            }

            if (isNewUser) {
                result = "newUser";
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
