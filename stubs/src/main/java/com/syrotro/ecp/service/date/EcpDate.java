/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.date;

import java.util.Date;

/**
 * The service side's name for the platform date. It is the framework's EcpDate, so a login date held
 * under this name can be read under the other.
 */
public class EcpDate extends com.syrotro.ecp.framework.date.EcpDate {

    private static final long serialVersionUID = 1L;

    public EcpDate(Date date) {
        super(date);
    }
}
