// Stand-in for the Spark hybrid container's page activity: a plain activity that holds the schema it was opened with.
package com.bytedance.hybrid.spark.page;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bytedance.hybrid.spark.SparkContext;

public class SparkActivity extends AppCompatActivity {

    /** The schema url this page was opened with (the intent's data). */
    public String getPageUrl() {
        return getIntent() == null ? null : getIntent().getDataString();
    }

    /** The container's schema accessor, under the name its callers use. */
    public String B0() {
        return getPageUrl();
    }

    /** The page's context, as the launcher hands it in the intent ("sparkContext"); null when none came. */
    public SparkContext sparkContext() {
        if (getIntent() == null) {
            return null;
        }
        SparkContext context = getIntent().getParcelableExtra("sparkContext");
        return context;
    }

    /** The page's fragment, once added. */
    public SparkFragment sparkFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SparkFragment) {
                return (SparkFragment) fragment;
            }
        }
        return null;
    }
}
