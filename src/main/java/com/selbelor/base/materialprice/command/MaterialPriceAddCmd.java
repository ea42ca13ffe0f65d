/*
 * Adds one material price record as a command. execute runs check, fill and process in that order
 * and returns the record's id. check rejects a null record, a null price or a blank material code.
 * fill stamps a number drawn from the MATERIAL_PRICE code sequence, the creation time and origin
 * "3". process fetches MaterialPriceService from the Spring context and inserts the record.
 */
package com.selbelor.base.materialprice.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.service.MaterialPriceService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;

public class MaterialPriceAddCmd extends BaseCommand<String> {

	private MaterialPrice materialPrice;

	public MaterialPriceAddCmd(MaterialPrice materialPrice) {
		this.materialPrice = materialPrice;
	}

	@Override
	public  String execute(ICommandInvoker iCommandInvoker) {
		// Validation runs first, so a rejected record never draws a generated number and never
		// reaches the database.
		this.check(this.materialPrice);
		this.fill(this.materialPrice);
		this.process(this.materialPrice);
		// Neither this command nor addObj assigns an id, so the value returned is whatever id the
		// record holds after the insert.
		return this.materialPrice.getId();
	}

	private void process(MaterialPrice materialPrice) {
		MaterialPriceService materialPriceService = SpringContextHolder.getOneBean(MaterialPriceService.class);
		MaterialPriceService materialPriceItemService = SpringContextHolder.getOneBean(MaterialPriceService.class);
		DepartmentService departmentService = SpringContextHolder.getOneBean(DepartmentService.class);
		materialPriceService.addObj(materialPrice);
	}

	private void fill(MaterialPrice materialPrice){
		//生成单据编号
		GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
		String code = generateCodeService.getNextCode("MATERIAL_PRICE");
		materialPrice.setMaterialPriceNo(code);
		materialPrice.setCreateTime(new Date());
		materialPrice.setMaterialPriceOrigin("3");
	}

	private void check(MaterialPrice materialPrice){
		//校验必填字段
		Assert.isNotNull(materialPrice,"物料价格信息不能为空！");
		// The null-record assert above must stay first, because these getters would otherwise
		// throw NullPointerException on a null record.
		Assert.isNotNull(materialPrice.getPrice(),"物料价格不能为空！");
		Assert.isNotBlank(materialPrice.getMaterialCode(),"物料编码不能为空！");
	}

}
