/*
 * Binds the generic ExtendableObjectJsonDeSerialzer to TargetM001 by returning that class as its
 * instance type.
 */
package com.selbelor.base.inquiry.utils.json;

import com.selbelor.base.inquiry.entity.TargetM001;

public class TargetJsonDeSerialzer  extends ExtendableObjectJsonDeSerialzer<TargetM001>{

    @Override
    public Class<TargetM001> getInstanceClass() {
        return TargetM001.class;
    }
}
