/*
 * Fields that can be compared; each title is matched against the configured mismatchFields and
 * used as an event key.
 */
package im.repair.consistency

/**
 * 一致性校验相关的业务数据
 */
enum class ConsistencyField(val title: String) {
    LAST_SHOW_MESSAGE_UID("last_show_message_uid"),
    UPDATE_TIME("update_time"),
    SORT_ORDER("sort_order"),
    DRAFT_TIME("draft_time"),
    STICK_TOP("stick_top")
}
