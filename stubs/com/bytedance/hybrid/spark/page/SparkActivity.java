// Stand-in for the Spark hybrid container's page activity: an activity that holds the schema it was opened with and shows its page (SparkView opens the page context).
package com.bytedance.hybrid.spark.page;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bytedance.hybrid.spark.SparkContext;

public class SparkActivity extends AppCompatActivity {
    private SparkView sparkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SparkContext context = sparkContext();
        if (context == null) {
            context = new SparkContext().withUrl(getPageUrl() == null ? "" : getPageUrl());
        }
        sparkView = new SparkView(this);
        setContentView(sparkView);
        sparkView.open(context);
    }

    @Override
    protected void onDestroy() {
        if (sparkView != null) {
            sparkView.X();
        }
        super.onDestroy();
    }

    /** The page's view. */
    public SparkView sparkView() {
        return sparkView;
    }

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
