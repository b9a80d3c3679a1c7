/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.model;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.HashMap;

/** A value object whose fields are held by name. */
public class DynamicEntityVO extends HashMap<String, Object> implements IValueObject {

    private static final long serialVersionUID = 1L;
}
