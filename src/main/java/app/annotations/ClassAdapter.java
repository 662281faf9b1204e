/*
 * Runtime-retained annotation holding a Class value and a nullSafe flag, true unless set.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassAdapter {
    Class value();
    boolean nullSafe() default true;
}
