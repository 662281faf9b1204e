/*
 * Reads and writes one private SharedPreferences file, "preference_mx" unless another name is
 * given. Besides plain string and boolean entries, it keeps named lists of choices, each stored
 * under "mychoose_" + key as one string in which every entry is prefixed by "##". getChoices
 * splits that string, and addChoice and removeChoice rewrite it. Every write calls commit, which
 * saves before returning.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvanix.trade.main.MXApplication;

import java.util.ArrayList;

public class PreferenceStore {

    private SharedPreferences preferences;

    public PreferenceStore() {
        this("preference_mx");
    }

    public PreferenceStore(String preferenceFile) {
        openPreferences(preferenceFile);
    }

    private void openPreferences(String preferenceFile) {
        // MXApplication.getInstance() must already return the application when a store is built,
        // because it is dereferenced here.
        preferences = MXApplication.getInstance().getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
    }

    public boolean containsChoice(String key, String name) {
        String[] choices = getChoices(key);
        if (choices == null) {
            return false;
        }
        for (int i = 0; i < choices.length; i++) {
            // Matching is exact and case-sensitive; name must not be null once entries exist,
            // since name.equals is called on it.
            if (choices[i] != null && !"".equals(choices[i]) && name.equals(choices[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splitting "##A##B" on "##" yields "", "A", "B"; this drops every empty element and leaves
     * "A", "B".
     */
    private String[] removeEmpty(String[] choices) {
        ArrayList<String> result = new ArrayList<String>();
        int i = 0;
        for (int j = 0; j < choices.length; j++) {
            if (!"".equals(choices[j])) {
                result.add(choices[j]);
                i++;
            }
        }
        return result.toArray(new String[i]);
    }

    /**
     * Drops every entry equal to name and writes the rest back with "##" prefixes; removing the
     * last entry stores "", which getChoices then reports as null. synchronized orders this only
     * against other removeChoice calls on the same store.
     */
    public synchronized void removeChoice(String key, String name) {
        StringBuffer sb = new StringBuffer();
        String old = preferences.getString("mychoose_" + key, "");
        sb.append(old);
        String[] choices = getChoices(key);
        if (choices == null) {
            return;
        }
        sb = new StringBuffer();
        for (int i = 0; i < choices.length; i++) {
            if (!name.equals(choices[i])) {
                sb.append("##").append(choices[i]);
            }
        }
        preferences.edit().putString("mychoose_" + key, sb.toString()).commit();
    }

    public String getString(String name) {
        return preferences.getString(name, "");
    }

    /**
     * Returns null, not an empty array, when nothing is stored, so callers must check for null
     * before reading the result.
     */
    public String[] getChoices(String key) {
        String data = preferences.getString("mychoose_" + key, "");
        if ("".equals(data)) {
            return null;
        }
        return removeEmpty(data.split("##"));
    }

    public boolean isPasswordSwitchOn() {
        return preferences.getBoolean("password_switch", false);
    }

    public String getLoginPassword() {
        return preferences.getString("login_password", "");
    }

    public String getCookie() {
        return preferences.getString("Cookie", "");
    }

    public void setPasswordSwitch(boolean value) {
        preferences.edit().putBoolean("password_switch", value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Duplicates are skipped. A name that contains "##" would read back as several entries.
     */
    public void addChoice(String key, String name) {
        if (containsChoice(key, name)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        String old = preferences.getString("mychoose_" + key, "");
        sb.append(old);
        // Appending to "" gives "##A", and adding B afterwards gives "##A##B".
        sb.append("##").append(name);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("mychoose_" + key, sb.toString()).commit();
        ed.clear();
    }

    public void storeString(String key, String val) {
        preferences.edit().putString(key, val).commit();
    }

    public void setLoginPassword(String val) {
        preferences.edit().putString("login_password", val).commit();
    }
}
