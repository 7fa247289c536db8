// Stand-in for xUtils 2's DbUtils, which isn't served here: stores plain objects in SQLite, one table
// per class (named after the class, '.' -> '_'), one column per non-static, non-transient field.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteOpenHelper helper;
    private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean allowTransaction;

    private DbUtils(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Builds a new instance with its own helper on every call, whereas xUtils hands back one
     * cached DbUtils per database name.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    /** When true, saveOrUpdateAll runs in one transaction. */
    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Table table = ensureTable(db, entity.getClass());
            insert(db, table, entity);
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            boolean tx = allowTransaction;
            if (tx) db.beginTransaction();
            try {
                for (Object entity : entities) {
                    if (entity != null) insert(db, ensureTable(db, entity.getClass()), entity);
                }
                if (tx) db.setTransactionSuccessful();
            } finally {
                if (tx) db.endTransaction();
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /**
     * Creates the entity's table if it is absent and then returns an empty list, whereas xUtils
     * returns null when that table does not exist.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, false);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = query(selector, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Creates a missing table before deleting from it, whereas xUtils simply returns when the
     * entity's table does not exist.
     */
    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("DELETE FROM " + ensureTable(db, entityType).name);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        String name = tableName(entityType);
        try {
            helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + name);
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            createdTables.remove(name);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, boolean first) throws DbException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Table table = ensureTable(db, selector.getEntityType());
            List<T> result = new ArrayList<>();
            try (Cursor c = db.rawQuery(selector.toSql(first), selector.getArgs())) {
                while (c.moveToNext()) {
                    Object entity = newInstance(table.type);
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        Field f = table.field(c.getColumnName(i));
                        if (f != null) read(c, i, f, entity);
                    }
                    result.add((T) entity);
                }
            }
            return result;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private Table ensureTable(SQLiteDatabase db, Class<?> type) {
        Table table = new Table(type);
        if (!createdTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
            for (int i = 0; i < table.fields.size(); i++) {
                Field f = table.fields.get(i);
                if (i > 0) sql.append(", ");
                sql.append(f.getName()).append(' ').append(columnType(f.getType()));
                if (f == table.key) sql.append(table.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table.name);
        }
        return table;
    }

    /** INSERT OR REPLACE with bound values; an auto key of 0/null is left to SQLite and written back. */
    private static void insert(SQLiteDatabase db, Table table, Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        boolean assignKey = false;
        for (Field f : table.fields) {
            Object v = f.get(entity);
            if (f == table.key && table.autoKey && (v == null || ((Number) v).longValue() == 0)) {
                assignKey = true;
                continue;
            }
            if (v == null) values.putNull(f.getName());
            else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
            else if (v instanceof Number && isInteger(f.getType())) values.put(f.getName(), ((Number) v).longValue());
            else values.put(f.getName(), v.toString());
        }
        long rowId = db.insertWithOnConflict(table.name, assignKey ? table.key.getName() : null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (assignKey) {
            Class<?> t = table.key.getType();
            if (t == int.class || t == Integer.class) table.key.set(entity, (int) rowId);
            else if (t == long.class || t == Long.class) table.key.set(entity, rowId);
            else table.key.set(entity, (short) rowId);
        }
    }

    /**
     * Only numbers, booleans and strings are read back here, whereas xUtils has column converters
     * for further types such as Date and byte[].
     */
    private static void read(Cursor c, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(entity, null);
            return;
        }
        if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
        else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
        else if (t == String.class) f.set(entity, c.getString(i));
        // other types were stored as their text and are not read back
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == long.class || t == short.class
                || t == Integer.class || t == Long.class || t == Short.class;
    }

    private static String columnType(Class<?> t) {
        if (isInteger(t) || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "TEXT";
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The columns and key of one class. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final List<Field> fields = new ArrayList<>();
        final Field key;
        final boolean autoKey;

        /**
         * Only a field named "id" serves as the fallback key here, whereas xUtils also accepts a
         * field named "_id".
         */
        Table(Class<?> type) {
            this.type = type;
            this.name = tableName(type);
            Field annotated = null, named = null;
            for (Field f : type.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
                if (annotated == null && f.isAnnotationPresent(Id.class)) annotated = f;
                if (f.getName().equals("id")) named = f;
            }
            key = annotated != null ? annotated : named;
            autoKey = key != null && isInteger(key.getType());
        }

        Field field(String column) {
            for (Field f : fields) {
                if (f.getName().equalsIgnoreCase(column)) return f;
            }
            return null;
        }
    }
}
