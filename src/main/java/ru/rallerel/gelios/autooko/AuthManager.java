/*
 * Gives one shared access point for the saved login and password from MainPrefs and for the
 * device's default language and time zone.
 */
package ru.rallerel.gelios.autooko;

import java.util.Locale;
import java.util.TimeZone;

public class AuthManager {
    private static AuthManager sManager;

    public static AuthManager getInstance() {
        if (sManager == null)
            sManager = new AuthManager();
        return sManager;
    }

    public String getLogin() {
        return MainPrefs.INSTANCE.getEmail();
    }

    public String getPassword() {
        return MainPrefs.INSTANCE.getPassword();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Returns the default zone's display name, not its zone ID.
        return tz.getDisplayName();
    }
}
