/*
 * Imports a tree of material-to-document rows. It flattens the tree into a list with fresh ids and
 * parent links, checks required fields and that each file code has one file name, then fills each
 * row from three sources: the material master, stored rows that share its file code, and the
 * purchaser for its material category. Saving first disables all stored rows for the same material
 * codes, then inserts the new rows as enabled, then deletes rows for the same file codes that have
 * no material code. Every step in execute works on the one flattened list and changes the caller's
 * nodes in place, so the order matters: filling must finish before the insert, and the delete runs
 * last.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.CateoryPurchaser;
import com.selbelor.base.material.entity.CateoryPurchaserExample;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;
import com.selbelor.base.material.service.CateoryPurchaserService;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ImportMaterialFileCmd extends BaseCommand<List<MaterialFile>> {

    private static final long serialVersionUID = 1L;

    /**
     * Tree supplied by the caller; its nodes are the same objects that execute returns, with ids
     * and parent ids written onto them.
     */
    private List<MaterialFile> materialFileTree;

    /**
     * Services are taken from the Spring context when the command is constructed, not when it
     * executes.
     */
    private MaterialFileService materialFileService = SpringContextHolder.getOneBean(MaterialFileService.class);

    /**
     * 物料主数据 service
     */
    private MaterialService materialService = SpringContextHolder.getOneBean(MaterialService.class);

    /**
     * 采购员与品类 service
     */
    private CateoryPurchaserService cateoryPurchaserService = SpringContextHolder.getOneBean(CateoryPurchaserService.class);

    /**
     * 用户 service
     */
    private UserService userService = SpringContextHolder.getOneBean(UserService.class);


    public ImportMaterialFileCmd(List<MaterialFile> materialFileList) {
        this.materialFileTree = materialFileList;
    }

    @Override
    public List<MaterialFile> execute(ICommandInvoker context) {

        // Top-level nodes are passed a null parent, so their parentId stays as submitted; each
        // child gets the new id of its parent.
        List<MaterialFile> materialFileList = transformTreeToList(materialFileTree, null);

        // Validation runs on the flattened list, so the file-code/name check spans the whole tree:
        // a root and a grandchild sharing file code F1 with names a.pdf and b.pdf are rejected.
        valid(materialFileList);

        // 初始化物料相关信息，校验是否有物料主数据信息
        initMaterialInfo(materialFileList);

        // 初始化文件相关信息
        initFileInfo(materialFileList);

        // 初始化品类相关信息
        initCategoryPurchaserInfo(materialFileList);

        // 将数据持久化
        addMaterialFile(materialFileList);

        // 删除重复文件
        deleteRepeatFile(materialFileList);

        return materialFileList;
    }

    /**
     * 删除重复文件
     */
    @SuppressWarnings("Convert2MethodRef")
    private void deleteRepeatFile(List<MaterialFile> materialFileList){

        // Every imported row has a non-blank material code, as checked in valid, so this delete
        // removes only stored rows for these file codes that carry no material code, never the
        // rows just inserted.
        List<String> fileCodeList = materialFileList.stream().map(MaterialFile::getFileCode).distinct().collect(Collectors.toList());

        MaterialFileExample example = new MaterialFileExample();
        example.createCriteria().andFileCodeIn(fileCodeList).andMaterialCodeIsNull();
        materialFileService.deleteByExample(example);
    }

    /**
     * 将树状数据转换成列表，并生成其id、parentId。
     */
    private List<MaterialFile> transformTreeToList(List<MaterialFile> materialFileTree, MaterialFile parent){

        Assert.isNotNull(materialFileTree, "导入数据不能为空");

        List<MaterialFile> materialFileList = new ArrayList<>();

        // Depth-first pre-order: each node is added before its subtree, so [A{B,C}, D] becomes A,
        // B, C, D.
        for (MaterialFile materialFile: materialFileTree) {
            // The id is assigned before recursing so children can copy it as parentId; any
            // incoming id is overwritten.
            materialFile.setId(UUIDGenerator.generateUUID());
            if (parent != null) {
                materialFile.setParentId(parent.getId());
            }

            materialFileList.add(materialFile);

            if (CollectionUtils.isNotEmpty(materialFile.getSubFiles())) {
                List<MaterialFile> subFiles = transformTreeToList(materialFile.getSubFiles(), materialFile);
                materialFileList.addAll(subFiles);
            }
        }

        return materialFileList;
    }

    /**
     * 初始化品类信息
     */
    @SuppressWarnings("Convert2MethodRef")
    private void initCategoryPurchaserInfo(List<MaterialFile> materialFileList){

        // The category is the first three characters of the material code, so ABC123 gives ABC; a
        // code shorter than three characters makes substring throw.
        List<String> categoryList = materialFileList.stream()
                .map(p -> p.getMaterialCode().substring(0, 3)).distinct().collect(Collectors.toList());

        CateoryPurchaserExample example = new CateoryPurchaserExample();
        example.createCriteria().andMaterialCategoryIn(categoryList);

        List<CateoryPurchaser> cateoryPurchasers = cateoryPurchaserService.queryAllObjByExample(example);
        // Finding no purchaser rows only logs a warning; rows keep their purchaser fields unset
        // and the import goes on.
        if (CollectionUtils.isEmpty(cateoryPurchasers)) {
            logger.warn(String.format("EVENT=导入文件物料信息|MSG=品类对应采购员不存在 [%s]", categoryList));
            return;
        }

        // When the sizes differ, the requested categories that have no row are logged; rows of
        // those categories stay unassigned.
        if (categoryList.size() != cateoryPurchasers.size()) {

            String notFoundcategorys = categoryList.stream()
                    .filter(category -> cateoryPurchasers.stream()
                            .noneMatch(cateoryPurchaser -> cateoryPurchaser.getMaterialCategory().equals(category)))
                    .collect(Collectors.joining(","));

            logger.warn(String.format("EVENT=导入文件物料信息|MSG=品类对应采购员不存在 [%s]", notFoundcategorys));
        }

        // Blank purchaser ids are filled from work numbers before the ids are copied below.
        completeCateoryPurchaser(cateoryPurchasers);

        for (CateoryPurchaser cateoryPurchaser: cateoryPurchasers) {
            for (MaterialFile materialFile: materialFileList) {
                // Each row receives the second purchaser's id and name from the purchaser row
                // whose category equals its code prefix.
                if (!cateoryPurchaser.getMaterialCategory().equals(materialFile.getMaterialCode().substring(0, 3))) {
                    continue;
                }

                materialFile.setCategoryPurchaserId(cateoryPurchaser.getCategoryPurchaserId2());
                materialFile.setCategoryPurchaserName(cateoryPurchaser.getCategoryPurchaserName2());
            }
        }
    }

    /**
     * 补齐品类
     */
    private void completeCateoryPurchaser(List<CateoryPurchaser> cateoryPurchasers){

        // Each of the two purchaser slots is resolved on its own; the lookup runs only when the id
        // is blank, and an unmatched work number leaves it blank. Only the queried objects in
        // memory are changed here.
        for (CateoryPurchaser cateoryPurchaser: cateoryPurchasers) {

            if (StringUtils.isBlank(cateoryPurchaser.getCategoryPurchaserId())) {
                User user = getUser(cateoryPurchaser.getCategoryPurchaser());
                if (user != null) {
                    cateoryPurchaser.setCategoryPurchaserId(user.getId());
                }
            }

            if (StringUtils.isBlank(cateoryPurchaser.getCategoryPurchaserId2())) {
                User user = getUser(cateoryPurchaser.getCategoryPurchaser2());
                if (user != null) {
                    cateoryPurchaser.setCategoryPurchaserId2(user.getId());
                }
            }
        }
    }

    /**
     * 查询是否有工号为 workNum 的用户。如果有，则返回该用户实体
     */
    private User getUser(String workNum){

        UserExample example = new UserExample();
        example.createCriteria().andWorkNumEqualTo(workNum);

        // If several users share the work number, the first one returned is used; if none match,
        // null is returned.
        List<User> users = userService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(users)) {
            return null;
        }

        return users.get(0);
    }

    /**
     * 将文档清单持久化
     */
    @SuppressWarnings("Convert2MethodRef")
    private void addMaterialFile(List<MaterialFile> materialFileList){

        List<String> materialCodes = materialFileList.stream()
                .map(MaterialFile::getMaterialCode).distinct().collect(Collectors.toList());
        MaterialFileExample example = new MaterialFileExample();
        example.createCriteria().andMaterialCodeIn(materialCodes);

        MaterialFile tmp = new MaterialFile();
        tmp.setIsEnable(Constant.NO_INT);

        // Every stored row for these material codes is disabled through a template whose only set
        // field is the enable flag, so after the insert the new rows are the only enabled ones for
        // those materials.
        materialFileService.modifyByExample(tmp, example);

        // One timestamp is shared by the whole batch, so all rows get the same create and update
        // time.
        Date now = new Date();

        for (MaterialFile materialFile: materialFileList) {
            materialFile.setCreateTime(now);
            materialFile.setUpdateTime(now);
            materialFile.setIsEnable(Constant.YES_INT);
        }

        materialFileService.addAll(materialFileList);
    }

    /**
     * Copies file id, suffix, name and rename from a stored row with the same file code, so a
     * document reused across materials points to the same stored file. This runs before the
     * insert, so only earlier rows can match, and the first match wins.
     */
    @SuppressWarnings("Convert2MethodRef")
    private void initFileInfo(List<MaterialFile> materialFileList){

        List<String> fileCodeList = materialFileList.stream()
                .map(MaterialFile::getFileCode).distinct().collect(Collectors.toList());

        MaterialFileExample example = new MaterialFileExample();
        example.createCriteria().andFileCodeIn(fileCodeList);

        List<MaterialFile> existFileList = materialFileService.queryAllObjByExample(example);

        // If no stored rows exist for these codes, the submitted file fields are kept as they are.
        if (CollectionUtils.isEmpty(existFileList)) {
            return;
        }

        for (MaterialFile materialFile: materialFileList) {
            for (MaterialFile existFile: existFileList) {
                if (!materialFile.getFileCode().equals(existFile.getFileCode())) {
                    continue;
                }

                materialFile.setFileId(existFile.getFileId());
                materialFile.setFileSuffix(existFile.getFileSuffix());
                materialFile.setFileName(existFile.getFileName());
                materialFile.setFileRename(existFile.getFileRename());

                break;
            }
        }
    }

    /**
     * 查询对应的物料数据，并初始化物料相关信息
     */
    @SuppressWarnings("Convert2MethodRef")
    private void initMaterialInfo(List<MaterialFile> materialFileList){

        List<String> materialCodeList = materialFileList.stream()
                .map(MaterialFile::getMaterialCode).distinct().collect(Collectors.toList());


        MaterialExample example = new MaterialExample();
        example.createCriteria().andMaterialCodeIn(materialCodeList);

        List<Material> materialList = materialService.queryAllObjByExample(example);
        // Missing master data only logs a warning; the rows are still imported, without material
        // id, name or description.
        if (CollectionUtils.isEmpty(materialList)) {
            logger.warn(String.format("EVENT=导入文件物料信息|MSG=物料主数据不存在 [%s]", StringUtils.join(materialCodeList, ",")));
            return;
        }

        if (materialCodeList.size() != materialList.size()) {

            String notFoundMaterialCodes = materialCodeList.stream()
                    .filter(materialCode -> materialList.stream()
                            .noneMatch(material -> material.getMaterialCode().equals(materialCode)))
                    .collect(Collectors.joining(","));

            logger.warn(String.format("EVENT=导入文件物料信息|MSG=物料主数据不存在 [%s]", notFoundMaterialCodes));
        }

        // All rows with the same material code get the same master data; codes with no master row
        // stay unfilled.
        for (Material material: materialList) {
            for (MaterialFile materialFile: materialFileList) {
                if (!material.getMaterialCode().equals(materialFile.getMaterialCode())) {
                    continue;
                }

                materialFile.setMaterialId(material.getId());
                materialFile.setMaterialName(material.getMaterialName());
                materialFile.setDescription(material.getDescription());

                logger.debug(String.format("本次导入，物料[%s],文档清单[%s]", material.getMaterialCode(), materialFile.getFileName()));
            }
        }
    }

    /**
     * 校验信息
     */
    private void valid(List<MaterialFile> materialFileList) {

        Assert.isNotNull(materialFileList, "导入数据不能为空");

        // The recursion also validates each node's own sub-file list, including a file-code/name
        // check within that list.
        materialFileList.forEach(materialFile -> {
            Assert.isNotBlank(materialFile.getProjectId(), "项目Id不能为空");
            Assert.isNotBlank(materialFile.getCompanyId(), "公司Id不能为空");
            Assert.isNotBlank(materialFile.getMaterialCode(), "物料编码不能为空");
            Assert.isNotBlank(materialFile.getFileCode(), "文件编码不能为空");
            Assert.isNotBlank(materialFile.getFileVersion(), "文件的版本号不能为空");

            if (CollectionUtils.isNotEmpty(materialFile.getSubFiles())) {
                valid(materialFile.getSubFiles());
            }
        });

        validFileCodeAndName(materialFileList);

    }

    private void validFileCodeAndName(List<MaterialFile> materialFileList) {

        Map<String,String> fileCodeAndNameMap = new HashMap<>();

        if (CollectionUtils.isEmpty(materialFileList)) {
            return;
        }

        // The first name seen for a file code is kept, and a later row with that code and a
        // different name throws: F1/a.pdf followed by F1/b.pdf fails. The comparison is null-safe,
        // so two null names count as equal.
        for (MaterialFile materialFile : materialFileList) {
            String fileCode = materialFile.getFileCode();
            boolean isExist = fileCodeAndNameMap.keySet().contains(fileCode);

            if(isExist){
                if(!StringUtils.equals(fileCodeAndNameMap.get(fileCode),materialFile.getFileName())){
                    throw new CommonException("文件编码[%s]，存在不同的文件名[%s, %s]",
                            fileCode,
                            fileCodeAndNameMap.get(fileCode),
                            materialFile.getFileName()
                    );
                }
            }else{
                fileCodeAndNameMap.put(materialFile.getFileCode(),materialFile.getFileName());
            }
        }
    }

}
