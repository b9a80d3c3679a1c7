package com.syrotro.abc.service.jpautils;

import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Implementations append to predicates instead of returning one. Those in PredicateUtil add
 * nothing when the derived field name is not in propertiesSet.
 */
@FunctionalInterface
public interface IPredicateService {
    /**
     * 根据条件构造条件列表
     *
     * @param cb
     * @param root
     * @param predicates 条件列表
     * @param displayName 暴露的属性
     * @param value 查询的值
     * @param propertiesSet Entity的javabean属性Set
     */
    void buildPredicateListByCond(CriteriaBuilder cb, Root root, List<Predicate> predicates, String displayName, Object value, Set<String> propertiesSet);
}
