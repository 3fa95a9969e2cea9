package io.iec.caf.data.jpa.repository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The base repository interface of caf.
 * @param <E> Entity type same as {@link JpaRepository}.
 * @param <ID> Entity id type same as {@link JpaRepository}.
 */
public interface CafJpaRepository<E, ID> extends JpaRepository<E, ID> {

    /**
     * Persist a entity with dict.
     * @param entity Entity instance.
     * @param dict Entity i18n column value map.
     * @param <T> The entity type.
     * @return Return the persisted entity.
     */
    <T extends E> T save(T entity, CafI18nColumnDict dict);

    /**
     * Find by id with all language i18n version of entity.
     * @param id Entity id.
     * @return An entity wrapper contains all language i18n string value.
     */
    Optional<CafI18nEntity<E>> findByIdWithAllI18nColumn(ID id);

}
