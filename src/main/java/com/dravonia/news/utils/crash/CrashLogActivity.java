/*
 * Shows the text of a crash log file whose path arrives in the currentCrashFile intent extra.
 * FileUtils.readFile reads it as UTF-8 into the crashlog TextView, and the title TextView is
 * tinted red.
 */
package com.dravonia.news.utils.crash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.obsessive.library.c.e;
import com.dravonia.news.R;
import com.dravonia.news.utils.FileUtils;

/**
 * 展示crash日志
 */

public class CrashLogActivity extends AppCompatActivity {

    String crashFile = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the extra is missing, getStringExtra returns null and replaces the empty default, so
        // readFile then receives null.
        if(intent!=null){
            crashFile = intent.getStringExtra("currentCrashFile");
        }
        e.d("CrashLogActivity",crashFile);
        setContentView(R.layout.activity_crash_log);
        setTitle("CrashLog");
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.border_red));
        ((TextView)findViewById(R.id.crashlog)).setText(FileUtils.readFile(crashFile,"utf-8"));
    }

}
