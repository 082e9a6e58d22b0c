/*
 * Persists single values under string keys in the private "global" SharedPreferences file, writing
 * String, Int, Long and Float natively and any other object as Gson JSON text. Reads mirror this:
 * get picks the typed getter from the reified type and otherwise decodes JSON, while getList takes
 * a full reflection Type so generic collections can be rebuilt.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.dalnotor.cadphone.App
import java.lang.reflect.Type

object Preference {
    val sharedPreferences: SharedPreferences =
        App.appContext.getSharedPreferences("global", Context.MODE_PRIVATE)

    val gson = Gson()

    fun save(key: String, any: Any) {
        val editor = sharedPreferences.edit()
        when (any) {
            is String -> editor.putString(key, any)
            is Int -> editor.putInt(key, any)
            is Long -> editor.putLong(key, any)
            is Float -> editor.putFloat(key, any)

            else -> {
                // Other values, Booleans included, are stored as their JSON string through a
                // nested save that uses its own editor.
                save(key, gson.toJson(any))
            }
        }
        editor.apply()
    }


    inline fun <reified T> get(key: String): T? {
        return if (T::class == Int::class) {
            sharedPreferences.getInt(key, 0) as T
        } else if (T::class == Long::class) {
            sharedPreferences.getLong(key, 0L) as T
        } else if (T::class == Float::class) {
            sharedPreferences.getFloat(key, 0.0f) as T
        } else if (T::class == String::class) {
            sharedPreferences.getString(key, "") as T
        } else {
            // A null default means a missing key returns null instead of being decoded.
            val data = sharedPreferences.getString(key, null)
            data?.let {
                gson.fromJson(it, T::class.java)
            }
        }
    }

    fun <T> getList(key: String, type: Type): T? {
        val data = sharedPreferences.getString(key, null)
        data?.let {
            return gson.fromJson(it, type)
        }
        return null
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }
}
