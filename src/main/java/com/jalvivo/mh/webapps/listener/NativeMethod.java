/*
 * Names a native-view method for page calls. Runtime retention is needed because NativeView.invoke
 * reads the mark through reflection while the app runs.
 */
package com.jalvivo.mh.webapps.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a native-view method (List args, MethodCallback) that the page calls under value(). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NativeMethod {
    String value();
}
