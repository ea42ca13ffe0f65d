/*
 * Row model for an EasyPOI Excel export of material stock movements. Each @Excel field becomes a
 * column whose header and width come from its annotation, and Lombok supplies the accessors
 * EasyPOI reads.
 */
package com.selbelor.base.materialstore.web.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.util.Date;

/**
 * @description: 物料库存明细Excel导出实体
 */
@Data
public class MaterialStoreDetailedVO {
    /**
     * The format writes the Date as year-month-day text, so the time of day does not appear in the
     * cell.
     */
    @Excel(name = "操作时间", format = "yyyy-MM-dd",width = 20)
    private Date createTime;
    @Excel(name = "机构名称", width = 55)
    private String institutionsName;
    @Excel(name = "部门名称", width = 25)
    private String departName;
    @Excel(name = "仓库名称", width = 80)
    private String storeName;
    @Excel(name = "物料编号", width = 25)
    private String materialCode;
    @Excel(name = "物料描述", width = 25)
    private String description;
    @Excel(name = "品牌", width = 25)
    private String brandName;
    @Excel(name = "物料颜色", width = 25)
    private String materialColour;
    @Excel(name = "物料规格", width = 25)
    private String materialSpecification;
    /**
     * The replace pairs map stored codes to labels on export; for example, a stored value of "2"
     * is written as 调拨单.
     */
    @Excel(name = "业务单据类型", replace = {"领用单_1","调拨单_2","送货单_3"}, width = 25)
    private String businessType;
    @Excel(name = "业务单据id",width = 50)
    private String businessId;
    /**
     * This is the signed change from one movement, shown next to the resulting quantity in the
     * following column.
     */
    @Excel(name = "库存变化数量", width = 10)
    private Integer operationNumber;
    @Excel(name = "当前库存数量", width = 10)
    private Integer updateNumber;
}
