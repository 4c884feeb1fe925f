/*
 * Seven merge strategies coded 1 to 7, from default through merge and separation to unmerge.
 */
package im.enums

/*******************
 * mergeStrategy可合并状态
 *******************/
enum class MergeStrategy(private val value: Int){
    DEFAULT(1),
    MERGE(2),
    KEEP_SEPARATE_USER(3),
    IGNORE(4),
    KEEP_SEPARATE_SYSTEM(5),
    NO_MATCHING(6),
    UNMERGE(7),
}
