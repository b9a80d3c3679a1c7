package com.syrotro.abc.service.domain.bo;

import com.syrotro.ecp.core.framework.model.AbstractBusinessObject;

/**
 * <p>
 * Title: SystemConfigBO.java
 * </p>
 */
public class SystemConfigBO extends AbstractBusinessObject {

	private static final long serialVersionUID = 194856218216204434L;
	private String propertyName;
	private String propertyValue;
	private String remark;
	
	/**
	 * Declaring the three-argument constructor removes Java's implicit default constructor, so
	 * this no-argument one has to be written out.
	 */
	public SystemConfigBO(){}
	
	
	/**
	 * The arguments are in the order name, value, description. desc is stored as remark.
	 */
	public SystemConfigBO(String name, String value, String desc){
		this.propertyName = name;
		this.propertyValue = value;
		this.remark = desc;		
	}
	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		return propertyName;
	}
	/**
	 * @param newVal the propertyName to set
	 */
	public void setPropertyName(String newVal) {
		this.propertyName = newVal;
	}
	/**
	 * @return the propertyValue
	 */
	public String getPropertyValue() {
		return propertyValue;
	}
	/**
	 * @param newVal the propertyValue to set
	 */
	public void setPropertyValue(String newVal) {
		this.propertyValue = newVal;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param newVal the remark to set
	 */
	public void setRemark(String newVal) {
		this.remark = newVal;
	}

	
}
