/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.necp.core.service.model;

import java.util.Date;

/** A model that carries its trace fields: who created and last changed it, and when. */
public interface IOrbitModel {

    Date getCreateTime();

    void setCreateTime(Date createTime);

    String getCreator();

    void setCreator(String creator);

    String getModifier();

    void setModifier(String modifier);

    Date getLastTime();

    void setLastTime(Date lastTime);
}
