/*
 * Small runnable demo. It starts the Spring context, sets English and French column suffixes for
 * the current thread, and saves greeting 1 with both i18n columns in both languages. It then
 * prints the entity and the column map read back. The try-with-resources closes the context on
 * exit.
 */
package io.iec.caf.example;

import io.iec.caf.data.jpa.repository.CafI18nColumnDict;
import io.iec.caf.data.jpa.repository.config.EnableCafJpaRepositories;
import io.iec.caf.data.jpa.repository.support.CafJpaLanguageThreadHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Saves a greeting with its names in two languages, then reads them all back.
 */
@SpringBootApplication
@EnableCafJpaRepositories
public class ExampleApplication {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            GreetingRepository repository = context.getBean(GreetingRepository.class);
            Map<String, String> languages = new LinkedHashMap<>();
            languages.put("en", "_en");
            languages.put("fr", "_fr");
            // Languages must be set on this thread before the save and the read, since the holder
            // is thread-local.
            CafJpaLanguageThreadHolder.setLanguages(languages);

            CafI18nColumnDict dict = new CafI18nColumnDict();
            dict.put("name", "en", "Hello");
            dict.put("name", "fr", "Bonjour");
            dict.put("remark", "en", "Said in the morning");
            dict.put("remark", "fr", "Dit le matin");
            repository.save(new Greeting(1L, "Hello", "Said in the morning"), dict);

            repository.findByIdWithAllI18nColumn(1L).ifPresent(found -> {
                System.out.println("entity: " + found.getEntity());
                // The printed keys follow the dict's format, for example name_en and remark_fr.
                found.getDict().ifPresent(d -> System.out.println("i18n columns: " + d.getAllColumnsDict()));
            });
        }
    }
}
