/*
 * Key set for the payment keypad, each constant carrying the label shown on its key.
 */
package com.bm.quickwashquickstop.customView.passwordView;

/**
 * 支付密码键盘的按键：十个数字，删除一位（del），清空（longdel，长按删除键）。
 */
public enum KeyboardEnum {
    one("1"), two("2"), three("3"), four("4"), five("5"),
    six("6"), seven("7"), eight("8"), nine("9"), zero("0"),
    /**
     * longdel has no key in the grid; FullScreenPayPasswordView sends it only on a long press of
     * del.
     */
    del("删除"), longdel("");

    private final String value;

    KeyboardEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
