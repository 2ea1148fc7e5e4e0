/*
 * Serializable type that has no fields, only a serialization version id.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import java.io.Serializable;

public class SYInsurInfo implements Serializable {

    private static final long serialVersionUID = 900034L;
}
