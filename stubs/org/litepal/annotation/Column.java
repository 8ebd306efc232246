// Stands in for LitePal's @Column (org.litepal, not served here): only nullable, as used.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** false makes the column NOT NULL, so a save with a null value fails. */
    boolean nullable() default true;
}
