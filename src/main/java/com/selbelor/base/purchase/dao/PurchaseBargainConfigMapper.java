/*
 * MyBatis mapper for bargain configuration rows, whose SQL lives in mapped statements bound to
 * each method name. It offers counts, deletes, inserts, selects and updates, either by primary key
 * or by a criteria Example, plus a batch insert, a paged select, a paged VO tree query and a
 * lookup by organisation and amount. That lookup returns a single row, so MyBatis yields null when
 * nothing matches and throws when more than one row matches.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseBargainConfig;
import com.selbelor.base.purchase.entity.PurchaseBargainConfigExample;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVO;
import com.selbelor.base.purchase.vo.PurchaseBargainConfigVOExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseBargainConfigMapper {
    int countByExample(PurchaseBargainConfigExample example);

    /**
     * Insert, update and delete methods return the affected row count, so 0 means no row matched.
     */
    int deleteByExample(PurchaseBargainConfigExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurchaseBargainConfig record);

    int insertSelective(PurchaseBargainConfig record);

    List<PurchaseBargainConfig> selectByExample(PurchaseBargainConfigExample example);

    PurchaseBargainConfig selectByPrimaryKey(String id);

    /**
     * The mapped SQL refers to these arguments by the names "record" and "example", so renaming
     * either annotation breaks the statement binding.
     */
    int updateByExampleSelective(@Param("record") PurchaseBargainConfig record, @Param("example") PurchaseBargainConfigExample example);

    int updateByExample(@Param("record") PurchaseBargainConfig record, @Param("example") PurchaseBargainConfigExample example);

    int updateByPrimaryKeySelective(PurchaseBargainConfig record);

    int updateByPrimaryKey(PurchaseBargainConfig record);
    
    int insertBatch(List<PurchaseBargainConfig> list);

    List<PurchaseBargainConfig> selectByExampleByPage(PurchaseBargainConfigExample example);
    
    /**
     * Uses its own VO example type rather than the entity example, so criteria built for
     * selectByExample cannot be passed here.
     */
    List<PurchaseBargainConfigVO> findTreeByExampleByPage(PurchaseBargainConfigVOExample example);
    
    /**
     * 根据组织ID和金额匹配详细的议价信息
     */
    PurchaseBargainConfig determineBargainType(@Param("branchId") String branchId, @Param("amount") BigDecimal amount);
}
