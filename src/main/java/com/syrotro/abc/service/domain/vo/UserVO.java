/*
 * Mutable holder for three personal identifiers as strings. It applies no format checks, so the
 * values may be plain or already transformed.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

/**
 * 用户信息：证件号、邮箱、手机号（CommonUtil.encodeUserVO等对其加密或混淆）。
 */
public class UserVO implements IValueObject {

	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/** 证件号 */
	private String cardId;
	/** 邮箱 */
	private String email;
	/** 手机号 */
	private String movetel;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMovetel() {
		return movetel;
	}

	public void setMovetel(String movetel) {
		this.movetel = movetel;
	}
}
