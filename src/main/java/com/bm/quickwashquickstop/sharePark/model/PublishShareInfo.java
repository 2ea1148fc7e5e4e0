/*
 * Serializable pair of private strings, sharePosArea and parkName, for publishing.
 */
package com.bm.quickwashquickstop.sharePark.model;

import java.io.Serializable;

public class PublishShareInfo implements Serializable {
	private static final long serialVersionUID = 96001L;

	private String sharePosArea;
	private String parkName;
}
