/*
 * Runs checks and updates on one delivery order, identified by its number, by calling the delivery
 * order mapper and logging the row counts it returns. Removing blank outer boxes is refused while
 * any of them still holds inner boxes, and otherwise deletes in two passes. Material matching
 * reads a signed quantity per material and throws a CommonException when any quantity is not zero,
 * so callers can use it as a gate before shipping.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.service.MatchService;
import com.selbelor.base.purchase.vo.MaterialAndNum;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MatchServiceImpl implements MatchService {

    protected static Logger logger = LoggerFactory.getLogger(MatchServiceImpl.class);

    /**
     * Injected by bean name, so the mapper registered as purchaseDeliveryOrderMapper is the one
     * used.
     */
    @Resource(name = "purchaseDeliveryOrderMapper")
    private DeliveryOrderMapper deliveryOrderMapper;

    /**
     * 删除空白外箱
     *
     * @param dno
     */
    @Override
    public void removeBlankBox(String dno) {
        // 删除空白外箱
        // 空白的外箱里是否有内箱，如果有，则不能删除
        Integer count = this.deliveryOrderMapper.getInnerBoxOfBlankBox(dno);
        // Both deletes run only when the mapper reports zero inner boxes; any positive count skips
        // them and throws instead.
        if (count.intValue() == 0) {
            // 送货单下rid为空的先删除
            Integer ridNullCount = this.deliveryOrderMapper.removeRidBlankBox(dno);
            logger.info("送货单号->{},删除了{}个rid为空的外箱", dno, ridNullCount);
            // 送货单的不符合逻辑的rid删除之后再进行物理删除
            Integer removeCount = this.deliveryOrderMapper.removeAllBlankBox(dno);
            logger.info("送货单号->{},删除{}个空白外箱", dno, removeCount);
        } else {
            logger.error("删除空白外箱失败,空白外箱里存在内箱,请完成装箱或内箱移出后操作");
            throw new CommonException("删除空白外箱失败,空白外箱里存在内箱,请完成装箱或内箱移出后操作");
        }
    }

    /**
     * 计算净重
     *
     * @param dno
     */
    @Override
    public void calculateNetWeight(String dno) {

        // The mapper returns how many outer boxes it recalculated, and that count is only logged,
        // not returned.
        Integer calCount = this.deliveryOrderMapper.calculateNetWeightByDno(dno);
        logger.info("送货单号->{},重新计算了{}个外箱的净重", dno, calCount);

    }

    /**
     * 断头
     *
     * @param id
     */
    @Override
    public void disassociate(String id) {
        // The three mapper calls run in this order on the same id and no result is checked; an
        // exception from an earlier call stops the later ones.
        this.deliveryOrderMapper.disassociateBlankForInnerBox(id);
        this.deliveryOrderMapper.deleteBlankBox(id);
        this.deliveryOrderMapper.disassociate(id);
    }

    /**
     * 开票点切换ToAPP
     *
     * @param dno
     */
    @Override
    public void invoicePointCut(String dno) {
    }

    /**
     * 物料匹配
     *
     * @param dno
     */
    @Override
    public void materialMatch(String dno) {
        List<MaterialAndNum> materialAndNums = this.deliveryOrderMapper.materialMatch(dno);
        if (CollectionUtils.isEmpty(materialAndNums)) {
            String msg = String.format("匹配失败,未找到送货单=>%s", dno);
            logger.error(msg);
            throw new CommonException(msg);
        }
        // Rows whose num is zero count as matched and are dropped, so only mismatched materials
        // remain.
        List<MaterialAndNum> noMatch = materialAndNums.stream()
                .filter(temp -> temp.getNum().compareTo(BigDecimal.ZERO) != 0)
                .collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(noMatch)) {
            // 多包装
            List<MaterialAndNum> more = noMatch.stream()
                    .filter(temp -> temp.getNum().compareTo(BigDecimal.ZERO) == -1)
                    .collect(Collectors.toList());
            // 少包装
            List<MaterialAndNum> less = noMatch.stream()
                    .filter(temp -> temp.getNum().compareTo(BigDecimal.ZERO) == 1)
                    .collect(Collectors.toList());
            // Positive nums are checked before negative ones, so when both exist only this message
            // is raised; for nums 0, -2 and 3, the row with 3 causes this throw.
            if (!CollectionUtils.isEmpty(less)) {
                String msg = "送货单包装信息未完善，不允许发货";
                logger.error(msg);
                throw new CommonException(msg);
            }

            if (!CollectionUtils.isEmpty(more)) {
                // Material numbers and their negative nums are listed in the same order, e.g.
                // materials A and B at -2 and -1 give a message with [A, B] and [-2, -1].
                List<String> materialNos = more.stream()
                        .map(MaterialAndNum::getMaterialNo).collect(Collectors.toList());
                List<BigDecimal> materialNums = more.stream()
                        .map(MaterialAndNum::getNum).collect(Collectors.toList());
                String msg = String.format("%s料号比送货单多%s数量，不允许发货",
                        materialNos.toString(), materialNums.toString());
                logger.error(msg);
                throw new CommonException(msg);
            }
        }
    }

}
