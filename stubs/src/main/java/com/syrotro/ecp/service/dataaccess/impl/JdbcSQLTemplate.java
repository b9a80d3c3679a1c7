/* Stand-in for the maker's platform, which cannot be had: its SQL template, handing on to Spring JDBC. */
package com.syrotro.ecp.service.dataaccess.impl;

import com.syrotro.ecp.service.dataaccess.ISQLTemplate;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/** ISQLTemplate over a NamedParameterJdbcTemplate; pages are cut with LIMIT/OFFSET. */
public class JdbcSQLTemplate implements ISQLTemplate {

    private final NamedParameterJdbcTemplate jdbc;

    public JdbcSQLTemplate(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public <T> List<T> findBySQLWithoutRowNumLimit(String sql, Class<T> cls) {
        return findBySQLWithoutRowNumLimit(sql, null, cls);
    }

    @Override
    public <T> List<T> findBySQLWithoutRowNumLimit(String sql, Map<String, ?> param, Class<T> cls) {
        return jdbc.query(sql, param == null ? Collections.emptyMap() : param, rowMapper(cls));
    }

    @Override
    public <T> List<T> findBySQL(String sql, int pageNo, int pageSize, Class<T> cls) {
        return findBySQL(sql, null, pageNo, pageSize, cls);
    }

    @Override
    public <T> List<T> findBySQL(String sql, Map<String, ?> param, int pageNo, int pageSize, Class<T> cls) {
        long offset = (long) Math.max(pageNo - 1, 0) * pageSize;
        return findBySQLWithoutRowNumLimit(sql + " LIMIT " + pageSize + " OFFSET " + offset, param, cls);
    }

    @SuppressWarnings("unchecked")
    private static <T> RowMapper<T> rowMapper(Class<T> cls) {
        if (Map.class.isAssignableFrom(cls)) {
            ColumnMapRowMapper columns = new ColumnMapRowMapper() {
                @Override
                protected String getColumnKey(String columnName) {
                    return columnName.toLowerCase(Locale.ROOT);
                }
            };
            return (rs, rowNum) -> {
                Map<String, Object> row = columns.mapRow(rs, rowNum);
                if (cls.isInstance(row)) {
                    return (T) row;
                }
                Map<String, Object> typed = (Map<String, Object>) BeanUtils.instantiateClass(cls);
                typed.putAll(row);
                return (T) typed;
            };
        }
        if (BeanUtils.isSimpleValueType(cls)) {
            return SingleColumnRowMapper.newInstance(cls);
        }
        return BeanPropertyRowMapper.newInstance(cls);
    }
}
