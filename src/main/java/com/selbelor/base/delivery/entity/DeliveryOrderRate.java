/*
 * Holds one rating record for a material: a string id, the material number and name, three integer
 * scores, a rating type and a rating date, and it can be serialized. The string setters trim their
 * input and keep null as null. The constructors assign their arguments as given, so a value passed
 * through a constructor keeps any surrounding spaces that the matching setter would strip.
 */
package com.selbelor.base.delivery.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel("T_BASE_DELIVERY_ORDER_RATE")
public class DeliveryOrderRate implements Serializable {

    @ApiModelProperty("ID")
    private String id;

    @ApiModelProperty("物料编码")
    private String materialNo;

    @ApiModelProperty("物料名称")
    private String materialName;

    @ApiModelProperty("服务评分")
    private Integer serverScore;

    @ApiModelProperty("时效评分")
    private Integer timeScore;

    @ApiModelProperty("其他评分")
    private Integer otherScore;

    /**
     * The annotation documents 0 as a system rating and 1 as a rating given by the receiver. The
     * setter does not check the value, so any Integer, including null, is stored.
     */
    @ApiModelProperty("评分类型：0 系统评分 1 收货人评分")
    private Integer rateType;

    @ApiModelProperty("评价时间")
    private Date rateDate;

    public DeliveryOrderRate() {
    }
    
    

    /**
     * Sets only the material number and name. The id, the three scores, rateType and rateDate stay
     * null until their setters are called.
     */
    public DeliveryOrderRate(String materialNo, String materialName) {
		this.materialNo = materialNo;
		this.materialName = materialName;
	}

    

	/**
	 * Fills every field except id, which stays null until setId is called.
	 */
	public DeliveryOrderRate(String materialNo, String materialName, Integer serverScore, Integer timeScore,
			Integer otherScore, Integer rateType, Date rateDate) {
		this.materialNo = materialNo;
		this.materialName = materialName;
		this.serverScore = serverScore;
		this.timeScore = timeScore;
		this.otherScore = otherScore;
		this.rateType = rateType;
		this.rateDate = rateDate;
	}



	private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trims surrounding whitespace, so " a1 " is stored as "a1". A null argument is stored as
        // null instead of failing on trim.
        this.id = id == null ? null : id.trim();
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo == null ? null : materialNo.trim();
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName == null ? null : materialName.trim();
    }

    public Integer getServerScore() {
        return serverScore;
    }

    public void setServerScore(Integer serverScore) {
        this.serverScore = serverScore;
    }

    public Integer getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(Integer timeScore) {
        this.timeScore = timeScore;
    }

    public Integer getOtherScore() {
        return otherScore;
    }

    public void setOtherScore(Integer otherScore) {
        this.otherScore = otherScore;
    }

    public Integer getRateType() {
        return rateType;
    }

    public void setRateType(Integer rateType) {
        this.rateType = rateType;
    }

    public Date getRateDate() {
        return rateDate;
    }

    public void setRateDate(Date rateDate) {
        this.rateDate = rateDate;
    }
}
