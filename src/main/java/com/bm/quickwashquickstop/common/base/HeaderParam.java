/*
 * Chooses which control a header slot shows; NONE hides every control.
 */
package com.bm.quickwashquickstop.common.base;

public enum HeaderParam {
    NONE, ICON, TEXT, TAB
}
