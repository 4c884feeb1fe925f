/*
 * Creates a new view spec builder for each of four known layout ids and returns null for any other
 * id. ViewFactoryCache calls this only on a cache miss and keeps the builder it gets back.
 */
package app.factory;

import com.selralin.seller.R;

import layoutbuilders.MelviRelMissionCardCellBuilder;
import layoutbuilders.HomeCellItemJumpSettingBuilder;
import layoutbuilders.HomeCellItemWelriLixBuilder;
import layoutbuilders.HomeFragmentMainBuilder;
import viewbuilder.ViewBuilder;

final class ViewFactories {
    static ViewBuilder.SpecBuilder createFactory(int layoutRes) {
        if (layoutRes == R.layout.home_cell_item_jump_setting) {
            return new HomeCellItemJumpSettingBuilder();
        } else if (layoutRes == R.layout.home_cell_item_jump_title) {
            return new HomeCellItemWelriLixBuilder();
        } else if (layoutRes == R.layout.growth_center_mission_card_cell) {
            return new MelviRelMissionCardCellBuilder();
        } else {
            // A null here makes the cache store nothing, so the next request for this id tries
            // again.
            return layoutRes == R.layout.home_fragment_main ? new HomeFragmentMainBuilder() : null;
        }
    }
}
