/*
 * Imports vouchers for one supplier SAP code over a voucher-date range taken from an
 * ImportVoucherVo. execute first checks that the code and both dates are present. It then runs a
 * create-bill filter command and a post-time filter command through the given invoker, and reduces
 * both dates to whole days. The day range is checked for order and passed as yyyy-MM-dd strings to
 * the import service, whose result is returned as is.
 */
package com.selbelor.base.voucher.command;

import com.selbelor.base.bill.command.CreateBillFilterCommand;
import com.selbelor.base.bill.command.PostTimeFilterCommand;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.AbstractResultVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.voucher.service.BillVoucherImportFromSapService;
import com.selbelor.base.voucher.vo.ImportVoucherVo;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName SapImportCommand
 * @Description 按凭证日期从SAP导入凭证
 */
public class SapImportCommand extends AbstractBillCommand<AbstractResultVO> {


	Logger logger = LoggerFactory.getLogger(getClass());

	private ImportVoucherVo importVoucherVo;

	public SapImportCommand(ImportVoucherVo importVoucherVo) {
		this.importVoucherVo = importVoucherVo;
	}

	@Override
	public AbstractResultVO execute(BillInvorker billInvorker) {
		// Stored on the inherited field before any invoke call, since both filter commands are run
		// through it.
		this.billInvorker = billInvorker;
		String supCompanySapCode = importVoucherVo.getSupCompanySapCode();
		Date startTime = importVoucherVo.getStartTime();
		Date endTime = importVoucherVo.getEndTime();
		Assert.isNotBlank(supCompanySapCode, "供应商SAP编码不能为空！");
		Assert.isNotNull(startTime, "凭证开始时间不能为空！");
		Assert.isNotNull(endTime, "凭证结束时间不能为空！");
		logger.info("供应商SAP编码:{}", supCompanySapCode);
		logger.info("凭证开始时间:{}", startTime);
		logger.info("凭证结束时间:{}", endTime);
		// 构建 创建对账单 过滤器
		CreateBillFilterCommand cmd = new CreateBillFilterCommand(supCompanySapCode);
		this.billInvorker.invoke(cmd);
		// 构建 过账日期 过滤器
		PostTimeFilterCommand postTimeCmd = new PostTimeFilterCommand(supCompanySapCode, startTime, endTime);
		this.billInvorker.invoke(postTimeCmd);

		// 截断后时间
		Date truncatedStartTime = DateUtils.truncate(startTime, Calendar.DATE);
		Date truncatedEndTime = DateUtils.truncate(endTime, Calendar.DATE);
		// 格式化时间格式
		String startTimeStr = DateFormatUtils.format(truncatedStartTime, "yyyy-MM-dd");
		String endTimeStr = DateFormatUtils.format(truncatedEndTime, "yyyy-MM-dd");
		// This order check runs only after both filter commands have already been invoked.
		if(truncatedStartTime.getTime() > truncatedEndTime.getTime()){
			throw new CommonException("凭证开始时间不能大于凭证结束时间！");
		}
		// The service bean is looked up from the Spring context on each call.
		AbstractResultVO abstractResultVO = SpringContextHolder.getOneBean(BillVoucherImportFromSapService.class).importByVoucherDate(supCompanySapCode, startTimeStr, endTimeStr);
		return abstractResultVO;
	}

}
