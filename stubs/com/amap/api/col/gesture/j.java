// Plain stand-in for the AMap map SDK's internal gesture handler (com.amap, not served here):
// just the members that the first commit's j$14.java uses, so that it compiles. The plain map
// has no points of interest, so a tap finds none and the plain tap path does nothing.
package com.amap.api.col.gesture;

import android.os.Handler;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

public class j {

    /** The point-of-interest tap listener; null while none is set. */
    Object B;
    /** Receives message 20 with a tapped Poi. */
    Handler i;

    /** Finds the point of interest at the pixel; the plain map has none. */
    static Poi access$4000(j handler, int x, int y) {
        return null;
    }

    /** The plain tap handling; the plain map does nothing on a tap. */
    static void access$4200(j handler, MotionEvent event) {
    }
}
