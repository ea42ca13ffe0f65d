/*
 * Publishes a purchasing inquiry order. It loads the order's template configuration, checks the
 * order, stores it through a create or modify command, and then writes the rows the template calls
 * for. These are one supplier order per chosen supplier, optional business conditions, one item
 * per supplier and material target, ladder prices, optional item details and per-supplier summary
 * text. Each step reads ids or rows written by the step before it. The template configuration is
 * kept in a field, so execute must load it before any other method runs. After the order is marked
 * published, the main user of each distinct supplier company gets one message.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryLadderBelongType;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.MessageNotify;
import com.selbelor.base.inquiry.utils.LaddPriceValider;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * A command run through the inquiry invoker: the invoker supplies every service used here, and the
 * command yields a String result.
 */
public class PublishCommand extends AbstractInquiryCommand<String> {

    /**
     * The order being published; it is mutated along the way (publish date, business conditions)
     * and its id is read by every later step.
     */
    private PurOrder purOrder;
    /**
     * Loaded at the start of execute from the order's template id; it decides which item and
     * detail classes and services are used and which optional steps run.
     */
    private TemplateConf templateConf;

    /**
     * Only keeps the order; nothing is loaded or checked until execute runs.
     */
    public PublishCommand(PurOrder purOrder) {
        this.purOrder = purOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // The template must be loaded before valid, which asserts it is present and reads its
        // detail flag.
        this.templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        valid(purOrder);
        // Setting the publish date before the create or modify step lets the stored order carry
        // it, and addSupOrderList later copies it into each supplier order.
        init(purOrder);
        // The later steps use purOrder.getId() as the foreign key for supplier orders, conditions
        // and the status update, so the order must be stored first.
        createOrModifyPurOrder(purOrder);
        // Publishing order matters: supplier orders first for their ids, then conditions and items
        // that reference them, then summaries read back from stored items, then the status change;
        // the supplier messages go out after publishing.
        sendMsg(publish(purOrder));
        // The result carries nothing; callers see a null value.
        return null;
    }

    private void sendMsg(List<InquirySupOrder> inquirySupOrders) {
        // A message needs the purchasing company's code, so without it nothing is sent.
        if (getPurCompany() == null) {
            return;
        }
        // Sorting puts orders of the same supplier company next to each other, so the check below
        // sends one message per company. This sorts the very list publish returned, in place.
        inquirySupOrders.sort(Comparator.comparing(InquirySupOrder::getSupCompanyId));
        for(int i = 0;i<inquirySupOrders.size(); i++){
            InquirySupOrder inquirySupOrder = inquirySupOrders.get(i);
            // Skips an order whose company equals the previous one. For companies [B, A, B],
            // sorting gives [A, B, B], and only the first A and the first B are messaged, each
            // with that order's id and number.
            if(i != 0 && inquirySupOrder.getSupCompanyId().equals(inquirySupOrders.get(i-1).getSupCompanyId())){
                continue;
            }
            User supUser = invoker.getCompanyUserRefService().queryMainUserOfCompany(inquirySupOrder.getSupCompanyId());
            // A supplier company without any account has nobody to notify.
            if (supUser == null) {
                continue;
            }
            String supUserId = supUser.getId();
            Map<String, String> data = new HashMap<>();
            data.put("inquirySupOrderId", inquirySupOrder.getId());
            data.put("orderNo", inquirySupOrder.getOrderNo());
            Message<Map<String, String>> msg = Message.<Map<String, String>>init(data)
                    .setCompanyCode(getPurCompany().getCompanyCode())
                    .setBusinessTypeCode(MessageNotify.INQUIRY_ORDER_PUBLISH.getCode())
                    .setSenderId(purOrder.getPurUserId())
                    .addReceiverId(supUserId)
                    .setMsgLevel(MessageLevelEnum.HIGH);
            MessageSendUtils.sendMessage(msg);
        }
    }

    /**
     * The step order follows the comment in execute; the list returned is the stored supplier
     * orders, whose ids the messages carry.
     */
    private List<InquirySupOrder> publish(PurOrder purOrder) {
        List<InquirySupOrder> supOrderList = addSupOrderList(purOrder);
        addBusiConditionList(purOrder, supOrderList);
        addOrderItemList(purOrder, supOrderList);
        saveDataToOrder(supOrderList);
        transformToPublishStatus(purOrder);
        return supOrderList;
    }

    private void saveDataToOrder(List<InquirySupOrder> supOrderList) {
        // 保存物料编码，物料名称与品牌buff字段
        supOrderList
                .forEach(supOrder -> {
                    // Reads the items back from storage, so this must run after addOrderItemList
                    // has stored them.
                    List<OrderItemM001> itemList = templateConf.getOrderItemService().queryBySupOrderId(supOrder.getId());
                    // Joins the distinct non-null codes with "&". For item codes A, A, null, B
                    // this gives "A&B", and with no codes it gives an empty string. The two lines
                    // below do the same for descriptions and brands.
                    String tempMaterialCode = itemList.stream().map(item -> item.getMaterialCode() != null ? item.getMaterialCode() : null).distinct().filter(materialCode -> materialCode != null).collect(Collectors.joining("&"));
                    String tempMaterialDesc = itemList.stream().map(item -> item.getMaterialDesc() != null ? item.getMaterialDesc() : null).distinct().filter(materialDesc -> materialDesc != null).collect(Collectors.joining("&"));
                    String tempBrand = itemList.stream().map(item -> item.getBrand() != null ? item.getBrand() : null).distinct().filter(brand -> brand != null).collect(Collectors.joining("&"));
                    // A fresh object holding only the id and the three summary fields is passed to
                    // modifyObj rather than the full supplier order.
                    InquirySupOrder tempSupOrder = new InquirySupOrder();
                    tempSupOrder.setId(supOrder.getId());
                    tempSupOrder.setBrandList(tempBrand);
                    tempSupOrder.setMaterialCodeList(tempMaterialCode);
                    tempSupOrder.setMaterialDescList(tempMaterialDesc);
                    invoker.getInquirySupOrderService().modifyObj(tempSupOrder);
                });
    }

    private void addBusiConditionList(PurOrder purOrder, List<InquirySupOrder> supOrderList) {
        // The whole step is skipped when the template has business conditions switched off.
        if(Constant.NO_INT.equals(templateConf.getIsBusiCondEnable())){
            return ;
        }
        // 先删除原有数据
        InquiryBusiConditionExample example = new InquiryBusiConditionExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrder.getId());
        // Deleting by purchasing order id first keeps one set of conditions per order when it is
        // published again.
        invoker.getInquiryBusiConditionService().deleteByExample(example);
        List<InquiryBusiCondition> busiConditionList = supOrderList.stream().map(supOrder -> {
            // The company is looked up by the supplier order's id, which addSupOrderList took from
            // the company found by SRM code.
            Company company = invoker.getCompanyService().queryObjById(supOrder.getSupCompanyId());
            if(company == null){
                // An unknown company aborts the stream before addAll, so none of this order's new
                // conditions are inserted.
                throw new CommonException("供应商ID错误,生成信息失败");
            }

            // 初始化一些默认信息
            InquiryBusiCondition inquiryBusiCondition = new InquiryBusiCondition();
            inquiryBusiCondition.setSupOrderId(supOrder.getId());
            inquiryBusiCondition.setPurOrderId(purOrder.getId());
            inquiryBusiCondition.setSupCompanyId(supOrder.getSupCompanyId());
            inquiryBusiCondition.setSupCompanyName(supOrder.getSupCompanyName());
            inquiryBusiCondition.setSupCompanySrmCode(supOrder.getSupCompanySrmCode());
            // 默认币种：人民币
            inquiryBusiCondition.setCurrency("CNY");

            // 税率、支付条件、税类别及初始化国家、省份
            inquiryBusiCondition.setTaxRate(company.getTax());
            inquiryBusiCondition.setTaxType(company.getTaxType());
            inquiryBusiCondition.setPayTerms(company.getPayConditionsCode());

            // 国家
            inquiryBusiCondition.setCountry(getCountry(company.getCountry()));
            // 省份/区域
            inquiryBusiCondition.setRegion(getRegion(company.getProvince()));
            // The template id is stored with each condition alongside the order and supplier ids.
            inquiryBusiCondition.setTemplateConfId(purOrder.getTemplateId());
            return inquiryBusiCondition;
        }).collect(Collectors.toList());
        invoker.getInquiryBusiConditionService().addAll(busiConditionList);
        // The stored list is also kept on the order object, one condition per supplier order.
        purOrder.setBusiConditions(busiConditionList);
    }

    /**
     * Turns a province into an area code: blank gives null, and a value of digits only, such as
     * "310", is returned as it stands.
     */
    private String getRegion(String province) {
        if(StringUtils.isBlank(province)){
            return null;
        }
        if(province.matches("\\d+")){
            return province;
        }
        // Any other value is looked up by its value in the area_code dictionary group; the item's
        // code is used, and null when no item matches.
        DicGroupItem dicItem = DicUtils.getDicGroupItemByValue("area_code", province);
        if(dicItem == null){
            return null;
        }
        return dicItem.getCode();
    }

    /**
     * Turns a company's country into the code stored on a business condition; blank gives null.
     */
    private String getCountry(String country) {
        if(StringUtils.isBlank(country)){
            return null;
        }
        // A country written only in capitals A to Z is taken as already a code; other values are
        // looked up in the country_code dictionary, with null when no item matches.
        if(country.matches("[A-Z]+")){
            return country;
        }
        DicGroupItem dicItem = DicUtils.getDicGroupItemByValue("country_code", country);
        if(dicItem == null){
            return null;
        }
        return dicItem.getCode();
    }

    private void addOrderItemList(PurOrder order, List<InquirySupOrder> supOrderList) {
        // Builds one item per supplier order and target, supplier by supplier. Collecting a
        // parallel stream to a list keeps encounter order, so two suppliers and three targets give
        // six items, the first supplier's three coming first.
        List<IOrderItem> allOrderItemList = supOrderList.parallelStream().flatMap(supOrder -> {
            return order.getTargetList().stream().map(target -> {
                // The item class comes from the template and needs a no-argument constructor; a
                // reflection failure is rethrown unchecked and stops publishing.
                Class<? extends IOrderItem> orderItemCls = templateConf.getOrderItemClass();
                IOrderItem orderItem = null;
                try {
                    orderItem = orderItemCls.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                orderItem.build(order, supOrder, target);
                return orderItem;
            });
        }).collect(Collectors.toList());
        // Numbers run 1..n across the whole order rather than restarting per supplier; with the
        // example above the second supplier's items are 4 to 6.
        int purOrderIndex = 1;
        for (IOrderItem orderItem : allOrderItemList) {
            orderItem.setOrderItemNo(purOrderIndex++);
        }
        templateConf.getOrderItemService().addAll(allOrderItemList);
        // Ladders point at item ids, so they are written only after the items are stored.
        addOrderItemQuoteLadderList(order, allOrderItemList);
        // 需要额外保存明细信息
        if(Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())){
            addOrderItemDetail(allOrderItemList);
        }
    }

    /**
     * Writes one detail per stored item, built from that item and tagged with the detail
     * template's id.
     */
    private void addOrderItemDetail(List<IOrderItem> allOrderItemList) {
        if(CollectionUtils.isEmpty(allOrderItemList)){
            return ;
        }
        List<IOrderItemDetail> detailList = allOrderItemList.stream().map(item -> {
            IOrderItemDetail detail = null;
            try {
                // The detail class is instantiated by reflection and cast to IOrderItemDetail; a
                // reflection failure is rethrown unchecked.
                detail = (IOrderItemDetail) templateConf.getTplOrderItemDetail().getOrderItemDetailClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            detail.build(item);
            detail.setTemplateId(templateConf.getTplOrderItemDetail().getId());
            return detail;
        }).collect(Collectors.toList());
        templateConf.getTplOrderItemDetail().getOrderItemDetailService().addAll(detailList);
    }

    /**
     * @Description:将物料阶梯价格加入报价阶梯
     **/
    private void addOrderItemQuoteLadderList(PurOrder order, List<IOrderItem> allOrderItemList) {
        // For each item, the source targets are those with a ladder quote type, at least one
        // ladder and an id equal to the item's target id. A target with three ladders quoted to
        // two suppliers has two items and so yields six ladder rows.
        Stream<InquiryQuoteLadder> stream = allOrderItemList.stream().flatMap(orderItem -> {
            return order.getTargetList().stream()
                    .filter(target -> CollectionUtils.isNotEmpty(target.getInquiryQuoteLadders()) &&
                            InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(target.getQuoteType()))
                    .filter(target -> target.getId().equals(orderItem.getTargetId()))
                    .flatMap(target -> target.getInquiryQuoteLadders().stream()
                            .map(ladder -> {
                                InquiryQuoteLadder inquiryQuoteLadder = new InquiryQuoteLadder();
                                // Copies the target's ladder field by field into a new object so
                                // that the target's own ladder objects are left unchanged.
                                BeanUtils.copyProperties(ladder, inquiryQuoteLadder);
                                // Clearing the copied id makes each row a new record tied to the
                                // item rather than a copy of the target's ladder id.
                                inquiryQuoteLadder.setId(null);
                                inquiryQuoteLadder.setBelongType(InquiryLadderBelongType.BELONG_TO_ITEM.getCode());
                                inquiryQuoteLadder.setItemId(orderItem.getId());
                                inquiryQuoteLadder.setCreateCompanyType("PUR");
                                return inquiryQuoteLadder;
                            }));
        });
        // Every ladder row for the order is written in one addAll call.
        invoker.getInquiryQuoteLadderService().addAll(stream.collect(Collectors.toList()));
    }

    private List<InquirySupOrder> addSupOrderList(PurOrder order) {
        // One supplier order is made per entry in the order's supplier list, in that list's order.
        List<InquirySupOrder> supOrderList = order.getInquirySuppliers().stream().map(inquirySupplier -> {
            InquirySupOrder inquirySupOrder = new InquirySupOrder();
            inquirySupOrder.setSupCompanyName(inquirySupplier.getSupCompanyName());
            inquirySupOrder.setSupCompanySrmCode(inquirySupplier.getSupCompanySrmCode());
            // The supplier company is looked up by SRM code, which valid requires to be non-blank.
            Company company = invoker.getCompanyService().queryCompanyByCode(inquirySupplier.getSupCompanySrmCode());
            // Both branches store the looked-up company's id, so the company matched by SRM code
            // wins over the id sent with the supplier.
            if(company.getId().equals(inquirySupplier.getSupCompanyId())){
                inquirySupOrder.setSupCompanyId(inquirySupplier.getSupCompanyId());
            }else{
                inquirySupOrder.setSupCompanyId(company.getId());
            }
            inquirySupOrder.setSupCompanySapCode(inquirySupplier.getSupCompanySapCode());
            // The id of the chosen supplier entry is kept as the temporary company id.
            inquirySupOrder.setSupTempCompanyId(inquirySupplier.getId());

            inquirySupOrder.setType(order.getType());
            inquirySupOrder.setTemplateId(order.getTemplateId());
            inquirySupOrder.setPurOrderId(order.getId());
            inquirySupOrder.setOrderNo(order.getOrderNo());
            inquirySupOrder.setDigestExplain(order.getDigestExplain());
            inquirySupOrder.setPublishDate(order.getPublishDate());
            inquirySupOrder.setQuoteStartDate(order.getQuoteStartDate());
            inquirySupOrder.setQuoteEndDate(order.getQuoteEndDate());
            inquirySupOrder.setRemark(order.getRemark());

            inquirySupOrder.setPurCompanyId(order.getPurCompanyId());
            inquirySupOrder.setPurCompanyName(order.getPurCompanyName());
            inquirySupOrder.setPurUserId(order.getPurUserId());
            inquirySupOrder.setPurUserName(order.getPurUserName());

            inquirySupOrder.setCreateDate(order.getCreateDate());
            // Supplier orders start as published and unquoted, even though the purchasing order
            // itself changes status only at the end of publish.
            inquirySupOrder.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
            inquirySupOrder.setQuoteStatus(InquiryQuoteStatus.UNQUOTED.getCode());
            inquirySupOrder.setTemplateId(order.getTemplateId());
            return inquirySupOrder;
        }).collect(Collectors.toList());
        // Stored before conditions and items, which read each supplier order's id.
        invoker.getInquirySupOrderService().addAll(supOrderList);
        return supOrderList;
    }

    /**
     * A blank id means a new order, so CreateCommand runs; otherwise ModifyCommand updates the
     * existing one. Both run through the same invoker.
     */
    private void createOrModifyPurOrder(PurOrder purOrder) {
        AbstractInquiryCommand<String> command = null;
        if (StringUtils.isBlank(purOrder.getId())) {
            command = new CreateCommand(purOrder);
        } else {
            command = new ModifyCommand(purOrder);
        }
        // The nested command gets its shared state from this command before it is invoked.
        command.copyProperties(this);
        invoker.invoke(command);
    }

    /**
     * Runs before anything is written, so a failed check leaves storage untouched; it needs
     * templateConf already loaded.
     */
    private void valid(PurOrder order) {
        Assert.isNotBlank(order.getTemplateId(), "订单的模板id不能为空");
        Assert.isNotNull(templateConf, "订单的模板不能为空");
        Assert.isNotNull(order.getInquiryOrderStatus(), "询价单状态不能为空");
        // Only an unpublished order can be published; any other status, including published, is
        // rejected with the order number.
        if (!InquiryOrderStatus.UNPUBLISHED.getCode().equals(order.getInquiryOrderStatus())) {
            throw new CommonException(String.format("只有处于未发布状态询价单才能执行发布操作，请检查询价单[%s]", order.getOrderNo()));
        }
        Assert.isNotEmpty(order.getInquirySuppliers(), String.format("发布询价单时必须选择供应商，请检查询价单[%s]", order.getOrderNo()));
        order.getInquirySuppliers().forEach(supCompany -> {
            Assert.isNotBlank(supCompany.getId(), "供应商id不能为空");
            Assert.isNotBlank(supCompany.getSupCompanyName(), "供应商名称不能为空");
            Assert.isNotBlank(supCompany.getSupCompanySrmCode(), "供应商SRM编码不能为空");

        });
        Assert.isNotEmpty(order.getTargetList(), String.format("物料清单不能为空，请检查询价单[%s]", order.getOrderNo()));
        order.getTargetList().forEach(target -> {
            Assert.isNotBlank(target.getMaterialCode(), "物料编码不能为空");
            Assert.isNotNull(target.getPurchasingNum(), "采购数量不能为空");
            Assert.isNotBlank(target.getHandOverAddress(), "交付地点不能为空");
            // The quote type may be left out only when the template has item details switched on;
            // otherwise it must be conventional or ladder.
            if(!Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable()) &&
                    !InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(target.getQuoteType()) &&
                    !InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(target.getQuoteType()) ){
                throw new CommonException(String.format("报价类型不能为空,请检查物料[%s]", target.getMaterialCode()));
            }
        });
        // A target quoted by ladder must have at least one ladder, and each ladder needs a
        // material code and a quantity level before LaddPriceValider checks the whole ladder list.
        order.getTargetList().stream()
                .filter(target -> InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(target.getQuoteType()))
                .forEach(target -> {
                    if (CollectionUtils.isEmpty(target.getInquiryQuoteLadders())) {
                        throw new CommonException(String.format("物料[%s] 选择了报价方式为“阶梯报价”，但未设置报价阶梯！", target.getMaterialCode()));
                    }
                    target.getInquiryQuoteLadders().forEach(quoteLadder -> {
                        Assert.isNotNull(quoteLadder.getMaterialCode(), "阶梯报价缺少物料编码");
                        Assert.isNotNull(quoteLadder.getNumberLevel(), String.format("物料[%s]阶梯报价缺少\"数量等级\"", quoteLadder.getMaterialCode()));
                        LaddPriceValider.valid(target.getInquiryQuoteLadders());
                    });
                });

    }

    /**
     * Only the id, the published status and a fresh publish date are set on the object sent to
     * modifyObj.
     */
    private void transformToPublishStatus(PurOrder order) {
        PurOrder temp = new PurOrder();
        temp.setId(order.getId());
        temp.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
        temp.setPublishDate(new Date());
        invoker.getPurOrderService().modifyObj(temp);
    }

    /**
     * Sets the date that the create or modify step stores with the order.
     */
    private void init(PurOrder purOrder) {
        purOrder.setPublishDate(new Date());
    }
}
