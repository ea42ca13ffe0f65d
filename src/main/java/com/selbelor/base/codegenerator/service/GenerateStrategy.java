/*
 * Base type for code generators; the service looks up subclass beans by a stored class name.
 */
package com.selbelor.base.codegenerator.service;

import com.selbelor.base.codegenerator.entity.GenerateCode;

import java.util.List;

public abstract class GenerateStrategy {
	// 根据当前编码配置生成接下来的 quantity 个编码
	public abstract List<String> generateNextCode(GenerateCode currentCode, int quantity);
}
