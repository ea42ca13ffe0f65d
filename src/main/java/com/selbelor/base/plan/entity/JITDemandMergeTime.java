/*
 * Serializable holder of an id and four Date fields, used as the element type of the items list in
 * JITDemandMerge. It has plain getters and setters only.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.util.Date;

public class JITDemandMergeTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Any of the dates may be null, since the setters accept whatever they are given.
	 */
	private Date arryvalTime;

	private Date endTime;

	private Date finalTime;

	private Date startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getArryvalTime() {
		return arryvalTime;
	}

	public void setArryvalTime(Date arryvalTime) {
		this.arryvalTime = arryvalTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(Date finalTime) {
		this.finalTime = finalTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
