/*
 * Mutable pair of longs that the string hasher uses to carry two 64-bit intermediate values into
 * its combine step and out of weak-hash rounds.
 */
package hash;

/**
 * @hide
 */
public class LongPair {
    private long first;
    private long second;

    public LongPair(long first, long second){
        setFirst(first);
        setSecond(second);
    }

    public long getSecond() {
        return second;
    }

    public long getFirst() {
        return first;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public void setFirst(long first) {
        this.first = first;
    }
}
