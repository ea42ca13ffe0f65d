/*
 * Declares one operation that computes lifetimes for a given list of Mould records.
 */
package com.selbelor.base.mould.master.service;

import com.selbelor.base.mould.master.entity.Mould;

import java.util.List;

public interface MouldCalculateLifeTimeService {

    void calculate(List<Mould> datas);
}
