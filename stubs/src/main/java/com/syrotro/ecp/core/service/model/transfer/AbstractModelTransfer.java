/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.core.service.model.transfer;

import com.syrotro.ecp.service.model.IPersistObject;
import com.syrotro.ecp.service.model.IValueObject;

/** Base of the converters between a value object and its persistent object. */
public abstract class AbstractModelTransfer<VO extends IValueObject, PO extends IPersistObject> {
}
