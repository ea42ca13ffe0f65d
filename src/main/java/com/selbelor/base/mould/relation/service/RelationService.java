/*
 * Relation service contract. On top of the generic BaseService operations keyed by a String id, it
 * adds removal by an id list stamped with a user, a spreadsheet import that returns a row count,
 * and a criteria count.
 */
package com.selbelor.base.mould.relation.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.relation.entity.Relation;
import com.selbelor.base.mould.relation.entity.RelationExample;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface RelationService extends BaseService<Relation, RelationExample, String>{

	void deleteByids(List<String> ids, User user);
	
	int importExcel(MultipartFile filePath, List<TitleAndModelKey> titleAndModelKeys,User user) throws IOException, Exception;
	
	int countByexample(RelationExample example);
}
