/*
 * Saves a list of materials: rows without an id are inserted and rows with one are updated. Before
 * saving, a row with a categoryId takes its category code and name from the stored category, and
 * missing enable and inventory flags get defaults. The project, company and user given to the
 * constructor supply ownership and audit fields. The command returns null.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.ObjectUtils;

public class MaterialAddCmd extends BaseCommand<String> {
    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);
    private MaterialCategoryService materialCategoryService = SpringContextHolder.getOneBean(MaterialCategoryService.class);

    private GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
    List<Material> materialList;
    Project project;
    Company company;
    User user;

    public MaterialAddCmd(List<Material> materialList, Project project, Company company, User user) {
        this.materialList = materialList;
        this.project = project;
        this.company = company;
        this.user = user;
    }

    @Override
    public String execute(ICommandInvoker iCommandInvoker) {
        check(materialList);
        fill(materialList);
        process(materialList);
        return null;
    }

    private void process(List<Material> materialList) {
        for (Material material : materialList) {
            if(StringUtils.isNotBlank(material.getCategoryId())){
                MaterialCategory materialCategory = materialCategoryService.queryObjById(material.getCategoryId());
                // A categoryId that names no stored category aborts the command; earlier rows in
                // the list have already been passed to the service by then.
                Assert.isNotNull(materialCategory,"物料分类不存在，请检查！");
                material.setCategoryId(material.getCategoryId());
                material.setCategory(materialCategory.getCategoryCode());
                material.setCategoryName(materialCategory.getCategoryName());
            }
            // Only missing flags get defaults; submitted values are kept.
            if(ObjectUtils.isEmpty(material.getIsEnable())){
                material.setIsEnable(Constant.YES_INT);
            }
            if(ObjectUtils.isEmpty(material.getInventoryFlag())){
                material.setInventoryFlag(Constant.NO_INT);
            }

            if(StringUtils.isBlank(material.getId())){
                // A blank string id is replaced with null, so the insert does not carry it.
                material.setId(null);
                material.setProjectId(project.getId());
                material.setCompanyId(company.getId());
                material.setCreateUserId(user.getId());
                material.setCreateUserName(user.getLoginName());
                material.setCreateTime(new Date());
                // New materials always get a generated code from the MATERIAL_CODE sequence,
                // overwriting any submitted code.
                String materialCode = generateCodeService.getNextCode("MATERIAL_CODE");
                material.setMaterialCode(materialCode);
                materialService.addObj(material);
            }else{
                material.setProjectId(project.getId());
                material.setCompanyId(company.getId());
                material.setUpdateTime(new Date());
                material.setUpdateUserName(user.getLoginName());
                // Nulling the code keeps the stored one, because the selective update skips null
                // fields, so an existing material's code cannot change here.
                material.setMaterialCode(null);
                materialService.updateByPrimaryKeySelective(material);
            }

        }
    }

    private void fill(List<Material> materialList) {

    }

    private void check(List<Material> materialList) {
        // A null or empty list is rejected before anything is saved.
        Assert.isNotEmpty(materialList,"请指定物料！");
    }
}
