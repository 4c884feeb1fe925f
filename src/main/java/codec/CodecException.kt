package codec

/**
 * The IM client's payload codec refused a request or a response (app.codec.PayloadCodec): -2001 no
 * options, -2002 no command, -2003 undecodable, -2004 too large for the websocket, -2005 empty.
 */
class CodecException @JvmOverloads constructor(
    val errorCode: Int,
    message: String = "codec error $errorCode",
) : Exception(message)
