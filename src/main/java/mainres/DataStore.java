package mainres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DataStore {
    public static final int main_activity_container = R.layout.main_activity_container;
}
