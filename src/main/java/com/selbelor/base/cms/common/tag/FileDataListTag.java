/*
 * Template tag that renders its body for the first entries of a FileData list passed in through
 * the fileData attribute. render caps the count at the fileSize attribute, or at ten when it is
 * absent. It binds each entry with its index and prints the entry to standard output. An exception
 * in one pass does not stop the loop. eval passes the list through and keeps numeric text as a
 * String.
 */
package com.selbelor.base.cms.common.tag;

import com.selbelor.base.file.entity.FileData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.beetl.core.Context;
import org.beetl.core.GeneralVarTagBinding;
import org.beetl.core.VirtualAttributeEval;

public class FileDataListTag extends GeneralVarTagBinding implements VirtualAttributeEval {

	/**
	 * 获取多少个文件
	 */
	private static final String ATTR_NAME_FILE_SIZE = "fileSize";
	/**
	 * 文件对象列表
	 */
	private static final String ATTR_NAME_FILE_DATA = "fileData";

	@Override
	public Object eval(Object value, String attributeName, Context context) {
		if (value == null) {
			return value;
		}
		if (ATTR_NAME_FILE_DATA.equals(attributeName)) {
			@SuppressWarnings("unchecked")
			List<FileData> fileData = (List<FileData>) value;
			return fileData;
		}
		String attrStr = value.toString();
		if (StringUtils.isBlank(attrStr) || !StringUtils.isNumeric(attrStr)) {
			return null;
		}
		// Digit text is returned as the string itself, not as a number; render parses it later.
		return attrStr;
	}

	@Override
	public boolean isSupport(Class c, String attributeName) {
		if (attributeName.equals(ATTR_NAME_FILE_SIZE)) {
			return c.equals(Integer.class);
		} else if (attributeName.equals(ATTR_NAME_FILE_DATA)) {
			return c.equals(List.class);
		}
		return false;
	}

	@Override
	public void render() {
		@SuppressWarnings("unchecked")
		List<FileData> fileDataList = (List<FileData>) this.getAttributeValue(ATTR_NAME_FILE_DATA);
		// A null or empty list renders nothing.
		if (CollectionUtils.isEmpty(fileDataList)) {
			return;
		}
		Object fileSizeObj = this.getAttributeValue(ATTR_NAME_FILE_SIZE);
		Integer fileSizeConf;
		if (fileSizeObj == null) {
			fileSizeConf = 10;
		} else {
			// For example "3" gives 3; text that is not an integer throws NumberFormatException.
			fileSizeConf = Integer.valueOf(fileSizeObj.toString());
		}
		// The count is the smaller of list size and configured size: 12 files with the default 10
		// render 10, and 4 files render 4. A zero or negative size renders none.
		int max = fileDataList.size() > fileSizeConf ? fileSizeConf : fileDataList.size();
		for (int i = 0; i < max; i++) {
			try {
				Map<String, Object> status = new HashMap<>();
				status.put("current", fileDataList.get(i));
				status.put("index", i);
				System.out.println("file:" + fileDataList.get(i) + ", fileName" + fileDataList.get(i).getFileName());
				this.binds(status);
				this.doBodyRender();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
