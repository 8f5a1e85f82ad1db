/*
 * Receives taps on swipe cards and takes no action on them.
 */
package com.vp.clock.digital.speaking;

import com.vp.clock.digital.speaking.swipecards.SwipeFlingAdapterView;

public final class ItemClickListener implements SwipeFlingAdapterView.OnItemClickListener {

    public void onItemClicked(int itemPosition, Object dataObject) {


    }

}
