/*
 * Replaces a stored material requisition and all its lines with the submitted version. check
 * requires an id, at least one line and an existing stored row. It also requires per-line fields,
 * no duplicate category/brand/colour/specification combination within the request, and none
 * already in the material library. fill then re-enables the header, resets its write flag and
 * stamps the update time. process saves the header, deletes every existing line of the request and
 * inserts the submitted lines linked to it, so any line left out of the submission is gone
 * afterwards.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyItem;
import com.selbelor.base.material.entity.MaterialApplyItemExample;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialApplyItemService;
import com.selbelor.base.material.service.MaterialApplyService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class MaterialApplyUpdateCmd extends BaseCommand<String> {

	/**
	 * Holds the header with its line list; fill and process change it in place, so the caller's
	 * object reflects the saved values.
	 */
	private MaterialApply materialApply;
	public MaterialApplyUpdateCmd(MaterialApply materialApply) {
		this.materialApply = materialApply;
	}
	@Override
	public String execute(ICommandInvoker iCommandInvoker) {
		check(materialApply);
		fill(materialApply);
		process(materialApply);
		return null;
	}
	private void process(MaterialApply materialApply) {
		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		MaterialApplyItemService materialApplyItemService = SpringContextHolder.getOneBean(MaterialApplyItemService.class);
		// 更新申请单数据
		materialApplyService.modifyObj(materialApply);
		
		// 删除已存在的申请行项目
		MaterialApplyItemExample example = new MaterialApplyItemExample();
		example.createCriteria().andApplyIdEqualTo(materialApply.getId());
		materialApplyItemService.deleteByExample(example);
		
		List<MaterialApplyItem> materialApplyItemList = materialApply.getMaterialApplyItemList();
		for(MaterialApplyItem materialApplyItem : materialApplyItemList){
			// Each line is rebound to this header's id and number whatever the client sent, so a
			// line cannot be attached to another request.
			materialApplyItem.setApplyId(materialApply.getId());
			materialApplyItem.setApplyNo(materialApply.getApplyNo());
			// Material code is cleared on every saved line, so a code sent by the client is not
			// stored.
			materialApplyItem.setMaterialCode(null);
			// 物料分类存在，物料则存在
			if(!ObjectUtils.isEmpty(materialApplyItem.getCategoryCode())){
				// With a category the line counts as existing, overriding the submitted value;
				// without one the submitted exists flag, which checkMyself requires, is kept.
				materialApplyItem.setExistsFlag(Constant.YES_INT);
			}
		}
		// 批量添加领用单行信息
		materialApplyItemService.addAll(materialApplyItemList);

	}
	private void fill(MaterialApply materialApply) {
		materialApply.setIsEnable(Constant.YES_INT);
		// 未填写
		materialApply.setWriteFlag(Constant.NO_INT);
		materialApply.setUpdateTime(new Date());
	}
	private void check(MaterialApply materialApply) {
		Assert.isNotBlank(materialApply.getId(),"更新数据，ID不能为空，请检查！");
		List<MaterialApplyItem> materialApplyItemList = materialApply.getMaterialApplyItemList();
		Assert.isNotEmpty(materialApplyItemList,"请选择至少一条申请行");
		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		MaterialApply materialApply1 = materialApplyService.queryObjById(materialApply.getId());
		Assert.isNotNull(materialApply1,"更新数据不存在，请检查！");
		
		checkMyself(materialApplyItemList);
		checkMaterial(materialApplyItemList);
	}
	/**
	 * Compares only lines with all four of category, brand, colour and specification filled. Since
	 * checkMyself already demands the last three, this in practice means lines with a category. A
	 * match in the material library throws with the 1-based position; for example, the third line
	 * reports 第3条.
	 */
	private void checkMaterial(List<MaterialApplyItem> materialApplyItemList) {
		for (int i = 0; i < materialApplyItemList.size(); i++) {
			MaterialApplyItem materialApplyItem = materialApplyItemList.get(i);
			// 从基础物料中，检查相同物料是否存在
			boolean hasCategory = !StringUtils.isEmpty(materialApplyItem.getCategoryCode());
			boolean hasBrand = !StringUtils.isEmpty(materialApplyItem.getBrandName());
			boolean hasColour = !StringUtils.isEmpty(materialApplyItem.getMaterialColour());
			boolean hasSpecification = !StringUtils.isEmpty(materialApplyItem.getMaterialSpecification());
			if (hasCategory && hasBrand && hasColour && hasSpecification) {
				MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
				MaterialExample example = new MaterialExample();
				example.createCriteria()
						.andCategoryEqualTo(materialApplyItem.getCategoryCode())
						.andBrandNameEqualTo(materialApplyItem.getBrandName())
						.andMaterialColourEqualTo(materialApplyItem.getMaterialColour())
						.andMaterialSpecificationEqualTo(materialApplyItem.getMaterialSpecification());
				int count = materialService.countByExample(example);
				if (count > 0) {
					throw new CommonException("第" + (i + 1) + "条记录，物料分类名称、品牌、颜色、规格 在物料库里面不能重复，请检查!");
				}
			}
		}
	}

	/**
	 * Validates each line in order and stops at the first failure: inventory flag present,
	 * category or exists flag present, and non-blank brand, colour and specification. Then lines
	 * with a category are counted per fetchGroupKey value, and any count above one throws; lines
	 * without a category are never compared.
	 */
	private void checkMyself(List<MaterialApplyItem> materialApplyItemList){
		for (int i = 0; i < materialApplyItemList.size(); i++) {
			MaterialApplyItem materialApplyItem = materialApplyItemList.get(i);
			Assert.isNotNull(materialApplyItem.getInventoryFlag(), "第" + (i + 1) + "条记录，请填写是否纳入库存!");
			if (ObjectUtils.isEmpty(materialApplyItem.getCategoryCode()) && ObjectUtils.isEmpty(materialApplyItem.getExistsFlag())) {
				throw new CommonException("第" + (i + 1) + "条记录，物料分类或者物料是否存在必须填写一个，请检查!");
			}
			Assert.isNotBlank(materialApplyItem.getBrandName(), "第" + (i + 1) + "条记录，品牌不能为空，请检查");
			Assert.isNotBlank(materialApplyItem.getMaterialColour(), "第" + (i + 1) + "条记录，颜色不能为空，请检查");
			Assert.isNotBlank(materialApplyItem.getMaterialSpecification(), "第" + (i + 1) + "条记录，规格不能为空，请检查");
		}
		Map<String, Long> detailMap = materialApplyItemList.stream()
				.filter(p -> !StringUtils.isEmpty(p.getCategoryCode()))
				.collect(Collectors.groupingBy(this::fetchGroupKey, Collectors.counting()));
		if (!CollectionUtils.isEmpty(detailMap)) {
			for (Long value : detailMap.values()) {
				if (value > 1) {
					throw new CommonException("物料分类名称、品牌、颜色、规格 在物料申请行里面不能重复，请检查!");
				}
			}
		}
	}
	/**
	 * Joins the four trimmed values with no separator, so surrounding spaces do not hide a
	 * duplicate. For example, category " C1", brand "B1", colour "red" and specification "10mm "
	 * give "C1B1red10mm". It is only called on lines that have a category and passed the blank
	 * checks.
	 */
	private String fetchGroupKey(MaterialApplyItem materialApplyItem) {
		return materialApplyItem.getCategoryCode().trim()
				+ materialApplyItem.getBrandName().trim()
				+ materialApplyItem.getMaterialColour().trim()
				+ materialApplyItem.getMaterialSpecification().trim();
	}
}
