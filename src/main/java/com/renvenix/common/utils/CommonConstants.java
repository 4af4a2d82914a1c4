package com.renvenix.common.utils;

public interface CommonConstants {
    /**
     * Optional leading sign, then any run of digits and dots. For example, "-3.5" and "+.7" match.
     */
    String PATTERN_OF_FLOAT = "^[-\\+]?[.\\d]*$";
}
