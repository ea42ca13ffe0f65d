/*
 * Material record extended with an Integer existence value, carried alongside the inherited
 * material fields.
 */
package com.selbelor.base.mould.master.vo;

import com.selbelor.base.material.entity.Material;

public class MouldMaterialExt extends Material {
    private Integer existence;

    public Integer getExistence() {
        return existence;
    }

    public void setExistence(Integer existence) {
        this.existence = existence;
    }
}
