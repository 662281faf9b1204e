/*
 * Runtime-retained annotation giving a required name plus optional alternate names, empty by
 * default.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAlias {
    String value();
    String[] alternate() default {};
}
