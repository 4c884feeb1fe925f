/*
 * Resolves a layout resource id to its name by comparing it against four R.layout constants,
 * returning null for any other id.
 */
package app.factory;

import com.selralin.seller.R;

final class LayoutNames {
    static String lookupLayoutName(int layoutRes) {
        if (layoutRes == R.layout.growth_center_mission_card_cell) {
            return "growth_center_mission_card_cell";
        } else if (layoutRes == R.layout.home_cell_item_jump_setting) {
            return "home_cell_item_jump_setting";
        } else if (layoutRes == R.layout.home_cell_item_jump_title) {
            return "home_cell_item_jump_title";
        } else {
            // The null for unknown ids tells LayoutNameCache not to cache anything.
            return layoutRes == R.layout.home_fragment_main ? "home_fragment_main" : null;
        }
    }
}
