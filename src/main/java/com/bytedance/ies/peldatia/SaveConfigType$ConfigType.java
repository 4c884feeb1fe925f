/*
 * Lists the value types a ConfigItem can declare.
 */
package com.bytedance.ies.peldatia;

public enum SaveConfigType$ConfigType {
        BOOLEAN,
        INT,
        LONG,
        DOUBLE,
        FLOAT,
        STRING,
        STRING_ARRAY,
        OBJECT
    }
