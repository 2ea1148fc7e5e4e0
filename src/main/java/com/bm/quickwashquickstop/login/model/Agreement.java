/*
 * Plain data holder with a single public agreement text field and no behavior.
 */
package com.bm.quickwashquickstop.login.model;

public class Agreement
{
    public String agreement;
}
