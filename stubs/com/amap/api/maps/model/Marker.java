// Plain stand-in for the AMap map SDK (com.amap, not served here): a marker on the map, with the
// object the app attaches to it.
package com.amap.api.maps.model;

public class Marker {

    private final LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
