/*
 * Lists the content kinds an information value can hold. Each constant overrides only its own
 * is-method to return true, and the base methods return false, so a kind is tested by calling a
 * method rather than by a switch over the constants.
 */
package com.syrotro.abc.service.common.types;

/**
 * 信息内容类型
 */
public enum InformationType {
	
	TEXT {
		@Override
		public boolean isText() {
			return true;
		}
	},
	
	CARD_NO {
		@Override
		public boolean isCardNO() {
			return true;
		}
	},
	
	MOVETEL {
		@Override
		public boolean isMovetel() {
			return true;
		}
	},
	
	BANK_NO {
		@Override
		public boolean isBankNO() {
			return true;
		}
	},
	
	EMAIL {
		@Override
		public boolean isEmail() {
			return true;
		}
	},
	
	ADDRESS {
		@Override
		public boolean isAddress() {
			return true;
		}
	},
	
	BRITHDAY {
		@Override
		public boolean isBrithday() {
			return true;
		}
	},
	
	MONEY {
		@Override
		public boolean isMoney() {
			return true;
		}
	};
	
	/**
	 * Base default, shared by every constant except TEXT. Each base method below follows the same
	 * rule, so a new constant without an override returns false everywhere.
	 */
	public boolean isText() {
		return false;
	}
	
	public boolean isCardNO() {
		return false;
	}
	
	public boolean isBankNO() {
		return false;
	}
	
	public boolean isMovetel() {
		return false;
	}
	
	public boolean isEmail() {
		return false;
	}
	
	public boolean isAddress() {
		return false;
	}
	
	public boolean isBrithday() {
		return false;
	}
	
	public boolean isMoney() {
		return false;
	}
}
