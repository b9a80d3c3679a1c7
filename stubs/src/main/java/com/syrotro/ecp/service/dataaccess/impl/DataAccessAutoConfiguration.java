/* Stand-in for the maker's platform, which cannot be had: the data services it offers its plug-ins. */
package com.syrotro.ecp.service.dataaccess.impl;

import com.syrotro.ecp.service.dataaccess.IHibernateTemplate;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.storage.IUnStructureStorage;
import com.syrotro.ecp.service.storage.impl.DbUnStructureStorage;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Scope;
import org.springframework.orm.jpa.SharedEntityManagerCreator;

/**
 * Gives the host's context the platform's data services, over its DataSource and JPA: the SQL and
 * HQL templates, the attachment storage, and (a new one at each look-up) the EntityManager that
 * callers of the service look-up may run their own transactions on.
 */
@Configuration
@AutoConfigureAfter(HibernateJpaAutoConfiguration.class)
@ConditionalOnBean(DataSource.class)
public class DataAccessAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public ISQLTemplate ecpSqlTemplate(DataSource dataSource) {
        return new JdbcSQLTemplate(dataSource);
    }

    @Bean
    @ConditionalOnMissingBean
    public IUnStructureStorage ecpUnStructureStorage(DataSource dataSource) {
        return new DbUnStructureStorage(dataSource);
    }

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnBean(EntityManagerFactory.class)
    public IHibernateTemplate ecpHibernateTemplate(EntityManagerFactory emf) {
        return new JpaHibernateTemplate(SharedEntityManagerCreator.createSharedEntityManager(emf));
    }

    @Bean
    @Primary
    @Scope("prototype")
    @ConditionalOnBean(EntityManagerFactory.class)
    public EntityManager ecpSelfManagedEntityManager(EntityManagerFactory emf) {
        return SelfManagedEntityManager.create(emf);
    }
}
