/*
 * Holds a descending series of wait times in milliseconds, from 5000 down to 1000.
 */
package com.syrotro.abc.service.consts;

public final class ComposerConst {

	private ComposerConst(){
		
	}
	
	//上传文档时MAIN节点下载优先逻辑（等待时间）由长到短等待
	public static final long[] UPLOAD_WAIT = {5000L,4000L,3000L,2000L,1000L};
}
