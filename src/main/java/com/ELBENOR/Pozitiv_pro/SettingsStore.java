package com.ELBENOR.Pozitiv_pro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Handles shared preferences for the app.
 */
public class SettingsStore {
    public static final Boolean DEFAULT_SHOWN = true;
    public static final Boolean DEFAULT_ENABLED = true;

    /**
     * Null until initPreferences runs; every getter and putter dereferences it.
     */
    public SharedPreferences preferences;

    /**
     * Requests get of the Integer value
     * @param Key - name of the setting, settings are stores as Key - Value pairs
     * @param defValue - default value of the setting
     * @return - the value of requested setting; if none was found the defValue is returned
     */
    public int getIntSetting(String Key, int defValue) {
        return preferences.getInt(Key, defValue);
    }

    /**
     * Requests get of the Boolean value
     * @param Key - name of the setting, settings are stores as Key - Value pairs
     * @param defValue - default value of the setting
     * @return - the value of requested setting; if none was found the defValue is returned
     */
    public Boolean getBooleanSetting(String Key, Boolean defValue) {
        return preferences.getBoolean(Key, defValue);
    }

    /**
     * Requests get of the String value
     * @param Key - name of the setting, settings are stores as Key - Value pairs
     * @param defValue - default value of the setting
     * @return - the value of requested setting; if none was found the defValue is returned
     */
    public String getStringSetting(String Key, String defValue) {
        return preferences.getString(Key, defValue);
    }

    /**
     * Requests get of the StringSet value
     * Stores as Key - Value pairs
     * @param Key - name of the setting, settings are stores as Key - Value pairs
     * @param defValue - default value of the setting
     * @return - the value of requested setting; if none was found the defValue is returned
     */
    public Set getStringSetSetting(String Key, Set defValue) {
        // Callers should copy the returned set before changing it, as FavoritesReceiver does with
        // a new HashSet.
        return preferences.getStringSet(Key, defValue);
    }

    /**
     * All settings share the private file "mysettings". This must run before any other method.
     */
    public void initPreferences(Context context) {
        preferences = context.getSharedPreferences("mysettings",
                Context.MODE_PRIVATE);
    }

    public void putIntSetting(String Key, int Value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt(Key, Value);
        // commit writes synchronously on the calling thread; its success result is ignored.
        prefsEditor.commit();
    }

    public void putBooleanSetting(String Key, Boolean Value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(Key, Value);
        prefsEditor.commit();
    }

    public void putStringSetting(String Key, String Value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(Key, Value);
        prefsEditor.commit();
    }

    public void putStringSetSetting(String Key, Set Value) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putStringSet(Key, Value);
        prefsEditor.commit();
    }
}
