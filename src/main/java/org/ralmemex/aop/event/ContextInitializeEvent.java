/*
 * Callback contract handed the configurable bean factory and the Environment; implementations may
 * throw any Throwable.
 */
package org.ralmemex.aop.event;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.env.Environment;

public interface ContextInitializeEvent {
    void execute(ConfigurableListableBeanFactory beanFactory, Environment environment) throws Throwable;
}
