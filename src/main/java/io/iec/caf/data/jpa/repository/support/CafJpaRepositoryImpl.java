/*
 * Extends Spring Data's simple JPA repository with native SQL that writes and reads per-language
 * copies of i18n string columns on the entity's root table. Table and identifier column names come
 * from the Hibernate entity persister in the metamodel. Column names are built as
 * "<column>_<language>" from the entity's i18n column list in PersistersContext and the languages
 * in CafJpaLanguageThreadHolder, so both must be filled for the current thread before either call.
 * Reads run in a read-only transaction, while save runs in a writable one.
 */
package io.iec.caf.data.jpa.repository.support;

import io.iec.caf.data.jpa.repository.CafI18nColumnDict;
import io.iec.caf.data.jpa.repository.CafI18nEntity;
import io.iec.caf.data.jpa.repository.CafJpaRepository;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Tuple;

import org.hibernate.metamodel.internal.MetamodelImpl;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.persister.entity.PersistersContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * The implementation of {@link CafJpaRepository}.<br/>
 * It extends {@link SimpleJpaRepository} and uses native sql to write and read multiple i18n columns.
 * @param <E> The entity type.
 * @param <ID> The entity id type.
 * @see SimpleJpaRepository
 * @see CafJpaRepository
 */
@Transactional(readOnly = true)
class CafJpaRepositoryImpl<E, ID extends Serializable> extends SimpleJpaRepository<E, Serializable>
        implements CafJpaRepository<E, Serializable> {

    private final static Logger log = LoggerFactory.getLogger(CafJpaRepositoryImpl.class);

    /**
     * Kept beside the superclass copy so that save can read the typed id and lookups can resolve
     * the entity's Java type.
     */
    private final JpaEntityInformation<E, ID> entityInformation;
    private final EntityManager entityManager;
    /**
     * Hibernate metamodel, the source of the entity persisters that give table and identifier
     * column names.
     */
    private final MetamodelImpl metamodel;

    /**
     * Creates a new {@link SimpleJpaRepository} to manage objects of the given {@link JpaEntityInformation}.
     *
     * @param entityInformation must not be {@literal null}.
     * @param entityManager     must not be {@literal null}.
     */
    public CafJpaRepositoryImpl(JpaEntityInformation<E, ID> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityInformation = entityInformation;
        this.entityManager = entityManager;
        // Only Hibernate's metamodel exposes entity persisters, so with any other metamodel
        // construction fails with UnsupportedOperationException.
        if (!(entityManager.getMetamodel() instanceof MetamodelImpl)) {
            throw new UnsupportedOperationException();
        }
        this.metamodel = (MetamodelImpl) entityManager.getMetamodel();
    }

    @Override
    @Transactional
    public <T extends E> T save(T entity, CafI18nColumnDict dict) {
        // The ordinary save runs first so the row exists before the native update. The id is then
        // read from the argument entity, not from the returned one.
        T persistedEntity = save(entity);
        ID id = entityInformation.getId(entity);

        // With a null or empty dict only the ordinary save takes effect.
        if (dict == null || dict.getAllColumnsDict().isEmpty()) {
            return persistedEntity;
        }
        AbstractEntityPersister persister = (AbstractEntityPersister) metamodel.entityPersister(entity.getClass().getName());
        StringBuilder builder = new StringBuilder("update ")
                .append(persister.getRootTableName())
                .append(" ")
                .append("set ");
        Map<String, String> params = dict.getAllColumnsDict();
        Set<String> knownColumns = knownI18nColumnNames();
        // Keys are pasted into the SQL text. Each must match a "<column>_<language>" name from
        // knownI18nColumnNames, ignoring case. Otherwise the call throws and the save is rolled
        // back.
        for (String column : params.keySet()) {
            if (column == null || !knownColumns.contains(column.toLowerCase(Locale.ROOT))) {
                throw new IllegalArgumentException("Unknown i18n column: " + column);
            }
        }
        // Only the last entry has no trailing comma, and each key is also its parameter name. With
        // keys name_en and name_zh, table T and id column ID the text is "update T set  name_en =
        // :name_en, name_zh = :name_zh where ID = :id".
        int paramCount = params.size();
        int count = 0;
        for(Map.Entry<String, String> entry : params.entrySet()) {
            if(++count == paramCount) {
                builder.append(" ")
                        .append(entry.getKey())
                        .append(" = :")
                        .append(entry.getKey());
            } else {
                builder.append(" ")
                        .append(entry.getKey())
                        .append(" = :").append(entry.getKey()).append(",");
            }
        }
        String[] idNames = persister.getIdentifierColumnNames();
        // Only the first identifier column goes into the where clause.
        builder.append(" where ").append(idNames[0]).append(" = :id");

        Query query = entityManager.createNativeQuery(builder.toString(), entity.getClass());
        // Values are bound as parameters, unlike the keys, which are pasted into the text.
        for(Map.Entry<String, String> entry : params.entrySet()) {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        query.setParameter("id", id);
        query.executeUpdate();
        return persistedEntity;
    }

    @Override
    public Optional<CafI18nEntity<E>> findByIdWithAllI18nColumn(Serializable id) {
        // The native select below runs only after this load finds the entity, so tuples.get(0) has
        // a row to read.
        Optional<E> persistedEntity =  findById(id);

        Class<E> entityClass = entityInformation.getJavaType();
        AbstractEntityPersister persister = (AbstractEntityPersister) metamodel.entityPersister(entityClass);
        List<String> columns = PersistersContext.getI18nEntityColumnsMap().get(entityClass.getCanonicalName());
        Map<String, String> langs = CafJpaLanguageThreadHolder.getLanguages();

        // If the entity exists but there are no i18n columns or no languages, the wrapper is
        // returned without a dict, so getDict() is empty. When both are missing, the warning names
        // the columns.
        if (persistedEntity.isPresent() && (CollectionUtils.isEmpty(columns) || CollectionUtils.isEmpty(langs))) {
            log.warn(CollectionUtils.isEmpty(columns) ? "Can not find any i18n columns." : "Can not find any languages.");
            return Optional.of(CafI18nEntity.<E>builder().entity(persistedEntity.get()).build());
        }

        if(!persistedEntity.isPresent())
            return Optional.empty();

        StringBuilder sqlBuilder = new StringBuilder().append("select ");
        String[] idNames = persister.getIdentifierColumnNames();
        // Columns form the outer loop and languages the inner one, and one leading underscore is
        // stripped from each language value. Column name with language value "_en" appends
        // "name_en, ".
        columns.forEach((c) -> langs.entrySet().forEach(l -> sqlBuilder.append(c).append("_").append(l.getValue().replaceAll("^_","")).append(", ")));
        // deleteCharAt(length - 2) removes the last comma and keeps the space before "from".
        sqlBuilder.deleteCharAt(sqlBuilder.length() - 2).append("from ").append(persister.getRootTableName())
                .append(" where ").append(idNames[0]).append(" = :id");
        List<Tuple> tuples = entityManager.createNativeQuery(sqlBuilder.toString(), Tuple.class).setParameter("id", id).getResultList();
        Object[] values = tuples.get(0).toArray();
        CafI18nColumnDict dict = new CafI18nColumnDict();
        for(int i = 0; i < columns.size(); i++) {
            String col = columns.get(i);
            int j = 0;
            for(Map.Entry<String, String> entry : langs.entrySet()) {
                // The index relies on langs iterating in the same order as when the SQL was built.
                // With 2 languages, column 1 and language 0 read values[2]. The dict is keyed by
                // the language map key, while the SQL used its value. A NULL column stays null.
                dict.put(col, entry.getKey(), Objects.toString(values[i * langs.size() + j], null));
                j++;
            }
        }
        return Optional.of(CafI18nEntity.<E>builder().entity(persistedEntity.get()).dict(dict).build());
    }

    /**
     * Builds the lowercase set of names that save accepts, using the same naming as the select in
     * findByIdWithAllI18nColumn. If the column list or the language map is empty, the set is empty
     * and save rejects any non-empty dict.
     */
    private Set<String> knownI18nColumnNames() {
        List<String> columns = PersistersContext.getI18nEntityColumnsMap().get(entityInformation.getJavaType().getCanonicalName());
        Map<String, String> langs = CafJpaLanguageThreadHolder.getLanguages();
        Set<String> names = new HashSet<>();
        if (!CollectionUtils.isEmpty(columns) && !CollectionUtils.isEmpty(langs)) {
            columns.forEach(c -> langs.values().forEach(l -> names.add((c + "_" + l.replaceAll("^_", "")).toLowerCase(Locale.ROOT))));
        }
        return names;
    }

}
