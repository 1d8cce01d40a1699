// Stand-in for the ORM library's table annotation: the table's name, its version and the
// callback (a TableCallback) told when a stored table has another version.
package com.tencent.component.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    int version() default 1;

    Class<?> callback() default Void.class;
}
