/*
 * Mould record that also carries its MouldMaterial rows, so one object holds a mould together with
 * its materials.
 */
package com.selbelor.base.mould.master.vo;

import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldMaterial;

import java.util.List;

public class MouldVO extends Mould {
    /**
     * The setter stores the given list reference as is; nothing here creates or copies it.
     */
    private List<MouldMaterial> mouldMaterialList;

    public List<MouldMaterial> getMouldMaterialList() {
        return mouldMaterialList;
    }

    public void setMouldMaterialList(List<MouldMaterial> mouldMaterialList) {
        this.mouldMaterialList = mouldMaterialList;
    }
}
