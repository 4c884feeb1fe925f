package im.client;

/**
 * The IM client's retry settings, carried in its options as three numbers (120, 3 and 300 by
 * default); none is read here yet.
 */
public final class RetryPolicy {
    public final int first;
    public final int second;
    public final int third;

    public RetryPolicy(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
