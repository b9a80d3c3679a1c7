/*
 * Builds lists of ItemCondition query conditions through a fluent builder. newBuilder gives a
 * fresh ItemConditionBuilder. Each appendX call creates one ItemCondition holding the field, an
 * operator code from ConditionOperator, the value and an optional text, adds it to the builder's
 * list and returns the builder for chaining. build returns that list. Conditions keep the order in
 * which they were appended, and reusing a builder keeps earlier conditions.
 */
package com.syrotro.abc.service.tool;

import com.google.common.collect.Lists;
import com.syrotro.ecp.core.framework.model.ItemCondition;

import java.util.List;

/**
 * 构建ECP组件批量查询条件工具类
 */
public class ItemConditionUtil {

    private ItemConditionUtil() {
    }

    /**
     * 获取查询条件构建器
     * 
     * @return ItemConditionBuilder
     */
    public static ItemConditionBuilder newBuilder() {
        // Each call returns a new builder with an empty list, so separately built condition lists
        // share no state.
        return ItemConditionBuilder.newInstance();
    }

    /**
     * 查询条件操作符
     */
    public static class ConditionOperator {
        public static final String EQUAL = "0";
        public static final String NOT_EQUAL = "1";
        public static final String GREATER_THAN = "2";
        public static final String LESS_THAN = "3";
        public static final String GREATER_EQUAL = "4";
        public static final String LESS_EQUAL = "5";
        public static final String LIKE = "6";
        public static final String IN = "7";
        public static final String IS = "8";
    }

    /**
     * ItemCondition对象构建器
     * 
     */
    public static class ItemConditionBuilder {

        /**
         * 构建器构建的查询条件集合
         */
        private List<ItemCondition> conditions = Lists.newArrayList();

        /**
         * Returns the builder's own list, not a copy, so later appends show in a list already
         * handed out.
         */
        public List<ItemCondition> getConditions() {
            return conditions;
        }

        /**
         * 创建构建器实例
         * 
         * @return ItemConditionBuilder实例
         */
        public static ItemConditionBuilder newInstance() {
            return new ItemConditionBuilder();
        }

        /**
         * Overloads without text store "" as the text; those with text pass it through. Appending
         * the same field twice gives two separate conditions.
         */
        public ItemConditionBuilder appendEqual(String field, Object value) {
            return append(field, ConditionOperator.EQUAL, value);
        }

        public ItemConditionBuilder appendEqual(String field, Object value, String text) {
            return append(field, ConditionOperator.EQUAL, value, text);
        }

        public ItemConditionBuilder appendNotEqual(String field, Object value) {
            return append(field, ConditionOperator.NOT_EQUAL, value);
        }

        public ItemConditionBuilder appendNotEqual(String field, Object value, String text) {
            return append(field, ConditionOperator.NOT_EQUAL, value, text);
        }

        public ItemConditionBuilder appendGreaterThan(String field, Object value) {
            return append(field, ConditionOperator.GREATER_THAN, value);
        }

        public ItemConditionBuilder appendGreaterThan(String field, Object value, String text) {
            return append(field, ConditionOperator.GREATER_THAN, value, text);
        }

        public ItemConditionBuilder appendLessThan(String field, Object value) {
            return append(field, ConditionOperator.LESS_THAN, value);
        }

        public ItemConditionBuilder appendLessThan(String field, Object value, String text) {
            return append(field, ConditionOperator.LESS_THAN, value, text);
        }

        public ItemConditionBuilder appendGreaterEqual(String field, Object value) {
            return append(field, ConditionOperator.GREATER_EQUAL, value);
        }

        public ItemConditionBuilder appendGreaterEqual(String field, Object value, String text) {
            return append(field, ConditionOperator.GREATER_EQUAL, value, text);
        }

        public ItemConditionBuilder appendLessEqual(String field, Object value) {
            return append(field, ConditionOperator.LESS_EQUAL, value);
        }

        public ItemConditionBuilder appendLessEqual(String field, Object value, String text) {
            return append(field, ConditionOperator.LESS_EQUAL, value, text);
        }

        public ItemConditionBuilder appendLike(String field, Object value) {
            return append(field, ConditionOperator.LIKE, value);
        }

        public ItemConditionBuilder appendLike(String field, Object value, String text) {
            return append(field, ConditionOperator.LIKE, value, text);
        }

        /**
         * As with every append, the value is stored as the given Object without conversion, so for
         * IN the caller supplies all values in one object.
         */
        public ItemConditionBuilder appendIn(String field, Object value) {
            return append(field, ConditionOperator.IN, value);
        }

        public ItemConditionBuilder appendIn(String field, Object value, String text) {
            return append(field, ConditionOperator.IN, value, text);
        }

        public ItemConditionBuilder appendIs(String field, Object value) {
            return append(field, ConditionOperator.IS, value);
        }

        public ItemConditionBuilder appendIs(String field, Object value, String text) {
            return append(field, ConditionOperator.IS, value, text);
        }

        private ItemConditionBuilder append(String field, String operator, Object value) {
            return append(field, operator, value, "");
        }

        /**
         * Each call adds exactly one new ItemCondition to the end of the list; null field or value
         * are stored as given.
         */
        private ItemConditionBuilder append(String field, String operator, Object value, String text) {
            ItemCondition item = new ItemCondition();
            item.setConditionField(field);
            item.setOperator(operator);
            item.setValue(value);
            item.setText(text);
            conditions.add(item);
            return this;
        }

        /**
         * Returns the same list as getConditions, so appending after build also changes a list
         * already returned, and calling build twice gives the same list object.
         */
        public List<ItemCondition> build() {
            return this.getConditions();
        }
    }
}
