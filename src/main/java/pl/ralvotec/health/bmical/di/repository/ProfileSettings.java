/*
 * Holds the chosen weight and height unit codes in memory and copies them to and from the private
 * SETTINGS preferences file. load replaces both codes and the initialized flag with the stored
 * values, defaulting to 1, 1 and false. save writes both codes and a true flag. isInitialized
 * reports the flag as of the last load, because save writes only the stored copy.
 */
package pl.ralvotec.health.bmical.di.repository;

import android.content.Context;
import android.content.SharedPreferences;

import pl.ralvotec.health.bmical.CoreContext;

public class ProfileSettings {

    private final CoreContext context;

    private int weight = 1;
    private int height = 1;
    private boolean initialized = false;

    public ProfileSettings(CoreContext context) {
        this.context = context;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void load() {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        weight = prefs.getInt("SETTINGS_WEIGHT", 1);
        height = prefs.getInt("SETTINGS_KEY_HEIGHT", 1);
        initialized = prefs.getBoolean("SETTINGS_INITIALIZED_KEY", false);
    }

    public void save() {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SETTINGS_WEIGHT", weight);
        editor.putInt("SETTINGS_KEY_HEIGHT", height);
        editor.putBoolean("SETTINGS_INITIALIZED_KEY", true);
        editor.commit();
    }

    public boolean isInitialized() {
        return initialized;
    }
}
