/*
 * Stand-in for a host class: Robolectric 4.18.1's WallpaperManager shadow names this class of a
 * later Android, which the SDK 35 host lacks, so that shadow could not load. This app never uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
