/*
 * Before a supplier's statement is generated, this checks that today's day of month falls inside
 * the invoicing window of each active switch record for that supplier. execute stores the invoker
 * and asserts that the supplier code is not blank. process then queries enabled BillSwitch rows
 * for that code through the invoker's switch service. A row whose switch flag equals the NO
 * constant is skipped; any other row must have non-null start and end days, and a day outside that
 * row's window throws CommonException. No rows means no restriction, and execute returns null.
 */
package com.selbelor.base.bill.command;

import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成系统对账单的条件
 *
 */
public class CreateBillFilterCommand extends AbstractBillCommand<String> {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    private String supCompanySapCode;

    /**
     * The code is stored unchecked here; blank values are rejected only when execute runs.
     */
    public CreateBillFilterCommand(String supCompanySapCode){
       this.supCompanySapCode = supCompanySapCode;
    }

    @Override
    public String execute(BillInvorker billInvorker) {
        // This must be set before process runs, because process reaches the switch service through
        // this field.
        this.billInvorker = billInvorker;
        check(supCompanySapCode);
        process();
        return null;
    }

    private void check(String supCompanySapCode) {
        Assert.isNotBlank(supCompanySapCode,"供应商SAP编码不能为空！");
    }

    private void process() {
        List<BillSwitch> billSwitches;
        BillSwitchExample billSwitchExample = new BillSwitchExample();
        billSwitchExample.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanySapCodeEqualTo(supCompanySapCode);
        billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);
        if (CollectionUtils.isEmpty(billSwitches)){
            return;
        }
        //switch里可能会有多条数据,所以对每条数据进行校验
        for (BillSwitch billSwitch : billSwitches) {
            // A null row stops the whole check through the assert instead of being skipped.
            Assert.isNotNull(billSwitch);
            Integer switchFlag = billSwitch.getSwitchFlag();//对账开关
            Assert.isNotNull(switchFlag,"开账时间标记不能为空！");
            if (switchFlag.equals(Constant.NO_INT)){
                continue;
            }
            Integer startTime = billSwitch.getStartTime();
            Integer endTime = billSwitch.getEndTime();
            Assert.isNotNull(startTime,"开票开始时间不能为空！");
            Assert.isNotNull(endTime,"开票结束时间不能为空！");
            logger.info("采购员设置的开票开始时间为：{}",startTime);
            logger.info("采购员设置的开票结束时间为：{}",endTime);
            Calendar calendar=Calendar.getInstance();
            // Only the day number is compared, using the default time zone. With start 5 and end
            // 20, days 5 through 20 of every month pass. A window such as 25 to 5 accepts no day,
            // because no day is both at least 25 and at most 5.
            int searchableDate = calendar.get(Calendar.DAY_OF_MONTH);
            logger.info("系统当前天数为：{}",searchableDate);
            if (!(searchableDate >= startTime && searchableDate <= endTime)) {
                // The first row whose window excludes today ends the loop, so every switched-on
                // row must accept the day.
                throw new CommonException("不在对账时间内,请联系采购员设置对账时间，谢谢！");
            }
        }

    }
}
