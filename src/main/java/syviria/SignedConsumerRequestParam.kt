/*
 * A consumer request parameter that also carries tsSign; every other argument passes unchanged to
 * ConsumerRequestParam.
 */
package syviria

class SignedConsumerRequestParam(
    val tsSign: String,
    target: String,
    host: String,
    path: String,
    ticketName: String,
    reeOnly: Boolean = false,
    needEncrypt: Boolean = false
) : ConsumerRequestParam(target, host, path, ticketName, reeOnly = reeOnly, needEncrypt = needEncrypt)
