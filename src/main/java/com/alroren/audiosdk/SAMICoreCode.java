/*
 * Defines integer status codes as plain constants. Zero means success, and each failure is a group
 * base plus a small offset, with one base per area: core, processor, extractor, context, 3A,
 * engine, VoP and TOB. No two constants here share a value, so a code alone identifies its case.
 */
package com.alroren.audiosdk;

public class SAMICoreCode {
        /**
         * Success is zero, which lies below every group base, so a caller tests for success with
         * one equality check.
         */
        public static final int SAMI_OK = 0;

        /**
         * General core codes are this base plus an offset. The parameter error is 100000 + 1 =
         * 100001, and the last shown, plus 28, is 100028, well under the next base of 110000.
         */
        public static final int SAMI_BASE                               = 100000;
        public static final int SAMI_PARAM_ERROR                        = SAMI_BASE + 1;
        public static final int SAMI_NOT_SUPPORT                        = SAMI_BASE + 2;
        // 暂时未实现的功能
        public static final int SAMI_NOT_IMPLEMENTATION                 = SAMI_BASE + 3;
        public static final int SAMI_JNI_PARSE_ERROR                        = SAMI_BASE + 4;
        public static final int SAMI_NOT_SUPPORTED_SAMPLE_RATE          = SAMI_BASE + 5;
        public static final int SAMI_NOT_SUPPORTED_CHANNEL_LAYOUT       = SAMI_BASE + 6;
        public static final int SAMI_TOKEN_EXPIRED                      = SAMI_BASE + 7;
        public static final int SAMI_TOKEN_PARSE_FAILED                 = SAMI_BASE + 8;
        public static final int SAMI_TOKEN_APPKEY_NOT_MATCH             = SAMI_BASE + 9;
        public static final int SAMI_CONTEXT_NOT_INIT                   = SAMI_BASE + 10;
        public static final int SAMI_SERVER_REQUEST_FAILED              = SAMI_BASE + 11;
        public static final int SAMI_READ_FILE_FAILED                   = SAMI_BASE + 12;
        public static final int SAMI_NOT_ENOUGH_BUFFER_ERROR            = SAMI_BASE + 13;
        public static final int SAMI_BLOCK_ERROR                        = SAMI_BASE + 14;
        public static final int SAMI_IDENTIFI_NO_METHODID               = SAMI_BASE + 15;
        public static final int SAMI_TOKEN_ON_FIND_METHODID             = SAMI_BASE + 16;
        public static final int SAMI_NOT_SUPPORT_PARAM                  = SAMI_BASE + 17;

        /**
         * Offsets 18 to 23 continue the token checks that began at offsets 7 to 9. For example,
         * the device ID mismatch is 100000 + 20 = 100020.
         */
        public static final int SAMI_TOKEN_NOT_SUPPORT_PLATFORM         = SAMI_BASE + 18;
        public static final int SAMI_TOKEN_NOT_SUPPORT_PACKAGE_NAME     = SAMI_BASE + 19;
        public static final int SAMI_TOKEN_DEVICEID_NOT_MATCH           = SAMI_BASE + 20; // 设备与token绑定的设备 ID 不一致
        public static final int SAMI_TOKEN_NOT_GET_DID                  = SAMI_BASE + 21; // 无法获取设备ID
        public static final int SAMI_VC_TASK_TYPE_NOT_MATCH             = SAMI_BASE + 22; // 任务类型不一致
        public static final int SAMI_TOKEN_NOT_SUPPORT_ONLINE           = SAMI_BASE + 23; // 此token仅支持离线功能
        public static final int SAMI_TOB_CE_AUTH_MODEl_NO_MATCH_ID      = SAMI_BASE + 24; // toB模式授权模型 ID 不一致
        /**
         * This is a separate value, 100025, from the buffer error at offset 13 (100013), so a
         * caller can tell the warning from the error by code alone.
         */
        public static final int SAMI_NOT_ENOUGH_BUFFER_WARN             = SAMI_BASE + 25; // 内存不够 warn
        public static final int SAMI_WS_CONNECT_POOL_URL_NULL           = SAMI_BASE + 26; // websocket 获取连接池 返回空
        public static final int SAMI_WS_MELVEREN_INIT_FAILED               = SAMI_BASE + 27; // melveren 初始化失败
        public static final int SAMI_STATE_MACHINE_NO_SUPPORT_RESPONSE  = SAMI_BASE + 28; // 该 state 下不支持相应的操作
        //create processor fail
        public static final int SAMI_CREATE_PROCESSOR_FAIL              = 110001;
        /**
         * The processor group starts at 110000. The create failure above is written as the literal
         * 110001, which equals this base plus one.
         */
        public static final int SAMI_PROCESSOR_BASE                     = 110000;
        /**
         * The named processor codes start at plus two, leaving 110001 to the create-failure
         * literal, so they run from 110002 to 110006 without a clash.
         */
        public static final int SAMI_PROCESSOR_NOT_PREPARED             = SAMI_PROCESSOR_BASE + 2;
        public static final int SAMI_PROCESSOR_IN_OUT_NOT_EQUAL         = SAMI_PROCESSOR_BASE + 3;
        public static final int SAMI_PROCESSOR_SET_STATE_FAIL           = SAMI_PROCESSOR_BASE + 4;
        public static final int SAMI_PROCESSOR_JNI_BUFFER_NOT_EQUAL_IN  = SAMI_PROCESSOR_BASE + 5;
        public static final int SAMI_PROCESSOR_JNI_OUT_BUFFER_LESS_NEED = SAMI_PROCESSOR_BASE + 6;

        //extractor error start
        public static final int SAMI_EXTRACTOR_BASE                     = 120000;
        /**
         * Extractor codes run from 120001. The two speech-ratio cases are 120003 and 120005, and
         * the processing failure at 120004 sits between them.
         */
        public static final int SAMI_CREATE_EXTRACTOR_FAIL              = SAMI_EXTRACTOR_BASE + 1;
        public static final int SAMI_RELEASE_EXTRACTOR_FAIL             = SAMI_EXTRACTOR_BASE + 2;
        public static final int SAMI_AED_S2S_EXTRACTOR_SPEECH_RATIO_NOT_SATISFY                 = SAMI_EXTRACTOR_BASE + 3;
        public static final int SAMI_PROCESS_EXTRACTOR_FAIL             = SAMI_EXTRACTOR_BASE + 4;
        //VAD模块
        public static final int SAMI_VAD_S2S_EXTRACTOR_SPEECH_RATIO_NOT_SATISFY                = SAMI_EXTRACTOR_BASE + 5;
        //extractor error end

        //context error start
        public static final int SAMI_MSDP_CONTEXT_BASE                  = 130000;
        /**
         * Context codes are 130001 to 130004. This one and the base use the MSDP stem, while the
         * next three use MDSP, so a lookup by name must use each spelling as written.
         */
        public static final int SAMI_MSDP_CONTEXT_NOT_PREPARED          = SAMI_MSDP_CONTEXT_BASE + 1;
        public static final int SAMI_MDSP_CONTEXT_INVALID_JSON          = SAMI_MSDP_CONTEXT_BASE + 2;
        public static final int SAMI_MDSP_CONTEXT_INVALID_PATH          = SAMI_MSDP_CONTEXT_BASE + 3;
        public static final int SAMI_MDSP_CONTEXT_INPUT_CONTEXT_IS_NULL = SAMI_MSDP_CONTEXT_BASE + 4;
        //context error end

        //3A error start
        public static final int SAMI_PROCESS_3A_BASE                    = 140000;
        /**
         * The only code in the 3A group: 140000 + 1 = 140001.
         */
        public static final int pubSAMI_PROCESS_RNNOISE_ERROR           = SAMI_PROCESS_3A_BASE + 1;
        //SAMI engine error start
        public static final int SAMI_ENGINE_BASE = 150000;
        /**
         * Engine codes run from 150001 to 150012 in steps of one, from the create error through
         * the prepare error.
         */
        public static final int SAMI_ENGINE_CREATE_ERROR = SAMI_ENGINE_BASE + 1;
        public static final int SAMI_ENGINE_GETOUTPUT_ERROR = SAMI_ENGINE_BASE + 2;
        public static final int SAMI_ENGINE_FORWARD_ERROR = SAMI_ENGINE_BASE + 3;
        public static final int SAMI_ENGINE_START_EXECUTOR_ERROR = SAMI_ENGINE_BASE + 4;
        public static final int SAMI_ENGINE_UNSUPPORTED_BLOCK_ERROR = SAMI_ENGINE_BASE + 5;
        public static final int SAMI_ENGINE_GETOUTPUT_NO_OUTPUT = SAMI_ENGINE_BASE + 6;
        public static final int SAMI_ENGINE_INPUT_UNCOMPATIBLE_ERROR = SAMI_ENGINE_BASE + 7;
        public static final int SAMI_ENGINE_GETOUTPUT_PARAM_ERROR = SAMI_ENGINE_BASE + 8;
        public static final int SAMI_ENGINE_INPUT_NEED_MORE_DATA = SAMI_ENGINE_BASE + 9;
        public static final int SAMI_ENGINE_QUERY_PARAM_ERROR = SAMI_ENGINE_BASE + 10;
        public static final int SAMI_ENGINE_FLUSH_ERROR = SAMI_ENGINE_BASE + 11;
        public static final int SAMI_ENGINE_PREPARE_ERROR = SAMI_ENGINE_BASE + 12;
        //sami engine error end

        //VoP error start
        public static final int SAMI_VOP_BASE = 210000;
        /**
         * VoP codes use base 210000, giving 210001 to 210007. This base is higher than the TOB
         * base that follows, so the groups do not appear in numeric order.
         */
        public static final int SAMI_VOP_UNINITIALIZED_ERROR = SAMI_VOP_BASE + 1;
        public static final int SAMI_VOP_STATE_ERROR = SAMI_VOP_BASE + 2;
        public static final int SAMI_VOP_LOAD_MODEL_PATH_ERROR = SAMI_VOP_BASE + 3;
        public static final int SAMI_VOP_SAVE_FILE_ERROR = SAMI_VOP_BASE + 4;
        public static final int SAMI_VOP_INTERNAL_VALUE_ERROR = SAMI_VOP_BASE + 5;
        public static final int SAMI_VOP_ASR_NO_RESULT_ERROR = SAMI_VOP_BASE + 6;
        public static final int SAMI_VOP_RESAMPLE_ERROR = SAMI_VOP_BASE + 7;
        //VoP error end

        //TOB error start
        public static final int SAMI_TOB_BASE = 160000;
        /**
         * The only TOB code, 160001, lies between the engine range (150001 to 150012) and the VoP
         * range (210001 to 210007).
         */
        public static final int SAMI_TOB_AUTH_FAIL = SAMI_TOB_BASE + 1;
        //TOB error end
    }
