package com.dravonia.news.ui.callback;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Player state callbacks with empty bodies, so a list item overrides only the states it handles
 * (prepared, enter / quit full screen).
 */
public class VideoStateCallback extends GSYSampleCallBack {
}
