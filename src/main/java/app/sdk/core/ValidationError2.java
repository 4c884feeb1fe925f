/*
 * Lists six validation error constants that carry no data; allValues returns a new array of them
 * in declaration order.
 */
package app.sdk.core;

public enum ValidationError2 {
    UnsupportedHashLength,
    MalformedResource,
    MalformedExtension,
    InvalidServerDate,
    ChallengeDataCannotBeNull,
    UnknownError;

    public static final ValidationError2[] allValues() {
        return new ValidationError2[]{UnsupportedHashLength, MalformedResource, MalformedExtension, InvalidServerDate, ChallengeDataCannotBeNull, UnknownError};
    }
}
