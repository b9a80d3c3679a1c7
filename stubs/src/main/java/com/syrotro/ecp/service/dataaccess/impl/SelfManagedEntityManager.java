/* Stand-in for the maker's platform, which cannot be had: the EntityManager its service look-up hands out. */
package com.syrotro.ecp.service.dataaccess.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.springframework.orm.jpa.EntityManagerFactoryInfo;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;

/**
 * An EntityManager its caller may begin and commit transactions on and close: getTransaction() and
 * close() go to an EntityManager of its own, as does everything after them. Other calls made before
 * (evict, queries) go to the one of the caller's Spring transaction when there is one, else to its own.
 */
public final class SelfManagedEntityManager implements InvocationHandler {

    private final EntityManagerFactory emf;

    private EntityManager own;

    private SelfManagedEntityManager(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public static EntityManager create(EntityManagerFactory emf) {
        Class<?> nativeType = emf instanceof EntityManagerFactoryInfo
                ? ((EntityManagerFactoryInfo) emf).getEntityManagerInterface() : null;
        Class<?>[] types = nativeType == null ? new Class<?>[] {EntityManager.class}
                : new Class<?>[] {EntityManager.class, nativeType};
        return (EntityManager) Proxy.newProxyInstance(SelfManagedEntityManager.class.getClassLoader(), types,
                new SelfManagedEntityManager(emf));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        String name = method.getName();
        if ("close".equals(name) && own == null) {
            return null;
        }
        boolean ownOnly = own != null || "getTransaction".equals(name) || "close".equals(name);
        try {
            return method.invoke(target(ownOnly), args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private EntityManager target(boolean ownOnly) {
        if (!ownOnly) {
            EntityManager tx = EntityManagerFactoryUtils.getTransactionalEntityManager(emf);
            if (tx != null) {
                return tx;
            }
        }
        if (own == null) {
            own = emf.createEntityManager();
        }
        return own;
    }
}
