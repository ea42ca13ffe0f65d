/*
 * Records an uploaded file against a material file code. If no material file row has that code, a
 * new enabled row is inserted from the upload's data. Otherwise, every row with the code is
 * updated with the new file id, rename, name and update time. The upload must carry an id, and the
 * code must not be blank.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 描述：上传文件
 */
public class UploadFileForMaterialCmd extends BaseCommand<String> {

    private static final long serialVersionUID = 1L;

    private String fileCode;
    private FileData fileUpload;

    public UploadFileForMaterialCmd(String fileCode, FileData fileUpload) {
        this.fileCode = fileCode;
        this.fileUpload = fileUpload;
    }

    /**
     * 文件编码相同，才能更新，否则算做新增
     */
    @Override
    public String execute(ICommandInvoker context) {
        Assert.isNotNull(fileUpload, "文件不能为空");
        Assert.isNotBlank(fileUpload.getId(), "文件ID不能为空");
        Assert.isNotBlank(fileCode, "文件编码不能为空");
        
        // 从库里查询是否存在相同数据
        MaterialFileExample materialFileExample = new MaterialFileExample();
        materialFileExample.createCriteria().andFileCodeEqualTo(fileCode);
        List<MaterialFile> existMaterialFileList = SpringContextHolder.getOneBean(MaterialFileService.class).
            queryAllObjByExample(materialFileExample);
        
        Date now = new Date();
        if (CollectionUtils.isEmpty(existMaterialFileList)) {
            String fileName = fileUpload.getFileName();
            // Appends the suffix only when the name has no extension and a suffix exists. For
            // example, name "report" with suffix "pdf" becomes "report.pdf", while "report.pdf" is
            // left as is.
            if(StringUtils.isBlank(FilenameUtils.getExtension(fileName)) 
                && StringUtils.isNotBlank(fileUpload.getFileSuffix())){
                //附件渲染中文件名无后缀，预览/下载会异常
                fileName = fileName + "." + fileUpload.getFileSuffix();
            }
            MaterialFile materialFile = new MaterialFile();
            materialFile.setFileCode(fileCode);
            materialFile.setFileId(fileUpload.getId());
            materialFile.setFileName(fileName);
            materialFile.setFileRename(fileUpload.getFileRename());
            materialFile.setFileSuffix(fileUpload.getFileSuffix());
            materialFile.setCompanyId(fileUpload.getCompanyId());
            materialFile.setProjectId(fileUpload.getProjectId());
            materialFile.setCreateTime(now);
            materialFile.setUpdateTime(now);
            // The version is a second-resolution timestamp from a fresh Date rather than from now,
            // so it can differ from the create time if a second boundary passes between the two
            // calls.
            materialFile.setFileVersion(DateFormatUtils.format(new Date(), "yyyyMMddHHmmss"));
            materialFile.setIsEnable(Constant.YES_INT);
            SpringContextHolder.getOneBean(MaterialFileService.class).addObj(materialFile);
        } else {
            // This branch uses the raw file name without the suffix handling above and sets no
            // suffix, company or project. It is applied through the same example, so all rows
            // sharing the code are affected.
            MaterialFile materialFile = new MaterialFile();
            materialFile.setFileId(fileUpload.getId());
            materialFile.setFileRename(fileUpload.getFileRename());
            materialFile.setUpdateTime(now);
            materialFile.setFileName(fileUpload.getFileName());
            SpringContextHolder.getOneBean(MaterialFileService.class).modifyByExample(materialFile, materialFileExample);
        }
        return null;
    }

}
