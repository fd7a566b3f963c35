/*
 * Callback contract receiving the refreshed ApplicationContext; RefreshedEventListener invokes
 * each bean of this type.
 */
package org.ralmemex.aop.event;

import org.springframework.context.ApplicationContext;

/**
 * @description: 上下文刷新完成通知
 */
public interface RefreshedEvent {
    void execute(ApplicationContext context) throws Throwable;
}
