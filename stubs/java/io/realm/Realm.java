/*
 * Stand-in for Realm (not the library itself), written from the app's calls. Realm's engine is
 * native and cannot load here, so this keeps the stored objects in memory, one store per
 * RealmConfiguration name, for the life of the process. Writes are made between
 * beginTransaction and commitTransaction.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();

    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<Object>> store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<E> found = new ArrayList<>();
            List<Object> objects = store.get(clazz);
            if (objects != null) {
                for (Object o : objects) {
                    found.add((E) o);
                }
            }
            return new RealmQuery<>(found);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be written outside a transaction");
        }
        inTransaction = false;
    }

    /** Stores the object; an object already stored (one a query returned) stays as it is. */
    public void insertOrUpdate(RealmModel object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be written outside a transaction");
        }
        synchronized (store) {
            List<Object> objects = store.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                store.put(object.getClass(), objects);
            }
            for (Object stored : objects) {
                if (stored == object) {
                    return;
                }
            }
            objects.add(object);
        }
    }
}
