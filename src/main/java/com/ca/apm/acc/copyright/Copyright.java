package com.ca.apm.acc.copyright;

/**
 * Copyright notice of the annotated type.
 */
public @interface Copyright {

    /**
     * @return the copyright notice
     */
    String value();
}
