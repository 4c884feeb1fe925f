// Stand-in for the API schema's generated enum: the values that the app names.
package enums

/** Values of the API field, as the app names them. */
enum class JoinBizStatus {
    TTS_LOCAL_SG_BIZSTSTUS_PAYCLIENT_RETURN,
}
