/*
 * Callback contract given the application context, the SpringApplication and startup args;
 * ReadyEventListener invokes its beans.
 */
package org.ralmemex.aop.event;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

public interface ReadyEvent {
    void execute(ConfigurableApplicationContext context, SpringApplication springApplication, String[] args) throws Throwable;
}
