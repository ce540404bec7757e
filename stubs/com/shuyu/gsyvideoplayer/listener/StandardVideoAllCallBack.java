// Stand-in for GSYVideoPlayer: callbacks of the standard player (same set here).
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack extends VideoAllCallBack {
}
