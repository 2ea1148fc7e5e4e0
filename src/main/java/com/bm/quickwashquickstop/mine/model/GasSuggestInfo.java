/*
 * Named option with a mutable select flag that list code toggles through setSelect.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 加油站建议选项
 */
public class GasSuggestInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Defaults to false, so a new option starts unselected.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
