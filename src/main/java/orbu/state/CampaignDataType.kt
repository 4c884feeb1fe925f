/*
 * Names four seller data kinds, video through rank, with private codes 1 to 4.
 */
package orbu.state

enum class CampaignDataType(private val value: Int) {
    SellerDataTypeVideo(1),
    SellerDataTypeLive(2),
    SellerDataTypeGMV(3),
    SellerDataTypeRank(4),
}
