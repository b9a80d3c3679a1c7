/*
 * Two response codes, each overriding isSuccess or isFail to return true while the other stays
 * false; the id and caption both come from the constant's ordinal.
 */
package com.syrotro.abc.service.rest.types;

/**
 * 内部调用标准响应码。
 *
 */
public enum RespCodeEnum
{
	SUCCESS {
		@Override
		public boolean isSuccess()
		{
			return true;
		}
	},
	FAIL {
		@Override
		public boolean isFail()
		{
			return true;
		}
	};

	public static final String[] CAPTIONS = { "成功", "失败" };
	
	/**
	 * 是否成功。
	 */
	public boolean isSuccess()
	{
		return false;
	}
	
	/**
	 * 是否失败。
	 */
	public boolean isFail()
	{
		return false;
	}
	
	/**
	 * 获取状态id。
	 */
	public Integer getId()
	{
		return ordinal();
	}

	/**
	 * 获取状态注释。
	 */
	public String getText()
	{
		int idx = ordinal();

		// CAPTIONS is indexed by ordinal, so its order must follow the declaration order of the
		// constants.
		return CAPTIONS[idx];
	}

}
