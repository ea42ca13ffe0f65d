/*
 * Serves as the context's event multicaster, since Spring looks that up by the bean name
 * applicationEventMulticaster. Listener registration and the bean factory and class loader
 * callbacks all go to the injected SimpleApplicationEventMulticaster. That inner multicaster also
 * broadcasts events unless the switch is on. With the switch on, BaseEvent instances go instead to
 * an EventPublisher bean, found by name or else by type.
 */
package com.selbelor.base.core.event;

import com.selbelor.base.utils.SpringContextHolder;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ApplicationEventMulticaster;
import org.springframework.context.event.SimpleApplicationEventMulticaster;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;

/**
 * 自定义事件多播器
 */
@Component(value = "applicationEventMulticaster")
public class CustomApplicationEventMulticaster implements ApplicationEventMulticaster, BeanClassLoaderAware, BeanFactoryAware {

    private static Logger logger = LoggerFactory.getLogger(CustomApplicationEventMulticaster.class);

    /**
     * Only the exact string true turns routing on; values such as TRUE or yes leave every event on
     * the default path.
     */
    @Value("${event.multecast.is.specified:false}")
    private String isSpecified;

    /**
     * When this is blank, the publisher is looked up by the EventPublisher type instead of by bean
     * name.
     */
    @Value("${event.multecast.bean.name:}")
    private String publisherName;

    @Resource(name = "eventMulticaster")
    private SimpleApplicationEventMulticaster eventMulticaster;

    @Override
    public void multicastEvent(ApplicationEvent event, ResolvableType resolvableType) {
        boolean specified = "true".equals(isSpecified);
        if (!specified || !(event instanceof BaseEvent)) {
            eventMulticaster.multicastEvent(event, resolvableType);
        } else {
            EventPublisher publisher = null;

            try {
                if (StringUtils.isNotBlank(publisherName)) {
                    publisher = SpringContextHolder.getBean(publisherName);
                } else {
                    publisher = SpringContextHolder.getOneBean(EventPublisher.class);
                }
            } catch (Exception e) {
                logger.warn("获取自定义的事件发布器失败");
            }

            publisher.multicastEvent((BaseEvent) event, resolvableType);
        }
    }

    @Override
    public void multicastEvent(ApplicationEvent event) {
        // Derives the generic event type from the runtime instance, so both entry points share the
        // routing above.
        multicastEvent(event, ResolvableType.forInstance(event));
    }

    public SimpleApplicationEventMulticaster getEventMulticaster() {
        return eventMulticaster;
    }

    public void setEventMulticaster(SimpleApplicationEventMulticaster eventMulticaster) {
        this.eventMulticaster = eventMulticaster;
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        eventMulticaster.setBeanFactory(beanFactory);
    }

    @Override
    public void setBeanClassLoader(ClassLoader classLoader) {
        eventMulticaster.setBeanClassLoader(classLoader);
    }

    /**
     * Listeners are held only by the inner multicaster; the EventPublisher path does not consult
     * them here.
     */
    @Override
    public void addApplicationListener(ApplicationListener<?> listener) {
        eventMulticaster.addApplicationListener(listener);
    }

    @Override
    public void addApplicationListenerBean(String listenerBeanName) {
        eventMulticaster.addApplicationListenerBean(listenerBeanName);
    }

    @Override
    public void removeApplicationListener(ApplicationListener<?> listener) {
        eventMulticaster.removeApplicationListener(listener);
    }

    @Override
    public void removeApplicationListenerBean(String listenerBeanName) {
        eventMulticaster.removeApplicationListenerBean(listenerBeanName);
    }

    @Override
    public void removeAllListeners() {
        eventMulticaster.removeAllListeners();
    }
}
