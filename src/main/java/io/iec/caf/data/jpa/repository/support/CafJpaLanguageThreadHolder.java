package io.iec.caf.data.jpa.repository.support;

import java.util.Map;

/**
 * Holds the languages of the current thread: key = the language as the dict names it, value = the
 * column suffix, with or without one leading underscore.
 */
public class CafJpaLanguageThreadHolder {

    private static final ThreadLocal<Map<String, String>> languages = new ThreadLocal<>();

    public static Map<String, String> getLanguages() {
        return languages.get();
    }

    public static void setLanguages(Map<String, String> langs) {
        languages.set(langs);
    }
}
