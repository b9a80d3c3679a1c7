/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.model;

import com.syrotro.ecp.service.model.IValueObject;

/** Base of the platform's value objects. */
public abstract class AbstractValueObject implements IValueObject {

    private static final long serialVersionUID = 1L;
}
