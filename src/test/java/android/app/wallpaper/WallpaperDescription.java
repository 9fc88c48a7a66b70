// Robolectric 4.18.1's wallpaper shadow names this class of a newer SDK than the sdk 35 it runs;
// without it WallpaperManager cannot load in the host. Nothing calls it.
package android.app.wallpaper;

/**
 * Declares nothing; only the class name has to load.
 */
public final class WallpaperDescription {
}
