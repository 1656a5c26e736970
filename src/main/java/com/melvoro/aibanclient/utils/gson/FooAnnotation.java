/*
 * Marker annotation kept at runtime and placed on fields only, so reflection can detect it.
 */
package com.melvoro.aibanclient.utils.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FooAnnotation {
}
