package org.ralmemex.aop.processor;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.Ordered;

/**
 * A BeanPostProcessor that Spring registers in the order its getOrder() gives.
 */
public interface SortedBeanPostProcessor extends BeanPostProcessor, Ordered {
}
