// Plain stand-in for the AMap location SDK (com.amap, not served here): the location callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
