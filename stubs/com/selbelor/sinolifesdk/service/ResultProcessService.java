package com.selbelor.sinolifesdk.service;

import java.util.Map;

/**
 * Stand-in for the SinoLife API client's result hook, which no registry serves: the client hands a
 * pushed result (its fields by name) to the application's implementation and sends back the map it
 * returns.
 */
public interface ResultProcessService {

	Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception;
}
