package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class FeedbackStrings {
    public static final int community_q_a_unknown_topic = R.string.community_q_a_unknown_topic;
}
