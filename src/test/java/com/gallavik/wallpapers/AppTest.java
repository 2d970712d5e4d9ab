/*
 * Robolectric tests that check App and ChangesService through the shadow wallpaper manager, the
 * toasts and the paused main looper.
 */
package com.gallavik.wallpapers;

import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.seldevex.VictoryDayWallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * The time is stored before the service starts because its first checkChange computes the wait
     * from it.
     */
    private void startService(long lastChangeTime) {
        app.setLastChangeTime(lastChangeTime);
        Robolectric.buildService(ChangesService.class).create().startCommand(0, 0);
    }

    @Test
    public void start() {
        assertEquals("imagesGame/red.png", app.getWallpapers().get(2).getName());
        // The app start alone must have queued ChangesService.
        assertEquals(ChangesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void changePeriodIndex() {
        // Index 4 picks the 360-minute period in ChangesService.
        assertEquals(4, app.getChangePeriodIndex());
        app.setChangePeriodIndex(1);
        assertEquals(1, app.getChangePeriodIndex());
    }

    @Test
    public void setWallpaper() {
        app.setWallpaper(new Wallpaper("imagesGame/none.png"), new ViewPager(app));
        assertEquals(app.getString(R.string.wallpaper_change_error), ShadowToast.getTextOfLatestToast());
        // A failed set must leave the last change time untouched at 0.
        assertEquals(0, app.getLastChangeTime());
        app.setWallpaper(new Wallpaper("imagesGame/green.png"), new ViewPager(app));
        assertEquals(app.getString(R.string.new_wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF1EA03C, wallpaper().getPixel(0, 0));
        assertTrue(app.getLastChangeTime() > 0);
    }

    @Test
    public void serviceChangesTheWallpaperEachSavedPeriod() {
        long now = System.currentTimeMillis();
        startService(now);
        // The post made at start already waits the full 360 minutes, and moving the stored time
        // later does not shift it, so nothing changes at 359 minutes but the wallpaper is set two
        // minutes on.
        app.setLastChangeTime(now - MINUTES.toMillis(360));
        ShadowLooper.idleMainLooper(359, MINUTES);
        assertNull(wallpaper());
        ShadowLooper.idleMainLooper(2, MINUTES);
        assertNotNull(wallpaper());
        // The timed change must set the wallpaper without showing a toast.
        assertNull(ShadowToast.getLatestToast());
        app.setChangePeriodIndex(0);
        // Index 0 is 15 minutes, so a change 20 minutes ago gives a negative wait and the start
        // changes the wallpaper at once, storing a newer time.
        startService(now - MINUTES.toMillis(20));
        assertTrue(app.getLastChangeTime() > now);
    }
}
