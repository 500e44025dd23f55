package com.velvilia.pubserver.plugin.annotation;

import com.velvilia.pubserver.plugin.PluginMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method that the plugin manager offers, with its label and kind.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PubServerMethod {

  String label();

  PluginMethod.MethodType type();

  String description() default "";
}
