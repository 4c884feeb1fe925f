/*
 * Each constant holds a distinct single-bit value from 1 to 512, so MAIN and FINISH together make
 * 5. The value stays private to the enum.
 */
package com.ss.android.ugc.aweme

enum class SAFSceneCommand(private val value: Int) {
    MAIN(value = 0b0000_0001),
    GET_CURRENT_STATE(value = 0b0000_0010),
    FINISH(value = 0b0000_0100),
    IS_FINISHING(value = 0b0000_1000),
    IS_DESTROY(value = 0b0001_0000),
    LIVEDATA_OBSERVE(value = 0b0010_0000),
    VIEWMODEL_STORE(64),
    ADD_OBSERVER(128),
    VSCOPE_ATTACH(256),
    GET_INTENT(512);
}
