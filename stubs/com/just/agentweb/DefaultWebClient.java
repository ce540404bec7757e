// Stand-in for AgentWeb: how links to other apps are opened (kept as a setting; the app's own WebViewClient handles schemes).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
