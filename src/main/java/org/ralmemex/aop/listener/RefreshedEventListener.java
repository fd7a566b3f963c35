/*
 * On each ContextRefreshedEvent, collects the RefreshedEvent beans of the refreshed context and
 * calls them in order. The sort uses the same rules as ReadyEventListener. A Throwable from any
 * callback is wrapped by ExceptionWrapUtils.wrap and rethrown, which stops the rest.
 */
package org.ralmemex.aop.listener;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.ralmemex.aop.event.RefreshedEvent;
import org.ralmemex.exception.ExceptionWrapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;

public class RefreshedEventListener implements ApplicationListener<ContextRefreshedEvent> {

    private final static Logger logger = LoggerFactory.getLogger(RefreshedEventListener.class);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        ApplicationContext context = event.getApplicationContext();
        // The context comes from the event, so beans are taken from whichever context was
        // refreshed.
        List<RefreshedEvent> refreshedEvents = context.getBeansOfType(RefreshedEvent.class).values().stream().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(refreshedEvents)) {
            // Lower order values run first; beans without an order come last.
            AnnotationAwareOrderComparator.sort(refreshedEvents);
            refreshedEvents.forEach(refreshedEvent -> {
                try {
                    logger.debug("执行刷新事件,类名:{}", refreshedEvent.getClass().getName());
                    refreshedEvent.execute(context);
                } catch (Throwable e) {
                    throw ExceptionWrapUtils.wrap(e);
                }
            });
        }
    }

}
