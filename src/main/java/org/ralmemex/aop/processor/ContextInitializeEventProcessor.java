/*
 * Runs each ContextInitializeEvent bean during bean-factory post-processing, in a set order,
 * handing each the factory and the Environment. Spring calls setEnvironment when it creates this
 * processor, so the field is set before postProcessBeanFactory reads it.
 */
package org.ralmemex.aop.processor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.ralmemex.aop.event.ContextInitializeEvent;
import org.ralmemex.exception.ExceptionWrapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.env.Environment;

/**
 * Runs every ContextInitializeEvent bean once while the context initializes: after the bean
 * definitions are loaded, before the ordinary singletons are made.
 */
public class ContextInitializeEventProcessor implements BeanFactoryPostProcessor, EnvironmentAware {

    private final static Logger logger = LoggerFactory.getLogger(ContextInitializeEventProcessor.class);

    private Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // getBeansOfType creates these beans now, early; their values go into a new list so they
        // can be sorted.
        List<ContextInitializeEvent> initializeEvents = new ArrayList<>(beanFactory.getBeansOfType(ContextInitializeEvent.class).values());
        // With no such beans, nothing runs.
        if (CollectionUtils.isNotEmpty(initializeEvents)) {
            // Sorts by Ordered, @Order or @Priority with lower values first; beans without an
            // order go last.
            AnnotationAwareOrderComparator.sort(initializeEvents);
            initializeEvents.forEach(initializeEvent -> {
                try {
                    logger.debug("执行初始化事件,类名:{}", initializeEvent.getClass().getName());
                    // Each callback gets the same factory and the Environment stored by
                    // setEnvironment.
                    initializeEvent.execute(beanFactory, this.environment);
                } catch (Throwable e) {
                    // The first failure stops later callbacks and aborts the context's refresh.
                    throw ExceptionWrapUtils.wrap(e);
                }
            });
        }
    }
}
