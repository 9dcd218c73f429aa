/*
 * Stand-in for LitePal (org.litepal), an ORM that Maven Central does not serve: only the members this
 * app calls. Rows go to SQLite through Android's own database classes; the database name and version
 * come from assets/litepal.xml, as with the library. A class's table has one column per declared field.
 */
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {

    private var helper: SQLiteOpenHelper? = null

    @JvmStatic
    fun initialize(context: Context) {
        val xml = context.assets.open("litepal.xml").bufferedReader().use { it.readText() }
        fun value(tag: String) = Regex("<$tag\\s+value=\"([^\"]*)\"").find(xml)?.groupValues?.get(1)
        val name = value("dbname") ?: "litepal"
        helper = object : SQLiteOpenHelper(context.applicationContext, "$name.db", null, value("version")?.toInt() ?: 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            // Empty, so a higher version in litepal.xml changes no table, while LitePal itself
            // alters tables to match the classes on upgrade.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    private fun db(): SQLiteDatabase = checkNotNull(helper) { "LitePal.initialize was not called" }.writableDatabase

    internal fun columns(type: Class<*>): List<Field> =
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }

    private fun sqlType(field: Field) = when (field.type) {
        String::class.java -> "TEXT"
        java.lang.Double.TYPE, java.lang.Float.TYPE -> "REAL"
        else -> "INTEGER"
    }

    private fun table(type: Class<*>): String {
        val name = type.simpleName.lowercase()
        val cols = columns(type).joinToString("") { ", ${it.name} ${sqlType(it)}" }
        // Tables are made on first use from the class, not from the mapping list in litepal.xml,
        // and an existing table keeps its columns when fields change.
        db().execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT$cols)")
        return name
    }

    internal fun insert(row: LitePalSupport): Long {
        val values = ContentValues()
        for (field in columns(row.javaClass)) {
            when (val v = field.get(row)) {
                null -> values.putNull(field.name)
                is Boolean -> values.put(field.name, if (v) 1 else 0)
                is Int -> values.put(field.name, v)
                is Long -> values.put(field.name, v)
                is Double -> values.put(field.name, v)
                is Float -> values.put(field.name, v)
                else -> values.put(field.name, v.toString())
            }
        }
        return db().insert(table(row.javaClass), null, values)
    }

    @JvmStatic
    fun <T> findAll(type: Class<T>): List<T> {
        val fields = columns(type)
        val make = type.declaredConstructors.firstOrNull { c -> c.parameterTypes.toList() == fields.map { it.type } }
        make?.isAccessible = true
        val rows = mutableListOf<T>()
        db().query(table(type), null, null, null, null, null, "id").use { cursor ->
            while (cursor.moveToNext()) {
                val args = fields.map { f ->
                    val i = cursor.getColumnIndexOrThrow(f.name)
                    when {
                        cursor.isNull(i) -> null
                        f.type == java.lang.Boolean.TYPE || f.type == java.lang.Boolean::class.java -> cursor.getInt(i) != 0
                        f.type == Integer.TYPE || f.type == Integer::class.java -> cursor.getInt(i)
                        f.type == java.lang.Long.TYPE || f.type == java.lang.Long::class.java -> cursor.getLong(i)
                        f.type == java.lang.Double.TYPE || f.type == java.lang.Double::class.java -> cursor.getDouble(i)
                        f.type == java.lang.Float.TYPE || f.type == java.lang.Float::class.java -> cursor.getFloat(i)
                        else -> cursor.getString(i)
                    }
                }
                val row = if (make != null) {
                    make.newInstance(*args.toTypedArray())
                } else {
                    type.getDeclaredConstructor().newInstance().also { r -> fields.forEachIndexed { k, f -> f.set(r, args[k]) } }
                }
                @Suppress("UNCHECKED_CAST")
                rows.add(row as T)
            }
        }
        return rows
    }

    /**
     * Takes no conditions, while LitePal's deleteAll also accepts where-conditions.
     */
    @JvmStatic
    fun deleteAll(type: Class<*>): Int = db().delete(table(type), null, null)
}
