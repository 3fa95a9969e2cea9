package io.iec.caf.data.jpa.repository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The i18n column values of one entity, keyed by "<column>_<language>" in the order they were put.
 */
public class CafI18nColumnDict {

    private final Map<String, String> allColumnsDict = new LinkedHashMap<>();

    public void put(String column, String language, String value) {
        allColumnsDict.put(column + "_" + language, value);
    }

    public Map<String, String> getAllColumnsDict() {
        return allColumnsDict;
    }
}
