package org.hibernate.persister.entity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The i18n column names of each entity, keyed by the entity's canonical class name.
 */
public class PersistersContext {

    private static final Map<String, List<String>> i18nEntityColumnsMap = new ConcurrentHashMap<>();

    public static Map<String, List<String>> getI18nEntityColumnsMap() {
        return i18nEntityColumnsMap;
    }
}
