package com.selbelor.base.certification.maintain.service;

import com.selbelor.base.certification.maintain.entity.FileNameMaintain;
import com.selbelor.base.certification.maintain.entity.FileNameMaintainExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * * 业务接口: 供应商准入-模版文件名称及必填项维护 --> Service层
 * 
 *
 */
public interface FileNameMaintainService extends BaseService<FileNameMaintain, FileNameMaintainExample, String> {


	/**
	 * 批量保存：无id的新增，有id的更新
	 */
    void batchAdd(List<FileNameMaintain> list, User user, String projectId);

	/**
	 * 作废（切换是否有效状态）
	 */
    void invalid(String id);
}
