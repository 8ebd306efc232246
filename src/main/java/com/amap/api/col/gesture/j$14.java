/*
 * Runnable that truncates a touch event's coordinates to int, looks up a POI through its j
 * instance, then either posts that POI as message 20 on its field i or passes the event to the
 * fallback access method.
 */
package com.amap.api.col.gesture;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class j$14 implements Runnable {
    final j this$0;
    final MotionEvent val$a;

    j$14(j handler, MotionEvent event) {
        this.this$0 = handler;
        this.val$a = event;
    }

    // Sends a tapped POI to the handler as message 20, otherwise falls back to the plain tap handling.
    @Override
    public final void run() {
        try {
            Message msg = Message.obtain();
            Poi poi = j.access$4000(this$0, (int) val$a.getX(), (int) val$a.getY());
            // When B is null, a found POI is discarded and the fallback runs instead.
            if (null != this$0.B) {
                if (null != poi) {
                    msg.what = 20;
                    msg.obj = poi;
                    this$0.i.sendMessage(msg);
                } else {
                    j.access$4200(this$0, val$a);
                }
            } else {
                j.access$4200(this$0, val$a);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
