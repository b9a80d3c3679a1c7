/*
 * Carries a script path and its arguments as two strings; the class only stores them and applies
 * no checks.
 */
package com.syrotro.abc.service.devops.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 描述：执行shell请求对象<br>
 */
public class ExecuteShellVO implements IValueObject {

	private static final long serialVersionUID = -4935824437783833265L;

	private String scriptPath;
	
	/**
	 * One String rather than a list, so splitting it into separate arguments is left to whoever
	 * consumes it.
	 */
	private String scriptArgs;

	public String getScriptPath() {
		return scriptPath;
	}

	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public String getScriptArgs() {
		return scriptArgs;
	}

	public void setScriptArgs(String scriptArgs) {
		this.scriptArgs = scriptArgs;
	}
}
