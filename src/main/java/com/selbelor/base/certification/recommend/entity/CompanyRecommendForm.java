package com.selbelor.base.certification.recommend.entity;

import java.io.Serializable;

/**
 * Serializable entity whose only member is its serialization version.
 */
public class CompanyRecommendForm implements Serializable {

	private static final long serialVersionUID = 1L;
}
