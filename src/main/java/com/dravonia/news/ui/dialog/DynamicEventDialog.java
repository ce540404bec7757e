/*
 * Picks the event for a position from a list, decides from a per-day count in preferences whether
 * it may pop up, and builds the pop-up view in code. The count is stored as "yyyyMMdd:n" under a
 * key made from the user id, position and sort index. onCreateView raises it each time it shows an
 * event, and shouldShow reads it. A stored day other than today counts as 0, so the limit starts
 * over each day.
 */
package com.dravonia.news.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.channel.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pop-up promotion picture of a tab (pos 1 = home, 2 = mine). Tapping it hands the event's link
 * to the host (setJumpListener), which forwards "forwarding://..." links once the user is logged
 * in (event 1012); a user not logged in is asked to log in first.
 * freq is how many times a day the event may pop up ("0" = no limit).
 */
public class DynamicEventDialog extends DialogFragment {

    private static final String ARG_EVENTS = "events";
    private static final String ARG_POS = "pos";

    public interface JumpListener {
        void onJump(String url);
    }

    private JumpListener jumpListener;

    /**
     * onCreateView reads both argument keys, so the dialog needs to be created through here.
     */
    public static DynamicEventDialog newInstance(ArrayList<DynamicEventBean> events, int pos) {
        DynamicEventDialog dialog = new DynamicEventDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENTS, events);
        args.putInt(ARG_POS, pos);
        dialog.setArguments(args);
        return dialog;
    }

    /** The first event placed at pos, or null. */
    public static DynamicEventBean eventAt(List<DynamicEventBean> events, int pos) {
        if (events != null) {
            for (DynamicEventBean event : events) {
                // Matches pos as text: pos 1 matches "1" but not "01". Null entries are skipped,
                // and the first match wins.
                if (event != null && String.valueOf(pos).equals(event.getPos())) {
                    return event;
                }
            }
        }
        return null;
    }

    public static boolean hasEventAt(List<DynamicEventBean> events, int pos) {
        return eventAt(events, pos) != null;
    }

    /** There is an event at pos and it has not yet popped up freq times today. */
    public static boolean shouldShow(List<DynamicEventBean> events, int pos) {
        DynamicEventBean event = eventAt(events, pos);
        if (event == null) {
            return false;
        }
        int freq;
        try {
            // A missing or non-numeric freq parses as 0, which means no limit.
            freq = Integer.parseInt(event.getFreq());
        } catch (NumberFormatException e) {
            freq = 0;
        }
        // Example: freq "3" with 2 shows today returns true; with 3 shows it returns false.
        return freq <= 0 || shownToday(event, pos) < freq;
    }

    private static String countKey(DynamicEventBean event, int pos) {
        // Keeps separate counts per logged-in user, position and sort index, so each event at each
        // position is limited on its own.
        return PrefsHelper.DYNAMIC_EVENT_READED_KEY + LocalUserInfo.getInstance().getUid() + pos + "_" + event.getSort_index();
    }

    private static String today() {
        // The day string uses the device's time zone, so the count starts over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static int shownToday(DynamicEventBean event, int pos) {
        String stored = PrefsHelper.getString(com.dravonia.news.ui.base.NewsApplication.getAppContext(), countKey(event, pos), "");
        // An empty or malformed value, or one from another day, gives 0.
        String[] parts = stored.split(":");
        if (parts.length == 2 && parts[0].equals(today())) {
            try {
                return Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int pos = getArguments().getInt(ARG_POS);
        @SuppressWarnings("unchecked")
        final DynamicEventBean event = eventAt((List<DynamicEventBean>) getArguments().getSerializable(ARG_EVENTS), pos);
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (event == null) {
            return root;
        }
        // Counted when the view is built, not when shouldShow is asked, so a check that leads to
        // no dialog uses up nothing.
        PrefsHelper.putString(inflater.getContext(), countKey(event, pos), today() + ":" + (shownToday(event, pos) + 1));

        ImageView picture = new ImageView(inflater.getContext());
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(event.getPicurl()).into(picture);
        picture.setOnClickListener(v -> {
            // Taken before dismiss(), after which the fragment may lose its activity.
            android.app.Activity host = getActivity();
            if (jumpListener != null) {
                // The link goes to the host even when the user is not logged in. Only the post
                // below waits for checkLoginOrPrompt to return true.
                jumpListener.onJump(event.getLinkurl());
            }
            dismiss();
            if (LoginUtils.checkLoginOrPrompt(host, true)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(1012));
            }
        });
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(inflater.getContext());
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart, once the dialog window exists, so only the picture and the close
            // mark show on a clear background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
