/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.lic.uitls;

import java.lang.reflect.Field;

/** Reads and writes a field by name, private or inherited. */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object getPrivateFieldValue(Object target, String fieldName) {
        try {
            return field(target, fieldName).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setPrivateFieldValue(Object target, String fieldName, Object value) {
        try {
            field(target, fieldName).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object target, String fieldName) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass().getName());
    }
}
