/*
 * Keeps the standard JPA repository configuration but makes Spring Data create repositories
 * through CafJpaRepositoryFactoryBean instead of the default factory bean.
 */
package io.iec.caf.data.jpa.repository.config;

import io.iec.caf.data.jpa.repository.support.CafJpaRepositoryFactoryBean;

import org.springframework.data.jpa.repository.config.JpaRepositoryConfigExtension;
import org.springframework.lang.NonNull;

/**
 * Override default config to support i18n query of multiple fields.
 */
public class CafJpaRepositoryConfigExtension extends JpaRepositoryConfigExtension {

    @NonNull
    @Override
    public String getRepositoryFactoryBeanClassName() {
        return CafJpaRepositoryFactoryBean.class.getName();
    }
}
