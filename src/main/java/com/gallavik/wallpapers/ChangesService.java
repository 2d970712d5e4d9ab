/*
 * Keeps a repeating timer on the main looper that sets a random wallpaper once the chosen period
 * has passed since App's last change. Each checkChange run reads App's index and last change time,
 * changes the wallpaper if the period is over, and posts itself again.
 */
package com.gallavik.wallpapers;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class ChangesService extends Service {

    // In minutes, by the index that App keeps.
    private static final long[] CHANGE_PERIODS = {15, 30, 60, 180, 360, 720, 1440};

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkChange();
        return START_STICKY;
    }

    private void checkChange() {
        // Clearing every pending post first keeps repeated start commands from stacking timers.
        handler.removeCallbacksAndMessages(null);
        App app = (App) getApplication();
        long period = CHANGE_PERIODS[app.getChangePeriodIndex()] * 60 * 1000;
        // Example: a 360-minute period with the last change 20 minutes ago waits 340 minutes; a
        // negative wait means the period is overdue.
        long wait = period - (System.currentTimeMillis() - app.getLastChangeTime());
        if (wait <= 0) {
            app.setRandomWallpaper();
            wait = period;
        }
        handler.postDelayed(this::checkChange, wait);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
