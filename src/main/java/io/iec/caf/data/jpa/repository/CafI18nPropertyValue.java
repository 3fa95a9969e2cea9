/*
 * Holds one property name with its text per locale; the map is stored and returned as the same
 * reference, not copied.
 */
package io.iec.caf.data.jpa.repository;

import java.util.Locale;
import java.util.Map;

import lombok.Getter;

public class CafI18nPropertyValue {
    @Getter
    private final String propertyName;

    @Getter
    private final Map<Locale, String> values;

    public CafI18nPropertyValue(String propertyName, Map<Locale, String> values) {
        this.propertyName = propertyName;
        this.values = values;
    }
}
