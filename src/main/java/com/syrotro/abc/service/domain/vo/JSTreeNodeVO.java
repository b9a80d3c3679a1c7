/*
 * Holds one tree node for JSTreeVO: its own id, its parent's id and a name. preGid and nextGid
 * stay null until JSTreeVO.newInstance(list, true) links each node to its previous and next
 * sibling under the same parent, in list order.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

public class JSTreeNodeVO<T> implements IValueObject{

	private static final long serialVersionUID = -6803347677643008742L;
	private T gid;
	private T parentGid;
	private String name;
	private T preGid;
	private T nextGid;
	
	public T getGid() {
		return gid;
	}
	public void setGid(T gid) {
		this.gid = gid;
	}
	public T getParentGid() {
		return parentGid;
	}
	public void setParentGid(T parentGid) {
		this.parentGid = parentGid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public T getPreGid() {
		return preGid;
	}
	public void setPreGid(T preGid) {
		this.preGid = preGid;
	}
	public T getNextGid() {
		return nextGid;
	}
	public void setNextGid(T nextGid) {
		this.nextGid = nextGid;
	}
}
