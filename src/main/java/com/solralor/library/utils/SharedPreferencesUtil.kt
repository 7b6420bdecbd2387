/*
 * Wraps one SharedPreferences file and a single shared Editor behind process-wide static calls.
 * init must run first: every getter dereferences prefs and every writer dereferences editor with
 * !!, so any earlier call throws NullPointerException. Each put, remove and removeAll stages its
 * change on the shared editor and commits it at once, so the write reaches storage before the call
 * returns. Those writers return the object itself so calls can be chained. putObject and getObject
 * round-trip any Java-serializable value through a Base64 string kept under an ordinary key.
 */
package com.solralor.library.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference

object SharedPreferencesUtil {
    /**
     * preference的名字
     */
    const val SP_NAME = "cs_sp"
    /**
     * Weak, so this process-wide object does not keep the passed Context from being garbage
     * collected.
     */
    private var mContext: WeakReference<Context?>? = null
    private var prefs: SharedPreferences? = null
    /**
     * Created once in init and reused by every writer, so all changes go through the same editor.
     */
    private var editor: SharedPreferences.Editor? = null

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return prefs!!.getBoolean(key, defaultVal)
    }

    /**
     * A missing key reads as false; the other one-argument getters fall back to "", 0, 0.0f and 0
     * in the same way.
     */
    fun getBoolean(key: String): Boolean {
        return prefs!!.getBoolean(key, false)
    }

    fun getString(key: String, defaultVal: String): String? {
        return prefs!!.getString(key, defaultVal)
    }

    fun getString(key: String): String? {
        return prefs!!.getString(key, "")
    }

    fun getInt(key: String, defaultVal: Int): Int {
        return prefs!!.getInt(key, defaultVal)
    }

    fun getInt(key: String): Int {
        return prefs!!.getInt(key, 0)
    }

    fun getFloat(key: String, defaultVal: Float): Float {
        return prefs!!.getFloat(key, defaultVal)
    }

    fun getFloat(key: String): Float {
        return prefs!!.getFloat(key, 0.0f)
    }

    fun getLong(key: String, defaultVal: Long): Long {
        return prefs!!.getLong(key, defaultVal)
    }

    fun getLong(key: String): Long {
        return prefs!!.getLong(key, 0)
    }

    fun getStringSet(key: String, defaultVal: Set<String>): Set<String>? {
        return prefs!!.getStringSet(key, defaultVal)
    }

    /**
     * Unlike the other one-argument getters, a missing key yields null here.
     */
    fun getStringSet(key: String): Set<String>? {
        return prefs!!.getStringSet(key, null)
    }

    /**
     * Checks only that the key is present, whatever type of value is stored under it.
     */
    fun exists(key: String): Boolean {
        return prefs!!.contains(key)
    }

    /**
     * A value of any other type already stored under the same key is replaced.
     */
    fun putString(key: String, value: String): SharedPreferencesUtil {
        editor!!.putString(key, value)
        editor!!.commit()
        return this
    }

    fun putInt(key: String, value: Int): SharedPreferencesUtil {
        editor!!.putInt(key, value)
        editor!!.commit()
        return this
    }

    fun putFloat(key: String, value: Float): SharedPreferencesUtil {
        editor!!.putFloat(key, value)
        editor!!.commit()
        return this
    }

    fun putLong(key: String, value: Long): SharedPreferencesUtil {
        editor!!.putLong(key, value)
        editor!!.commit()
        return this
    }

    fun putBoolean(key: String, value: Boolean): SharedPreferencesUtil {
        editor!!.putBoolean(key, value)
        editor!!.commit()
        return this
    }

    /**
     * Writes out whatever the shared editor still holds; after a put or remove here nothing is
     * left pending, because each of them already commits.
     */
    fun commit() {
        editor!!.commit()
    }

    fun putStringSet(key: String, value: Set<String>): SharedPreferencesUtil {
        editor!!.putStringSet(key, value)
        editor!!.commit()
        return this
    }

    // Serializes the object and stores it as a Base64 string
    fun putObject(key: String, obj: Any) {
        // obj must implement Serializable; otherwise writeObject throws NotSerializableException,
        // an IOException, which is printed and nothing is stored under the key.
        val byteOutput = ByteArrayOutputStream()
        var oos: ObjectOutputStream? = null
        try {
            oos = ObjectOutputStream(byteOutput)
            oos.writeObject(obj)
            // Encoded with DEFAULT flags so that getObject, which decodes with the same flags,
            // reverses it.
            val objectBase64 = String(Base64.encode(byteOutput.toByteArray(), Base64.DEFAULT))
            editor!!.putString(key, objectBase64)
            editor!!.commit()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing the byte stream first does no harm: ByteArrayOutputStream.close has no
            // effect, so oos can still be closed afterwards.
            try {
                byteOutput.close()
                oos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // Reads back an object stored by putObject; null if missing or unreadable
    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A missing key returns null before any decoding is attempted.
        if (!prefs!!.contains(key)) {
            return null
        }
        // The null default is only reached once contains has confirmed the key.
        val base64Bytes = Base64.decode(prefs!!.getString(key, null), Base64.DEFAULT)
        val byteInput = ByteArrayInputStream(base64Bytes)
        var ois: ObjectInputStream? = null
        var obj: Any? = null
        try {
            ois = ObjectInputStream(byteInput)
            // If the stored class can no longer be loaded, ClassNotFoundException is caught below
            // and null is returned, the same result as for corrupt data (IOException).
            obj = ois.readObject()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                byteInput.close()
                ois?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The cast is unchecked under type erasure, so a stored object of another type passes here
        // and fails with ClassCastException only where the caller uses it as T.
        return obj as T
    }

    fun remove(key: String): SharedPreferencesUtil {
        editor!!.remove(key)
        editor!!.commit()
        return this
    }

    fun removeAll(): SharedPreferencesUtil {
        // Clears every key in this preferences file, not only the ones written through this
        // object.
        editor!!.clear()
        editor!!.commit()
        return this
    }

    /**
     * 这个方法必须调用才能使用
     *
     * @param context
     * @param prefsname
     * @param mode
     */
    fun init(context: Context, prefsname: String, mode: Int) {
        // Calling init again replaces prefs and editor, so later calls read and write the newly
        // named file.
        mContext = WeakReference(context)
        prefs = context.getSharedPreferences(prefsname, mode)
        editor = prefs!!.edit()
    }
}
