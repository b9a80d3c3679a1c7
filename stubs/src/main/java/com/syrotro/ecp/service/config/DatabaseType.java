/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.config;

/** The databases the platform knows, by position. */
public enum DatabaseType {
    Oracle, MySQL, PostgreSQL
}
