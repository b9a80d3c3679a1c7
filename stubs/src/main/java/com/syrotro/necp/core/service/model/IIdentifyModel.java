/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.model;

import java.io.Serializable;

/** A model identified by its gid. */
public interface IIdentifyModel<ID extends Serializable> extends Serializable {

    ID getGid();

    void setGid(ID gid);
}
