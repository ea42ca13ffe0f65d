/*
 * Spring application event whose source object describes a product listing or delisting action for
 * the listeners below.
 */
package com.selbelor.base.product.event;

import org.springframework.context.ApplicationEvent;

public class PutwayEvent extends ApplicationEvent {
    private static final long serialVersionUID = 1L;
    public PutwayEvent(Object source) {
        super(source);
    }
}
