/*
 * Two lowercase constants, before and after, with no captions or methods.
 */
package com.syrotro.abc.service.types;

public enum CutEnum {
	before,
	after;
}
