/*
 * A plain mutable bean holding a user's ID card number, email and mobile number. It has getters
 * and setters and no logic, and implements IPersistObject.
 */
package com.syrotro.abc.service.umc.domain.bo;

import com.syrotro.ecp.service.model.IPersistObject;

/**
 * 业务用户BO（BizUserTransfer 与 UserVO 互转）。
 */
public class UserBO implements IPersistObject {

	/**
	 * The fixed serialVersionUID keeps the same stream identifier even if the fields change.
	 */
	private static final long serialVersionUID = 2861482457410785349L;

	/** 身份证号 */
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
