package viewres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIdRes {
    public static final int sectionInfoTag = R.id.section_info_tag;
}
