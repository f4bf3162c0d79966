package ru.yandex;

import java.util.Locale;

/**
 * The language that map requests ask for.
 */
final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * The phone's language and country in the form of the tile cache's locale ("ru-RU"); the
     * language alone when no country is set.
     */
    static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
