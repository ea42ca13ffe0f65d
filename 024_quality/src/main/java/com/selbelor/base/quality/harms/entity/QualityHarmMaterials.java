package com.selbelor.base.quality.harms.entity;

import java.io.Serializable;

/**
 * x
 */
public class QualityHarmMaterials implements Serializable {

	private static final long serialVersionUID = 1L;
}
