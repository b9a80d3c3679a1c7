/*
 * Names the file storage back ends. Each constant answers true only from its own is-method, and
 * parse maps an exact name string back to its constant through a map built once when the class is
 * initialised. CAPTIONS holds the same names in declaration order for display or selection.
 */
package com.syrotro.abc.service.common.types;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 文件存储类型
 */
public enum EcpStorageType {
	
	DB {
		@Override
		public boolean isDB() {
			return true;
		}
	},
	
	FILE {
		@Override
		public boolean isFile() {
			return true;
		}
	},
	
	SFTP {
		@Override
		public boolean isSftp() {
			return true;
		}
	},
	
	COS {
		@Override
		public boolean isCos() {
			return true;
		}
	},
	
	SWIFT {
		@Override
		public boolean isSwift() {
			return true;
		}
	},
	
	HDFS {
		@Override
		public boolean isHdfs() {
			return true;
		}
	};
	
	/**
	 * Exact, case-sensitive lookup: parse("HDFS") gives HDFS, while parse("hdfs") or any unknown
	 * name gives null.
	 */
	public static EcpStorageType parse(String name) {
		return NAME_TO_ENUM.get(name);
	}
	
	private static final Map<String, EcpStorageType> NAME_TO_ENUM;
	
	/**
	 * Kept separately from NAME_TO_ENUM, so a new constant has to be added in the map, here and in
	 * the constants.
	 */
	public static final String[] CAPTIONS = new String[] {"DB", "FILE", "SFTP", "COS", "SWIFT", "HDFS"};
	
	static {
		// Runs after the constants exist, because enum constants are initialised first. The
		// builder throws at build() if two entries share a key.
		NAME_TO_ENUM = ImmutableMap.<String, EcpStorageType>builder()
				.put("DB", DB)
				.put("FILE", FILE)
				.put("SFTP", SFTP)
				.put("COS", COS)
				.put("SWIFT", SWIFT)
				.put("HDFS", HDFS)
				.build();
	}
	
	public boolean isDB() {
		return false;
	}
	
	public boolean isFile() {
		return false;
	}
	
	public boolean isSftp() {
		return false;
	}
	
	public boolean isCos() {
		return false;
	}
	
	public boolean isSwift() {
		return false;
	}
	
	public boolean isHdfs() {
		return false;
	}
}
