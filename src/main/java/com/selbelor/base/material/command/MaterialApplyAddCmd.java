/*
 * Creates a material application. It validates the lines, sets header flags and a generated
 * application number, then stores the header and after it the lines. Validation requires fields on
 * each line, rejects a category/brand/colour/spec combination that appears twice in the request,
 * and rejects lines whose combination already exists in the material master. Lines copy the
 * header's id and number, so the header is added first. The command returns null.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyItem;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialApplyItemService;
import com.selbelor.base.material.service.MaterialApplyService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class MaterialApplyAddCmd extends BaseCommand<String> {

    private MaterialApply materialApply;

    public MaterialApplyAddCmd(MaterialApply materialApply) {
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
        DepartmentService departmentService = SpringContextHolder.getOneBean(DepartmentService.class);

        materialApplyService.addObj(materialApply);

        List<MaterialApplyItem> materialApplyItemList = materialApply.getMaterialApplyItemList();

        // Each line is linked to the header, and its material code is cleared so that none is
        // stored from the request.
        for (MaterialApplyItem materialApplyItem : materialApplyItemList) {
            materialApplyItem.setApplyId(materialApply.getId());
            materialApplyItem.setApplyNo(materialApply.getApplyNo());

            materialApplyItem.setMaterialCode(null);


            // With a category the line counts as existing, overriding the submitted value;
            // without one the submitted exists flag, which checkMyself requires, is kept.
            if(!ObjectUtils.isEmpty(materialApplyItem.getCategoryCode())){
                materialApplyItem.setExistsFlag(Constant.YES_INT);
            }
        }

        materialApplyItemService.addAll(materialApplyItemList);
    }

    private void fill(MaterialApply materialApply) {
        materialApply.setIsEnable(Constant.YES_INT);
        // Any flags or application number submitted by the caller are overwritten here.
        materialApply.setWriteFlag(Constant.NO_INT);

        GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
        String code = generateCodeService.getNextCode("APPLICATION_MATERIALS");
        materialApply.setApplyNo(code);
    }

    private void check(MaterialApply materialApply) {
        List<MaterialApplyItem> materialApplyItemList = materialApply.getMaterialApplyItemList();
        // The field checks run before the database check, so brand, colour and spec have been
        // asserted non-blank before checkMaterial and fetchGroupKey read them.
        Assert.isNotEmpty(materialApplyItemList, "请选择至少一条申请行");

        // 校验自身
        checkMyself(materialApplyItemList);

        // 校验其与 物料之间的关系
        checkMaterial(materialApplyItemList);
    }

    private void checkMaterial(List<MaterialApplyItem> materialApplyItemList){

        for (int i = 0; i < materialApplyItemList.size(); i++) {
            MaterialApplyItem materialApplyItem = materialApplyItemList.get(i);

            boolean hasCategory = !StringUtils.isEmpty(materialApplyItem.getCategoryCode());
            boolean hasBrand = !StringUtils.isEmpty(materialApplyItem.getBrandName());
            boolean hasColour = !StringUtils.isEmpty(materialApplyItem.getMaterialColour());
            boolean hasSpecification = !StringUtils.isEmpty(materialApplyItem.getMaterialSpecification());

            // Because checkMyself already requires the other three fields, in practice only lines
            // with a category are queried; lines without one are skipped.
            if (hasCategory && hasBrand && hasColour && hasSpecification) {

                MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
                MaterialExample example = new MaterialExample();
                example.createCriteria()
                        .andCategoryEqualTo(materialApplyItem.getCategoryCode())
                        .andBrandNameEqualTo(materialApplyItem.getBrandName())
                        .andMaterialColourEqualTo(materialApplyItem.getMaterialColour())
                        .andMaterialSpecificationEqualTo(materialApplyItem.getMaterialSpecification());

                int count = materialService.countByExample(example);

                // Any matching master row rejects the whole request, and the line is named by its
                // 1-based position: index 2 is reported as 第3条.
                if(count > 0){
                    throw new CommonException(
                            "第" + (i + 1) + "条记录，物料分类名称、品牌、颜色、规格 在物料库里面不能重复，请检查!");
                }

            }
        }
    }

    private void checkMyself(List<MaterialApplyItem> materialApplyItemList){
        for (int i = 0; i < materialApplyItemList.size(); i++) {
            MaterialApplyItem materialApplyItem = materialApplyItemList.get(i);

            Assert.isNotNull(materialApplyItem.getInventoryFlag(),
                    "第" + (i + 1) + "条记录，请填写是否纳入库存!");

            // A line may leave out its category only if it states whether the material exists.
            if(ObjectUtils.isEmpty(materialApplyItem.getCategoryCode())
                && ObjectUtils.isEmpty(materialApplyItem.getExistsFlag())){
                throw new CommonException(
                        "第" + (i + 1) + "条记录，物料分类或者物料是否存在必须填写一个，请检查!");
            }

            Assert.isNotBlank(materialApplyItem.getBrandName(), "第" + (i + 1) + "条记录，品牌不能为空，请检查");
            Assert.isNotBlank(materialApplyItem.getMaterialColour(), "第" + (i + 1) + "条记录，颜色不能为空，请检查");
            Assert.isNotBlank(materialApplyItem.getMaterialSpecification(), "第" + (i + 1) + "条记录，规格不能为空，请检查");
        }

        // Only lines with a category are grouped. The key joins the four trimmed values, so ' C01'
        // and 'C01' count as the same, and any group of two or more lines rejects the request.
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
     * Called only for lines that have a category, after the per-line asserts.
     */
    private String fetchGroupKey(MaterialApplyItem materialApplyItem) {
        return materialApplyItem.getCategoryCode().trim() + materialApplyItem.getBrandName().trim()
                + materialApplyItem.getMaterialColour().trim() + materialApplyItem.getMaterialSpecification().trim();
    }
}
