/*
 * Builds JPA Criteria specifications that each hold one predicate. Each is a lambda that resolves
 * the named attribute on the query root and applies one CriteriaBuilder comparison only when
 * Spring Data runs the query. The attribute name is not checked until then, so an unknown name
 * fails at query time rather than here. Separate int, long, BigDecimal and Date overloads give the
 * comparison methods a Comparable type.
 */
package com.syrotro.abc.service.jpa.util;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import org.springframework.data.jpa.domain.Specification;

/**
 * 单个查询条件的 Specification 工厂，供 SpecificationBuilder 组合使用。
 */
public final class SpecificationFactory {

  /**
   * The private constructor leaves only the static factories to call.
   */
  private SpecificationFactory() {
  }

  public static <T> Specification<T> equal(String attribute, Object value) {
    // The value is captured when the specification is created and compared as given; this method
    // adds no IS NULL handling of its own.
    return (root, query, cb) -> cb.equal(root.get(attribute), value);
  }

  public static <T> Specification<T> notEqual(String attribute, Object value) {
    // This is the negated form of equal, built the same way and with no null handling.
    return (root, query, cb) -> cb.notEqual(root.get(attribute), value);
  }

  /**
   * 模糊查询：属性值包含 value。
   */
  public static <T> Specification<T> like(String attribute, String value) {
    // For example, value "ab" becomes the pattern %ab%. Nothing is escaped, so any % or _ inside
    // value keeps its wildcard meaning.
    return (root, query, cb) -> cb.like(root.get(attribute), "%" + value + "%");
  }

  public static <T> Specification<T> in(String attribute, Collection<?> c) {
    // The collection is captured by reference and is read when the query is built, not when this
    // method is called.
    return (root, query, cb) -> root.get(attribute).in(c);
  }

  public static <T> Specification<T> between(String attribute, int min, int max) {
    // BETWEEN includes both ends, so min 1 and max 3 match 1, 2 and 3.
    return (root, query, cb) -> cb.between(root.get(attribute), min, max);
  }

  public static <T> Specification<T> between(String attribute, long min, long max) {
    return (root, query, cb) -> cb.between(root.get(attribute), min, max);
  }

  public static <T> Specification<T> between(String attribute, BigDecimal min, BigDecimal max) {
    return (root, query, cb) -> cb.between(root.get(attribute), min, max);
  }

  public static <T> Specification<T> between(String attribute, Date min, Date max) {
    // Both the min and max dates are included in the match.
    return (root, query, cb) -> cb.between(root.get(attribute), min, max);
  }

  public static <T> Specification<T> greaterThan(String attribute, int value) {
    // The int is boxed to Integer so it fits the Comparable-typed greaterThan. The comparison is
    // strict, so value 5 matches 6 but not 5.
    return (root, query, cb) -> cb.greaterThan(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThan(String attribute, long value) {
    return (root, query, cb) -> cb.greaterThan(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThan(String attribute, BigDecimal value) {
    return (root, query, cb) -> cb.greaterThan(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThan(String attribute, Date value) {
    return (root, query, cb) -> cb.greaterThan(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThan(String attribute, int value) {
    // The comparison is strict, so value 5 matches 4 but not 5.
    return (root, query, cb) -> cb.lessThan(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThan(String attribute, long value) {
    return (root, query, cb) -> cb.lessThan(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThan(String attribute, BigDecimal value) {
    return (root, query, cb) -> cb.lessThan(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThan(String attribute, Date value) {
    return (root, query, cb) -> cb.lessThan(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThanOrEqualTo(String attribute, int value) {
    // The bound itself is included, so value 5 matches 5 and 6 but not 4.
    return (root, query, cb) -> cb.greaterThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThanOrEqualTo(String attribute, long value) {
    return (root, query, cb) -> cb.greaterThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThanOrEqualTo(String attribute, BigDecimal value) {
    return (root, query, cb) -> cb.greaterThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> greaterThanOrEqualTo(String attribute, Date value) {
    return (root, query, cb) -> cb.greaterThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThanOrEqualTo(String attribute, int value) {
    // The bound itself is included, so value 5 matches 4 and 5 but not 6.
    return (root, query, cb) -> cb.lessThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThanOrEqualTo(String attribute, long value) {
    return (root, query, cb) -> cb.lessThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThanOrEqualTo(String attribute, BigDecimal value) {
    return (root, query, cb) -> cb.lessThanOrEqualTo(root.get(attribute), value);
  }

  public static <T> Specification<T> lessThanOrEqualTo(String attribute, Date value) {
    // For dates, the given instant itself satisfies the condition.
    return (root, query, cb) -> cb.lessThanOrEqualTo(root.get(attribute), value);
  }
}
