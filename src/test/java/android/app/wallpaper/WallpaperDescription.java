package android.app.wallpaper;

/**
 * Host fix, tests only: Robolectric 4.18.1's wallpaper shadow names this class of a newer SDK,
 * which SDK 35's android-all lacks; without it WallpaperManager can't load under the test host.
 */
public final class WallpaperDescription {
}
