// Plain stand-in for the AMap map SDK (com.amap, not served here): a map point of interest, used
// only as a type by com.amap.api.col.gesture.j$14.
package com.amap.api.maps.model;

public class Poi {
}
