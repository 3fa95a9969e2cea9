/*
 * Wraps an entity together with an optional i18n column dict, built through its builder because
 * the constructor is package-private. Lombok's @NonNull checks make build() throw
 * NullPointerException when no entity was set. A null dict is allowed.
 */
package io.iec.caf.data.jpa.repository;

import java.util.Optional;

import lombok.Getter;
import lombok.NonNull;

/**
 * Caf i18n entity wrapper.
 * @param <E> The class type.
 */
@Getter
public class CafI18nEntity<E> {
    
    @NonNull
    private final E entity;

    private final CafI18nColumnDict dict;

    CafI18nEntity(@NonNull E entity, CafI18nColumnDict dict) {
        this.entity = entity;
        this.dict = dict;
    }

    /**
     * Replaces the Lombok getter for this field, so callers receive an empty Optional instead of a
     * null dict.
     */
    public Optional<CafI18nColumnDict> getDict() {
        return Optional.ofNullable(dict);
    }

    public static <E> CafI18nEntityBuilder<E> builder() {
        return new CafI18nEntityBuilder<>();
    }

    /**
     * Entity builder.
     * @param <E> The class type.
     */
    public static class CafI18nEntityBuilder<E> {
        private E entity;

        private CafI18nColumnDict dict;

        CafI18nEntityBuilder() {
        }

        public CafI18nEntityBuilder<E> entity(@NonNull E entity) {
            this.entity = entity;
            return this;
        }

        public CafI18nEntityBuilder<E> dict(CafI18nColumnDict dict) {
            this.dict = dict;
            return this;
        }

        public CafI18nEntity<E> build() {
            return new CafI18nEntity<>(this.entity, this.dict);
        }

        @Override
        public String toString() {
            return "CafI18nEntity.CafI18nEntityBuilder(entity=" + this.entity + ", dict=" + this.dict + ")";
        }
    }

}
