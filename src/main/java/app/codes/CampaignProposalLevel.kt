package app.codes

// 机会选品赛事 投稿难度/档位
enum class CampaignProposalLevel private constructor(private val value: Int) {
    /**
     * Declaration order is not level order: S is 2, SS is 3, B is 4, and A-minus is 6.
     */
    CAMPAIGN_PROPOSAL_LEVEL_A(1),
    CAMPAIGN_PROPOSAL_LEVEL_S(2), // S
    CAMPAIGN_PROPOSAL_LEVEL_SS(3), // SS
    CAMPAIGN_PROPOSAL_LEVEL_B(4), // B
    CAMPAIGN_PROPOSAL_LEVEL_NO_LEVEL(5), // 非竞赛
    CAMPAIGN_PROPOSAL_LEVEL_A_MINUS(6) // A-
}
