/*
 * Runtime-retained marker with no members, applicable to types, methods and fields, and used
 * across this package.
 */
package com.cyrivia.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotProguard {
}
