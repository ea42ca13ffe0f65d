package com.selbelor.base.mould.life.utils;

import com.selbelor.base.utils.excel.IContentChecker;

/**  
 * @Title: ContentCheckerConverter.java 
 * @Package com.selbelor.base.mould.life.utils
 * Description: Excel导入单元格校验
 */
public class ContentCheckerConverter implements IContentChecker {

	@Override
	public boolean vaild(String content) {
		// 只接受 数字+空格+时:分:秒 或 纯数字 两种格式
		if(content.matches("\\d+\\d+\\d+\\s\\d+:\\d+:\\d+") || content.matches("\\d+\\d+\\d+")){
			return true;
		} else {
			return false;
		}
	}

}
