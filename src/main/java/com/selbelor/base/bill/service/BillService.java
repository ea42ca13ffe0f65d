package com.selbelor.base.bill.service;

import com.selbelor.base.bill.controller.vo.ConfirmBillVo;
import com.selbelor.base.bill.controller.vo.DonationTypeDto;
import com.selbelor.base.bill.controller.vo.DonationTypeVo;
import com.selbelor.base.bill.controller.vo.InvoiceRateDto;
import com.selbelor.base.bill.controller.vo.InvoiceRateVo;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeDto;
import com.selbelor.base.bill.controller.vo.ReceiptUseTypeVo;
import com.selbelor.base.bill.controller.vo.TaxAmountDto;
import com.selbelor.base.bill.controller.vo.TaxAmountVo;
import com.selbelor.base.bill.controller.vo.TaxRateDto;
import com.selbelor.base.bill.controller.vo.TaxRateVo;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.vo.BillInvoiceExportExcelVo;
import com.selbelor.base.bill.vo.BillVo;
import com.selbelor.base.bill.vo.ConstCenterDto;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.voucher.entity.BillVoucher;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * account对账单表 服务层
 */
public interface BillService
        extends BaseService<Bill, BillExample, String> {


    /**
     * Imports from SAP the receipt vouchers of companyCode and the supplier supCompanySapCode
     * dated between startTime and endTime and fails if none are found; no bill is built, and
     * null is returned.
     */
    Bill prepareForPur(Project project, User loginUser, Company company,
            String companyCode, String supCompanySapCode, Date startTime, Date endTime) throws ParseException;

    /**
     * Builds an unsaved bill for the purchaser loginUser from the given vouchers, with the
     * posting period startTime to endTime.
     */
    Bill prepareForPur(Project project, User loginUser, List<BillVoucher> billVouchers,
            Date startTime, Date endTime) throws ParseException;

    void prepareFilter(Bill bill);

    void createBillFilter(Bill bill);

    void updateVoucherByBillIds(List<String> ids, int billFlag);

    /**
     * Persists bill as a new bill, adds as its rows the receipt vouchers of its company and
     * supplier within its posting period, works out its amounts and sends its deductions back
     * to SAP.
     */
    void createBill(Project project, User user, Company company,
            BillVo bill);

    void supCreateBill(User user, Bill bill);

    void deleteObjByIds(List<Bill> bills);

    void sendForPur(Project project, Company company, User user,
            List<Bill> bills);

    /**
     * Supplier-side confirmation of the given bills; the other supplier and purchaser actions
     * below follow the same argument shape.
     */
    void confirmForSup(Project project, Company company, User user,
            List<Bill> bills);

    void signForSup(Project project, Company company, User user,
            List<Bill> bills);

    void rejectForSup(Project project, Company company, User user,
            List<Bill> bills);

    void abolishForPur(Project project, Company company, User user,
            List<Bill> bills);

    /**
     * Updates only the non-null fields of record on every bill matching example.
     */
    int updateByExampleSelective(Bill record, BillExample example);

    void updateByPrimaryKeySelective(Bill bill);

    void modifyRemark(Bill bill);

    void rejectInvoice(Project project, Company company, User user,
            List<Bill> bills);

    /**
     * Produces a PDF of the first of the bills ids (all of which must be confirmed by the
     * supplier), set in the font at fontPathStr; projectId goes to the PDF generator and company
     * is not used. Returns null when the PDF cannot be generated.
     */
    FileData print(String projectId, Company company, List<String> ids, String fontPathStr);

    /**
     * <p>
     * 查询开票列表
     * </p>
     *
     * @param billId
     */
    List<BillInvoiceExportExcelVo> getInvoiceList(String billId);

    int countByExample(BillExample example);

    /**
     * Paged query that removes duplicate bills produced by joins.
     */
    PageView<Bill> findByPageForDistinct(BillExample example);

    /**
     * <p>
     * 查看详情
     * </p>
     *
     * @param billId
     */
    BillVo findBillById(String billId);

    /**
     * <p>
     * 编辑发票
     * </p>
     *
     * @param billVo
     */
    void editBillInfo(BillVo billVo);

    /**
     * <p>
     * 批量确认
     * </p>
     *
     * @param billList
     */
    void confirmBill(List<Bill> billList);

    /**
     * <p>
     * 采购代确认
     * </p>
     *
     * @param confirmBillVo
     */
    void purConfirmBill(ConfirmBillVo confirmBillVo);

    /**
     * <p>
     * 报销发起接口调用
     * </p>
     *
     * @param reimbursement
     */
    void sendReimbursement(Reimbursement reimbursement);

    /**
     * Sends the reimbursement to the external reimbursement service and returns its response as a
     * map.
     */
    Map<String, Object> sendSinoAPI(Reimbursement reimbursement);

    Reimbursement getReimbursement(String id);

    List<TaxRateDto> getTaxRateListService(TaxRateVo taxRateVo);

    TaxAmountDto getTaxAmountService(TaxAmountVo taxRateVo);

    List<ReceiptUseTypeDto> getReceiptUseType(ReceiptUseTypeVo receiptUseTypeVo);

    /**
     * Lists the cost centres of the business book businessBook; businessId is passed to the
     * mapper but the query does not use it.
     */
    List<ConstCenterDto> getCostCenter(String businessId,String businessBook);

    List<DonationTypeDto> getDonationType(DonationTypeVo donationTypeVo);

    List<InvoiceRateDto> getInvoiceRate(InvoiceRateVo invoiceRateVo);
}
