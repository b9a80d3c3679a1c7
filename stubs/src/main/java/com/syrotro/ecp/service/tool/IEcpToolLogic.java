/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

/** Marker of the platform's static tool classes. */
public interface IEcpToolLogic {
}
