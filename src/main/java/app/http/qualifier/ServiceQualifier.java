/*
 * Moshi JSON qualifier for types and methods; runtime retention lets Moshi read it reflectively
 * when matching adapters.
 */
package app.http.qualifier;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@JsonQualifier
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceQualifier {}
