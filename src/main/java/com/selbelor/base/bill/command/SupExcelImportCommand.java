/*
 * Turns an uploaded Excel sheet of material voucher keys into a supplier bill. check parses the
 * sheet with easypoi, runs bean validation on every row and rejects repeated voucher number and
 * item number pairs. It also rejects rows easypoi marked as failed. Each remaining row is then
 * resolved to the stored enabled voucher of the current supplier, and rows that are missing,
 * already reconciled or outside the switch time windows are rejected. execute passes the resulting
 * vouchers to a new SupCreateCommand, copying project, supplier company and user onto it, and runs
 * it through the same invoker.
 */
package com.selbelor.base.bill.command;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.result.ExcelImportResult;

import com.selbelor.base.bill.utils.BillUtil;
import com.selbelor.base.billswitch.entity.BillSwitch;
import com.selbelor.base.billswitch.entity.BillSwitchExample;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.vo.BillVoucherVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class SupExcelImportCommand extends AbstractBillCommand<String> {

	Logger logger = LoggerFactory.getLogger(SupExcelImportCommand.class);

	private MultipartFile file;

	/**
	 * 校验
	 */
	private Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	public SupExcelImportCommand(MultipartFile file) {
		this.file = file;
	}

	@Override
	public String execute(BillInvorker billInvorker) {
		this.billInvorker = billInvorker;
		//校验physicVoucherItem是否有重复的，并转换成List<>BillVoucher
		List<BillVoucher> billVoucherList = check(file);		
		if (CollectionUtils.isNotEmpty(billVoucherList)) {
			SupCreateCommand supCreateCommand = new SupCreateCommand(billVoucherList);
			// SupCreateCommand reads the project, supplier company and supplier user from its own
			// context, so all three are copied from this command before it runs.
			supCreateCommand.setProject(getProject());
			supCreateCommand.setSupCompany(getSupCompany());
			supCreateCommand.setSupUser(getSupUser());
			this.billInvorker.invoke(supCreateCommand);
		} else
			throw new CommonException("没有可以操作的凭证，请检查！");
		return null;
	}

	/**
	 * 校验并返回对象
	 * 
	 * @param file
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<BillVoucher> check(MultipartFile file) {
		Assert.isNotNull(file, "文件不能为空！");
		ExcelImportResult<BillVoucherVo> result = null;
		try {
			// 读取数据
			ImportParams importParams = new ImportParams();
			// Any failure while opening or parsing the stream is logged with its cause and
			// replaced by one CommonException about an encrypted or damaged file.
			result = ExcelImportUtil.importExcelMore(file.getInputStream(), BillVoucherVo.class, importParams);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new CommonException("文件解析失败：请检查文件是否是加密文件，或者已经是损坏的文件！");
		}
		List<BillVoucherVo> list = result.getList();
		// 校验模板数据参数
		int num = 1;
		if (CollectionUtils.isNotEmpty(list)) {
			for (BillVoucherVo billVoucherVo : list) {
				num++;
				Set<ConstraintViolation<BillVoucherVo>> set = validator.validate(billVoucherVo, new Class[0]);
				if (CollectionUtils.isNotEmpty(set)) {
					for (ConstraintViolation<BillVoucherVo> constraintViolation : set) {
						// Throws inside the loop, so only one violation of the first failing row
						// is reported.
						throw new CommonException("请检查第" + num + "行的数据：" + constraintViolation.getMessage());
					}
				}
			}
		}
		// 校验是否物料凭证号+物料凭证行号 有重复的所有重复的只要一次物料凭证号+物料凭证行号
		List<BillVoucherVo> distinctList = new ArrayList<BillVoucherVo>();
		// Each row's voucher number and item number are compared with the rows kept so far; for
		// rows (A,10), (A,20), (A,10), the third row throws naming A and 10.
		for (BillVoucherVo billVoucherVo : list) {
			if (distinctList.size() == 0) {
				distinctList.add(billVoucherVo);
				continue;
			}
			int l = 0;
			for (BillVoucherVo _billVoucherVo : distinctList) {
				if (billVoucherVo.getMaterialVoucherNo().equals(_billVoucherVo.getMaterialVoucherNo())
						&& billVoucherVo.getMaterialVoucherItemNo().equals(_billVoucherVo.getMaterialVoucherItemNo())) {
					l++;
					throw new CommonException("物料凭证号：" + billVoucherVo.getMaterialVoucherNo() + ",物料凭证行号："
							+ billVoucherVo.getMaterialVoucherItemNo() + ",出现重复，请检查");
				}
			}
			if (l == 0)
				distinctList.add(billVoucherVo);
		}
		// This is the same list that was validated and checked for repeats above.
		List<BillVoucherVo> successList = result.getList();
		List<BillVoucherVo> failList = result.getFailList();
		logger.info("是否存在验证未通过的数据:" + result.isVerifyFail());
		logger.info("验证通过的数量:" + successList.size());
		logger.info("验证未通过的数量:" + failList.size());
		// Rows easypoi put in the fail list are listed from index 0 as voucher number and item
		// number, all in one exception.
		if (result.isVerifyFail()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < failList.size(); i++) {
				stringBuffer.append(i + ":" + "物料凭证号为：" + failList.get(i).getMaterialVoucherNo() + "行号为："
						+ failList.get(i).getMaterialVoucherItemNo() + ";");
			}
			throw new CommonException("请检查：" + stringBuffer);
		} else {
			String companySapCode = this.getSupCompany().getCompanySapCode();
			BillSwitchExample billSwitchExample = new BillSwitchExample();
			billSwitchExample.createCriteria().andSwitchFlagEqualTo(Constant.YES_INT)
					.andIsEnableEqualTo(Constant.YES_INT).andSupCompanySapCodeEqualTo(companySapCode);
			// Switches for this supplier are loaded once and reused for every row below.
			List<BillSwitch> billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);
			List<BillVoucher> billVoucherList = new ArrayList<BillVoucher>();
			for (BillVoucherVo billVoucherVo : successList) {
				// The lookup is scoped to the current supplier's SAP code, so another supplier's
				// voucher with the same numbers reads as not existing.
				BillVoucherExample example = new BillVoucherExample();
				example.createCriteria().andSupCompanySapCodeEqualTo(this.getSupCompany().getCompanySapCode())
						.andIsEnableEqualTo(Constant.YES_INT)
						.andMaterialVoucherNoEqualTo(billVoucherVo.getMaterialVoucherNo())
						.andMaterialVoucherItemNoEqualTo(billVoucherVo.getMaterialVoucherItemNo());
				// 校验数据库中是否存在,若存在比较isEnble=1的BillFlag
				List<BillVoucher> billVouchers = billInvorker.getBillVoucherService().queryAllObjByExample(example);
				Assert.isNotEmpty(billVouchers, "物料凭证号：" + billVoucherVo.getMaterialVoucherNo() + ",物料凭证行号："
						+ billVoucherVo.getMaterialVoucherItemNo() + ",不存在，请检查");
				// Only the first matching stored voucher is used.
				BillVoucher billVoucher = billVouchers.get(0);
				// BillFlag YES is the reconciled flag SupCreateCommand sets after building a bill,
				// so such vouchers cannot be billed again.
				if (Constant.YES_INT.equals(billVoucher.getBillFlag())) 
					throw new CommonException("物料凭证号：" + billVoucherVo.getMaterialVoucherNo() + ",物料凭证行号："
							+ billVoucherVo.getMaterialVoucherItemNo() + ",已经对过账了，请检查");
				
				
				// The posting time of the stored voucher, not of the sheet row, is checked against
				// the switch windows.
				BillUtil.checkBillTime(billSwitches, billVoucher.getPostingTime());
				billVoucherList.add(billVoucher);
			}
			return billVoucherList;
		}
	}

}
