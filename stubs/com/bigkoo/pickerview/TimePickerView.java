// Stands in for Android-PickerView's TimePickerView (com.bigkoo, not served here): a dialog over
// the platform's DatePicker and TimePicker that hands the chosen Date to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Context context = builder.context;
        final boolean[] type = builder.type;
        final Calendar calendar = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        final TimePicker timePicker;
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only the shown columns change; the others keep the starting date's values.
                        if (datePicker != null) {
                            if (type[0]) calendar.set(Calendar.YEAR, datePicker.getYear());
                            if (type[1]) calendar.set(Calendar.MONTH, datePicker.getMonth());
                            if (type[2]) calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        }
                        if (timePicker != null) {
                            if (type[3]) calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            if (type[4]) calendar.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        // Shown without a view to anchor to, so the listener gets no view.
                        builder.listener.onTimeSelect(calendar.getTime(), null);
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String submitText = "确定";
        private String cancelText = "取消";
        private boolean outSideCancelable = true;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which columns are shown: year, month, day, hour, minute, second (the platform pickers have no seconds). */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Unit labels; the platform pickers show their own, so these are not drawn. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** Button text size; the dialog's buttons keep the theme's size. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** Wheel looping; the platform pickers decide this themselves. */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /** The date the picker opens on; today if not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
