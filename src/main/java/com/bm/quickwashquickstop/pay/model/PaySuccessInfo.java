/*
 * Declares an empty type with no fields or methods.
 */
package com.bm.quickwashquickstop.pay.model;

public class PaySuccessInfo {
}
