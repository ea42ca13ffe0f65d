/*
 * Enumerates the storage back ends, each tied to a fixed integer save-type code.
 */
package com.selbelor.base.file.utils;

public enum FileSaveTypeEnum {
	LOCAL(1),AWS(2),OSS(3), PCP(4);
	private int saveType;

	FileSaveTypeEnum(int type) {
		this.saveType = type;
	}

	public int getSaveType() {
		return saveType;
	}
}
