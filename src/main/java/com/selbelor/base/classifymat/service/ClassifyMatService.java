package com.selbelor.base.classifymat.service;

import com.selbelor.base.classifymat.entity.ClassifyMat;
import com.selbelor.base.classifymat.entity.ClassifyMatExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 税务分类客户物料码表
 */
public interface ClassifyMatService extends BaseService<ClassifyMat, ClassifyMatExample, String> {

    /**
     * 批量增加物料码
     * @param mat 物料码列表
     */
    void addmat(List<ClassifyMat> mat);

    /**
     * 查询总条数
     * @param matExample 构造条件
     * @return int
     */
    int countByExample(ClassifyMatExample  matExample);

    /**
     * 根据税务分类编码id查询所有物料码
     * @param id 税务分类编码id
     * @return List<ClassifyMat>
     */
    List<ClassifyMat> queryByTaxId(String id);

    /**
     * 根据税务分类编码id删除所有物料码
     * @param id 税务分类编码id
     */
    void deleteByTaxid(String id);
}
