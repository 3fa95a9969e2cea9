package io.iec.edp.caf.data.orm;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 提供基本增删改查能力的Repository接口，需要继承此接口以实现ORM操作
 *
 * @param <T>  实体类型
 * @param <ID> 实体主键类型
 *             <p>
 *             该注解指定当配置SpringBoot项目时，不将其作为repository的实现类
 *             <p>
 */
@NoRepositoryBean
public interface DataRepository<T, ID> extends JpaRepository<T, ID> {
}
