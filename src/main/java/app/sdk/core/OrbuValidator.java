package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.requestvalidator.OrbuResult;

public interface OrbuValidator {
    /**
     * Points at the shared Defaults singleton, whose defaultApi is Api2.
     */
    @NotNull
    public static final Defaults Companion = Defaults.instance;

    @NotNull
    OrbuResult handleException(@NotNull Throwable throwable, RequestDebugInfo requestDebugInfo);

    void setEnabled(boolean enabled);

    boolean isReady();

    @NotNull
    OrbuResult validateRequest(@NotNull RequestContext requestContext, RequestProcessor requestProcessor, RequestDebugInfo requestDebugInfo);

    final class Version {
        public final byte major;
        public final byte minor;

        public Version(byte major, byte minor) {
            this.major = major;
            this.minor = minor;
        }

        @Override
        public boolean equals(Object other) {
            // Returns true at once for the same instance; otherwise another Version must match
            // both major and minor.
            if (this != other) {
                if (other instanceof Version) {
                    if (this.major == ((Version) other).major) {
                        if (this.minor == ((Version) other).minor) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals; bytes widen to int with their sign, e.g. major 1 and minor 2
            // give 33.
            return (this.major * 31) + this.minor;
        }

        @Override
        @NotNull
        public String toString() {
            // The casts print the bytes as numbers rather than characters.
            return "Version(major=" + ((int) this.major) + ", minor=" + ((int) this.minor) + ")";
        }
    }

    final class Defaults {
        public static final Defaults instance = new Defaults();
        @NotNull
        public static final ApiLevel defaultApi = ApiLevel.Api2;
    }

    final class DefaultArgs {
        /**
         * Fills in omitted arguments: bit 4 of mask marks requestDebugInfo as omitted, which then
         * becomes null.
         */
        public static OrbuResult validateRequest$default(OrbuValidator orbuValidator, RequestContext requestContext, RequestProcessor requestProcessor, RequestDebugInfo requestDebugInfo, int mask, Object superCall) {
            // Any non-null superCall is rejected before the defaults are applied.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validateRequest");
            }
            if ((mask & 4) != 0) {
                requestDebugInfo = null;
            }
            return orbuValidator.validateRequest(requestContext, requestProcessor, requestDebugInfo);
        }

        public static OrbuResult handleException$default(OrbuValidator orbuValidator, Throwable throwable, RequestDebugInfo requestDebugInfo, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleException");
            }
            // Here requestDebugInfo is the second parameter, so bit 2 of mask marks it as omitted.
            if ((mask & 2) != 0) {
                requestDebugInfo = null;
            }
            return orbuValidator.handleException(throwable, requestDebugInfo);
        }
    }
}
