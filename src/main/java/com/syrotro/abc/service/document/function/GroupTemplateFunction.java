/*
 * Supplies a Beetl GroupTemplate, letting implementations choose where templates load from.
 */
package com.syrotro.abc.service.document.function;

import org.beetl.core.GroupTemplate;

@FunctionalInterface
public interface GroupTemplateFunction {
	
	public GroupTemplate get();

}
