/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.dataaccess;

import java.util.List;
import java.util.Map;

/**
 * Native SQL queries. Named parameters are written {@code :name}. A row read as a {@code Map} has
 * lower-case column labels as keys; a row read as a simple type (String, numbers, Date) is its first
 * column; any other class is filled by its properties (column {@code USER_NAME} fills {@code userName}).
 */
public interface ISQLTemplate {

    <T> List<T> findBySQLWithoutRowNumLimit(String sql, Class<T> cls);

    <T> List<T> findBySQLWithoutRowNumLimit(String sql, Map<String, ?> param, Class<T> cls);

    /** One page of rows; pageNo counts from 1. */
    <T> List<T> findBySQL(String sql, int pageNo, int pageSize, Class<T> cls);

    /** One page of rows; pageNo counts from 1. */
    <T> List<T> findBySQL(String sql, Map<String, ?> param, int pageNo, int pageSize, Class<T> cls);
}
