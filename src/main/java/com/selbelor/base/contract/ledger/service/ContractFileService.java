/*
 * Binds contract files, ContractFileExample and String keys into BaseService, adding no methods.
 */
package com.selbelor.base.contract.ledger.service;

import com.selbelor.base.contract.ledger.entity.ContractFile;
import com.selbelor.base.contract.ledger.entity.ContractFileExample;
import com.selbelor.base.core.service.BaseService;

public interface ContractFileService extends BaseService<ContractFile, ContractFileExample, String> {
}
