/*
 * Annotation put on a configuration class to turn on repository scanning. Its @Import brings in
 * CafJpaRepositoriesRegistrar, which reads these attributes.
 */
package io.iec.caf.data.jpa.repository.config;

import io.iec.caf.data.jpa.repository.support.CafJpaRepositoryFactoryBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.ComponentScan.Filter;
import org.springframework.context.annotation.Import;

/**
 * Enables JPA repositories created through {@link CafJpaRepositoryFactoryBean}. The attributes are
 * those of {@link org.springframework.data.jpa.repository.config.EnableJpaRepositories}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(CafJpaRepositoriesRegistrar.class)
public @interface EnableCafJpaRepositories {

    /**
     * value and basePackages both name packages to scan; when all package attributes are empty,
     * Spring Data scans the package of the annotated class.
     */
    String[] value() default {};

    String[] basePackages() default {};

    Class<?>[] basePackageClasses() default {};

    Filter[] includeFilters() default {};

    Filter[] excludeFilters() default {};

    String repositoryImplementationPostfix() default "Impl";

    String namedQueriesLocation() default "";

    /**
     * The default factory bean gives each repository CafJpaRepositoryImpl as its base class.
     */
    Class<?> repositoryFactoryBeanClass() default CafJpaRepositoryFactoryBean.class;

    String entityManagerFactoryRef() default "entityManagerFactory";

    String transactionManagerRef() default "transactionManager";

    boolean enableDefaultTransactions() default true;

    /**
     * Backslash escapes wildcard characters in LIKE queries derived from method names.
     */
    char escapeCharacter() default '\\';
}
