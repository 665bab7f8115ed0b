/*
 * Stand-in for the Google Maps add-on's Overlay: something that lies on a MapView. The stand-in
 * draws no map, so overlays draw nothing.
 */
package com.google.android.maps;

public abstract class Overlay {
}
