package com.selbelor.base.materialstoresetting.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSettingExample;

import java.util.List;

/**
 * 仓库设置service接口
 *
 */
public interface MaterialStoreSettingService extends BaseService<MaterialStoreSetting, MaterialStoreSettingExample, String> {

    /**
     * 根据用户ID获取部门、机构关联的仓库设置
     *
     * @param userId
     * @return List<MaterialStoreSetting>
     */
    List<MaterialStoreSetting> getLists(String userId);

    /**
     * 批量删除仓库设置（同时校验当前仓库下是否有库存信息存在）
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);


}
