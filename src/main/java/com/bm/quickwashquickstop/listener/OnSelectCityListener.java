/*
 * Callback that receives the chosen province, city and district as three KindCityInfo values.
 */
package com.bm.quickwashquickstop.listener;

import com.bm.quickwashquickstop.customView.LoopPicker.model.KindCityInfo;

public interface OnSelectCityListener {
    public void onCitySelected(KindCityInfo province, KindCityInfo city, KindCityInfo district);
}
