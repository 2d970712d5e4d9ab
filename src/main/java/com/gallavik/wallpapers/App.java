/*
 * Application subclass that, at startup, fills an in-memory wallpaper list from an asset folder
 * and then starts ChangesService. It stores a change-period index and the last change time in the
 * default shared preferences. setRandomWallpaper picks a list entry and passes it to setWallpaper.
 * setWallpaper streams that asset to the system wallpaper and records the current time, and shows
 * a snackbar only when given a ViewPager.
 */
package com.gallavik.wallpapers;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;

import com.seldevex.VictoryDayWallpapers.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class App extends Application {

    public static final String PACKAGE_NAME = "com.gallavik.wallpaper";

    public static final String WALLPAPERS_DIR = "imagesGame";

    private static final String KEY_CHANGE_PERIOD_INDEX = PACKAGE_NAME + ".CHANGE_PERIOD_INDEX";

    private static final String KEY_LAST_CHANGE_TIME = PACKAGE_NAME + ".LAST_CHANGE_TIME";

    private final List<Wallpaper> wallpapers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initWallpapers();
        startService(new Intent(this, ChangesService.class));
    }

    private void initWallpapers() {
        try {
            String[] names = getAssets().list(WALLPAPERS_DIR);
            for (int i = 0; i < names.length; i++) {
                // The asset list gives bare file names, so the folder is prefixed to let
                // setWallpaper pass the name straight to getAssets().open.
                String name = WALLPAPERS_DIR + "/" + names[i];
                wallpapers.add(new Wallpaper(name));
            }
        } catch (IOException e) {
            // If listing fails, the list keeps whatever was added so far, possibly nothing.
            e.printStackTrace();
        }
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void setChangePeriodIndex(int changePeriodIndex) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_CHANGE_PERIOD_INDEX, changePeriodIndex);
        editor.apply();
    }

    public int getChangePeriodIndex() {
        SharedPreferences preferences = getPreferences();
        // Returns 4 until setChangePeriodIndex has stored a value.
        return preferences.getInt(KEY_CHANGE_PERIOD_INDEX, 4);
    }

    public void setLastChangeTime(long lastChangeTime) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_CHANGE_TIME, lastChangeTime);
        editor.apply();
    }

    public long getLastChangeTime() {
        SharedPreferences preferences = getPreferences();
        // A result of 0 means no wallpaper change has been recorded yet.
        return preferences.getLong(KEY_LAST_CHANGE_TIME, 0);
    }

    public void setRandomWallpaper() {
        Random r = new Random(System.nanoTime());
        // Requires a non-empty list, because nextInt throws IllegalArgumentException for a bound
        // of zero.
        int idx = r.nextInt(getWallpapers().size());
        Wallpaper wallpaper = getWallpapers().get(idx);
        setWallpaper(wallpaper, null);
    }

    public void setWallpaper(Wallpaper wallpaper, ViewPager view) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // The try-with-resources block closes the asset stream whether or not setStream succeeds.
        try (InputStream in = getAssets().open(wallpaper.getName())) {
            wallpaperManager.setStream(in);
            // Only reached after setStream returns, so a failed change leaves the stored time
            // unchanged.
            setLastChangeTime(System.currentTimeMillis());
            if (view != null) {
                Snackbar.make(view, R.string.new_wallpaper_set, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            if (view != null) {
                Snackbar.make(view, R.string.wallpaper_change_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
