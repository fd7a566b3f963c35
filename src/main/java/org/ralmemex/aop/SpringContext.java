/*
 * Keeps a static reference, written by set() and read by get(), alongside the ApplicationContext
 * Spring injects into each instance; get() returns null until set() has run.
 */
package org.ralmemex.aop;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the ApplicationContext, and through the static get() hands this bean to code outside Spring.
 */
public class SpringContext implements ApplicationContextAware {

    /**
     * Volatile, so a reference published by set() on one thread is visible to get() on any other.
     */
    private static volatile SpringContext instance;

    private ApplicationContext applicationContext;

    public static SpringContext get() {
        return instance;
    }

    static void set(SpringContext context) {
        instance = context;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public ApplicationContext getApplicationContext() {
        return this.applicationContext;
    }
}
