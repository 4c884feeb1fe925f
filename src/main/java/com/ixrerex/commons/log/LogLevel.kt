/*
 * Log levels in declaration order, from OFF through VERBOSE up to ERROR.
 */
package com.ixrerex.commons.log

enum class LogLevel {
    OFF,
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
