/*
 * Static helpers that read and write single string, int, long and boolean values in one private
 * preference file named "Pref", plus a setter for the start menu index. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background, so a read right after
 * a save already sees the new value.
 */
package com.mitario.financial_calc_free;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    /**
     * Fetched once, when the class is first initialised, and reused by every method except
     * loadFromPrefsInt, which asks MainApplication again on each call.
     */
    private static Context context = MainApplication.getAppContext();

    static public void saveToPrefs(String key, String value) {
        final android.content.SharedPreferences.Editor editor = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    static public String loadFromPrefs(String key, String defaultValue) {
        android.content.SharedPreferences settings = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException. The same
     * holds for the Long and Boolean savers, and for a null default passed to the int or long
     * loader.
     */
    static public void saveToPrefsInt(String key, Integer value) {
        final android.content.SharedPreferences.Editor editorInt = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        editorInt.putInt(key, value);
        editorInt.apply();
    }

    static public Integer loadFromPrefsInt(String key, Integer defaultValue) {
        android.content.SharedPreferences settingsInt = MainApplication.getAppContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        return settingsInt.getInt(key, defaultValue);
    }

    static public void saveToPrefsLong(String key, Long value) {
        final android.content.SharedPreferences.Editor editor = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    static public Long loadFromPrefsLong(String key, Long defaultValue) {
        android.content.SharedPreferences settings = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    static public void saveToPrefsBoolean(String key, Boolean value) {
        final android.content.SharedPreferences.Editor editorBool = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        editorBool.putBoolean(key, value);
        editorBool.apply();
    }

    static public boolean loadFromPrefsBoolean(String key, Boolean defaultValueBoolean) {
        android.content.SharedPreferences settings = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // Only the boolean loader accepts a null default, which it treats as false.
        return settings.getBoolean(key, defaultValueBoolean == null ? false : (boolean)defaultValueBoolean);
    }

    /**
     * The index is stored under "menu_start_index" in the same file, so loadFromPrefsInt with that
     * key reads it back.
     */
    static public void saveStartMenuIndex(int index) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit();
        editor.putInt("menu_start_index", index);
        editor.apply();
    }


}
