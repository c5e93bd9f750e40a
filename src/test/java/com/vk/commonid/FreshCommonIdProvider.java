package com.vk.commonid;

import java.lang.reflect.Field;

/** Forgets the CommonIdProvider and in-memory id that an earlier test set up, as a new process would. */
public final class FreshCommonIdProvider {

    public static void reset() throws ReflectiveOperationException {
        set("commonIdProvider", null);
        set("cachedCommonId", new CommonId());
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        Field field = CommonIdProvider.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
