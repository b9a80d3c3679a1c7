/*
 * Gives implementing classes default accessors that fetch the SQL and Hibernate template services
 * through OSGiUtil on every call instead of keeping references.
 */
package com.syrotro.abc.service.dao;

import com.syrotro.ecp.service.dataaccess.IHibernateTemplate;
import com.syrotro.ecp.service.dataaccess.ISQLTemplate;
import com.syrotro.ecp.service.tool.OSGiUtil;

public interface IAbcDao {

	public default ISQLTemplate getSqlTemplate(){
		
		return OSGiUtil.getService(ISQLTemplate.class);
	}
	
	public default IHibernateTemplate getHqlTemplate(){
		
		return OSGiUtil.getService(IHibernateTemplate.class);
	}
}
