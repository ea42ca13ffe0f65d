/*
 * Validates the posting date range a supplier picks against the voucher date windows on active
 * switch records for that supplier. execute stores the invoker and calls validData. validData
 * requires a non-blank code and both dates, rejects a start later than the end, and then queries
 * enabled BillSwitch rows for the supplier. A row that is null, switched off, or missing either
 * window date is skipped. For each remaining row, both ends of the chosen range are compared at
 * day precision and must lie inside that row's window; otherwise CommonException states the
 * allowed dates. With no rows, any ordered range passes, and execute returns null.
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
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 选择凭证时的日期过滤器
 */
public class PostTimeFilterCommand extends AbstractBillCommand<String> {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    private String supCompanySapCode;
    private Date postingStartTime;
    private Date postingEndTime;

    public PostTimeFilterCommand(String supCompanySapCode, Date postingStartTime, Date postingEndTime){
        this.supCompanySapCode = supCompanySapCode;
        this.postingStartTime = postingStartTime;
        this.postingEndTime = postingEndTime;
    }

    @Override
    public String execute(BillInvorker billInvorker) {
        this.billInvorker = billInvorker;
        validData( supCompanySapCode, postingStartTime, postingEndTime);
        return null;
    }

    private void validData(String supCompanySapCode, Date postingStart, Date postingEnd) {
        Assert.isNotBlank(supCompanySapCode,"供应商SAP编码不能为空！");
        Assert.isNotNull(postingStart,"凭证开始日不能为空！");
        Assert.isNotNull(postingEnd,"凭证结束日不能为空！");
        // This compares full timestamps, not days. A start later in the day than an end on the
        // same day is rejected, and equal values pass.
        if (postingStart.getTime() > postingEnd.getTime()){
            throw new CommonException("凭证开始日不能大于凭证结束日,请重新选择日期，谢谢！");
        }

        List<BillSwitch> billSwitches;
        BillSwitchExample billSwitchExample = new BillSwitchExample();
        billSwitchExample.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanySapCodeEqualTo(supCompanySapCode);
        billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);
        if (CollectionUtils.isEmpty(billSwitches)){
            return;
        }

        for (BillSwitch billSwitch : billSwitches) {
            // The first condition is checked before getSwitchFlag is called, so a null row never
            // reaches that call.
            if (billSwitch == null || billSwitch.getSwitchFlag().equals(Constant.NO_INT)){
                continue;
            }
            Date voucherStartTime = billSwitch.getVoucherStartTime();
            Date voucherEndTime = billSwitch.getVoucherEndTime();
            // Only rows with both window dates get past these three checks.
            if (voucherStartTime == null && voucherEndTime == null){
                continue;
            }
            if (voucherStartTime != null && voucherEndTime == null){
                continue;
            }
            if (voucherStartTime == null || voucherEndTime == null){
                continue;
            }
            String voucherStartDate = DateFormatUtils.format(voucherStartTime, "yyyy-MM-dd");
            String voucherEndDate = DateFormatUtils.format(voucherEndTime, "yyyy-MM-dd");
            logger.info("用户传的凭证开始日:{}",DateFormatUtils.format(postingStart, "yyyy-MM-dd"));
            logger.info("用户传的凭证结束日:{}",DateFormatUtils.format(postingEnd, "yyyy-MM-dd"));
            logger.info("采购设置的凭证开始日：{}",voucherStartDate);
            logger.info("采购设置的凭证结束日：{}",voucherEndDate);
            // Truncating to midnight in the default time zone drops the time of day. A window
            // ending at 08:00 on some day still accepts a chosen end at 23:00 on that day.
            Date postingStartDay = DateUtils.truncate(postingStart, Calendar.DATE);
            Date postingEndDay = DateUtils.truncate(postingEnd, Calendar.DATE);
            Date voucherStartDay = DateUtils.truncate(voucherStartTime, Calendar.DATE);
            Date voucherEndDay = DateUtils.truncate(voucherEndTime, Calendar.DATE);
            // Both bounds are inclusive. With a window from the 1st to the 15th, a range from the
            // 1st to the 15th passes, but a range ending on the 16th fails endNotTooLate.
            boolean startNotTooEarly = postingStartDay.getTime() >= voucherStartDay.getTime();
            boolean endNotTooLate = postingEndDay.getTime() <= voucherEndDay.getTime();
            //用户传的在开始时间之后,且用户传的在结束时间之前
            if ( (startNotTooEarly && endNotTooLate) ){
                continue;
            }
            // The message shows the window of the first row that rejects the range; later rows are
            // not examined.
            throw new CommonException("你所选的对账凭证时间不在时间规定范围内,允许时间为：" +voucherStartDate + "到" + voucherEndDate);
        }
    }
}
