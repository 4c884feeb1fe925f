package section.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIdRes {
    public static final int sectionListWrapper = R.id.section_list_wrapper;
}
