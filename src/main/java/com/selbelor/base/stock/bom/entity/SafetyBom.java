/*
 * Serializable data holder for one BOM row. It holds the plant, the creation date of the
 * bottom-level material, and a material number with its description for each of levels zero to
 * four. Every String setter trims its input and passes null through, so stored strings never keep
 * leading or trailing whitespace.
 */
package com.selbelor.base.stock.bom.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value="安全库存-BOM")
public class SafetyBom implements Serializable {
    /**
     * Primary key. On insert the service replaces a blank value with a generated UUID.
     */
    private String id;

    @ApiModelProperty("工厂")
    private String werks;

    /**
     * Kept exactly as given; this is the only field whose setter does no trimming.
     */
    @ApiModelProperty("底层物料创建日期")
    private Date ersda;

    /**
     * Level zero is the bottom material; each matnrN pairs with the maktxN of the same level.
     */
    @ApiModelProperty("底层物料")
    private String matnr0;

    @ApiModelProperty("底层物料描述")
    private String maktx0;

    @ApiModelProperty("一层物料")
    private String matnr1;

    @ApiModelProperty("一层物料描述")
    private String maktx1;

    @ApiModelProperty("二层物料")
    private String matnr2;

    @ApiModelProperty("二层物料描述")
    private String maktx2;

    @ApiModelProperty("三层物料")
    private String matnr3;

    @ApiModelProperty("三层物料描述")
    private String maktx3;

    @ApiModelProperty("四层物料")
    private String matnr4;

    @ApiModelProperty("四层物料描述")
    private String maktx4;

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // A JSON id of " abc " is stored and returned as "abc", so later key lookups match the
        // trimmed value.
        this.id = id == null ? null : id.trim();
    }

    public String getWerks() {
        return werks;
    }

    public void setWerks(String werks) {
        this.werks = werks == null ? null : werks.trim();
    }

    public Date getErsda() {
        return ersda;
    }

    public void setErsda(Date ersda) {
        this.ersda = ersda;
    }

    public String getMatnr0() {
        return matnr0;
    }

    public void setMatnr0(String matnr0) {
        this.matnr0 = matnr0 == null ? null : matnr0.trim();
    }

    public String getMaktx0() {
        return maktx0;
    }

    public void setMaktx0(String maktx0) {
        this.maktx0 = maktx0 == null ? null : maktx0.trim();
    }

    public String getMatnr1() {
        return matnr1;
    }

    public void setMatnr1(String matnr1) {
        this.matnr1 = matnr1 == null ? null : matnr1.trim();
    }

    public String getMaktx1() {
        return maktx1;
    }

    public void setMaktx1(String maktx1) {
        this.maktx1 = maktx1 == null ? null : maktx1.trim();
    }

    public String getMatnr2() {
        return matnr2;
    }

    public void setMatnr2(String matnr2) {
        this.matnr2 = matnr2 == null ? null : matnr2.trim();
    }

    public String getMaktx2() {
        return maktx2;
    }

    public void setMaktx2(String maktx2) {
        this.maktx2 = maktx2 == null ? null : maktx2.trim();
    }

    public String getMatnr3() {
        return matnr3;
    }

    public void setMatnr3(String matnr3) {
        this.matnr3 = matnr3 == null ? null : matnr3.trim();
    }

    public String getMaktx3() {
        return maktx3;
    }

    public void setMaktx3(String maktx3) {
        this.maktx3 = maktx3 == null ? null : maktx3.trim();
    }

    public String getMatnr4() {
        return matnr4;
    }

    public void setMatnr4(String matnr4) {
        this.matnr4 = matnr4 == null ? null : matnr4.trim();
    }

    public String getMaktx4() {
        return maktx4;
    }

    public void setMaktx4(String maktx4) {
        this.maktx4 = maktx4 == null ? null : maktx4.trim();
    }
}
