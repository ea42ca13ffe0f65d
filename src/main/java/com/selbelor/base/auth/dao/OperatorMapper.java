/*
 * Declares a single read of one Operator by its String id.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Operator;

public interface OperatorMapper {

    Operator selectByPrimaryKey(String id);
}
