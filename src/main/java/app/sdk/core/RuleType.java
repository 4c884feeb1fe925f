/*
 * Enumerates rule kinds, each with a numeric code. Codes run 1 to 3, then 15 through 47 without
 * gaps, giving 36 constants. Lookup maps a code back to its constant by a linear scan, and
 * allValues returns a new array of all 36 constants in declaration order.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum RuleType {
    BlockStart(1),
    BlockEnd(2),
    CallBlock(3),
    Debugger(15),
    HostCheck(16),
    SchemeCheck(17),
    HasPort(18),
    PortCheck(19),
    HasUser(20),
    UserCheck(21),
    HasPassword(22),
    PasswordCheck(23),
    HasPath(24),
    PathCheck(25),
    HasFragment(26),
    FragmentCheck(27),
    HasQuery(28),
    HasQueryParam(29),
    QueryParamCount(30),
    QueryParamCheck(31),
    MethodCheck(32),
    HasBody(33),
    HasHeader(34),
    HeaderCheck(35),
    HasCookies(36),
    HasCookieName(37),
    CookieCheck(38),
    HasProperty(39),
    PropertyCheck(40),
    HasKey(41),
    KeyCheck(42),
    Sample(43),
    BucketConfig(44),
    Log(45),
    MatchKeySubset(46),
    HostCIDRCheck(47);

    @NotNull
    public static final Lookup lookup = new Lookup();
    public final int code;

    public static final class Lookup {
        /**
         * Returns the first constant whose code matches. For example, 19 gives PortCheck and 47
         * gives HostCIDRCheck, while 0, 4 through 14, or anything above 47 gives null.
         */
        public final RuleType fromCode(int code) {
            RuleType[] allValues = RuleType.values();
            int length = allValues.length;
            RuleType ruleType;
            for (int i = 0; i < length; i++) {
                ruleType = allValues[i];
                if (ruleType.code == code) {
                    return ruleType;
                }
            }
            ruleType = null;
            return ruleType;
        }
    }

    /**
     * This hand-written list is separate from values(), so any constant added above must also be
     * added here to keep the two in step.
     */
    public static final RuleType[] allValues() {
        return new RuleType[]{BlockStart, BlockEnd, CallBlock, Debugger, HostCheck, SchemeCheck, HasPort, PortCheck,
                HasUser, UserCheck, HasPassword, PasswordCheck, HasPath, PathCheck, HasFragment, FragmentCheck,
                HasQuery, HasQueryParam, QueryParamCount, QueryParamCheck, MethodCheck, HasBody, HasHeader, HeaderCheck,
                HasCookies, HasCookieName, CookieCheck, HasProperty, PropertyCheck, HasKey, KeyCheck, Sample,
                BucketConfig, Log, MatchKeySubset, HostCIDRCheck};
    }

    RuleType(int code) {
        this.code = code;
    }

    /**
     * Returns the same value as the public code field.
     */
    public final int getCode() {
        return this.code;
    }
}
