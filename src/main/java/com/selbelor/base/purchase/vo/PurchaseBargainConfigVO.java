/*
 * Holds one organisation's bargaining-type configurations for a list page, with the organisation
 * id and name kept once at this level. Setting the list clears the name on every contained config,
 * so the name is carried only by branchName here.
 */
package com.selbelor.base.purchase.vo;

import com.selbelor.base.purchase.entity.PurchaseBargainConfig;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

/**
 * 采购申请议价方式配置
 */
@ApiModel("采购申请议价方式列表页模型")
public class PurchaseBargainConfigVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "机构代码")
    private String branchId;

    @ApiModelProperty(value = "机构名称")
    private String branchName;

    @ApiModelProperty(value = "配置列表")
    private List<PurchaseBargainConfig> configList;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public List<PurchaseBargainConfig> getConfigList() {
        return configList;
    }

    /**
     * 把配置中的机构名称置为空
     */
    public void setConfigList(List<PurchaseBargainConfig> configList) {
        // The list passed in is changed in place, so the caller's config objects also lose their
        // branch name. A null list is stored as null without error.
        Optional.ofNullable(configList)
                .ifPresent(list -> list.forEach(config -> config.setBranchName(null)));
        this.configList = configList;
    }
}
