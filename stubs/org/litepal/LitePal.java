// Stand-in for LitePal 2.0 (org.litepal.LitePal), which no registry serves: a small store over
// Android's SQLite for the models the app saves, finds and deletes. The database name, version and
// model classes come from assets/litepal.xml; each model class gets a table of its own name with
// an "id" key and one column per field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    private static final String CONFIG_FILE = "litepal.xml";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * conditions[0] is the where clause with "?" placeholders, the rest are its values.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database().delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database().query(tableName(modelClass), null, clause(conditions),
                args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Inserts a new model or updates the row it was read from or saved to before; returns the
     * row's id, or -1 if the database refused it.
     */
    public static long save(LitePalSupport model, long id) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            try {
                put(values, field.getName(), field.get(model));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        SQLiteDatabase db = database();
        String table = tableName(model.getClass());
        if (id > 0) {
            return db.update(table, values, "id = ?", new String[]{Long.toString(id)}) > 0 ? id : -1;
        }
        return db.insert(table, null, values);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * The stored fields: every non-static, non-transient field from the model class up to
     * LitePalSupport.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Only String, integral, boolean, float and double fields get a column in this stub; any other
     * field type, such as java.util.Date or char, which LitePal stores, is left out of the table
     * and not saved.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else {
            values.put(key, ((Number) value).longValue());
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else {
                    field.set(model, cursor.getDouble(index));
                }
            }
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + modelClass.getName(), e);
        }
    }

    private static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            sHelper = openHelper(sContext);
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Reads litepal.xml: &lt;dbname value&gt;, &lt;version value&gt; and &lt;list&gt;&lt;mapping class&gt;.
     */
    private static SQLiteOpenHelper openHelper(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read assets/" + CONFIG_FILE, e);
        }
        if (!name.endsWith(".db")) {
            name = name + ".db";
        }
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                            .append(tableName(model))
                            .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field field : columns(model)) {
                        sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                    }
                    db.execSQL(sql.append(')').toString());
                }
            }

            /**
             * A new version rebuilds the model tables; the rows they held are dropped.
             */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Unlike LitePal, which alters the mapped tables on a new version to add or drop
                // columns and keeps their rows, this stub drops each table and recreates it.
                for (Class<?> model : models) {
                    db.execSQL("DROP TABLE IF EXISTS " + tableName(model));
                }
                onCreate(db);
            }
        };
    }
}
