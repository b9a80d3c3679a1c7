/* Stand-in for the maker's platform, which cannot be had: its HQL template, handing on to JPA. */
package com.syrotro.ecp.service.dataaccess.impl;

import com.syrotro.ecp.service.dataaccess.IHibernateTemplate;

import java.util.List;

import javax.persistence.EntityManager;

/** IHibernateTemplate over the host's (transaction-aware, shared) EntityManager. */
public class JpaHibernateTemplate implements IHibernateTemplate {

    private final EntityManager entityManager;

    public JpaHibernateTemplate(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public <T> List<T> findByHQL(String hql, Class<T> cls) {
        return entityManager.createQuery(hql, cls).getResultList();
    }
}
