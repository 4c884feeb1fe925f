/*
 * Immutable pair of a header name, kept in first, and a value, kept in second; either may be null.
 * Equality is by value, so headers can be compared or used as hash keys.
 */
package app.common2;

public final class HttpHeader {
    private final String first;
    private final String second;

    public HttpHeader(String name, String value) {
        this.first = name;
        this.second = value;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires obj to be exactly HttpHeader, then compares both fields null-safely, so two
        // headers with null name and null value are equal.
        if (obj != null && HttpHeader.class == obj.getClass()) {
            HttpHeader headerValue = (HttpHeader) obj;
            if (this.first != null) {
                if (!this.first.equals(headerValue.first)) {
                    return false;
                }
            } else if (headerValue.first != null) {
                return false;
            }

            if (this.second != null) {
                return this.second.equals(headerValue.second);
            } else if (headerValue.second != null) {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode() {
        // Combines the hashes as 31 times the name hash plus the value hash, matching equals; name
        // "a" and value "b" give 31*97+98 = 3105.
        int result = this.first != null ? this.first.hashCode() : 0;
        result = 31 * result + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Null parts print as empty text, so a null name with value "x" gives ": x".
        return (this.first != null ? this.first : "") + ": " + (this.second != null ? this.second : "");
    }
}
