/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.dataaccess;

import java.util.List;

/** HQL queries over the host's JPA entities. */
public interface IHibernateTemplate {

    <T> List<T> findByHQL(String hql, Class<T> cls);
}
