/*
 * Stand-in for Realm (not the library itself), written from the app's calls: a query over the
 * stored objects of one class, filtered by field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E item : candidates) {
            Object v = fieldValue(item, fieldName);
            if (value == null ? v == null : value.equals(v)) {
                kept.add(item);
            }
        }
        return new RealmQuery<>(kept);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(candidates));
    }

    /** The value of the model's field of that name (declared in its class or a superclass). */
    static Object fieldValue(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + item.getClass().getName());
    }
}
