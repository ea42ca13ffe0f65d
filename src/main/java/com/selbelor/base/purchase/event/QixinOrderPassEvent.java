package com.selbelor.base.purchase.event;

import org.springframework.context.ApplicationEvent;

/**
 * 节点通过事件
 */
public class QixinOrderPassEvent extends ApplicationEvent {
    /**
     * Event for a passed Qixin order; the source object is carried through to listeners as given.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ApplicationEvent.
     *
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public QixinOrderPassEvent(Object source) {
        super(source);
    }
}
