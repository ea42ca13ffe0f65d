package com.selbelor.base.checked.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.vo.CheckedBillItemPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPurModifyVO;
import com.selbelor.base.checked.vo.CheckedBillSupModifyVO;
import com.selbelor.base.checked.vo.CheckedBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;

import java.util.List;

/**
 * Header-level operations on checked bills, from sending and confirming to printing and messaging.
 */
public interface CheckedBillService extends BaseService<CheckedBill, CheckedBillExample, String> {

	/**
	 * <b>功能描述:对账单主表转换为页面参样的VO对象集合</b>
	 *
	 * @param list
	 * @return java.util.List<com.selbelor.base.checked.vo.CheckedBillVO>
	 * <b>使用说明:</b><br>
	 */
	@SuppressWarnings("all")
	List<CheckedBillVO> transToCheckedBillVo(List<CheckedBill> list);

	/**
	 * <b>功能描述: 发送对账单至供应商</b><br>
	 *
	 * @param ids          对账单ID集合
	 * @param checkedBills 对账单主表信息
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void sendCheckedBillForSupCompany(List<String> ids, List<CheckedBill> checkedBills);

	/**
	 * <b>功能描述: 确认对账单</b><br>
	 *
	 * @param user
	 * @param ids          对账单主表ID集合
	 * @param checkedBills 对账单主表信息集合
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void confirmCheckedBill(User user, List<String> ids, List<CheckedBill> checkedBills);

	/**
	 * <b>功能描述: 拒绝对账单</b><br>
	 *
	 * @param user
	 * @param ids          对账单主表ID集合
	 * @param checkedBills 对账单主表信息集合
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void rejectCheckedBill(User user, List<String> ids, List<CheckedBill> checkedBills);

	/**
	 * <b>功能描述:废除对账单 </b><br>
     *
	 * @param user
	 * @param ids          对账单主表ID集合
	 * @param checkedBills 对账单主表信息集合
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void abolishCheckedBill(User user,List<String> ids, List<CheckedBill> checkedBills);

	/**
	 * <b>功能描述:删除对账单 </b><br>
	 * @param user
	 * @param ids
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void deleteCheckedBillByIds(User user, List<String> ids);

	/**
	 * <b>功能描述: 打印对账单</b><br>
	 *
	 * @param projectId only bills of this project are printed
	 * @param company
	 * @param ids
	 * @return com.selbelor.base.file.entity.FileData
	 * <b>使用说明:</b><br>
	 */
	FileData print(String projectId, Company company, List<String> ids);

	/**
	 * <b>功能描述:查询是否存在生成的对账单 </b><br>
	 * @param checkedBill
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void isCreateCheckedBill(CheckedBill checkedBill);

	/**
	 * <b>功能描述: 根据条件修改</b><br>
	 *
	 * @param checkedBill
	 * @param example
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void updateByExampleSelective(CheckedBill checkedBill, CheckedBillExample example);

	/**
	 * <b>功能描述:给创建对账单的人发消息 </b><br>
	 * @param checkedBills
	 * @param type
	 * @param company
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	@SuppressWarnings("all")
	void sendMessageToPur(List<CheckedBill> checkedBills,int type,Company company);
	/**
	 * <b>功能描述: 给所属采购组织人员发消息</b><br>
	 *
	 * @param checkedBills
	 * @param type
	 * @param company
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	@SuppressWarnings("all")
	void sendMessageToSup(List<CheckedBill> checkedBills, int type, Company company);
	/**
	 * <b>功能描述: 添加对账单累计差异</b><br>
	 *
	 * @param user      登录用户
	 * @param checkedBill 对账单主表信息
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void addDifferenceTotal(User user, CheckedBill checkedBill);

	/**
	 * 供应商修改对账单发票数据
	 *
	 * @param invoiceVo
	 * @param user
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void supModifyBillData(CheckedBillSupModifyVO invoiceVo, User user);

	/**
	 * 实体对象转VO
	 *
	 * @param items
	 * @return java.util.List<com.selbelor.base.checked.vo.CheckedBillItemPrintVO>
	 * <b>使用说明:</b><br>
	 */
	@SuppressWarnings("all")
	List<CheckedBillItemPrintVO> transToCheckedPrintItemVO(List<CheckedBillItem> items);

	/**
	 * 采购修改发票信息的确认
	 *
	 * @param billVO
	 * @param user
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void purModifyBillData(CheckedBillPurModifyVO billVO, User user);

	/**
	 * <b>功能描述: 根据ID发送对账单信息</b><br>
	 *
	 * @param checkedBill 对账单信息
	 * @return void
	 * <b>使用说明:</b><br>
	 */
	void sendToPurById(CheckedBill checkedBill);
}
