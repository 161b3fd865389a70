// Stand-in for the Firebase Realtime Database client (not served here): a copy of a value read from the in-memory tree.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            return valueType.cast(value);
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = valueType.getDeclaredField((String) e.getKey());
                } catch (NoSuchFieldException ignored) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, convert(e.getValue(), field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // Whole numbers are kept as Long; a field may be a long (Usuario.puntos)
    private static Object convert(Object value, Class<?> type) {
        // Only long fields are converted, whereas the real mapper converts numbers to any numeric
        // field type, so an int field fed a Long fails here.
        return value instanceof Number && type == long.class ? ((Number) value).longValue() : value;
    }
}
