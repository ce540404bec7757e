/*
 * Carries one user's wallet snapshot: ranking, free coin and money amounts, yesterday's rewards,
 * current coin, balance, diamond count, four lists of Reward entries and a ShareInfo block. Every
 * field has a plain getter and setter with no checks and no link between fields, so whatever fills
 * the object decides whether the values agree. Only getYesterdayCoin alters what it returns. Only
 * the nested Reward can travel through an Android Parcel; UserWallet and ShareInfo cannot.
 */
package com.dravonia.news.bean.userwallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravonia.news.utils.ObjectUtils;

import java.util.List;

public class UserWallet {

    private long userRanking;
    private long coinFree;

    public long getUserRanking() {
        return userRanking;
    }

    public void setUserRanking(long userRanking) {
        this.userRanking = userRanking;
    }

    public long getCoinFree() {
        return coinFree;
    }

    public void setCoinFree(long coinFree) {
        this.coinFree = coinFree;
    }

    public double getMoneyFree() {
        return moneyFree;
    }

    public void setMoneyFree(double moneyFree) {
        this.moneyFree = moneyFree;
    }


    /**
     * Returns "0" in place of any value ObjectUtils.isEmpty flags, so callers get a displayable
     * string; toString prints the raw field instead, so a log line can differ from what this
     * getter gives.
     */
    public String getYesterdayCoin() {
        return ObjectUtils.isEmpty(yesterdayCoin) ? "0" : yesterdayCoin;
    }

    public void setYesterdayCoin(String yesterdayCoin) {
        this.yesterdayCoin = yesterdayCoin;
    }

    public double getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(double yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public long getZuan() {
        return zuan;
    }

    public void setZuan(long zuan) {
        this.zuan = zuan;
    }

    /**
     * Hands back the stored list itself, not a copy, and null until a setter has run; the same
     * holds for the other three Reward lists.
     */
    public List<Reward> getMoneyListLast() {
        return moneyListLast;
    }

    public void setMoneyListLast(List<Reward> moneyListLast) {
        this.moneyListLast = moneyListLast;
    }

    public List<Reward> getCoinListLast() {
        return coinListLast;
    }

    public void setCoinListLast(List<Reward> coinListLast) {
        this.coinListLast = coinListLast;
    }

    public List<Reward> getMoneylist() {
        return moneylist;
    }

    public void setMoneylist(List<Reward> moneylist) {
        this.moneylist = moneylist;
    }

    public List<Reward> getCoinlist() {
        return coinlist;
    }

    public void setCoinlist(List<Reward> coinlist) {
        this.coinlist = coinlist;
    }

    private double moneyFree;

    //昨日金币奖励
    private String yesterdayCoin;
    //昨日现金奖励
    private double yesterdayMoney;
    //现有金币数
    private double coin;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Plain holder for share data (type, content, logo, url, title) with no validation; the
     * meaning of each type number is not defined in this class.
     */
    public static class ShareInfo{

        private int type;

        private String content;

        private String logo;

        private String url;

        private String title;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    //最近现金收益列表
    private List<Reward> moneyListLast;
    //最近金币收益列表
    private List<Reward> coinListLast;
    //账户所有现金流水列表
    private List<Reward> moneylist;
    //账户所有金币流水列表
    private List<Reward> coinlist;

    private ShareInfo shareInfo;
    // 用户余额
    private double userMoney;

    // 用户钻石
    private long zuan;


    /**
     * One entry in the reward lists: chg is a double amount, record_dt is a string kept as given,
     * and type is an int whose values are not interpreted here. Being Parcelable lets entries be
     * put into a Bundle or Intent.
     */
    public static class Reward implements Parcelable {
        /**
         * Android looks up this static CREATOR field by name to rebuild Reward objects;
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * empty typed array.
         */
        public static final Creator<Reward> CREATOR = new Creator<Reward>() {
            @Override
            public Reward createFromParcel(Parcel in) {
                return new Reward(in);
            }

            @Override
            public Reward[] newArray(int size) {
                return new Reward[size];
            }
        };
        private String name;
        private double chg;
        private String record_dt;
        private int type;


        public Reward() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: name, chg, record_dt, type. Adding,
         * removing or reordering a field on one side alone shifts every later read and yields
         * garbage values.
         */
        protected Reward(Parcel in) {
            name = in.readString();
            chg = in.readDouble();
            record_dt = in.readString();
            type = in.readInt();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getChg() {
            return chg;
        }

        public void setChg(double chg) {
            this.chg = chg;
        }

        public String getRecord_dt() {
            return record_dt;
        }

        public void setRecord_dt(String record_dt) {
            this.record_dt = record_dt;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Zero means the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is ignored; the four writes must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeDouble(chg);
            dest.writeString(record_dt);
            dest.writeInt(type);
        }
    }

    @Override
    public String toString() {
        return "UserWallet{" +
                "userRanking=" + userRanking +
                ", coinFree=" + coinFree +
                ", moneyFree=" + moneyFree +
                ", yesterdayCoin=" + yesterdayCoin +
                ", yesterdayMoney=" + yesterdayMoney +
                ", coin=" + coin +
                ", moneyListLast=" + moneyListLast +
                ", coinListLast=" + coinListLast +
                ", moneylist=" + moneylist +
                ", coinlist=" + coinlist +
                ", userMoney=" + userMoney +
                ", zuan=" + zuan +
                ", shareInfo=" + shareInfo +
                '}';
    }
}
