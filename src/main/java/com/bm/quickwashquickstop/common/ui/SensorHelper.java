package com.bm.quickwashquickstop.common.ui;

/**
 * 由加速度传感器的 x、y 分量得出手机朝向（度）。
 * 竖直握持为 90，向左横放为 0，向右横放为 180，倒置为 270。
 */
public class SensorHelper {

    public static int getOrientation(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            return x > 0 ? 0 : 180;
        }
        return y > 0 ? 90 : 270;
    }
}
