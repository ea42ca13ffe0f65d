package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;
import com.selbelor.base.inquiry.web.vo.MaterielParityVo;

/**
 * 报价行的参照物料对比
 */
public interface MaterielParityService extends BaseService<MaterielParity, MaterielParityExample, String> {

    /**
     * 以 vo 中的列表替换报价行的全部参照物料
     */
    void batchModify(MaterielParityVo materielParityVo);
}
