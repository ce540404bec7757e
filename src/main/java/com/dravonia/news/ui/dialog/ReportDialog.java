/*
 * Builds the report dialog in code: a list of fixed reasons sits above a submit label, and the
 * article id and report type come from the fragment arguments set by newInstance. The reasons list
 * is shared by the row click handler, which keeps exactly one row selected, and by submit, which
 * reads that selection. submit then sends the selection with the user's uid, token and an MD5
 * sign, and closes the dialog at once; the server's answer appears later as a toast.
 */
package com.dravonia.news.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.ReportBean;
import com.dravonia.news.ui.adapter.ReportAdapter;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Report of an article (from the share dialog): pick one reason, then submit it to
 * report_article (articleId, type = what is reported, reason).
 */
public class ReportDialog extends DialogFragment {

    /**
     * Rows appear in this order, and the chosen title itself is sent as the reason parameter.
     */
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "虚假谣言", "标题夸张", "内容重复", "其他"};

    /**
     * Backs the adapter and holds the selection flags; it is a field so submit can read what the
     * click handler set.
     */
    private final List<ReportBean> reasons = new ArrayList<>();
    private long articleId;
    private int reportType;

    /**
     * Both values go into the arguments Bundle rather than fields, so they are still there when
     * the fragment is recreated and onCreateView reads them back.
     */
    public static ReportDialog newInstance(long articleId, int reportType) {
        ReportDialog dialog = new ReportDialog();
        Bundle args = new Bundle();
        args.putLong("articleId", articleId);
        args.putInt("reportType", reportType);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        articleId = getArguments().getLong("articleId");
        reportType = getArguments().getInt("reportType");
        // The list is a field and outlives the view, so it is emptied before refilling; without
        // this a recreated view would list each reason twice. All rows start unselected.
        reasons.clear();
        for (String reason : REASONS) {
            reasons.add(new ReportBean(reason, false));
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        final ReportAdapter adapter = new ReportAdapter(reasons);
        // Sets exactly one flag: tapping position 2 leaves index 2 true and every other row false.
        // It then redraws all rows so the previous choice is unchecked too.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < reasons.size(); i++) {
                reasons.get(i).setIfSelected(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        list.setAdapter(adapter);
        root.addView(list);

        TextView submit = new TextView(inflater.getContext());
        submit.setText("提交");
        submit.setTextSize(16);
        submit.setGravity(android.view.Gravity.CENTER);
        // 12dp in pixels: at density 2.0 this gives 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> submit());
        root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void submit() {
        String reason = null;
        // Takes the title of the selected row; the click handler allows at most one, and with none
        // selected reason stays null.
        for (ReportBean bean : reasons) {
            if (bean.isIfSelected()) {
                reason = bean.getTitle();
            }
        }
        if (reason == null) {
            Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the application context because the dialog is dismissed below before the request
        // answers, and the fragment's own context may be gone by then.
        final android.content.Context context = getContext().getApplicationContext();
        String uid = LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("articleId", articleId + "");
        params.put("type", reportType + "");
        params.put("reason", reason);
        params.put("time", time);
        // The sign is the MD5 of uid, article id, time and token joined with no separator, e.g.
        // uid "7", id 42, time "1000", token "t" hash "7421000t".
        params.put("sign", Md5Utils.md5Hex((uid + articleId + time + token).getBytes()));
        NetRequestUtils.request(true, "http://api.example:2080/cgi-bin/report_article.fcgi", params, 120,
                new NetRequestUtils.RequestListener() {
                    @Override
                    public void onResponseResult(boolean success, String response, int id) {
                        boolean ok = false;
                        try {
                            // Counts as success only when the request succeeded and the body
                            // parses as JSON with code 0; a parse error is caught and leaves ok
                            // false.
                            ok = success && new JSONObject(response).optInt("code") == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, ok ? "举报成功" : "举报失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestError(Call call, Exception e, int id) {
                        Toast.makeText(context, "举报失败", Toast.LENGTH_SHORT).show();
                    }
                });
        dismiss();
    }
}
