// Plain stand-in for the AMap map SDK (com.amap, not served here): the map's control settings,
// kept but not drawn on the plain map.
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
