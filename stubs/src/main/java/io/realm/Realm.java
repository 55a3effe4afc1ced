// Stands in for Realm (io.realm.Realm), whose native store can't run here: one in-memory store per
// process, with only the calls the app makes. Stored objects are updated in place, so objects read
// earlier see later changes, as Realm's managed objects do.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();

    public static Realm getDefaultInstance() {
        // Each call gives a new object over the one shared store, while Realm hands back a cached,
        // reference-counted instance for the thread.
        return new Realm();
    }

    /**
     * Does nothing in this stub, so the instance stays usable; Realm's close releases the
     * instance, and using it afterwards fails.
     */
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (TABLES) {
            // If the transaction throws, its changes stay in the store here, whereas Realm cancels
            // the transaction and rolls them back before rethrowing.
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(cls);
    }

    /** Stores the object (and the objects it links to) by primary key; returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Works with or without an open transaction in this stub; Realm throws
        // IllegalStateException when this is called outside a write transaction.
        synchronized (TABLES) {
            Map<Object, RealmObject> table = TABLES.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
            Object key = value(object, primaryKey(object.getClass()).getName());
            E stored = (E) table.get(key);
            if (stored == null) {
                stored = newInstance(object);
                table.put(key, stored);
            }
            copyFields(object, stored, true);
            return stored;
        }
    }

    /** A copy of a stored object that is not tied to the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (TABLES) {
            E copy = newInstance(object);
            copyFields(object, copy, false);
            return copy;
        }
    }

    static List<RealmObject> table(Class<?> cls) {
        synchronized (TABLES) {
            Map<Object, RealmObject> table = TABLES.get(cls);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }
    }

    static void remove(List<? extends RealmObject> objects) {
        synchronized (TABLES) {
            for (RealmObject o : objects) {
                TABLES.get(o.getClass()).values().remove(o);
            }
        }
    }

    /** The value of a field, or of a field of a linked object ("link.field"). */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            try {
                object = field(object.getClass(), name).get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no field " + name);
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field f : cls.getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no @PrimaryKey");
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            return (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void copyFields(Object from, Object to, boolean toRealm) {
        try {
            for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object v = f.get(from);
                    if (v instanceof RealmObject) {
                        v = toRealm ? copyToRealmOrUpdate((RealmObject) v) : copyFromRealm((RealmObject) v);
                    }
                    f.set(to, v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
