/*
 * Samples a key deterministically: the top 32 bits of its hash must divide by
 * totalSamplings/toSamplings. For example, 100/10 keeps about one key in ten, and a toSamplings
 * that is out of range keeps every key.
 */
package hash;

import java.math.BigInteger;

/**
 * @hide
 */
public class SampleFilter {
    public static boolean isSampled(String key, long totalSamplings, long toSamplings){
        if (toSamplings <= 0 || toSamplings > totalSamplings){
            return true;
        }

        BigInteger big = StringHasher.hashAsBigInteger(key);
        long hash = big.longValue();
        // 无符号右移让数据尽可能的全部右移到低位
        long t = hash >>> 32;
        long mod = t % (totalSamplings / toSamplings);
        return mod == 0;
    }
}
