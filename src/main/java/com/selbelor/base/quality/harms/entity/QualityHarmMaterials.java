/*
 * A serializable class with no fields, only a fixed serialVersionUID.
 */
package com.selbelor.base.quality.harms.entity;

import java.io.Serializable;

/**
 * 有害物质检测的物料；检测报告的导出行（QualityHarmMaterialsExcelVO）在它之上加报告的字段
 */
public class QualityHarmMaterials implements Serializable {

	private static final long serialVersionUID = 1L;
}
