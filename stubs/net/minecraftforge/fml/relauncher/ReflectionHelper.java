// Stand-in for Forge's ReflectionHelper: reads, writes and finds private members, trying each given name in turn.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper {
    private static Field field(Class<?> c, String... names) {
        for (String n : names) {
            try {
                // Names are looked up exactly as given, with no remapping, and failure is a plain
                // RuntimeException, where Forge remaps names and throws its
                // UnableToFindFieldException.
                Field f = c.getDeclaredField(n);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new RuntimeException("no field " + String.join("/", names) + " in " + c.getName());
    }

    public static <T, E> T getPrivateValue(Class<? super E> c, E instance, String... names) {
        try {
            @SuppressWarnings("unchecked")
            T v = (T) field(c, names).get(instance);
            return v;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> c, T instance, E value, String... names) {
        try {
            field(c, names).set(instance, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static <E> Method findMethod(Class<? super E> c, E instance, String[] names, Class<?>... types) {
        for (String n : names) {
            try {
                Method m = c.getDeclaredMethod(n, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new RuntimeException("no method " + String.join("/", names) + " in " + c.getName());
    }
}
