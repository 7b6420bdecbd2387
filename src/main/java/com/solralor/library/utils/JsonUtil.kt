/*
 * Converts between JSON text and objects through one shared Gson that pretty-prints and leaves
 * HTML characters unescaped, and validates JSON with org.json. The parse helpers log failures and
 * return null instead of throwing. SetterExclusionStrategy lets bean2Json drop named fields.
 */
package com.solralor.library.utils

import android.text.TextUtils
import android.util.Log
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

object JsonUtil {
    private val GSON = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()

    @JvmStatic
    fun <T> json2Bean(json: String, beanClass: Class<T>): T? {
        return try {
            GSON.fromJson(json, beanClass)
        } catch (e: Exception) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = $json", e)
            null
        }

    }

    /**
     * T comes from the caller and is not checked against type, so a mismatch shows up only where
     * the result is used.
     */
    fun <T> json2Collection(json: String, type: Type): T? {
        return try {
            GSON.fromJson<T>(json, type)
        } catch (e: Exception) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = $json", e)
            null
        }

    }

    @JvmStatic
    fun bean2Json(obj: Any, strategy: ExclusionStrategy?): String {
        return if (strategy != null) {
            // This fresh Gson neither pretty-prints nor disables HTML escaping, so its output
            // differs in layout and escaping from the shared one.
            GsonBuilder().setExclusionStrategies(strategy).create().toJson(obj)
        } else {
            GSON.toJson(obj)
        }
    }

    @JvmStatic
    fun bean2Json(obj: Any): String {
        return GSON.toJson(obj)
    }

    fun isGoodJson(json: String): Boolean {
        if (TextUtils.isEmpty(json)) {
            return false
        }
        try {
            // Text that starts with "{" after trimming must parse as an object, and anything else
            // as an array, so a bare value such as 5 returns false.
            if (json.trim().startsWith("{")) JSONObject(json) else JSONArray(json)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    fun isJsonArray(obj: Any): Boolean {
        // Checks for Gson's JsonArray only, so an org.json JSONArray gives false.
        return obj is JsonArray
    }

    fun toJsonArray(content: String): String {
        // The content is encoded as one JSON string, so abc becomes ["abc"].
        return "[${GSON.toJson(content)}]"
    }

    class SetterExclusionStrategy(private val fields: Array<String>?) : ExclusionStrategy {


        override fun shouldSkipField(field: FieldAttributes): Boolean {
            if (fields != null) {
                for (f in fields) {
                    if (field.name == f) {
                        return true
                    }
                }
            }
            return false
        }

        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            return false
        }
    }
}
