// Stand-in for Android-PickerView 3.x: a bottom dialog with number wheels for the chosen date/time fields; "submit" answers OnTimeSelectListener with the date and the view given to show().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Dialog dialog;
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Opens the picker; v is handed back to the listener on submit. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        updateDayRange();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor, density);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(context, builder.submitText, builder.submitColor, density);
        submit.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onTimeSelect(selectedDate(), clickView);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        int[][] ranges = {{rangeYear(builder.startDate, 1900), rangeYear(builder.endDate, 2100)}, {1, 12}, {1, 31},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (builder.type.length > i && !builder.type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> updateDayRange());
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = builder.labels != null && builder.labels.length > i ? builder.labels[i] : "";
            if (label != null && !label.isEmpty()) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setTextSize(builder.contentSize);
                wheels.addView(text);
            }
        }
        root.addView(wheels);

        // This stub always shows the picker as a plain bottom Dialog of platform NumberPicker
        // wheels, while the library draws its own wheel views inside the decor view.
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Only the alpha byte of the background colour is used here, as the dim amount: the
            // default 0xb0000000 gives 176 / 255, about 0.69, and its colour bytes are dropped,
            // whereas the library paints that whole colour behind the picker.
            window.setDimAmount(((builder.backgroundId >>> 24) & 0xff) / 255f);
        }
        return d;
    }

    private TextView button(Context context, String text, int color, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(builder.subCalSize);
        int pad = (int) (14 * density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int rangeYear(Calendar c, int def) {
        return c == null ? def : c.get(Calendar.YEAR);
    }

    private void updateDayRange() {
        if (pickers[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0] != null ? pickers[0].getValue() : Calendar.getInstance().get(Calendar.YEAR),
                pickers[1] != null ? pickers[1].getValue() - 1 : 0, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The wheels' date, kept within the range given to the builder. */
    private Date selectedDate() {
        Calendar c = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (pickers[2] != null) c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && c.before(builder.startDate)) return builder.startDate.getTime();
        if (builder.endDate != null && c.after(builder.endDate)) return builder.endDate.getTime();
        return c.getTime();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private Calendar date, startDate, endDate;
        /**
         * centerLabel, dividerColor and decorView are stored but never read in this stub, whereas
         * the library applies them to its wheel labels, its divider lines and the view the picker
         * is attached to.
         */
        private boolean centerLabel = true;
        private int dividerColor = 0xFFd5d5d5;
        private int contentSize = 18;
        private int backgroundId = 0xb0000000;
        private ViewGroup decorView;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int cancelColor = 0xFF057dff;
        private int submitColor = 0xFF057dff;
        private int subCalSize = 17;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hours, minutes, seconds: which wheels to show. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Colour of the dimmed background outside the picker. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /** Null: the activity's window. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** Text size of the cancel/submit buttons. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
