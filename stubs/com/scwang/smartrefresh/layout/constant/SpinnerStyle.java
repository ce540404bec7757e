// Stand-in for SmartRefreshLayout: how a header/footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
