package org.ralmemex.example;

import java.util.Arrays;

import org.ralmemex.aop.SpringContext;
import org.ralmemex.aop.event.ContextInitializeEvent;
import org.ralmemex.aop.event.ReadyEvent;
import org.ralmemex.aop.event.RefreshedEvent;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * An application whose callbacks the library runs: it prints a property and the bean definition count
 * while the context initializes, the context's id once refreshed, and the launch arguments once ready.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    static ContextInitializeEvent printApplicationName() {
        return (beanFactory, environment) -> System.out.println("initialize: spring.application.name="
                + environment.getProperty("spring.application.name") + ", " + beanFactory.getBeanDefinitionCount() + " bean definitions");
    }

    @Bean
    RefreshedEvent printContextId() {
        return context -> System.out.println("refreshed: context " + context.getId());
    }

    @Bean
    ReadyEvent printArgs() {
        return (context, application, args) -> System.out.println("ready: args " + Arrays.toString(args)
                + ", SpringContext holds context " + SpringContext.get().getApplicationContext().getId());
    }
}
