/*
 * Boots Spring applications from App plus chosen callback classes as extra sources, and lets each
 * callback append a string to the shared calls list. The tests then check the order and arguments
 * of those strings, how a failing callback ends startup, and what SpringContext holds. clear()
 * empties the list before each test, since the list outlives test instances.
 */
package org.ralmemex.aop;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.ralmemex.aop.event.ContextInitializeEvent;
import org.ralmemex.aop.event.ReadyEvent;
import org.ralmemex.aop.event.RefreshedEvent;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.Environment;

class AutoConfigurationTest {

    /**
     * Static so callbacks that Spring instantiates can record without any reference to the test
     * instance.
     */
    static final List<String> calls = new ArrayList<>();

    @Configuration(proxyBeanMethods = false)
    @EnableAutoConfiguration
    static class App {
    }

    /**
     * Order 1 versus Second's 2: lower runs first, so First's entry precedes Second's in each
     * phase.
     */
    @Order(1)
    static class First implements RefreshedEvent, ReadyEvent {
        public void execute(ApplicationContext context) {
            calls.add("refreshed 1");
        }

        public void execute(ConfigurableApplicationContext context, SpringApplication application, String[] args) {
            // Joins the launch arguments with spaces, so run("a", "b") records "ready 1 a b".
            calls.add("ready 1 " + String.join(" ", args));
        }
    }

    @Order(2)
    static class Second implements RefreshedEvent, ReadyEvent {
        public void execute(ApplicationContext context) {
            calls.add("refreshed 2");
        }

        public void execute(ConfigurableApplicationContext context, SpringApplication application, String[] args) {
            calls.add("ready 2");
        }
    }

    /**
     * Order 0 puts Failing ahead of Second, so it throws before anything is recorded.
     */
    @Order(0)
    static class Failing implements RefreshedEvent {
        public void execute(ApplicationContext context) throws IOException {
            throw new IOException("refresh failed");
        }
    }

    static class Initialize implements ContextInitializeEvent {
        static ConfigurableListableBeanFactory beanFactory;

        public void execute(ConfigurableListableBeanFactory beanFactory, Environment environment) {
            Initialize.beanFactory = beanFactory;
            // With --example.name=test among the launch arguments this records "initialize test".
            calls.add("initialize " + environment.getProperty("example.name"));
        }
    }

    @BeforeEach
    void clear() {
        calls.clear();
    }

    @Test
    void springContextHoldsTheStartedContext() {
        try (ConfigurableApplicationContext context = new SpringApplication(App.class).run()) {
            assertThat(SpringContext.get()).isSameAs(context.getBean(SpringContext.class));
            assertThat(SpringContext.get().getApplicationContext()).isSameAs(context);
        }
    }

    @Test
    void callbacksRunLowestOrderFirstWithTheLaunchArgs() {
        // Second is listed before First, so the expected order must come from @Order, not from
        // source order; every refreshed entry precedes every ready entry.
        try (ConfigurableApplicationContext context = new SpringApplication(App.class, Second.class, First.class).run("a", "b")) {
            assertThat(calls).containsExactly("refreshed 1", "refreshed 2", "ready 1 a b", "ready 2");
        }
    }

    @Test
    void failingRefreshedEventStopsTheStartAndLaterCallbacks() {
        // The checked IOException surfaces as the cause of a RuntimeException.
        assertThatThrownBy(() -> new SpringApplication(App.class, Second.class, Failing.class).run())
                .isInstanceOf(RuntimeException.class)
                .cause().isInstanceOf(IOException.class).hasMessage("refresh failed");
        assertThat(calls).isEmpty();
    }

    @Test
    void contextInitializeEventRunsOnceBeforeTheRefreshedEvents() {
        try (ConfigurableApplicationContext context = new SpringApplication(App.class, First.class, Initialize.class).run("--example.name=test")) {
            // startsWith proves initialization ran before the first refreshed callback;
            // containsOnlyOnce proves it ran a single time.
            assertThat(calls).startsWith("initialize test", "refreshed 1").containsOnlyOnce("initialize test");
            assertThat(Initialize.beanFactory).isSameAs(context.getBeanFactory());
        }
    }
}
