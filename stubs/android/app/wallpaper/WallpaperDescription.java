// Stand-in: an Android 16 type that Robolectric names and the SDK 35 jar lacks.
package android.app.wallpaper;

/**
 * Has no members here, unlike the Android class of this name.
 */
public class WallpaperDescription {
}
