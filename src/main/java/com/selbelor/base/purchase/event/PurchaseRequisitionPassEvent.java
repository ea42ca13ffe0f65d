package com.selbelor.base.purchase.event;

import org.springframework.context.ApplicationEvent;

/**
 * Event for a passed purchase requisition; the source object is carried through to listeners as
 * given.
 */
public class PurchaseRequisitionPassEvent extends ApplicationEvent {
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ApplicationEvent.
     *
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public PurchaseRequisitionPassEvent(Object source) {
        super(source);
    }
}
