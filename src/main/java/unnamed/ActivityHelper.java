/*
 * Wraps one private SharedPreferences file behind typed getters and setters. Every setter writes
 * through the single editor made in the constructor and then calls commit, which writes
 * synchronously, so the value is on disk when the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivityHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ActivityHelper(Context context) {
        prefs = context.getSharedPreferences("app.ManSuitsPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void setInt(String key, Integer value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as 0 here and as null in getString, so a caller cannot tell an absent
     * int from a stored 0.
     */
    public Integer getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
