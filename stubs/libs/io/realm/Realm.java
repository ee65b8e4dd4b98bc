// Stand-in for Realm (io.realm.Realm): the real library's native part does not run off a phone.
// This is a small in-memory object store, one list of objects per model class, shared by every
// Realm instance and kept as JSON (Gson) in the configured file of the app's files folder: read at
// the first getDefaultInstance after init/setDefaultConfiguration, written at commitTransaction.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private static final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static boolean loaded;
    private static boolean inTransaction;
    // Raised on every change, so RealmResults know when to run their query again.
    private static int version;

    private Realm() {
    }

    /**
     * Starts over with an empty store for this context: the data of the new context's files
     * folder is read at the next getDefaultInstance.
     */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        reset();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        reset();
    }

    /**
     * Gives an instance even when neither init nor setDefaultConfiguration ran, and file() is then
     * null, so the data stays only in memory; real Realm throws IllegalStateException until
     * Realm.init has been called.
     */
    public static synchronized Realm getDefaultInstance() {
        if (!loaded) {
            load();
            loaded = true;
        }
        return new Realm();
    }

    /**
     * Does nothing, so an instance keeps working after close; real Realm releases it, and later
     * use throws IllegalStateException.
     */
    public void close() {
    }

    /**
     * One static flag serves every instance and thread, so a second transaction from another
     * thread throws here; in real Realm, that thread waits for the write lock instead.
     */
    public void beginTransaction() {
        synchronized (Realm.class) {
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            inTransaction = true;
            version++;
        }
    }

    public void commitTransaction() {
        synchronized (Realm.class) {
            checkInTransaction();
            inTransaction = false;
            version++;
            save();
        }
    }

    public void insertOrUpdate(RealmObject object) {
        synchronized (Realm.class) {
            checkInTransaction();
            put(object);
            version++;
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        synchronized (Realm.class) {
            checkInTransaction();
            for (RealmObject object : objects) {
                put(object);
            }
            version++;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void deleteAll() {
        synchronized (Realm.class) {
            checkInTransaction();
            store.clear();
            version++;
        }
    }

    // ---- store, used by RealmQuery, RealmResults and RealmObject ----

    static synchronized int version() {
        return version;
    }

    static synchronized boolean isInTransaction() {
        return inTransaction;
    }

    /** A copy of the list of stored objects of exactly this class, in insertion order. */
    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> copy = new ArrayList<>();
        List<RealmObject> rows = store.get(clazz);
        if (rows != null) {
            for (RealmObject row : rows) {
                copy.add((E) row);
            }
        }
        return copy;
    }

    static synchronized void delete(RealmObject object) {
        checkInTransaction();
        if (!removeStored(object)) {
            throw new IllegalStateException("The object is not stored in the Realm (never stored or already deleted).");
        }
        version++;
    }

    static synchronized void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            removeStored(object);
        }
        version++;
    }

    /** The storable fields of a model class: its own and its superclasses' up to RealmObject. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a field of " + clazz.getSimpleName() + ".");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality of stored values; numbers are compared by value whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    // ---- private ----

    private static void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static void reset() {
        store.clear();
        loaded = false;
        inTransaction = false;
        version++;
    }

    private static List<RealmObject> rowsFor(Class<?> clazz) {
        List<RealmObject> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    private static boolean removeStored(RealmObject object) {
        List<RealmObject> rows = store.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores a copy of the object, or, when an object with the same primary key is stored, copies
     * the object's fields into that one. An object that is itself stored is left as it is.
     */
    private static void put(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be stored in the Realm.");
        }
        Class<?> clazz = object.getClass();
        List<RealmObject> rows = rowsFor(clazz);
        for (RealmObject row : rows) {
            if (row == object) {
                return;
            }
        }
        Field key = primaryKey(clazz);
        if (key != null) {
            Object value = read(key, object);
            for (RealmObject row : rows) {
                if (sameValue(read(key, row), value)) {
                    copyFields(object, row);
                    return;
                }
            }
        }
        RealmObject copy = newInstance(clazz);
        copyFields(object, copy);
        rows.add(copy);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor.", e);
        }
    }

    private static File file() {
        if (context == null) {
            return null;
        }
        String name = defaultConfiguration != null ? defaultConfiguration.getName() : "default.realm";
        return new File(context.getFilesDir(), name);
    }

    private static void save() {
        File file = file();
        if (file == null) {
            return;
        }
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject row : entry.getValue()) {
                array.add(GSON.toJsonTree(row));
            }
            root.add(entry.getKey().getName(), array);
        }
        File temp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
            try {
                GSON.toJson(root, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Cannot write " + file);
        }
    }

    private static void load() {
        store.clear();
        File file = file();
        if (file == null || !file.exists()) {
            return;
        }
        JsonObject root;
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                root = GSON.fromJson(reader, JsonObject.class);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        if (root == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            Class<?> clazz;
            try {
                clazz = Class.forName(entry.getKey(), false, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue; // a model class that no longer exists
            }
            List<RealmObject> rows = rowsFor(clazz);
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                rows.add((RealmObject) GSON.fromJson(element, clazz));
            }
        }
    }
}
