/*
 * Declares only a lookup of one Button by its String id; there are no write methods.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Button;

public interface ButtonMapper {

    Button selectByPrimaryKey(String id);
}
