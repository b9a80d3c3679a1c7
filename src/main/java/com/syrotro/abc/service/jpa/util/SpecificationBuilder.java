/*
 * Builds a Spring Data JPA Specification one condition at a time. Each condition method makes a
 * one-condition Specifications through SpecificationFactory and folds it into the single root
 * field, and build hands the result over. Conditions are joined with and unless or is called, and
 * they are joined in call order, so a later or wraps everything added before it. Most
 * object-valued methods add nothing for a null, blank or empty argument, so optional filter values
 * can be passed straight in. where replaces everything built so far, and build falls back to a
 * shared EmptySpecification when nothing was added.
 */
package com.syrotro.abc.service.jpa.util;

import com.google.common.collect.Lists;
import com.syrotro.abc.service.domain.vo.UserVO;
import com.syrotro.abc.service.exception.BeyondInSizeException;
import com.syrotro.abc.service.tool.BlockCollectionUtil;
import com.syrotro.ecp.service.tool.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.domain.Specifications;

/**
 * 组合条件构建，用于构建Specification对象
 * <ul>
 *   <li>提供 where、and、or 三种组合规则</li>
 *   <li>提供对所使用属性、值的判断以处理空对象</li>
 *   <li>使用java 8新特性提供的类型推理</li>
 * </ul>
 *
 */
public class SpecificationBuilder<T> {

  /**
   * 最大条数
   */
  private static final int MAX_ITEM_SIZE = 1000;

  /**
   * Holds the accumulated condition. It is null until the first condition is added, and
   * composedAnd and composedOr read null as "nothing to combine with".
   */
  private Specifications<T> root = null;

  /**
   * 构建对象
   *
   * @return 规则构建者
   */
  public static <T> SpecificationBuilder<T> newInstance() {
    // Each call gives a fresh builder with an empty root, so conditions never carry over between
    // builders.
    return new SpecificationBuilder<>();
  }

  /**
   * 与新的查询条件组成 and 条件
   *
   * @param specs 新的规则
   * @return 组合获得的规则
   */
  private Specifications<T> composedAnd(Specifications<T> specs) {
    // The first condition becomes the root as it is, since there is nothing yet to join it with.
    if (root == null) {
      return specs;
    }
    return root.and(specs);
  }

  /**
   * 与新的查询条件组成 or 条件
   *
   * @param specs 新的规则
   * @return 组合获得的规则
   */
  private Specifications<T> composedOr(Specifications<T> specs) {
    if (root == null) {
      return specs;
    }
    // Combines the whole current root with the new spec: after equal(a), equal(b) and or(c) the
    // result is (a and b) or c.
    return root.or(specs);
  }

  /**
   * 等于
   *
   * @param attribute 属性
   * @param value 值
   * @return 自身
   */
  public SpecificationBuilder<T> equal(String attribute, Object value) {
    // A null value adds no condition and returns the builder unchanged.
    if (Objects.isNull(value)) {
      return this;
    }

    // Specifications.where wraps the single Specification from SpecificationFactory so that its
    // and/or combinators can be applied.
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.equal(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  /**
   * 不等于
   *
   * @param attribute 属性
   * @param value 值
   * @return 自身
   */
  public SpecificationBuilder<T> notEqual(String attribute, Object value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.notEqual(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  /**
   * 模糊查询, 当符合条件时拼接 like 语句
   *
   * @param attribute 属性
   * @param value     值
   * @return 满足条件则组装like语句，否则不处理
   */
  public SpecificationBuilder<T> like(String attribute, String value) {
    // Null, empty and whitespace-only strings are skipped. Any other value goes to
    // SpecificationFactory.like exactly as given.
    if (StringUtil.isNullOrTrimEmptyString(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.like(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  /**
   * 属性值在某一个范围内
   *
   * @param attribute 属性
   * @param c         集合
   * @return 规则构建者
   */
  public SpecificationBuilder<T> in(String attribute, Collection<?> c) {
    // When BlockCollectionUtil.isEmpty reports the collection as empty, no in condition is added.
    if (BlockCollectionUtil.isEmpty(c)) {
      return this;
    }
    // The limit is inclusive: 1000 values are accepted, while 1001 values throw
    // BeyondInSizeException before root is touched, so earlier conditions stay as they were.
    if (c.size() > MAX_ITEM_SIZE) {
      throw BeyondInSizeException.newInstance("\u8d85\u51fain\u8303\u56f4\u4e0a\u9650\u3002");
    }
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.in(attribute, c));
    root = composedAnd(specs);
    return this;
  }

  /**
   * The int and long overloads have no null check, because primitives cannot be null, so they add
   * a condition on every call.
   */
  public SpecificationBuilder<T> between(String attribute, int min, int max) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.between(attribute, min, max));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> between(String attribute, long min, long max) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.between(attribute, min, max));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> between(String attribute, BigDecimal min, BigDecimal max) {
    // Both bounds null adds nothing. With only one bound, the call turns into a one-sided
    // comparison; for example, min 10 with max null becomes greaterThanOrEqualTo(attribute, 10).
    if (Objects.isNull(min) && Objects.isNull(max)) {
      return this;
    }

    if (Objects.isNull(min) || Objects.isNull(max)) {
      // Exactly one bound is null here, so one of the two returns below is taken, and the between
      // call further down is reached only with both bounds set.
      if (!Objects.isNull(min)) {
        return greaterThanOrEqualTo(attribute, min);
      }
      if (!Objects.isNull(max)) {
        return lessThanOrEqualTo(attribute, max);
      }
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.between(attribute, min, max));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> between(String attribute, Date min, Date max) {
    // Null handling matches the BigDecimal overload: min null with max set adds only
    // lessThanOrEqualTo(attribute, max).
    if (Objects.isNull(min) && Objects.isNull(max)) {
      return this;
    }

    if (Objects.isNull(min) || Objects.isNull(max)) {
      if (!Objects.isNull(min)) {
        return greaterThanOrEqualTo(attribute, min);
      }
      if (!Objects.isNull(max)) {
        return lessThanOrEqualTo(attribute, max);
      }
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.between(attribute, min, max));
    root = composedAnd(specs);
    return this;
  }

  /**
   * The int and long comparison overloads always add a condition, while the BigDecimal and Date
   * overloads below skip a null value.
   */
  public SpecificationBuilder<T> greaterThan(String attribute, int value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThan(String attribute, long value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThan(String attribute, BigDecimal value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThan(String attribute, Date value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThan(String attribute, int value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThan(String attribute, long value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThan(String attribute, BigDecimal value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThan(String attribute, Date value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThan(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThanOrEqualTo(String attribute, int value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThanOrEqualTo(String attribute, long value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThanOrEqualTo(String attribute, BigDecimal value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> greaterThanOrEqualTo(String attribute, Date value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.greaterThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThanOrEqualTo(String attribute, int value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThanOrEqualTo(String attribute, long value) {
    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThanOrEqualTo(String attribute, BigDecimal value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  public SpecificationBuilder<T> lessThanOrEqualTo(String attribute, Date value) {
    if (Objects.isNull(value)) {
      return this;
    }

    Specifications<T> specs = Specifications
        .where(SpecificationFactory.lessThanOrEqualTo(attribute, value));
    root = composedAnd(specs);
    return this;
  }

  /**
   * 直接使用 where 结构直接使用 Specification 构造新的 Specifications
   * <p>
   * 注意 where 方法会直接将原有的内容清除， 并使用新的 spec 覆盖
   *
   * @param spec 新构建的规则
   * @return 规则构建者
   */
  public SpecificationBuilder<T> where(Specification<T> spec) {
    // Discards every condition added so far; conditions added after this call combine with spec as
    // the new base.
    Specifications<T> specs = Specifications.where(spec);
    root = specs;
    return this;
  }

  /**
   * 与现有规则组合为 and 规则<br>
   *
   * @param spec 新构建的规则
   * @return 规则构建者<br>
   */
  public SpecificationBuilder<T> and(Specification<T> spec) {
    // spec is wrapped with Specifications.where so that composedAnd can combine it the same way as
    // the generated conditions.
    Specifications<T> specs = Specifications.where(spec);
    root = composedAnd(specs);
    return this;
  }

  /**
   * 与现有规则组合为 or 规则
   *
   * @param spec 新构建的规则
   * @return 规则构建者
   */
  public SpecificationBuilder<T> or(Specification<T> spec) {
    // On a builder with no conditions yet, composedOr just makes spec the root.
    Specifications<T> specs = Specifications.where(spec);
    root = composedOr(specs);
    return this;
  }

  /**
   * 获得 Specification 构建结果
   *
   * @return 构建得到的 Specification
   */
  public Specification<T> build() {
    // Callers get a non-null Specification even when no condition was added; EmptySpecification
    // leaves the query without restrictions.
    if (root == null) {
      return EmptySpecification.getInstance();
    }
    return root;
  }


  /**
   * 一个什么都不做的规则
   * <br>
   * - 用于存储未构建的 Specification 实例<br>
   * - 获取其 criteriaQuery 的 Predicate 也是一个空的执行结果
   *
   *
   */
  static class EmptySpecification<T> implements Specification<T> {

    /**
     * One instance serves every entity type because the class holds no state; the raw type lets
     * getInstance return it as an EmptySpecification of any T.
     */
    private static EmptySpecification instance;

    static {
      instance = new EmptySpecification<>();
    }

    private EmptySpecification() { }

    public static <T> EmptySpecification<T> getInstance() {
      return instance;
    }

    @Override
    public Predicate toPredicate(
        Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
      // Passing an empty array to CriteriaQuery.where removes any restriction already on the
      // query, so getRestriction then reports none.
      List<Predicate> restrictions = new ArrayList<>();
      criteriaQuery.where(restrictions.toArray(new Predicate[restrictions.size()]));
      return criteriaQuery.getRestriction();
    }
  }


  /**
   * Usage sample: three conditions on UserVO joined with and; the built Specification is not used
   * further.
   */
  public static void main(String []args) {
    SpecificationBuilder<UserVO> specBuilder = newInstance();
    specBuilder
        .equal("orgGid", "121sds32324dfg1333")
        .like("displayName", "李")
        .in("interests", Lists.newArrayList("basketball", "football", "skiing"))
        .build();
  }
}
