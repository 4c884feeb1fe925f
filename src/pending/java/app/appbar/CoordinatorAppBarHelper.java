/*
 * When the given view is a CoordinatorLayout, calls setEnabled(false) on the host's behavior and
 * attaches an offset listener to every direct AppBarLayout child. Each listener reports two flags:
 * expanded (offset >= 0) and collapsed (total scroll range plus offset <= 0). Any throwable is
 * caught and printed, so nothing propagates to the caller.
 */
package app.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import coordinator.CoordinatorHost;

import app.listener.StateListener;

public class CoordinatorAppBarHelper {
   public static void bindAppBarListener(View view, final CoordinatorHost host, final StateListener listener) {
      try {
         if (view instanceof CoordinatorLayout) {
            host.getBehavior().setEnabled(false);
            ViewGroup group = (ViewGroup)view;
            // The index starts at the child count and is decremented before each use, so children
            // are visited from last to first.
            int index = group.getChildCount();

            while(true) {
               --index;
               if (index < 0) {
                  break;
               }

               View child = group.getChildAt(index);
               if (child instanceof AppBarLayout) {
                  ((AppBarLayout)child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                     @Override
                     public void onOffsetChanged(AppBarLayout layout, int offset) {
                        // With a range of 200, offset 0 gives (true, false) and offset -200 gives
                        // (false, true).
                        listener.onFlagsChanged(offset >= 0, layout.getTotalScrollRange() + offset <= 0);
                     }
                  });
               }
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }
}
