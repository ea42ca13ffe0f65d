package com.selbelor.base.purchase.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 竞价历史 VO
 */
@Data
public class BiddingFollowableHistoryVO {
    
    /**
     * 询价单主键
     */
    private String biddingId;
    
    /**
     * 询价单
     */
    private String biddingNo;
    
    /**
     * 业务实体识别码
     */
    private String supCompanyCode;
    
    /**
     * 业务实体名称
     */
    private String supCompanyName;
    
    /**
     * 询价单-供应商报价总金额
     */
    private BigDecimal totalMoney;

}
