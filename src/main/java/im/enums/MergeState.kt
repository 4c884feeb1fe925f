/*
 * Seven merge states, each with a private integer code from 1 to 7.
 */
package im.enums

/*******************
 * 合并状态
 *******************/

enum class MergeState(private val value: Int){
    START_MATCHING(1),
    FALSE(2),
    IN_PROGRESS(3) ,
    MERGED_ALL(4) ,
    MERGED(5),
    MERGED_OVERDUE(6),
    UNMERGED(7),
}
