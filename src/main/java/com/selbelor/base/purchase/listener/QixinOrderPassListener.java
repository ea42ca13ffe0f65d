/*
 * Spring component that listens for QixinOrderPassEvent; its @Async, @Transactional handler writes
 * one info log line for each event it receives.
 */
package com.selbelor.base.purchase.listener;

import com.selbelor.base.purchase.event.QixinOrderPassEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class QixinOrderPassListener implements ApplicationListener<QixinOrderPassEvent> {

    private Logger log = LoggerFactory.getLogger(QixinOrderPassListener.class);

    @Override
    @Async
    @Transactional
    public void onApplicationEvent(QixinOrderPassEvent qixinOrderPassEvent) {
        // Neither the event nor its source is read, so whatever the publisher attaches has no
        // effect here.
        log.info("QixinOrderPassListener.onApplicationEvent");
    }
}
