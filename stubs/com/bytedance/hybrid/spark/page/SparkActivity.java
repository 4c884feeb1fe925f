// Stand-in for the Spark hybrid container's page activity: a plain activity that holds the schema it was opened with.
package com.bytedance.hybrid.spark.page;

import androidx.appcompat.app.AppCompatActivity;

public class SparkActivity extends AppCompatActivity {

    /** The schema url this page was opened with (the intent's data). */
    public String getPageUrl() {
        return getIntent() == null ? null : getIntent().getDataString();
    }

    /** The container's schema accessor, under the name its callers use. */
    public String B0() {
        return getPageUrl();
    }
}
