/*
 * Builds the mould rows for an inquiry from the requested materials, using the invoker's relation
 * and mould services. A request with a blank description is skipped. A request without a material
 * code becomes a description-only row. A code with no relation rows becomes a code-and-description
 * row. Otherwise, relations are gathered by mould id, and each mould is loaded once and turned
 * into a row. Mould rows come after all material-only rows.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.web.vo.GenerateMouldVO;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.relation.entity.Relation;
import com.selbelor.base.mould.relation.entity.RelationExample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GenerateMouldCommand extends AbstractInquiryCommand<List<InquiryMould>>{

    private List<GenerateMouldVO> vos;

    public GenerateMouldCommand(List<GenerateMouldVO> vos) {
        this.vos = vos;
    }

    @Override
    public List<InquiryMould> execute(InquiryCommandInvoker invoker) {
        // Keyed by mould id, with the relation's material number and description as a two-element
        // list. A later relation for the same mould replaces the earlier one, so each mould yields
        // one row.
        Map<String,List<String>> mouldIdMap = new HashMap<>();
        List<InquiryMould> mouldsList = new ArrayList<>();
        //根据询报价传过来的物料编码和名称在模具与物料关系表camold_material里获取到关联的模具id和所在关系在模具管理取到模具的信息
        for (GenerateMouldVO vo : vos) {
            if(StringUtils.isBlank(vo.getMaterialDesc())) {
                continue;
            }
            InquiryMould inquiryMould = new InquiryMould();
            //如果没有物料编码就说明只是一个模具描述，没有生成mouldCode,添加到inquiryMould
            if(StringUtils.isBlank(vo.getMaterialCode())){
                inquiryMould.setMaterialDesc(vo.getMaterialDesc());
                mouldsList.add(inquiryMould);
                continue;
            }
            //物料编码存在的话就先去模具与物料关系表中去获取关联的模具数据
            RelationExample example = new RelationExample();
            example.createCriteria().andMaterialNoEqualTo(vo.getMaterialCode());
            List<Relation> mouldMaterials = invoker.getRelationService().queryAllObjByExample(example);
            //如果返回物料的编码对应的模具为为空，那证明没有模具,把物料的编码和描述添加到inquiryMould
            if(mouldMaterials.isEmpty()) {
                inquiryMould.setMaterialCode(vo.getMaterialCode());
                inquiryMould.setMaterialDesc(vo.getMaterialDesc());
                mouldsList.add(inquiryMould);
                continue;
            }
            for (Relation mouldMaterial : mouldMaterials) {
                List<String> materialList = new ArrayList<>();
                materialList.add(mouldMaterial.getMaterialNo());
                materialList.add(mouldMaterial.getMaterialDesc());
                mouldIdMap.put(mouldMaterial.getMouldId(),materialList);
            }
        }
        // HashMap iteration order is unspecified, so mould rows may appear in any order. A mould
        // id whose lookup returns null produces no row.
        mouldIdMap.forEach((mouldId,materialList) -> {
            Mould mould = invoker.getMouldService().queryObjById(mouldId);
            if(mould != null) {
                InquiryMould inquiryMould = new InquiryMould();
                inquiryMould.setMaterialCode(materialList.get(0));
                inquiryMould.setMaterialDesc(materialList.get(1));
                inquiryMould.setMouldCode(mould.getMouldNo());
                inquiryMould.setMouldName(mould.getMouldDesc());
                if(mould.getOverplusLifetime() != null) {
                    // Remaining lifetime is copied only when present and is converted with
                    // intValue.
                    inquiryMould.setMoldLife(mould.getOverplusLifetime().intValue());
                }
                // The mould's own id goes into the wait-material id field.
                inquiryMould.setWaitMaterialId(mould.getId());
                inquiryMould.setRowStatus(OperationTypeEnum.NO_OPERATION.getCode());
                mouldsList.add(inquiryMould);
            }
        });
        return mouldsList;
    }
}
