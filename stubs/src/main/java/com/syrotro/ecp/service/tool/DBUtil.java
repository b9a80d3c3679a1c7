/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import javax.sql.DataSource;
import java.sql.Connection;
import java.sql.SQLException;

/** Facts about the host's database, read from its DataSource. */
public final class DBUtil {

    private DBUtil() {
    }

    public static boolean isOracle() {
        DataSource dataSource = OSGiUtil.getSpringBean(DataSource.class);
        if (dataSource == null) {
            return false;
        }
        try (Connection c = dataSource.getConnection()) {
            return c.getMetaData().getDatabaseProductName().toLowerCase().contains("oracle");
        } catch (SQLException e) {
            return false;
        }
    }
}
