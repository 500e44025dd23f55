package com.velvilia.pubserver.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a parameter of a plugin method, with its default and the values it may take.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PubServerMethodParameter {

  String name();

  String defaultValue() default "";

  String[] listOfValues() default {};
}
