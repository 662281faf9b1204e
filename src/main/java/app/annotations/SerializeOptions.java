/*
 * Runtime-retained annotation with two flags, serialize and deserialize, both true unless set
 * otherwise.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeOptions {
    boolean serialize() default  true;
    boolean deserialize() default true;
}
