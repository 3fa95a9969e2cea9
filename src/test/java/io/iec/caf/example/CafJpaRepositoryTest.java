/*
 * Integration tests that drive the i18n repository methods through the example application. Each
 * test first sets the current thread's languages. It then saves an entity with a CafI18nColumnDict
 * and reads it back with findByIdWithAllI18nColumn, checking keys of the form column_language.
 * Further tests cover an unknown column being refused, reads with no languages set or no row
 * present, and plain save and find through DataRepository.
 */
package io.iec.caf.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.iec.caf.data.jpa.repository.CafI18nColumnDict;
import io.iec.caf.data.jpa.repository.CafI18nEntity;
import io.iec.caf.data.jpa.repository.CafI18nStringColumn;
import io.iec.caf.data.jpa.repository.support.CafJpaLanguageThreadHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.InvalidDataAccessApiUsageException;

/**
 * Calls the repositories of the example application outside any test transaction, as a caller does.
 */
@SpringBootTest(classes = ExampleApplication.class)
class CafJpaRepositoryTest {

    @Autowired
    private GreetingRepository repository;

    @Autowired
    private GreetingDataRepository dataRepository;

    @Autowired
    private NoteRepository noteRepository;

    /**
     * The nested entity checks that i18n columns are found for a class declared inside another.
     */
    @Data
    @Entity
    @Table(name = "note")
    @NoArgsConstructor
    @AllArgsConstructor
    static class Note {

        @Id
        private Long id;

        @CafI18nStringColumn
        private String text;
    }

    /**
     * Runs before every test because the holder is a ThreadLocal and one test sets it to null.
     * "fr" is given without an underscore to cover the holder's allowance for a suffix with or
     * without one.
     */
    @BeforeEach
    void setLanguages() {
        Map<String, String> languages = new LinkedHashMap<>();
        languages.put("en", "_en");
        languages.put("fr", "fr");
        CafJpaLanguageThreadHolder.setLanguages(languages);
    }

    @Test
    void savesAndReadsAllI18nColumns() {
        CafI18nColumnDict dict = new CafI18nColumnDict();
        dict.put("name", "en", "Hello");
        dict.put("name", "fr", "Bonjour");
        dict.put("remark", "en", "Morning");
        // No French remark is put, yet the read below still reports remark_fr. The read therefore
        // returns every i18n column for every set language.
        repository.save(new Greeting(10L, "Hello", "Morning"), dict);

        CafI18nEntity<Greeting> found = repository.findByIdWithAllI18nColumn(10L).get();
        assertEquals("Hello", found.getEntity().getName());
        Map<String, String> values = found.getDict().get().getAllColumnsDict();
        assertEquals("Hello", values.get("name_en"));
        assertEquals("Bonjour", values.get("name_fr"));
        assertEquals("Morning", values.get("remark_en"));
        // containsKey tells a stored null apart from a missing key.
        assertTrue(values.containsKey("remark_fr"));
        assertNull(values.get("remark_fr"));
    }

    @Test
    void savesI18nColumnsOfNestedEntity() {
        CafI18nColumnDict dict = new CafI18nColumnDict();
        dict.put("text", "en", "Hello");
        noteRepository.save(new Note(50L, "Hello"), dict);
        assertEquals("Hello", noteRepository.findByIdWithAllI18nColumn(50L).get().getDict().get().getAllColumnsDict().get("text_en"));
    }

    @Test
    void refusesUnknownColumnAndStoresNothing() {
        CafI18nColumnDict dict = new CafI18nColumnDict();
        dict.put("name", "en", "Hello");
        dict.put("title", "en", "Hi");
        // title is not an i18n column of Greeting, so save throws before anything is kept.
        InvalidDataAccessApiUsageException e = assertThrows(InvalidDataAccessApiUsageException.class,
                () -> repository.save(new Greeting(20L, "Hello", null), dict));
        assertTrue(e.getMessage().contains("Unknown i18n column"));
        // The entity row itself is absent too, not only the i18n values.
        assertFalse(repository.existsById(20L));
    }

    @Test
    void readsWithoutDictWhenNoLanguagesAndEmptyWhenNoRow() {
        repository.save(new Greeting(30L, "Hello", null));
        // Once languages are cleared, the row is still found but carries no dict. An id with no
        // row gives an empty Optional.
        CafJpaLanguageThreadHolder.setLanguages(null);
        assertFalse(repository.findByIdWithAllI18nColumn(30L).get().getDict().isPresent());
        assertFalse(repository.findByIdWithAllI18nColumn(31L).isPresent());
    }

    @Test
    void dataRepositorySavesAndFinds() {
        // Plain save and find through the base DataRepository interface.
        dataRepository.save(new Greeting(40L, "Hello", null));
        assertEquals("Hello", dataRepository.findById(40L).get().getName());
    }
}
