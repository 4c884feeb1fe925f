/*
 * Keeps sampling buckets in a concurrent map keyed by id and answers sampling questions through a
 * hierarchical lookup. save adds a new bucket or updates only the frequency of the one already
 * stored, and has resolves through load, which walks from the full id toward shorter dot-separated
 * prefixes.
 */
package app.sdk.core

import java.util.concurrent.ConcurrentHashMap

class BucketStore : KeyValueStore {

    private val buckets = ConcurrentHashMap<String, Bucket>()

    override fun save(bucket: Bucket) {
        val existingBucket = buckets[bucket.id]

        // A second save for the same id keeps the stored object and copies only the new frequency
        // onto it.
        if (existingBucket != null) {
            existingBucket.frequency = bucket.frequency
        } else {
            buckets[bucket.id] = bucket
        }
    }

    override fun has(bucketId: String): Boolean {
        val bucket = load(bucketId)
        // False when no bucket is found or it has no frequency; otherwise the frequency's
        // shouldSample decides.
        return bucket?.frequency?.shouldSample() == true
    }

    // Falls back to parent ids by dropping the last dot-separated segment.
    override fun load(bucketId: String): Bucket? {
        var id = bucketId
        while (id.isNotEmpty()) {
            val bucket = buckets[id]
            if (bucket != null) return bucket
            // Example: "a.b.c" tries "a.b.c", then "a.b", then "a"; with no dot left the id
            // becomes empty, the loop ends and null is returned.
            id = id.substringBeforeLast('.', missingDelimiterValue = "")
        }
        return null
    }
}
