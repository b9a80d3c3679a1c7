/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.model;

import com.syrotro.ecp.service.model.IBusinessObject;

/** Base of the platform's business objects. */
public abstract class AbstractBusinessObject implements IBusinessObject {

    private static final long serialVersionUID = 1L;
}
