/*
 * Subclass of FileData that keeps the file name and URL in its own fields, so Jackson reads and
 * writes them under the JSON keys "name" and "url".
 */
package com.selbelor.base.file.web.controller.vo;

import com.selbelor.base.file.entity.FileData;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class FileDataJson extends FileData {

    /**
     * These overrides read and write this class's fields, which hide FileData's fields of the same
     * names, so values set here stay out of the parent's fields.
     */
    @Override
    public String getFileName() {
        return fileName;
    }

	private static final long serialVersionUID = 1L;

	@Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    @JsonProperty("url")
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Jackson uses this field annotation to rename the property, so JSON carries "name" rather
     * than "fileName".
     */
    @JsonProperty("name")
    @ApiModelProperty(value = "附件名称")
    private String fileName;
    
    @JsonProperty("url")
    @ApiModelProperty(value = "文件连接路径")
    private String fileUrl;
    
}
