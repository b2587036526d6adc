package com.ralvivik.sdk.api.meta;

import com.ralvivik.sdk.api.ProtocolVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The range of protocol versions, both bounds inclusive, that a field's getter or setter, or an
 * enum value, belongs to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface RalviVikProtocolVersion {

    ProtocolVersion min() default ProtocolVersion.V_223;

    ProtocolVersion max() default ProtocolVersion.V_300;
}
