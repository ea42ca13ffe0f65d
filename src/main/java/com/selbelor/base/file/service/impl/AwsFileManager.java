/*
 * Stores uploaded multipart files as objects in one S3 bucket and reads or deletes them, keeping a
 * FileData record for each through FileDataService. init must run first, because it builds the
 * shared client and sets the bucket name from configuration. write and read pass the object key
 * and the optional customer-provided encryption key through static fields, so each of them holds
 * the class lock while it sets those fields and calls the private upload or download helper. An
 * encrypted upload gets a fresh AES key whose string form is saved on the record, and read
 * rebuilds the same key from that record.
 */
package com.selbelor.base.file.service.impl;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.model.SSECustomerKey;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.file.utils.FileSaveTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

public class AwsFileManager implements IFileManager {
	
	private static Logger logger = LoggerFactory.getLogger(AwsFileManager.class);
	
	/**
	 * These fields are static and are rewritten on each call, so the steps that use them run
	 * while holding the class lock.
	 */
	private static String bucketName;
	private static String keyName;
	private static AmazonS3 s3client;
	private static SecretKey secretKey;
	private static SSECustomerKey sseKey;
	private static String accessKey;
	private static String secretAccessKey;
	
	/**
	 * Resolved once, when the class is first loaded, and shared by every instance.
	 */
	private static FileDataService fileDataService =  SpringContextHolder.getOneBean(FileDataService.class);

	/**
	 * Streams are not handled here: this overload and the File overload only log and return null,
	 * uploading nothing and saving no record.
	 */
	public FileData write(InputStream in, FileData fileData) throws IOException {
		logger.info("此方法暂时未开发！");
		return null;
	}

	public FileData write(File file, FileData fileData) throws IOException {
		logger.info("此方法暂时未开发！");
		return null;
	}

	@Override
	public FileData write(MultipartFile multfile, FileData fileData) throws IOException {
	    //创建加密key
		PutObjectResult objectResult = null;
	    String isEncrypt = fileData.getIsEncrypt();
		// Held across key setup, upload and reading keyName back, because another thread's write
		// or read would otherwise replace sseKey or keyName between these steps.
		synchronized (AwsFileManager.class) {
		// isEncrypt must hold an integer string; parseInt throws NumberFormatException for null or
		// other text before anything is uploaded.
		if(Integer.parseInt(isEncrypt) == Constant.YES_INT) {
	    	// The key is stored on the record in the string form SSECustomerKey exposes, which
	    	// read later hands back to the SSECustomerKey(String) constructor; S3 serves an SSE-C
	    	// object only with that same key.
	    	secretKey = generateSecretKey();
	    	sseKey = new SSECustomerKey(secretKey);
	    	fileData.setEncryptKey(sseKey.getKey());//赋值取出来的好加密key到数据库
		} else {
			// Clearing the shared key makes uploadObject send a plain request instead of reusing
			// the key left by a previous caller.
			sseKey = null;
		}
		fileData.setId(UUIDGenerator.generateUUID());
		fileData.setFileName(multfile.getOriginalFilename());
		// The long upload size is narrowed to int to fit the record's field.
		fileData.setFileSize(Long.valueOf(multfile.getSize()).intValue());
		fileData.setSaveType(FileSaveTypeEnum.AWS.getSaveType());
		//调用上传文件包专用方法
		objectResult = serverSideEncryptionPutObject(multfile);
		// Copies the object key chosen in serverSideEncryptionPutObject; it has to be read before
		// the lock is released.
		fileData.setFileRename(keyName);
		}
		//存数据库
		if(objectResult!= null){
			fileDataService.addObj(fileData);
		}
		return fileData;
	}

	@Override
	public S3ObjectInputStream read(FileData fileData) {
		String isEncrypt = fileData.getIsEncrypt();
		// The object key is the record's own stored name; objects written before it was kept are
		// keyed by the original file name.
		synchronized (AwsFileManager.class) {
		keyName = StringUtils.defaultIfBlank(fileData.getFileRename(), fileData.getFileName());//取存储名
		if(Integer.parseInt(isEncrypt) == Constant.YES_INT) {
			String encryptKey = fileData.getEncryptKey();//取加密key
			sseKey = new SSECustomerKey(encryptKey);//处理加密key
		}else {
			sseKey = null;
		}
		// The request is built from the shared fields while the lock is held; the returned stream
		// is read by the caller after release.
		return downloadObject(sseKey);
		}
	}

	@Override
	@Transactional
	public void remove(FileData fileData){
		String fileId = fileData.getId();
		// The record is deleted before the object, so if the S3 call throws, the exception reaches
		// the caller after the record is already gone.
		fileDataService.deleteObjById(fileId);
		// A local keyName shadows the static field, so removal takes no lock and does not disturb
		// concurrent reads and writes.
		String keyName = StringUtils.defaultIfBlank(fileData.getFileRename(), fileData.getFileName());
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucketName,keyName);
        s3client.deleteObject(deleteObjectRequest);
	}

	@Override
	public boolean isExist(FileData fileData) {
		// Returns true for every record without querying the bucket.
		logger.info("此方法暂时未开发！");
		return true;
	}

	@Override
	public void init() {
		bucketName = SpringContextHolder.getProperty("aws.bucketName");
		accessKey = SpringContextHolder.getProperty("aws.accessKey");
		secretAccessKey = SpringContextHolder.getProperty("aws.secretKey");
		// Any blank setting makes init return before the client is built, leaving s3client
		// unassigned.
		if(StringUtils.isBlank(accessKey) || StringUtils.isBlank(secretAccessKey) || StringUtils.isBlank(bucketName)){
			logger.warn("亚马逊S3云服务启用失败,缺乏配置。 aws.bucketName[{0}],aws.accessKey[{1}],aws.secretKey[{2}]",bucketName,accessKey,secretAccessKey);
			return;
		}
        BasicAWSCredentials awsCreds = new BasicAWSCredentials(accessKey, secretAccessKey);
        AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(awsCreds));
        // aws.endpoint, when set, is the address of the S3 service; otherwise the region's own
        String endpoint = SpringContextHolder.getProperty("aws.endpoint");
        if (StringUtils.isBlank(endpoint)) {
        	builder.withRegion(Regions.CN_NORTH_1);
        } else {
        	// A custom endpoint still needs a signing region, here the name of CN_NORTH_1, and
        	// path-style access puts the bucket in the URL path rather than in the host name.
        	builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, Regions.CN_NORTH_1.getName())).withPathStyleAccessEnabled(true);
        }
        s3client = builder.build();
	}

	// file到s3
	private PutObjectResult serverSideEncryptionPutObject(MultipartFile multfile) throws IOException {
		PutObjectResult result = null;
		// Sets the shared key name that uploadObject reads: a new name for each upload, so files with
		// the same original name keep their own objects.
		keyName = UUIDGenerator.generateUUID();
		result = uploadObject(multfile.getInputStream(), sseKey);
		return result;
	}

	 /**
	  * Sends the stream with empty metadata to bucketName under the current keyName; with a
	  * customer key the request also carries it, so S3 encrypts the object with that key.
	  */
	 private PutObjectResult uploadObject(InputStream file, SSECustomerKey sseKey) {
		 PutObjectRequest putObjectRequest = null;
		 ObjectMetadata metadata = new ObjectMetadata();
		 //无加密key时不带加密上传
		 if(sseKey ==null) {
			 putObjectRequest = new PutObjectRequest(bucketName, keyName, file, metadata);
		 } else {
			 putObjectRequest = new PutObjectRequest(bucketName, keyName,file, metadata)
	        	.withSSECustomerKey(sseKey);
	    	}
	        PutObjectResult result = s3client.putObject(putObjectRequest);
	        return result;
	    }

	 /**
	  * Builds a 256-bit AES key from a SecureRandom source; any failure prints the stack trace and
	  * ends the JVM with status -1.
	  */
	 private static SecretKey generateSecretKey() {
		 try {
			 SecretKey key=null;
			 KeyGenerator generator = KeyGenerator.getInstance("AES");
			 generator.init(256, new SecureRandom());
			 key = generator.generateKey();

			 return key;
			 } catch (Exception e) {
			 e.printStackTrace();
			 System.exit(-1);
		 }
	    return null;
	 }
	 
	 /**
	  * Must run with keyName already set under the class lock, and with the same customer key that
	  * was used at upload for an encrypted object.
	  */
	 private S3ObjectInputStream downloadObject(SSECustomerKey sseKey) {
		 GetObjectRequest getObjectRequest = null;

		 if(sseKey ==null) {
			 getObjectRequest = new GetObjectRequest(bucketName, keyName);
		 } else {
	        	getObjectRequest = new GetObjectRequest(bucketName, keyName)
	        	.withSSECustomerKey(sseKey);
	    	}
	        
        S3Object s3Object = s3client.getObject(getObjectRequest);
        return s3Object.getObjectContent();
	 }

	/**
	 * Chunked writing is not supported by this manager: this method and createEmptyFile log and
	 * return null.
	 */
	@Override
	public OutputStream createOutputStream(FileData fileData) throws IOException {
		logger.info("此方法暂时未开发！");
		return null;
	}

	@Override
	public File createEmptyFile(FileData fileData) {
		logger.info("此方法暂时未开发！");
		return null;
	}
}
