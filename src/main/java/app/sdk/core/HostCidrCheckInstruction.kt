/*
 * Evaluates a host-in-CIDR rule. The instruction reads a list of CIDR strings from the
 * ValueReader, takes the host from an Http or WebRouter request, and answers True if any range
 * contains it. HostCidrMatcher rewrites IPv4 addresses as ::ffff: mapped forms, turns address
 * bytes into unsigned BigIntegers and compares them against a masked range. Any exception from
 * parsing, including a malformed CIDR, is swallowed by runCatching and becomes Undefined.
 */
package app.sdk.core

import codepoint.CodePointInfo
import java.math.BigInteger
import java.net.Inet4Address
import java.net.InetAddress
import privacy.PrivacyApiHooks
import ttp.orbu.sdk.requestvalidator.Request

class HostCidrCheckInstruction(
    operands: List<UInt>,
) : Instruction(RuleType.HostCIDRCheck, operands) {
    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult =
        trace("HostCIDRCheckInstruction.run") {
            runCatching {
                val cidrList = runner.readFirstStringList()
                // The Http host is tried first, then the WebRouter host; any other request type
                // leaves host null.
                val host = (context.request as? Request.Http)?.request?.value?.host ?: (context.request as? Request.WebRouter)?.request?.value?.host

                if (cidrList == null || host == null) {
                    ComparisonResult.Undefined
                } else {
                    // any stops at the first matching range; an exception from one item aborts the
                    // whole check as Undefined.
                    when (cidrList.any { cidrItem -> HostCidrMatcher.matchesCidr(host, cidrItem) }) {
                        true -> ComparisonResult.True
                        false -> ComparisonResult.False
                    }
                }
            }.getOrElse { ComparisonResult.Undefined }
        }

    object HostCidrMatcher {
        fun toIpv4Mapped(ipAddress: String): String {
            if (ipAddress.isEmpty()) {
                throw SdkException("Wrong IpAddress format")
            }
            // An address that already carries the mapped prefix is returned unchanged.
            return if (ipAddress.contains("::ffff:")) {
                ipAddress
            } else {
                "::ffff:$ipAddress"
            }
        }

        fun toBigInteger(ipAddress: String): BigInteger {
            if (ipAddress.isEmpty()) {
                throw SdkException("Empty IpAddress for $ipAddress")
            }
            val address = InetAddress.getByName(ipAddress)
            // Signum 1 makes the bytes a non-negative magnitude, so a set high bit does not
            // produce a negative number.
            return BigInteger(1, PrivacyApiHooks.getAddressBytes(address, CodePointInfo("YCtuUwA8StnfVEMkQVyGMQ==", null)))
        }

        fun matchesCidr(
            ipAddress: String,
            cidr: String,
        ): Boolean {
            // Check that both IPv4 and IPv6 are represented in IPv6
            val ipInet = InetAddress.getByName(ipAddress)
            val isIpv4 = ipInet is Inet4Address
            val ipv4MappedAddress = if (isIpv4) toIpv4Mapped(ipAddress) else ipAddress
            val ipNbr = toBigInteger(ipv4MappedAddress)

            val cidrSplit = cidr.split("/")
            // Requires exactly one slash, as in "address/bits".
            if (cidrSplit.size != 2) {
                throw SdkException("Wrong cidr format")
            }
            var cidrAddress = cidrSplit[0]
            // Non-numeric bits throw NumberFormatException, which surfaces as Undefined.
            var maskBits = cidrSplit[1].toInt()

            if (maskBits < 0 || maskBits > 128) {
                throw SdkException("Wrong cidr format")
            }

            val cidrInet = InetAddress.getByName(cidrAddress)
            val isCidrIpv4 = cidrInet is Inet4Address
            if (isCidrIpv4) {
                if (!cidrAddress.contains("::ffff:")) {
                    if (maskBits > 32) {
                        throw SdkException("Wrong cidr format")
                    }
                    // Moves an IPv4 prefix into mapped space, e.g. /24 becomes /120.
                    maskBits += 96
                }
                cidrAddress = toIpv4Mapped(cidrAddress)
            }
            val cidrAddressNbr = toBigInteger(cidrAddress)

            // Create mask
            val mask = if (maskBits == 0) {
                // A zero prefix masks everything away, so the range starts at 0 and spans all
                // addresses.
                BigInteger.ZERO
            } else {
                // For maskBits 120, (1 shl 8) - 1 is 255, and not() keeps every bit except the low
                // 8.
                BigInteger.ONE.shiftLeft(128 - maskBits).subtract(BigInteger.ONE).not()
            }

            val start = cidrAddressNbr.and(mask)
            // The end adds the host-part span, e.g. 255 for /120, so both bounds are inclusive.
            val end = start.add(BigInteger.ONE.shiftLeft(128 - maskBits).subtract(BigInteger.ONE))

            val isIpInCidr = ipNbr >= start && ipNbr <= end
            return isIpInCidr
        }
    }
}
