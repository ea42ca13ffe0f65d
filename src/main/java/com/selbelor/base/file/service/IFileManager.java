package com.selbelor.base.file.service;

import com.selbelor.base.file.entity.FileData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.springframework.web.multipart.MultipartFile;

/** 
 * 所有文件管理类的接口
 */
public interface IFileManager {

    /**
     * 上传文件的处理方法
     * @param  in       待保存的文件内容
     * @param fileData  文件数据实体
     * @return              文件上传后的返回数据
     * @throws IOException 
     */
    FileData write(InputStream in, FileData fileData) throws IOException;

    /**
     * 上传文件的处理方法
     * @param file             待保存的文件
     * @param fileData         文件数据实体
     * @return                   文件上传后的返回数据
     * @throws IOException
     */
    FileData write(File file, FileData fileData) throws IOException;

    /**
     * 上传文件的处理方法
     * @param file             待保存的文件
     * @param fileData         文件数据实体
     * @return                   文件上传后的返回数据
     * @throws IOException
     */
    FileData write(MultipartFile file, FileData fileData) throws IOException;

    /**
     * 读取文件的方法
     * @param fileData 文件数据实体
     * @return                文件内容
     * @throws IOException 
     */
    InputStream read(FileData fileData) throws IOException;

    /**
     * 删除文件
     * @param fileData  文件数据实体
     * @throws IOException 
     */
    void remove(FileData fileData) throws IOException;

    /**
     * 判断文件是否存在
     * @param fileData  文件数据实体
     */
    boolean isExist(FileData fileData);
    
    /**
     * 初始化
     */
    void init();
    
    
    /**分片上传时存储文件的类
     * @param fileData 文件数据实体
     * @throws IOException */
    OutputStream createOutputStream(FileData fileData) throws IOException;
    
    /**
     * 分片上传时前一步先创建空文件，再不断写入空文件
     * @param fileData
     * @return
     */
    File createEmptyFile(FileData fileData);
}
