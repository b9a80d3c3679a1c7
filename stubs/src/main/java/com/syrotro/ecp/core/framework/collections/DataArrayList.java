/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.framework.collections;

import java.util.ArrayList;

/** The platform's list type for serialized data. */
public class DataArrayList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;
}
