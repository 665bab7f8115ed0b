/*
 * Stand-in for the Google Maps add-on's MapController: it moves the centre and sets the zoom of
 * its MapView at once, without animation.
 */
package com.google.android.maps;

public final class MapController {

	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public int setZoom(int zoomLevel) {
		map.zoomLevel = Math.max(1, Math.min(zoomLevel, MapView.MAX_ZOOM));
		return map.zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		map.center = point;
		map.invalidate();
	}
}
