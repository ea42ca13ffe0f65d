/*
 * Imports a purchaser's Excel sheet of material voucher rows and turns it into a bill by handing
 * the matching stored vouchers to PurCreateCommand through the same invoker. check parses the
 * upload, requires every row to carry the first row's supplier SAP code, rejects repeated voucher
 * number and item pairs, and resolves each row to an enabled, not yet billed voucher of the
 * current purchaser company. It also stores the supplier company on the command as a side effect.
 * Any failed check throws CommonException before PurCreateCommand is invoked.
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
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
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
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * @desc 采购商:根据Excel导入开票
 **/
public class PurExcelImportCommand extends AbstractBillCommand<String> {



    Logger logger = LoggerFactory.getLogger(PurExcelImportCommand.class);

    private MultipartFile file;

    /**
     * Built once per command instance from the default factory and used in check to apply the
     * constraints declared on BillVoucherVo to each parsed row.
     */
    private Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    public PurExcelImportCommand(MultipartFile file) {
        this.file = file;
    }

    @Override
    public String execute(BillInvorker billInvorker) {
        // Must be stored before check runs, because check reaches the company, bill switch and
        // voucher services through this field.
        this.billInvorker = billInvorker;
        //解析数据+校验数据
        List<BillVoucher> billVoucherList = check(file);

        if(CollectionUtils.isNotEmpty(billVoucherList)){
            // The nested command receives the project, purchaser company and purchaser user copied
            // from this command; its result is not returned, so execute always returns null on
            // success.
            PurCreateCommand cmd = new PurCreateCommand(billVoucherList);
            cmd.setProject(getProject());
            cmd.setPurCompany(getPurCompany());
            cmd.setPurUser(getPurUser());
            this.billInvorker.invoke(cmd);
            return null;
        }else{
            throw new CommonException("没有可以操作的凭证，请检查！");
        }
    }


    /**
     * @methodName  check
     * @return java.util.List
     * @param file
     * @desc 解析Excel并校验数据,校验数据是否存在？是否可以对账？
     **/
    private List<BillVoucher> check(MultipartFile file) {
        Assert.isNotNull(file,"文件不能为空！");
        ExcelImportResult<BillVoucherVo> result=null;
        try {
            ImportParams importParams = new ImportParams();
            // importExcelMore is called with default ImportParams and returns both accepted rows
            // and a fail list. Any exception, from reading the stream or from parsing, is logged
            // and replaced by one generic message.
            result = ExcelImportUtil.importExcelMore(file.getInputStream(), BillVoucherVo.class, importParams);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            throw new CommonException("文件解析失败：请检查文件是否是加密文件，或者已经是损坏的文件！");
        }
        // Only the rows easypoi accepted; the rows it rejected are in the fail list, which is
        // checked further down.
        List<BillVoucherVo> list = result.getList();

        if(CollectionUtils.isEmpty(list)){
            throw new CommonException("导入数据不能为空，请检查！");
        }

        //第一行的supCompanySapCode
        BillVoucherVo temp = list.get(0);

        if(StringUtils.isBlank(temp.getSupCompanySapCode())){
            throw new CommonException("供应商SAP编码不能为空！");
        }

        // The trimmed code of the first row becomes the reference that every other row and every
        // later query uses.
        String tempSapCompanyCode = temp.getSupCompanySapCode().trim();

        //查询供方公司
        CompanyExample companyExample = new CompanyExample();
        // Only enabled companies match; if several share the SAP code, the first one returned is
        // used.
        companyExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCompanySapCodeEqualTo(tempSapCompanyCode);
        List<Company> companies = billInvorker.getCompanyService().queryAllObjByExample(companyExample);
        Assert.isNotEmpty(companies,"供应商SAP编码为"+tempSapCompanyCode+"不是SRM的用户，请检查！");
        //设置供方公共
        Company supCompany = companies.get(0);
        Assert.isNotNull(supCompany,"供应商SAP编码为"+tempSapCompanyCode+"不是SRM的用户，请检查！");
        // Stored on the command so that later commands and callers can read the resolved supplier
        // company.
        setSupCompany(supCompany);



        // Starts at 1 and is incremented before use, so the first data row is reported as row 2
        // and the third as row 4, assuming one header row above the data.
        int index =1 ;
        //校验数据
        for (BillVoucherVo billVoucherVo : list) {
            index++;

            Set<ConstraintViolation<BillVoucherVo>> set = validator.validate(billVoucherVo);
            // The throw sits inside the loop, so only the first violation the set yields is
            // reported, even when a row breaks several constraints.
            if(CollectionUtils.isNotEmpty(set)){
                for (ConstraintViolation<BillVoucherVo> constraintViolation : set) {
                    throw new CommonException("请检查第"+index+"行的数据："+constraintViolation.getMessage());
                }
            }

            //供方公司SAP编码是否一致？
            Assert.isNotBlank(billVoucherVo.getSupCompanySapCode(),"供应商SAP编码不能为空!");
            // Both sides are trimmed, so "A100 " in a later row matches "A100" in the first.
            if(!tempSapCompanyCode.equals(billVoucherVo.getSupCompanySapCode().trim())){
                throw new CommonException("请检查第"+index+"行的数据：供应商SAP编码和第一行不一致");
            }
        }


        //验证是否有重复的？
        List<BillVoucherVo> distinctList = new ArrayList<>();
        // Each row is compared with every row kept so far. With the rows (V1,10), (V2,10),
        // (V1,10), the third row throws and names V1 and item 10.
        for (BillVoucherVo billVoucherVo : list) {
            if(distinctList.size()==0){
                distinctList.add(billVoucherVo);
            }else{
                int  materialVoucher = 0;
                for (BillVoucherVo _billVoucherVo : distinctList) {
                    if( (billVoucherVo.getMaterialVoucherNo().equals(_billVoucherVo.getMaterialVoucherNo()))
                            &&
                            (billVoucherVo.getMaterialVoucherItemNo().equals(_billVoucherVo.getMaterialVoucherItemNo()))){

                        materialVoucher =  materialVoucher+1;
                        throw new CommonException("物料凭证号："+billVoucherVo.getMaterialVoucherNo()+",物料凭证行号："+billVoucherVo.getMaterialVoucherItemNo()+",出现重复，请检查");
                    }
                }
                if(materialVoucher==0){
                    distinctList.add(billVoucherVo);
                }
            }
        }

        // The same list that was checked above; the fail list holds the rows easypoi rejected
        // while importing.
        List<BillVoucherVo> successList = result.getList();   //验证通过的数据
        List<BillVoucherVo> failList = result.getFailList();  // 验证未通过的
        logger.info("是否存在验证未通过的数据:" + result.isVerifyFail());
        logger.info("验证通过的数量:" + successList.size());
        logger.info("验证未通过的数量:" + failList.size());
        // If easypoi flagged any failure, every failed row is joined into a single message, each
        // prefixed with its zero-based position in the fail list.
        if(result.isVerifyFail()){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < failList.size() ; i++) {
                stringBuffer.append(i+":物料凭证号为："+failList.get(i).getMaterialVoucherNo()+"行号为："+failList.get(i).getMaterialVoucherItemNo()+";");
            }
            throw new CommonException("请检查："+stringBuffer);
        }else{

            //检查所有数据与开票日期的管控
            BillSwitchExample billSwitchExample = new BillSwitchExample();
            // Loaded once for the supplier, limited to records whose switch flag and enable flag
            // are both set, and reused for every row's posting-time check.
            billSwitchExample.createCriteria().andSwitchFlagEqualTo(Constant.YES_INT).andIsEnableEqualTo(Constant.YES_INT).andSupCompanySapCodeEqualTo(tempSapCompanyCode);
            List<BillSwitch> billSwitches = billInvorker.getBillSwitchService().queryAllObjByExample(billSwitchExample);



            List<BillVoucher> billVoucherList = new ArrayList<>();
            for (BillVoucherVo billVoucherVo : successList) {

                //检查数据：物料凭证号+行号
                BillVoucherExample billVoucherExample = new BillVoucherExample();
                // The lookup is scoped to the purchaser company, so getPurCompany must be set
                // before execute; the first matching voucher is used.
                billVoucherExample.createCriteria().andPurCompanyIdEqualTo(getPurCompany().getId())
                        .andSupCompanySapCodeEqualTo(tempSapCompanyCode)
                        .andIsEnableEqualTo(Constant.YES_INT)
                        .andMaterialVoucherNoEqualTo(billVoucherVo.getMaterialVoucherNo())
                        .andMaterialVoucherItemNoEqualTo(billVoucherVo.getMaterialVoucherItemNo());

                List<BillVoucher> billVouchers = billInvorker.getBillVoucherService().queryAllObjByExample(billVoucherExample);
                Assert.isNotEmpty(billVouchers,"物料凭证号："+billVoucherVo.getMaterialVoucherNo()+",物料凭证行号："+billVoucherVo.getMaterialVoucherItemNo()+"不存在，请检查");
                BillVoucher billVoucher = billVouchers.get(0);
                // A bill flag of YES marks a voucher that is already part of a bill, and any such
                // voucher rejects the whole import.
                if(Constant.YES_INT.equals(billVoucher.getBillFlag())){
                    throw new CommonException("物料凭证号："+billVoucherVo.getMaterialVoucherNo()+",物料凭证行号："+billVoucherVo.getMaterialVoucherItemNo()+"已经对过账了，请检查");
                }

                //对账的月份是不是可以执行
                BillUtil.checkBillTime(billSwitches, billVoucher.getPostingTime());
                // A voucher is added only after checkBillTime returns, so the list keeps
                // spreadsheet order and holds only vouchers that passed every check.
                billVoucherList.add(billVoucher);
            }
            return billVoucherList;
        }
    }




}
