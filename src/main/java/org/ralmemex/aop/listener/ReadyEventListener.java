/*
 * On Spring Boot's ApplicationReadyEvent, collects the ReadyEvent beans of the context, orders
 * them and calls each with the context, the SpringApplication and the startup args. A Throwable
 * from any callback is wrapped by ExceptionWrapUtils.wrap and rethrown unchecked, so the remaining
 * callbacks do not run.
 */
package org.ralmemex.aop.listener;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.ralmemex.aop.event.ReadyEvent;
import org.ralmemex.exception.ExceptionWrapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;

public class ReadyEventListener implements ApplicationListener<ApplicationReadyEvent> {

    private final static Logger logger = LoggerFactory.getLogger(ReadyEventListener.class);

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        ConfigurableApplicationContext context = event.getApplicationContext();
        SpringApplication springApplication = event.getSpringApplication();
        String[] args = event.getArgs();
        // getBeansOfType returns a map; its values are copied into a list so they can be sorted in
        // place.
        List<ReadyEvent> readyEvents = context.getBeansOfType(ReadyEvent.class).values().stream().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(readyEvents)) {
            // Orders by PriorityOrdered, Ordered, @Order or @Priority. Lower values run first, and
            // beans without an order run last.
            AnnotationAwareOrderComparator.sort(readyEvents);
            readyEvents.forEach(readyEvent -> {
                try {
                    logger.debug("执行就绪事件,类名:{}", readyEvent.getClass().getName());
                    readyEvent.execute(context, springApplication, args);
                } catch (Throwable e) {
                    // The lambda cannot throw checked exceptions, so the wrapped unchecked form is
                    // thrown instead.
                    throw ExceptionWrapUtils.wrap(e);
                }
            });
        }
    }
}
