package com.dravonia.news.bean;

import java.util.List;

/**
 * The remote switch file: switchs are on/off flags, controlSwitchs carry control values and texts.
 * Each entry: i key, o value, v version, r version rule (1 up to v, 2 exactly v, 3 from v on),
 * c comma-separated qids it applies to, t text.
 */
public class Switchs {
    private List<SwitchsBean> switchs;
    private List<SwitchsBean> controlSwitchs;

    public List<SwitchsBean> getSwitchs() {
        return switchs;
    }

    public List<SwitchsBean> getControlSwitchs() {
        return controlSwitchs;
    }

    public static class SwitchsBean {
        private String i;
        private String v;
        private String r;
        private String c;
        private String o;
        private String t;

        public String getI() {
            return i;
        }

        public String getV() {
            return v;
        }

        public String getR() {
            return r;
        }

        public String getC() {
            return c;
        }

        public String getO() {
            return o;
        }

        public String getT() {
            return t;
        }
    }
}
