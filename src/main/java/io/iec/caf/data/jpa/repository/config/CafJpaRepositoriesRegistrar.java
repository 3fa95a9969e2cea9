/*
 * Hooks the enabling annotation into Spring Data's repository scanning. The support class reads
 * the attributes of EnableCafJpaRepositories, and bean definitions are built through
 * CafJpaRepositoryConfigExtension, which each getExtension call creates anew.
 */
package io.iec.caf.data.jpa.repository.config;

import java.lang.annotation.Annotation;

import org.springframework.data.repository.config.RepositoryBeanDefinitionRegistrarSupport;
import org.springframework.data.repository.config.RepositoryConfigurationExtension;

/**
 * Registers the repositories of {@link EnableCafJpaRepositories} through {@link CafJpaRepositoryConfigExtension}.
 */
class CafJpaRepositoriesRegistrar extends RepositoryBeanDefinitionRegistrarSupport {

    @Override
    protected Class<? extends Annotation> getAnnotation() {
        return EnableCafJpaRepositories.class;
    }

    @Override
    protected RepositoryConfigurationExtension getExtension() {
        return new CafJpaRepositoryConfigExtension();
    }
}
