package es;

/** The resources that the callers read under this name, each the R value it names. */
public final class CommonLayoutIds {
    public static final int chart_spark_view_placeholder = R.layout.chart_spark_view_placeholder;
}
