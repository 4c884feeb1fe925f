/*
 * Holds the integer codes for why a conversation was refreshed, as compile-time constants in a
 * nested companion object, so callers pass and compare plain Ints. The codes run without gaps from
 * 0 to 16, and each value is used once, so a new reason needs an unused number.
 */
package com.bytedance.tts.pigeon.imsdk_impl.constant

open class PigeonIMEnum {

    //<editor-fold desc="PigeonIMEnum.ConversationUpdateReason">
    open class ConversationUpdateReason {
        /**
         * These are const Int values, not an enum, so any Int compiles where a reason is expected.
         * A code outside 0..16 matches none of these names.
         */
        companion object {
            const val UNKNOWN = 0

            /**
             * 添加新成员成功后，触发的会话刷新
             *
             */
            const val ADD_MEMBER = 1
            const val MSG_UPDATE = 2
            const val MARK_READ = 3
            const val LEAVE_CONVERSATION = 4

            /**
             * 一般是异常重试刷新
             *
             */
            const val REFRESH_INFO = 5
            const val CREATE_TEMP = 6

            /**
             * 成员列表更新 load member
             */
            const val LOAD_MEMBER = 7
            const val REMOVE_MEMBER = 8
            const val DRAFT_CHANGE = 9
            const val LOCAL_EXT_CHANGE = 10

            /**
             * 初始化，打开聊天窗口
             */
            const val FETCH_BY_INIT = 11

            /**
             * 预览刷新
             */
            const val FETCH_BY_PREVIEW = 12

            /**
             * 在会话列表隐藏会话后刷新
             */
            const val HIDE_CONVERSATION = 13
            const val RECREATE_CONVERSATION = 14

            /**
             * 设置开关变更后刷新
             */
            const val SETTING_INFO_CHANGE = 15

            /**
             * 解散群聊刷新
             */
            const val DISSOLVE_CONVERSATION = 16
        }
    }
    //</editor-fold>
}
