/*
 * A bean post-processor that, when the first bean reaches pre-initialization, looks up the
 * SpringContext bean in the captured bean factory and passes it to SpringContext.set. Every bean
 * is returned unchanged. The lookup depends on setBeanFactory having stored a
 * ConfigurableListableBeanFactory beforehand.
 */
package org.ralmemex.aop;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ralmemex.aop.processor.SortedBeanPostProcessor;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.Ordered;

class AopConfiguration implements SortedBeanPostProcessor , BeanFactoryAware {

    /**
     * compareAndSet on this flag makes the lookup run once, even if beans are processed on several
     * threads.
     */
    private AtomicBoolean inited = new AtomicBoolean(false);

    private ConfigurableListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // Any other BeanFactory type is ignored, leaving the field null.
        if (beanFactory instanceof ConfigurableListableBeanFactory) {
            this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
        }
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        if (inited.compareAndSet(false, true)) {
            SpringContext.set(this.beanFactory.getBean(SpringContext.class));
        }
        return bean;
    }

    @Override
    public int getOrder() {
        // Integer.MIN_VALUE + 2, so under Ordered semantics it sorts ahead of almost every other
        // ordered processor.
        return Ordered.HIGHEST_PRECEDENCE + 2;
    }
}
