/*
 * Listens for PutwayEvent and, when the source is a PutwayVO, logs its status and ids, then passes
 * the VO to PurchaseMaterialService to create material records. Events with any other source type
 * are ignored.
 */
package com.selbelor.base.product.event;

import com.selbelor.base.product.service.PurchaseMaterialService;
import com.selbelor.base.product.vo.PutwayVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class PutwayListener implements ApplicationListener<PutwayEvent> {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Resource
	protected PurchaseMaterialService purchaseMaterialService;

	@Override
	public void onApplicationEvent(PutwayEvent putwayEvent) {
		logger.info("PutwayListener监听到了上下架行为,执行方法onApplicationEvent:");
		// 获取source，进行逻辑处理
		Object source = putwayEvent.getSource();
		// Other source types fall through with only the entry log, so a publisher must pass a
		// PutwayVO for material creation to run.
		if(source instanceof PutwayVO) {
			PutwayVO putwayVO= (PutwayVO) source;
			List<String> ids = putwayVO.getIds();
			Integer putwayStarus = putwayVO.getPutwayStarus();
			logger.info("上下架状态：{}",putwayStarus);
			logger.info("上下的id为：{}",ids);
			purchaseMaterialService.createMaterialByProductIds(putwayVO);
		}
	}
}
