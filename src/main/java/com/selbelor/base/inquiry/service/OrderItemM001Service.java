package com.selbelor.base.inquiry.service;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import java.util.List;

/**
 * 询报价-行数据-M001
 */
public interface OrderItemM001Service extends IOrderItemService<OrderItemM001, OrderItemM001Example, String> {

    /**
     * 把选中的报价行打印成 PDF，存入文件管理，返回文件
     */
    FileData print(String projectId, String companyId, List<String> ids);
}
