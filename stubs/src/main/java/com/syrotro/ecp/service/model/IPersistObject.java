/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.model;

import java.io.Serializable;

/** Marker of a platform model. */
public interface IPersistObject extends Serializable {
}
