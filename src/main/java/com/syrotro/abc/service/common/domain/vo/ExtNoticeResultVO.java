/*
 * Adds an untyped payload to a notice; unlike ExtNoticeReceiveVO it can be built from a login
 * context, which fills the sender fields and time through CommonNoticeVO, with extData left null
 * until set.
 */
package com.syrotro.abc.service.common.domain.vo;

import com.syrotro.abc.service.login.domain.vo.ExtraLoginContext;

public class ExtNoticeResultVO extends CommonNoticeVO
{
	private static final long serialVersionUID = 8057681470650106796L;
	/*扩展消息对象*/
	private Object extData;

	/**
	 * 实例化一个 ExtNoticeResultVO 类型的对象。
	 */
	public ExtNoticeResultVO()
	{
		super();
	}


	/**
	 * 实例化一个 ExtNoticeResultVO 类型的对象。 
	 * @param loginContext
	 */
	public ExtNoticeResultVO(ExtraLoginContext loginContext)
	{
		super(loginContext);
	}


	public static ExtNoticeResultVO createFrom(ExtraLoginContext loginContext) {
		return new ExtNoticeResultVO(loginContext);
	}

	
	public Object getExtData() {
		return extData;
	}


	public void setExtData(Object newExtData) {
		this.extData = newExtData;
	}


	


	

	
}
