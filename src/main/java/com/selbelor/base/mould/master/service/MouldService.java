/*
 * Extends the generic Mould service with update and count by example, and with bulk delete and
 * scrap by id lists. It also covers a lifetime calculation together with the time that calculation
 * last ran, and Excel-driven creation within a project and company and Excel-driven scrapping.
 */
package com.selbelor.base.mould.master.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldExample;

import java.util.Date;
import java.util.List;

public interface MouldService extends BaseService<Mould, MouldExample, String> {
    /**
     * Repeats mapper-style example operations at service level, so callers can do filtered updates
     * and counts without the mapper.
     */
    int updateByExampleSelective(Mould record, MouldExample example);

    int countByExample(MouldExample example);

	void deleteMoulds(List<String> ids);

    void scrapMoulds(List<String> ids);

	void calculateMouldLifeTime();

    Date getMouldLastCalculateTime();

	/**
	 * 上传Excel导入模具
	 * 
	 * @param list
	 * @param project
	 * @param company
	 */
	void uploadExcelForCreateMould(List<Mould> list, Project project, Company company);

	/**
	 * 上传Excel报废文件
	 * @param list
	 */
	void scrapExcelMoulds(List<Mould> list);
}
