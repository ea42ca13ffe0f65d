/*
 * Declares the roller form file service: the base CRUD, plus a lookup by roller item number and a
 * deletion that takes a list of ids.
 */
package com.selbelor.base.mould.roller.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.roller.entity.RollerFormFile;
import com.selbelor.base.mould.roller.entity.RollerFormFileExample;

import java.util.List;

public interface RollerFormFileService extends BaseService<RollerFormFile, RollerFormFileExample, String> {

    List<RollerFormFile> queryByRollerItemNo(String itemNo);

    void deleteByExample(List<String> values);
}
