/*
 * Callback that reports whether the user may move on to the next step.
 */
package com.bm.quickwashquickstop.listener;

/*
* Info：设置是否可以进入下一步
*/
public interface CanGoNextStepListener {
    void canGoNextStep(boolean result);
}
