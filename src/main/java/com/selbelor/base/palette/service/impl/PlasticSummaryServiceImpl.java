/*
 * Manages plastic summary records with plain create, read, update and delete through
 * PlasticSummaryMapper. It also runs three workflow steps that tie each summary to per-supplier
 * PlasticDetailed rows through a shared sapOrderNo. importFromPlm gives each incoming summary a
 * generated order number, saves it, and creates a detail row for each company that matches each
 * listed supplier SAP code. purSendToSupCompany moves those rows from UNSEND to UNCOMFIRMED,
 * messages each supplier user and flags the summary as sent. changeHeadStatus recomputes a
 * summary's confirmStatus from its detail rows' statuses, while the CacheEvict methods clear the
 * whole plasticSummary cache that queryObjById reads.
 */
package com.selbelor.base.palette.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.palette.dao.PlasticSummaryMapper;
import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;
import com.selbelor.base.palette.entity.PlasticSummary;
import com.selbelor.base.palette.entity.PlasticSummaryExample;
import com.selbelor.base.palette.enums.PaletteDetailedStatus;
import com.selbelor.base.palette.enums.PlasticSummaryStatus;
import com.selbelor.base.palette.service.PlasticDetailedService;
import com.selbelor.base.palette.service.PlasticSummaryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultPlasticSummaryService")
public class PlasticSummaryServiceImpl implements PlasticSummaryService {

    @Resource
    protected PlasticSummaryMapper plasticSummaryMapper;
    @Resource
    protected PlasticDetailedService plasticDetailedService;
    @Resource
    protected CompanyService companyService;

    @Resource
    protected  UserService userService;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Override
    @CacheEvict(value = "plasticSummary", allEntries = true)
    public void addObj(PlasticSummary t)  {
        // A selective insert writes only the non-null fields of t, so columns left null take their
        // database defaults.
        plasticSummaryMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "plasticSummary", allEntries = true)
    public void deleteObjById(String id)  {
        plasticSummaryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "plasticSummary", allEntries = true)
    public void modifyObj(PlasticSummary t) {
        // Blank or whitespace ids are rejected before the update, because the update is keyed on
        // id. The exception is a NullPointerException, not a CommonException.
        if( StringUtils.isBlank(t.getId())){
            throw new NullPointerException("id 为空，无法更新");
        }
        // Only the non-null fields of t are written, so any field left null keeps its stored
        // value.
        plasticSummaryMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Results are cached in plasticSummary under a key built by the redisKeyGenerator bean. The
     * CacheEvict-annotated methods clear all of these entries.
     */
    @Override
    @Cacheable(value = "plasticSummary", keyGenerator = "redisKeyGenerator")
    public PlasticSummary queryObjById(String id) {
        return plasticSummaryMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PlasticSummary> queryAllObjByExample(PlasticSummaryExample example) {
        return plasticSummaryMapper.selectByExample(example);
    }

    @Override
    public PageView<PlasticSummary> queryObjByPage(PlasticSummaryExample example) {
        // getPageView() must already be set on the example, since the page of rows is stored into
        // it. The same PageView object is then returned.
        PageView<PlasticSummary> pageView = example.getPageView();
        pageView.setQueryResult(plasticSummaryMapper.selectByExampleByPage(example));
        return pageView;
    }


    /**
     * 为每条汇总生成单号并保存，再按发送的供应商SAP编码为每个匹配的公司生成一条明细
     * @param list
     * @param user
     */
    @Override
    @CacheEvict(value = "plasticSummary", allEntries = true)
    public void importFromPlm(List<PlasticSummary> list, User user) {
        // A null or empty list fails with CommonException before any order number is generated.
        if (list==null||list.isEmpty()) {
            throw new CommonException("导入的数据为空");
        }
        for (PlasticSummary plasticSummary : list) {
            // Each summary takes a fresh code from the PLASTIC_ORDER_NO sequence. This sapOrderNo
            // is the key that purSendToSupCompany and changeHeadStatus later use to find the
            // summary's detail rows.
            String sapOrderNo = generateCodeService.getNextCode("PLASTIC_ORDER_NO");
            plasticSummary.setSapOrderNo(sapOrderNo);
            plasticSummary.setCreatePerson(user.getNickName());
            plasticSummary.setCreateTime(new Date());
            // The sample delivery time is set to the moment of import, the same as the create
            // time.
            plasticSummary.setSampleDeliveryTime(new Date());
            // New summaries start unconfirmed and not sent to suppliers.
            plasticSummary.setConfirmStatus(PlasticSummaryStatus.UNCOMFIRMED.getValue());
            plasticSummary.setIsSendToSup(Constant.NO_INT);
            // A plain insert writes every column, including null ones, unlike the selective insert
            // in addObj.
            plasticSummaryMapper.insert(plasticSummary);
            // The pieces are not trimmed, so "A, B" gives "A" and " B", and each piece is matched
            // against company SAP codes exactly as written.
            String[] split = plasticSummary.getSendToSupSapCodes().split(",");
            for (String sapCode : split) {
                CompanyExample companyExample = new CompanyExample();
                companyExample.createCriteria().andCompanySapCodeEqualTo(sapCode);
                //同一SAP编码可能对应多个公司
                List<Company> companyList = companyService.queryAllObjByExample(companyExample);
                // A code with no matching company adds no detail row, and a code shared by two
                // companies adds two. For example, "A,B" where A matches two companies and B
                // matches none yields two detail rows.
                for (int i=0;CollectionUtils.isNotEmpty(companyList)&&i<companyList.size();i++) {
                    Company company = companyList.get(i);
                    PlasticDetailed plasticDetailed = new PlasticDetailed();
                    // Detail rows start as UNSEND in both status fields and not sent to supplier
                    // or color. purSendToSupCompany only accepts rows whose status is still
                    // UNSEND.
                    plasticDetailed.setStatus(PaletteDetailedStatus.UNSEND.getValue());
                    plasticDetailed.setHeadStatus(PaletteDetailedStatus.UNSEND.getValue());
                    plasticDetailed.setIsSendToSup(Constant.NO_INT);
                    plasticDetailed.setIsSendToColor(Constant.NO_INT);
                    plasticDetailed.setCompanyId(company.getId());
                    plasticDetailed.setSapOrderNo(plasticSummary.getSapOrderNo());
                    // The SAP code comes from the split piece and the SRM code from the matched
                    // company. purSendToSupCompany later uses that SRM code as the supplier's
                    // login name.
                    plasticDetailed.setSupplierSapCode(sapCode);
                    plasticDetailed.setSupplierSrmCode(company.getCompanyCode());
                    plasticDetailed.setSupplierName(company.getCompanyName());
                    plasticDetailed.setSupplierAddress(company.getAddress());
                    plasticDetailed.setMaterialCode(plasticSummary.getMaterialCode());
                    plasticDetailed.setContacts(company.getContacts());
                    plasticDetailed.setPhoneNumber(company.getTelephone());
                    plasticDetailedService.addObj(plasticDetailed);
                }
            }
        }
    }



    /**
     * 采购发送给供应商
     * 如果含已发送单据，请勿重复发送#plasticSummaryList
     * @param senderId 当前用户
     */
    @Override
    public void purSendToSupCompany(List<PlasticSummary> plasticSummaryList, Company company,String senderId) {
        // For each summary, every detail row sharing its sapOrderNo is updated and its supplier is
        // messaged.
        for (PlasticSummary plasticSummary : plasticSummaryList) {
            PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
            PlasticDetailedExample.Criteria criteria = plasticDetailedExample.createCriteria();
            criteria.andSapOrderNoEqualTo(plasticSummary.getSapOrderNo());

            List<PlasticDetailed> plasticDetailedList = plasticDetailedService.queryAllObjByExample(plasticDetailedExample);
            //更新单据状态，发送消息通知
            for (int i = 0;CollectionUtils.isNotEmpty(plasticDetailedList)&&i<plasticDetailedList.size(); i++) {
                // Any row whose status is not UNSEND ends the whole call with CommonException.
                // getStatus() must be non-null for this comparison.
                if(plasticDetailedList.get(i).getStatus().intValue() != PaletteDetailedStatus.UNSEND.getValue()){
                    throw new CommonException("含已发送单据，请勿重复发送！","incould_confirm_orderNo",new Object[]{"发送"});
                }
                // Only the id and the changed fields are set on a new object, so the row's other
                // stored fields are not sent with the update.
                PlasticDetailed plasticDetailed = new PlasticDetailed();
                plasticDetailed.setId(plasticDetailedList.get(i).getId());
                plasticDetailed.setPurUserId(senderId);
                plasticDetailed.setStatus(PaletteDetailedStatus.UNCOMFIRMED.getValue());
                plasticDetailed.setHeadStatus(PaletteDetailedStatus.UNCOMFIRMED.getValue());
                //发送
                plasticDetailed.setIsSendToSup(Constant.YES_INT);
                plasticDetailedService.modifyObj(plasticDetailed);

                //以供应商SRM编码作为登录名获取供应商用户
                com.selbelor.base.core.entity.user.User supplier = userService.findByUserLoginName(plasticDetailedList.get(i).getSupplierSrmCode());
                // The given company's name is copied onto the summary that travels as the message
                // payload. The same summary object is reused for every detail row.
                plasticSummary.setCurrentCompanyName(company.getCompanyName());
                // The message carries the supplier SRM code, the sender id, the looked-up supplier
                // user's id as recipient, type PLASTIC_SEND and HIGH level.
                Message<PlasticSummary> message = new Message<>( plasticDetailedList.get(i).getSupplierSrmCode(),senderId,supplier.getId(),"PLASTIC_SEND", MessageLevelEnum.HIGH, plasticSummary);
                MessageSendUtils.sendMessage(message);
            }
            //更新单据状态
            PlasticSummary plasticSummary1 = new PlasticSummary();
            plasticSummary1.setId(plasticSummary.getId());
            plasticSummary1.setIsSendToSup(Constant.YES_INT);
            plasticSummaryMapper.updateByPrimaryKeySelective(plasticSummary1);
        }
    }


    /**
     * 根据明细状态更新汇总表头的确认状态
     */
    @Override
    public void changeHeadStatus(String sapOrderNo) {
        PlasticSummaryExample plasticSummaryExample = new PlasticSummaryExample();
        plasticSummaryExample.createCriteria()
                .andSapOrderNoEqualTo(sapOrderNo);
        List<PlasticSummary> plasticSummaryList = plasticSummaryMapper.selectByExample(plasticSummaryExample);
        // If no summary has this order number, the loop body never runs and nothing is updated.
        // Each pass reads the detail rows by the same sapOrderNo and writes to the id of the first
        // matched summary.
        for (int i=0;CollectionUtils.isNotEmpty(plasticSummaryList)&&i<plasticSummaryList.size();i++) {
            PlasticDetailedExample plasticDetailedExample = new PlasticDetailedExample();
            plasticDetailedExample.createCriteria().andSapOrderNoEqualTo(sapOrderNo);
            List<PlasticDetailed> plasticDetailedList = plasticDetailedService.queryAllObjByExample(plasticDetailedExample);
            //含状态1，或部分为状态3：部分拒绝；全部为状态3：供应商未确认；否则：已确认
            List<String> statusList = new ArrayList<>();
            for (int j=0;CollectionUtils.isNotEmpty(plasticDetailedList)&&j<plasticDetailedList.size();j++) {
                // Statuses are kept as strings so they can be matched against "1" and "3" below.
                // Each getStatus() must be non-null here.
                statusList.add(plasticDetailedList.get(j).getStatus().toString());
            }
                PlasticSummary plasticSummary = new PlasticSummary();
                plasticSummary.setId(plasticSummaryList.get(0).getId());
                    // Worked cases: [1,3] is PARTREFUSE through this branch, and [3, x] with x
                    // neither 1 nor 3 is PARTREFUSE through the next branch. [3,3] is
                    // SUPNOTCOMFIRMED, and [x,x] falls through to COMFIRMED.
                    if (statusList.contains("1")) {
                        plasticSummary.setConfirmStatus(PlasticSummaryStatus.PARTREFUSE.getValue());
                    } else if (statusList.contains("3")&&(Collections.frequency(statusList, "3")!=statusList.size())) {
                        plasticSummary.setConfirmStatus(PlasticSummaryStatus.PARTREFUSE.getValue());
                    } else if (Collections.frequency(statusList, "3")==statusList.size()) {
                        plasticSummary.setConfirmStatus(PlasticSummaryStatus.SUPNOTCOMFIRMED.getValue());
                    } else {
                        plasticSummary.setConfirmStatus(PlasticSummaryStatus.COMFIRMED.getValue());
                    }
                    // Only id and confirmStatus are set, so this selective update changes just the
                    // confirmation status.
                    plasticSummaryMapper.updateByPrimaryKeySelective(plasticSummary);
        }
    }


}
