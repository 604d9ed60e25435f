/*
 * Returns R.style.AppTheme for any theme id, including the default 0.
 */
package app.theme.support;

import com.tornerel.jeemains.R;

/** Maps a stored theme id to its style; the app has one theme, so every id gets it. */
public class ThemeUtils {

    public static int getThemeStyle(int themeId) {
        return R.style.AppTheme;
    }
}
