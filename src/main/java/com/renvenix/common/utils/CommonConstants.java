package com.renvenix.common.utils;

public interface CommonConstants {
    /**
     * Optional leading sign, then digits with at most one dot and at least one digit. For example,
     * "-3.5" and "+.7" match.
     */
    String PATTERN_OF_FLOAT = "^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$";
}
