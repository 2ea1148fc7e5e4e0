/*
 * Stand-in for the Baidu Map SDK's MapPoi: a labelled place of the base map that was tapped.
 * The stand-in map has no base-map labels, so none is ever handed out; the type exists for the
 * app's OnMapClickListener.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
