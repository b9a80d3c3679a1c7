/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.entity;

import com.syrotro.ecp.service.model.IPersistObject;

import java.util.HashMap;

/** A persistent record whose columns are held by name. */
public class DynamicEntity extends HashMap<String, Object> implements IPersistObject {

    private static final long serialVersionUID = 1L;
}
