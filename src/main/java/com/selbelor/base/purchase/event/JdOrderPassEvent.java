package com.selbelor.base.purchase.event;

import org.springframework.context.ApplicationEvent;

/**
 * Published when a JD order passes; the listener acts only when the source is a
 * PurchaseRequisitionEventVO.
 */
public class JdOrderPassEvent extends ApplicationEvent {
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ApplicationEvent.
     *
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public JdOrderPassEvent(Object source) {
        super(source);
    }
}
