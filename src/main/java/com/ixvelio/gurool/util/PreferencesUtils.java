/*
 * Keeps one private SharedPreferences file behind a process-wide singleton, so init must run
 * before get returns anything but null. Typed overloads read and write single entries, and the
 * array helpers store a String array as a size entry plus one entry per index, so all three must
 * use the same key.
 */
package com.ixvelio.gurool.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils
{
    public static final String PREF_AUTH_TOKEN = "pref_auth_token";
    public static final String PREF_USER_PHONE = "pref_user_phone";

    private static final String SHARED_PREF_FILE = "hitch_prefs";

    private SharedPreferences mSharedPreferences;
    private static PreferencesUtils mInstance;


    private PreferencesUtils() {
    }

    public static PreferencesUtils get()
    {
        return mInstance;
    }

    public static PreferencesUtils init(Context context)
    {
        // Double-checked: the outer check skips locking once the instance exists, and the inner
        // one stops two threads that both saw null from each creating one.
        if (mInstance == null)
        {
            synchronized (PreferencesUtils.class) {
                if (mInstance == null)
                {
                    // The application context is kept so the singleton never holds on to the
                    // caller's activity.
                    mInstance = new PreferencesUtils(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    private PreferencesUtils(Context context)
    {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value)
    {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, String value, boolean isEmpty) {
        if (value != null)
        {
            // Stores only when the value's emptiness matches the flag: true stores just "", false
            // stores just non-empty strings; null is never stored.
            if (isEmpty && value.isEmpty() || !isEmpty && !value.isEmpty())
                mSharedPreferences.edit().putString(key, value).apply();
        }
    }

    public void removeValue(String key)
    {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void setValue(String key, int value)
    {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, int value, boolean isBlocking)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously before returning; apply queues the write in the background.
        if (isBlocking)
        {
            editor.commit();
        }
        else
        {
            editor.apply();
        }
    }


    public void setValue(String key, boolean value)
    {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getValue(String key, String defaultValue)
    {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public int getValue(String key, int defaultValue)
    {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue)
    {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }


    /**
     * Convenience method for storing string array data
     * @param array
     * @param key
     */
    public void saveArray(String[] array, String key)
    {
        // Example: {"a","b"} saved under "tags" writes tags_size=2, tags_0="a" and tags_1="b".
        setValue(key + "_size", array.length);
        for (int i = 0; i < array.length; i++)
        {
            setValue(key + "_" + i, array[i]);
        }

    }

    /**
     * Convenience method to load stored string array data
     * @param key
     * @return
     */
    public String[] loadArray(String key)
    {
        int size = getValue(key + "_size", 0);
        String array[] = new String[size];
        for (int i = 0; i < size; i++)
        {
            // A missing index entry comes back as null; with no size entry the array is empty.
            array[i] = getValue(key + "_" + i, null);
        }
        return array;
    }


    /**
     * Convenience method to remove all array values in the key
     * @param key
     */
    public void removeArray(String key)
    {
        int size = getValue(key + "_size", 0);
        for (int i = 0; i < size; i++)
        {
            // Index entries go first because the size entry says how many there are.
            removeValue(key + "_" + i);
        }

        //remove the size marker
        removeValue(key + "_size");
    }




}
