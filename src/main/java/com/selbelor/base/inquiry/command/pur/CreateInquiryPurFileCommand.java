/*
 * Attaches files to a purchase inquiry order and saves them through the invoker's inquiry file
 * service. execute tags each submitted file as public or private, drops files that no longer fit
 * the order's targets, then appends fresh files from the material library. getLastestMaterialFile
 * does that library lookup, going from material codes to material file rows to stored file data.
 * indexOfTargetList turns a material code into the 1-based item number shared by both paths. The
 * order passed to the constructor is changed in place: its file list is replaced and every file
 * gets the order id.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryPurFile;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.enumclass.InquiryFileSourceType;
import com.selbelor.base.inquiry.enumclass.InquiryFileType;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class CreateInquiryPurFileCommand extends AbstractInquiryCommand<String> {

    /**
     * Mutated by execute: the file list is replaced and each file is stamped with this order's id
     * before saving.
     */
    private PurOrder order;

    public CreateInquiryPurFileCommand(PurOrder order){
        this.order = order;
    }
	
	@Override
    public String execute(InquiryCommandInvoker invoker){
        // With no submitted files, only material-library files are attached; if the library has
        // none, nothing is saved. Every path returns null.
        if(CollectionUtils.isEmpty(order.getPurFileList())){
            List<InquiryPurFile> existFileForMaterial = getLastestMaterialFile(order.getTargetList());
            if(CollectionUtils.isEmpty(existFileForMaterial)){
                return null;
            }
            order.setPurFileList(existFileForMaterial);
            order.getPurFileList().forEach(file -> file.setPurOrderId(order.getId()));

            // 持久化
            invoker.getInquiryPurFileService().addAll(order.getPurFileList());
            return null;
        }

        order.getPurFileList().forEach(inquiryPurFile -> {
            // An item number that trims to "-10" marks a file for the whole order; any other
            // number makes it private to one material.
            if("-10".equals(inquiryPurFile.getPurOrderItemNo().trim())){
                // 公共的
                inquiryPurFile.setType(InquiryFileType.PUBLIC.getCode());
            }else {
                inquiryPurFile.setType(InquiryFileType.PRIVATE.getCode());
            }
        });

        // 更新附件关联的物料
        List<ITarget> targetList = order.getTargetList();
        // Nulls are dropped, and so are copies previously taken from the material library, because
        // the library is read again below. A private file survives only if its material code still
        // matches a target, so files for removed materials are discarded.
        List<InquiryPurFile> vaildInquiryFile = order.getPurFileList().stream()
                .filter(inquiryPurFile -> inquiryPurFile != null)
                .filter(inquiryPurFile -> !InquiryFileSourceType.EXIST_IN_MATERIAL_FILE.getCode().equals(inquiryPurFile.getSources()))
                .filter(inquiryPurFile -> InquiryFileType.PUBLIC.getCode().equals(inquiryPurFile.getType()) || targetList.stream().anyMatch(target -> target.getMaterialCode().equals(inquiryPurFile.getMaterialCode())))
                .collect(Collectors.toList());
        order.setPurFileList(vaildInquiryFile);

        // 读取本地最新
        List<InquiryPurFile> existFileForMaterial = getLastestMaterialFile(targetList);
        // The helper returns null, not an empty list, when nothing is found, hence the emptiness
        // check before appending.
        if(CollectionUtils.isNotEmpty(existFileForMaterial)){
            // 通过物料编码匹配本地最新与当前这个子项目的已存在的物料
            order.getPurFileList().addAll(existFileForMaterial);

        }
        // Library files are stamped too, since they were built without an order id.
        order.getPurFileList().forEach(file -> file.setPurOrderId(order.getId()));


        // 补充自定义附件行号
        order.getPurFileList().stream().filter(file -> !InquiryFileType.PUBLIC.getCode().equals(file.getType()))
                .forEach(file -> file.setPurOrderItemNo(indexOfTargetList(file.getMaterialCode(),targetList)));

        // 持久化
        invoker.getInquiryPurFileService().addAll(order.getPurFileList());

        return null;
    }


    /**
     * Returns null as soon as any lookup step is empty: no non-blank target codes, no material
     * file rows, or no non-blank file ids. Otherwise builds one private inquiry file per material
     * file row. Its attachments are a JSON array holding one file data object, and its source is
     * marked as material library so execute can filter these copies out later.
     */
    private List<InquiryPurFile> getLastestMaterialFile(List<ITarget> targetList){
	    // 判断是否有本地存在的文件
        List<String> materialCodeList = targetList.stream().map(ITarget::getMaterialCode).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(materialCodeList)){
            return null;
        }
        MaterialFileService materialFileService = SpringContextHolder.getOneBean(MaterialFileService.class);
        List<MaterialFile> materialFileList = materialFileService.queryByMaterialCodeList(materialCodeList);
        if(CollectionUtils.isEmpty(materialFileList)){
            return null;
        }
        List<String> fileIdList = materialFileList.stream().map(MaterialFile::getFileId).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(fileIdList)){
            return null;
        }
        FileDataExample example = new FileDataExample();
        example.createCriteria().andIdIn(fileIdList);
        FileDataService fileDataService = SpringContextHolder.getOneBean(FileDataService.class);
        List<FileData> fileDataList = fileDataService.queryAllObjByExample(example);
        return materialFileList.stream().map(materialFile -> {
            // 文件信息
            FileData fileData = fileDataList.stream().filter(f -> f.getId().equals(materialFile.getFileId())).findAny().orElse(null);
            if(fileData == null){
                // If no stored file data matches the id, a blank object is used, so the attachment
                // carries only the file name set next.
                fileData = new FileData();
            }
            fileData.setFileName(materialFile.getFileName());
            ITarget target = targetList.stream().filter(t -> materialFile.getMaterialCode().equals(t.getMaterialCode())).findAny().orElse(null);

            // 生成新的询价文件
            InquiryPurFile inquiryPurFile = new InquiryPurFile();
            inquiryPurFile.setMaterialCode(target.getMaterialCode());
            inquiryPurFile.setMaterialDesc(target.getMaterialDesc());
            inquiryPurFile.setPurOrderItemNo(String.format("0%s0",target.getSortNo()));
            try {
                inquiryPurFile.setAttachments(JsonUtils.writeValueAsString(Arrays.asList(fileData)));
            }catch (JsonProcessingException e){
                // On a serialisation failure the error is logged, the attachments stay unset, and
                // the file is still returned.
                logger.error("生成询报价文件失败",e);
            }
            inquiryPurFile.setType(InquiryFileType.PRIVATE.getCode());
            // 设置来源
            inquiryPurFile.setSources(InquiryFileSourceType.EXIST_IN_MATERIAL_FILE.getCode());
            // This final item number is the target's 1-based position in the target list.
            inquiryPurFile.setPurOrderItemNo(indexOfTargetList(materialFile.getMaterialCode(),targetList));
            return inquiryPurFile;
        }).filter(f -> f != null).collect(Collectors.toList());
    }

    /**
     * Returns the 1-based position of the first target whose material code equals the argument, or
     * an empty string if none match. For example, targets with codes A, B and C and the code B
     * give "2".
     */
    private String indexOfTargetList(String materialCode,List<ITarget> targetList){
        String index = "";
        for (int i=0;i<targetList.size(); i++) {
            if(targetList.get(i).getMaterialCode().equals(materialCode)){
                return String.valueOf(i+1);
            }
        }
        return index;
    }
}
