/*
 * Plugs a custom repository factory into Spring Data JPA. The factory bean hands out
 * CafJpaRepositoryFactory, which gives every repository CafJpaRepositoryImpl as its base class.
 * Before building each repository, it records the column names of the entity's fields marked
 * CafI18nStringColumn in the static PersistersContext map, keyed by the entity's canonical class
 * name. The map is filled before delegating to the superclass, so it is ready by the time the
 * repository exists.
 */
package io.iec.caf.data.jpa.repository.support;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.metamodel.internal.MetamodelImpl;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.persister.entity.PersistersContext;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.jpa.repository.support.JpaRepositoryImplementation;
import org.springframework.data.repository.Repository;
import org.springframework.data.repository.core.RepositoryInformation;
import org.springframework.data.repository.core.RepositoryMetadata;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;
import org.springframework.util.ReflectionUtils;

/**
 * Creates every repository with {@link CafJpaRepositoryImpl} as its base class.
 * @param <T> The repository type.
 * @param <S> The entity type.
 * @param <ID> The entity id type.
 */
public class CafJpaRepositoryFactoryBean<T extends Repository<S, ID>, S, ID>
        extends JpaRepositoryFactoryBean<T, S, ID> {

    public CafJpaRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
        super(repositoryInterface);
    }

    @Override
    protected RepositoryFactorySupport createRepositoryFactory(EntityManager entityManager) {
        return new CafJpaRepositoryFactory(entityManager);
    }

    private static class CafJpaRepositoryFactory extends JpaRepositoryFactory {

        CafJpaRepositoryFactory(EntityManager entityManager) {
            super(entityManager);
        }

        @Override
        protected Class<?> getRepositoryBaseClass(RepositoryMetadata metadata) {
            // Every repository gets this base class, whatever its metadata.
            return CafJpaRepositoryImpl.class;
        }

        /**
         * Registers the columns that the entity's fields marked {@link CafI18nStringColumn} map to
         * before the repository is created.
         */
        @Override
        protected JpaRepositoryImplementation<?, ?> getTargetRepository(RepositoryInformation information,
                EntityManager entityManager) {
            Class<?> domainType = information.getDomainType();
            // The casts require Hibernate as the JPA provider; with another metamodel or persister
            // type they throw ClassCastException.
            AbstractEntityPersister persister = (AbstractEntityPersister) ((MetamodelImpl) entityManager.getMetamodel())
                    .entityPersister(domainType);
            List<String> columns = new ArrayList<>();
            // doWithFields also walks superclasses. Only the first column of each marked property
            // is kept, so Greeting yields one column each for name and remark.
            ReflectionUtils.doWithFields(domainType,
                    f -> columns.add(persister.getPropertyColumnNames(f.getName())[0]),
                    f -> f.isAnnotationPresent(CafI18nStringColumn.class));
            // For a nested entity the canonical name uses a dot, as in CafJpaRepositoryTest.Note,
            // not a dollar sign. A second repository of the same entity replaces the list.
            PersistersContext.getI18nEntityColumnsMap().put(domainType.getCanonicalName(), columns);
            return super.getTargetRepository(information, entityManager);
        }
    }
}
