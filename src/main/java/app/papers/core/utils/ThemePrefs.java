/*
 * Reads theme settings from a private SharedPreferences file, one lookup per getter call, so
 * values written to that file take effect on the next read.
 */
package app.papers.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.tornerel.jeemains.R;

/**
 * The stored theme settings. Nothing in the app writes them, so each has a plain default: the
 * default theme, not dark, not ad-free, the app's accent colour.
 */
public class ThemePrefs {

    /**
     * Public so other code, such as PapersTest, can write the same file and keys.
     */
    public static final String PREFS_NAME = "theme_prefs";
    public static final String KEY_THEME_ID = "theme_id";
    public static final String KEY_DARK_THEME = "dark_theme";
    public static final String KEY_ACCENT_COLOR = "accent_color";
    public static final String KEY_AD_FREE = "ad_free";

    private final Context context;
    private final SharedPreferences prefs;

    public ThemePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getThemeId() {
        // Any id works, since ThemeUtils maps every id to one style.
        return prefs.getInt(KEY_THEME_ID, 0);
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean(KEY_DARK_THEME, false);
    }

    public int getAccentColor() {
        // The default colour is resolved from resources on each call.
        return prefs.getInt(KEY_ACCENT_COLOR, ContextCompat.getColor(context, R.color.colorAccent));
    }

    public boolean isAdFree() {
        return prefs.getBoolean(KEY_AD_FREE, false);
    }
}
