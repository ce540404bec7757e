/*
 * Network calls behind a news article detail screen. Each public method that talks to the server
 * builds a parameter map from the shared LocalUserInfo session (uid and token) and a millisecond
 * timestamp, adds an MD5 sign, and starts an asynchronous call through RequestUtil. The JSON reply
 * is turned into a callback on the given LoadNewsDetailListener. The sign source differs per
 * endpoint in both content and order, and the server must rebuild it the same way. Comments load
 * in two chained requests: the comment list first, then the set of those comments the user has
 * liked, and only then is the listener told. Each started call is stored in a field so that
 * release can cancel it when the screen goes away.
 */
package com.dravonia.news.interactor.impl;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.github.obsessive.library.utils.GsonTools;
import com.github.obsessive.library.utils.LogUtil;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.interactor.BaseInteractor;
import com.dravonia.news.interactor.NewsDetailInteractor;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.RequestUtil;
import com.dravonia.news.utils.UrlEncoder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one detail screen. Its fields hold the handle of the latest call of each
 * kind, so calls from different methods can run at the same time and still be cancelled together.
 */
public class NewsDetailInteractorImpl implements NewsDetailInteractor, BaseInteractor {
    /**
     * A second call of the same method overwrites its handle. After that, release can reach only
     * the most recent call of each kind, not an earlier one still in flight.
     */
    private RequestCall detailRequestCall;
    private RequestCall insertCollectRequestCall;
    private RequestCall deleteCollectRequestCall;
    private RequestCall checkCollectRequestCall;
    private RequestCall selectCollectRequestCall;
    private RequestCall mRequestIfLikeCall;
    private RequestCall mRequestLikeCall;
    private RequestCall mRequestCancelLikeCall;
    private RequestCall mRequestCommentsCall;
    private RequestCall mAddCommentsCall;
    private RequestCall mDelCommentsCall;
    private RequestCall mRequestCommentsByPageCall;
    private RequestCall mLikeCommentsCall;
    private RequestCall mCancleLikeCommentsCall;
    private RequestCall mGetCommentsZanCall;
    private RequestCall mNewsExpandCall;

    /**
     * Chooses the listener callback used by getZanNumAndState and reportCommentsFailed:
     * GET_COMMENT_TYPE goes to getCommentResult and GET_COMMENT_TYPE_BY_PAGE goes to
     * getCommentByPageResult. Any other value produces no callback at all.
     */
    public static final int GET_COMMENT_TYPE = 1;
    public static final int GET_COMMENT_TYPE_BY_PAGE = 2;

    /**
     * Reports success with an empty message at once, without any request. A null listener is
     * ignored.
     */
    @Override
    public void loadAD(LoadNewsDetailListener l) {
        if (null != l)
            l.loadADResult(true, "");
    }

    /**
     * Builds the list from the JSON text held in this method, not from a request, and always
     * reports success when a listener is given.
     */
    @Override
    public void loadSimilarNews(LoadNewsDetailListener l,String link) {
        if (null != l) {
            List<News> news = new ArrayList<>();
            String similarNewsJson="[{\n" +
                    "         \"author\" : \"author_a\",\n" +
                    "         \"c_id\" : 105059,\n" +
                    "         \"layout\" : 1,\n" +
                    "         \"link\" : \"http://video.newsapp.example/testfile/5a7e84d63cba074fec06c434\",\n" +
                    "         \"pubtime\" : \"2018-02-10 13:36:00.000\",\n" +
                    "         \"s_id\" : 1002,\n" +
                    "         \"title\" : \"12月北京的南锣鼓巷\",\n" +
                    "         \"video\" : \"\"\n" +
                    "      },{\n" +
                    "         \"author\" : \"author_b\",\n" +
                    "         \"c_id\" : 105058,\n" +
                    "         \"layout\" : 6,\n" +
                    "         \"link\" : \"http://video.newsapp.example/testfile/5a7b10ac26c6244b302b0960\",\n" +
                    "         \"pubtime\" : \"2018-02-07 22:43:00.000\",\n" +
                    "         \"s_id\" : 1002,\n" +
                    "         \"title\" : \"\",\n" +
                    "         \"video\" : \"http://video.newsapp.example/testfile/video/d6142b4a965aa3e69e1ec1d2cc4497f0.mp4\"\n" +
                    "      },{\n" +
                    "         \"author\" : \"author_c\",\n" +
                    "         \"c_id\" : 105060,\n" +
                    "         \"layout\" : 3,\n" +
                    "         \"link\" : \"http://video.newsapp.example/testfile/5a7e7fb86e889319452f4d76\",\n" +
                    "         \"pubtime\" : \"2018-02-10 13:14:00.000\",\n" +
                    "         \"s_id\" : 1002,\n" +
                    "         \"title\" : \"英国伦敦印象 必去的米其林三星餐厅\",\n" +
                    "         \"video\" : \"\"\n" +
                    "      }]";
            // If parsing throws, the empty list created above is still passed with success true.
            // Callers therefore see an empty result, not an error.
            try {
                news = GsonTools.parseDatas(similarNewsJson, News.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            l.loadSimilarNewsResult(true, news);
        }
    }

    /**
     * Downloads the article at link into the external storage root under a fixed file name, reads
     * that file back as UTF-8 text and parses it into a NewsDetail.
     */
    @Override
    public void loadNewsDetail(@NonNull final LoadNewsDetailListener l, String link) {
        detailRequestCall = RequestUtil.loadFile(link, Environment.getExternalStorageDirectory().getAbsolutePath(), "aaaaa", new RequestUtil.FileLoadListener() {
            @Override
            public void onSuccess(File file, int reqType) {
                // readToString returns null only when UTF-8 is unsupported. A null or malformed
                // body makes the parse throw, and the catch below turns that into onFailed.
                String detailJson = readToString(file);
                try {
                    NewsDetail newsDetail = GsonTools.parseData(detailJson, NewsDetail.class);
                    if (null != l)
                        l.onSuccess(newsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != l)
                        l.onFailed();
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                // A failed download calls onFailed directly; this path relies on the NonNull
                // contract of l and does not check it for null.
                e.printStackTrace();
                l.onFailed();
            }
        });
    }

    /**
     * Adds article cid to the user's collection. The sign source is the action name, timestamp,
     * uid and cid joined with no separator. For example, time 1500000000000, uid 42 and cid 7 give
     * insert_toutiao_collect1500000000000427 before hashing.
     */
    @Override
    public void insertCollect(final LoadNewsDetailListener l, int cid) {
        // The same time string goes into the sign source and into the time parameter, so the two
        // always agree.
        String time = String.valueOf(System.currentTimeMillis());
        String cryptor = "insert_toutiao_collect";
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid() + cid;
        // getBytes uses the platform default charset, so the hash covers those bytes of the sign
        // source.
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("sign", sign);
        params.put("time", time);
        params.put("token", LocalUserInfo.getInstance().getToken());

        // The reply is JSON whose code field decides the result; any code other than 0 forwards
        // the server's message text.
        insertCollectRequestCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/insert_toutiao_collect.fcgi?", params, 33, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        // optInt returns 0 when code is missing, so a JSON reply without a code
                        // field is treated as success here and in the other handlers that use
                        // optInt without a default.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // The first argument 0 marks this result as an insert, which lets one
                            // collectResult callback serve both insertCollect and deleteCollect.
                            l.collectResult(0, true, null);
                        } else {
                            String msg = jsonObject.optString("message");
                            l.collectResult(0, false, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        l.collectResult(0, false, e.getMessage());
                    }
                } else {
                    // When isSuccess is false, a fixed network-error message is passed instead of
                    // a server message.
                    l.collectResult(0, false, "网络错误");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                e.printStackTrace();
                l.collectResult(0, false, e.getMessage());
            }
        });
    }

    /**
     * Removes article cid from the collection. Handling mirrors insertCollect, except that every
     * result is reported through collectResult with operation flag 1.
     */
    @Override
    public void deleteCollect(final LoadNewsDetailListener l, int cid) {
        String time = String.valueOf(System.currentTimeMillis());
        String cryptor = "delete_toutiao_collect";
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid() + "1";
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("sign", sign);
        params.put("time", time);
        params.put("token", LocalUserInfo.getInstance().getToken());

        deleteCollectRequestCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/delete_toutiao_collect.fcgi?", params, 34, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // Flag 1 tells the listener that this result belongs to a delete, not
                            // an insert.
                            l.collectResult(1, true, null);
                        } else {
                            String msg = jsonObject.optString("message");
                            l.collectResult(1, false, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        l.collectResult(1, false, e.getMessage());
                    }
                } else {
                    l.collectResult(1, false, "网络错误");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                e.printStackTrace();
                l.collectResult(1, false, e.getMessage());
            }
        });
    }

    /**
     * Asks whether article cid is already collected, with the same sign layout as insertCollect.
     * Only a JSON reply with code 0 reports true. Code 1, other codes, a body that is not JSON,
     * isSuccess false and failed calls all report false, so the screen falls back to not
     * collected.
     */
    @Override
    public void checkCollect(final LoadNewsDetailListener l, int cid) {
        String time = String.valueOf(System.currentTimeMillis());
        String cryptor = "select_if_collected";
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid() + cid;
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("sign", sign);
        params.put("time", time);
        params.put("token", LocalUserInfo.getInstance().getToken());

        checkCollectRequestCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/select_if_collected.fcgi?", params, 35, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            l.checkResult(true);
                        } else if (code == 1) {
                            l.checkResult(false);
                        } else {
                            l.checkResult(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        l.checkResult(false);
                    }
                } else {
                    l.checkResult(false);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                e.printStackTrace();
                l.checkResult(false);
            }
        });
    }

    /**
     * Requests the user's collection list with no listener. The reply is only logged and never
     * reaches the UI.
     */
    @Override
    public void selectCollect() {
        String time = String.valueOf(System.currentTimeMillis());
        String cryptor = "select_toutiao_collectr";
        // This sign source has no target id: it is only the action name, timestamp and uid.
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid();
        String md5 = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("sign", md5);
        params.put("time", time);
        params.put("token", LocalUserInfo.getInstance().getToken());

        // Only the parameter names are logged, so the token and sign values do not appear in the
        // log line.
        LogUtil.d("URL_SELECT_COLLECT", "params = " + params.keySet());

        selectCollectRequestCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/select_toutiao_collect.fcgi?", params, 36, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_SELECT_COLLECT", "obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            LogUtil.i("URL_SELECT_COLLECT", "success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                e.printStackTrace();
                LogUtil.i("URL_SELECT_COLLECT", "FAILED");
            }
        });
    }

    /**
     * 判断该文章是否点过赞
     */
    @Override
    public void checkLike(final LoadNewsDetailListener l, int cid) {
        // Same sign layout as checkCollect: action name, timestamp, uid and cid, concatenated and
        // hashed.
        String time = System.currentTimeMillis() + "";
        String cryptor = "select_article_if_liked";
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid() + cid;
        String md5 = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("sign", md5);
        params.put("time", time);

        LogUtil.i("URL_ARTICLE_IF_LIKED","params = " + params.keySet());

        mRequestIfLikeCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/select_article_if_liked.fcgi", params, 100, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_ARTICLE_IF_LIKED","ojb = " + obj);
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    int code = jsonObject.optInt("code");
                    // Code 0 means the article is liked; any other code, including a missing one
                    // read as 0 by optInt, is passed through as the boolean result.
                    if (null != l)l.checkLikeResult(code == 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                // A failed call reports not liked.
                if (null != l)l.checkLikeResult(false);
            }
        });
    }

    /**
     * Likes article cid. Results go to doLikeResult with flag 0; cancelLike reports to the same
     * callback with flag 1, so the listener tells the two apart by that flag.
     */
    @Override
    public void doLike(final LoadNewsDetailListener l, int cid) {
        String time = System.currentTimeMillis()+"";
        String cryptor = "like_toutiao_article";
        String signSource = cryptor + time +LocalUserInfo.getInstance().getUid()  + cid;
        String md5 = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("sign", md5);
        params.put("time", time);

        LogUtil.i("URL_LIKE_TOUTIAO_ARTICLE","params = " + params.keySet());

        mRequestLikeCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/like_toutiao_article.fcgi", params, 101, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_LIKE_TOUTIAO_ARTICLE","obj = " + obj);
                // Any path other than a JSON reply with code 0 reports failure, including
                // isSuccess false, a body that is not JSON and a failed call.
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            if (null != l) l.doLikeResult(0, true);
                        } else {
                            if (null != l) l.doLikeResult(0, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != l) l.doLikeResult(0, false);
                    }
                } else {
                    if (null != l) l.doLikeResult(0, false);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                if (null != l) l.doLikeResult(0, false);
            }
        });
    }

    /**
     * Withdraws the like on article cid. The sign layout and reply handling match doLike; only the
     * action name and the flag 1 passed to doLikeResult differ.
     */
    @Override
    public void cancelLike(final LoadNewsDetailListener l, int cid) {
        String time = System.currentTimeMillis()+"";
        String cryptor = "cancel_like_toutiao_article";
        String signSource = cryptor + time + LocalUserInfo.getInstance().getUid()  + cid;
        String md5 = Md5Utils.md5Hex(signSource.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        params.put("cid", cid + "");
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("sign", md5);
        params.put("time", time);
        LogUtil.i("URL_CANCEL_LIKE_TOUTIAO_ARTICLE","params = " + params.keySet());

        mRequestCancelLikeCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/cancel_like_toutiao_article.fcgi", params, 101, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_CANCEL_LIKE_TOUTIAO_ARTICLE","obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // Flag 1 marks this as a cancel result in the callback shared with
                            // doLike.
                            if (null != l) l.doLikeResult(1, true);
                        } else {
                            if (null != l) l.doLikeResult(1, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != l) l.doLikeResult(1, false);
                    }
                } else {
                    if (null != l) l.doLikeResult(1, false);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                if (null != l) l.doLikeResult(1, false);
            }
        });
    }

    /**
     * Fetches extra data for one article. Here the sign source is uid, key, device MAC, timestamp,
     * token and cid, in that order, and it is URL-encoded before MD5. The same pieces are also
     * sent as separate parameters, with the timestamp under tstamp rather than time.
     */
    @Override
    public void loadNewsExpand(@NonNull final LoadNewsDetailListener l, long cid) {
        String key="YOUR_SIGN_KEY";
        String time=System.currentTimeMillis()+"";
        String sgn=LocalUserInfo.getInstance().getUid()+key+ DeviceUtils.getMac()+time+LocalUserInfo.getInstance().getToken()+cid;
        try {
            // Characters outside the URL-safe set become percent escapes, so the hash covers the
            // encoded form. If encoding throws, the raw string is hashed instead.
            sgn = URLEncoder.encode(sgn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String md5 = Md5Utils.md5Hex(sgn.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocalUserInfo.getInstance().getUid());
        // articleIds carries the single cid as text, and pid is always 0 from this method.
        params.put("articleIds", cid + "");
        params.put("token", LocalUserInfo.getInstance().getToken());
        params.put("pid", "0");
        params.put("qid", AppConfig.qid);
        params.put("reg_mac", DeviceUtils.getMac());
        params.put("tstamp", time);
        params.put("version", DeviceUtils.getVersionName(NewsApplication.getAppContext()));
        params.put("sign", md5);

        LogUtil.i("URL_GET_ARTICLE_EXTDATA","params = " + params.keySet());
        mNewsExpandCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/get_article_extdata.fcgi", params, 11, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_GET_ARTICLE_EXTDATA","obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // ext holds a JSON array encoded as a string. Only its first element
                            // is reported; an empty array reports failure with null, and a missing
                            // ext makes the parse throw into the catch below.
                            String ext = jsonObject.optString("ext");
                            List<NewsExpand> newsExpands = GsonTools.parseDatas(ext, NewsExpand.class);
                            if (newsExpands.size() > 0) {
                                l.loadNewsExpandResult(true, newsExpands.get(0));
                            } else {
                                l.loadNewsExpandResult(false, null);
                            }
                        } else {
                            l.loadNewsExpandResult(false, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        l.loadNewsExpandResult(false, null);
                    }
                } else {
                    l.loadNewsExpandResult(false, null);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                l.loadNewsExpandResult(false, null);
            }
        });
    }

    /**
     * Loads the first batch of comments for article cid. On code 0 the parsed CommentInfo goes to
     * getZanNumAndState, which sends getCommentResult only after the like states are fetched.
     */
    @Override
    public void loadComments(final LoadNewsDetailListener l, long cid) {
        Map<String, String> params = new HashMap<>();
        String cryptor = "get_article_comment";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        // Sign order here is uid, article id, action name, token, timestamp. For example, uid 42,
        // article 7 and time 1500000000000 hash 427get_article_comment followed by the token and
        // then 1500000000000.
        String sign = Md5Utils.md5Hex((uid + articleId + cryptor + token + timeStamp).getBytes());
        params.put("uid", uid);
        params.put("articleId", articleId);
        params.put("token", token);
        params.put("sign", sign + "");
        params.put("timeStamp", timeStamp + "");
        mRequestCommentsCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/get_article_comment.fcgi", params, 102, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_GET_COMMENTS_ARTICLE","obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            if (null != l) {
                                // The whole reply is parsed into CommentInfo, not a nested field.
                                // No success callback is sent here; the second request sends it.
                                CommentInfo comments = GsonTools.parseData(obj, CommentInfo.class);
                                getZanNumAndState(l, comments, GET_COMMENT_TYPE);
                            }
                        } else {
                            if (null != l) l.getCommentResult(false, null);
                        }
                    } catch (JSONException e) {
                        // The JSONException and general Exception branches behave the same; both
                        // report failure to getCommentResult.
                        e.printStackTrace();
                        if (null != l) l.getCommentResult(false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != l) l.getCommentResult(false, null);
                    }
                } else {
                    if (null != l) l.getCommentResult(false, null);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                if (null != l) l.getCommentResult(false, null);
            }
        });
    }

    /**
     * 设置自己是否点过赞
     *
     * @param type        1 -- 针对刚进入页面时获取评论列表，2 -- 针对上拉刷新获取的评论列表
     */
    private void getZanNumAndState(final LoadNewsDetailListener l, final CommentInfo commentInfo, final int type) {
        // Reads the comment list out of commentInfo. A null or empty list ends the chain with a
        // failure callback of the given type, so an article with no comments is reported as a
        // failure.
        final ArrayList<Comment> comments = (ArrayList<Comment>) commentInfo.getComment();
        if (null == comments || comments.size() == 0) {
            reportCommentsFailed(l, type);
            return;
        }
        // Joins comment ids with a trailing comma and then cuts the last character. For example,
        // ids 5, 8 and 13 give 5,8,13, and the early return above ensures the string is never
        // empty when it is cut.
        StringBuilder cidsb = new StringBuilder();
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            cidsb.append(comment.getCm_id() + ",");
        }
        String cidStr = cidsb.toString().subSequence(0, cidsb.toString().length() - 1).toString();

        Map<String, String> params = new HashMap<>();
        String cryptor = "select_comment_if_liked";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        // The sign source is action name, timestamp, uid and the joined id list, for example
        // select_comment_if_liked + 1500000000000 + 42 + 5,8,13.
        String signSource = cryptor + timeStamp + uid + cidStr;
        LogUtil.i("URL_SELECT_IF_LIKED", "md55 = " + signSource);
        String sign = Md5Utils.md5Hex((signSource).getBytes());
        params.put("uid", uid);
        params.put("cid", cidStr);
        params.put("sign", sign + "");
        params.put("time", timeStamp + "");
        params.put("token", token);

        mGetCommentsZanCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/select_comment_if_liked.fcgi", params, 107, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_SELECT_IF_LIKED","obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        // Code 0 carries the ids the user liked. They are marked on the comment
                        // list read above before the listener is told, and type picks which
                        // callback receives commentInfo.
                        if (code == 0) {
                            if (null != l) {
                                CommentZanState commentZanState = GsonTools.parseData(obj, CommentZanState.class);
                                setCommentZanState(commentZanState,comments);
                                if (type ==GET_COMMENT_TYPE) {
                                    l.getCommentResult(true, commentInfo);
                                } else if (type == GET_COMMENT_TYPE_BY_PAGE) {
                                    l.getCommentByPageResult(true, commentInfo);
                                }
                            }
                        } else if (code == 1) {
                            // Code 1 still reports success with the comments as loaded; no like
                            // flags are set on this path.
                            if (null != l) {
                                CommentZanState commentZanState = GsonTools.parseData(obj, CommentZanState.class);
                                if (type ==GET_COMMENT_TYPE) {
                                    l.getCommentResult(true, commentInfo);
                                } else if (type == GET_COMMENT_TYPE_BY_PAGE) {
                                    l.getCommentByPageResult(true, commentInfo);
                                }
                            }
                        } else {
                            // Any other code, a body that is not JSON, isSuccess false or a failed
                            // call ends with reportCommentsFailed for the same type, so the caller
                            // of loadComments or loadCommentsByPage always hears through its own
                            // callback.
                            reportCommentsFailed(l, type);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reportCommentsFailed(l, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportCommentsFailed(l, type);
                    }
                } else {
                    reportCommentsFailed(l, type);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                reportCommentsFailed(l, type);
            }
        });
    }

    /**
     * Sends a failure to the callback that matches type. A null listener or an unknown type sends
     * nothing.
     */
    private void reportCommentsFailed(LoadNewsDetailListener l, int type) {
        if (null != l) {
            if (type ==GET_COMMENT_TYPE) {
                l.getCommentResult(false, null);
            } else if (type == GET_COMMENT_TYPE_BY_PAGE) {
                l.getCommentByPageResult(false, null);
            }
        }
    }

    /**
     * For each liked id, marks the first comment with that id as liked and stops scanning for that
     * id. Comments whose ids are not listed keep their current like flag. A null id array throws,
     * and the caller's catch turns that into a failure callback.
     */
    private void setCommentZanState(CommentZanState commentZanState,ArrayList<Comment> comments) {
        ArrayList<Long> array = (ArrayList<Long>) commentZanState.getCidArray();
        for (Long cid : array) {
            for (Comment cm :comments) {
                if (cm.getCm_id() == cid) {
                    cm.setLike(true);
                    break;
                }
            }
        }
    }

    /**
     * Loads one further page of comments. The page number enters both the sign and the page
     * parameter, and results go through getZanNumAndState with the by-page type.
     */
    @Override
    public void loadCommentsByPage(final LoadNewsDetailListener l, long cid, int page) {
        Map<String, String> params = new HashMap<>();
        String cryptor = "get_article_page_comment";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String p = page + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        // page sits between article id and action name in the sign source. For example, uid 42,
        // article 7 and page 3 give 4273get_article_page_comment, then the token and the
        // timestamp.
        String sign = Md5Utils.md5Hex((uid + articleId + page + cryptor + token + timeStamp).getBytes());
        params.put("uid", uid);
        params.put("articleId", articleId);
        params.put("page", p);
        params.put("token", token);
        params.put("sign", sign + "");
        params.put("timeStamp", timeStamp + "");

        // Uses the same request type 102 as loadComments but stores the call in its own field, so
        // release can cancel both.
        mRequestCommentsByPageCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/get_article_page_comment.fcgi", params, 102, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_GET_COMMENTS_ARTICLE_BY_PAGE", "obj = " + obj);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            if (null != l) {
                                CommentInfo comments = GsonTools.parseData(obj, CommentInfo.class);
                                getZanNumAndState(l, comments, GET_COMMENT_TYPE_BY_PAGE);
                            }
                        } else {
                            if (null != l) l.getCommentByPageResult(false, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != l) l.getCommentByPageResult(false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != l) l.getCommentByPageResult(false, null);
                    }
                } else {
                    if (null != l) l.getCommentByPageResult(false, null);
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                if (null != l) l.getCommentByPageResult(false, null);
            }
        });
    }

    /**
     * Posts a comment, or a reply under father_id, on article cid. On success it builds a Comment
     * locally from session and device data and hands it to the listener.
     */
    @Override
    public void addComment(final LoadNewsDetailListener l, long cid, long father_id, String comment) {
        Map<String, String> params = new HashMap<>();
        String cryptor = "comment_article";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String fatherId = father_id + "";
        String comment_content = comment + "";

        String mac_code = DeviceUtils.getMac();
        // Location is always sent as 0.0 for both coordinates, and cpid is always 201.
        String longitude = 0.0d + "";
        String latitude = 0.0d + "";
        String cpid = "201";
        String client_ver =  "" + DeviceUtils.getVersionName(NewsApplication.getAppContext());

        String channel1 = AppConfig.qid + "";
        String channel2 = AppConfig.sqid + "";
        // Spaces are removed from the device model; the result is sent as phone_mod and also
        // stored on the local comment.
        String phone = DeviceUtils.getSystemModel().replace(" ", "");
        String phone_mod = phone;
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";

        // The sign covers uid, article id, father id, MAC, cpid, client version, comment text,
        // action name, token and timestamp. The one-argument URLEncoder.encode applies the
        // platform default charset before MD5. Channels, location and phone model are sent but are
        // not part of the sign.
        String sign = Md5Utils.md5Hex(URLEncoder.encode(uid + cid + father_id + mac_code + cpid + client_ver + comment_content + cryptor + token + timeStamp).getBytes());
        params.put("uid", uid);
        params.put("articleId", articleId);
        params.put("fatherId", fatherId);
        params.put("comment", comment_content);

        params.put("mac_code", mac_code);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("cpid", cpid);
        params.put("client_ver", client_ver);
        params.put("channel1", channel1);
        params.put("channel2", channel2);
        params.put("phone_mod", phone_mod);
        params.put("token", token);

        params.put("sign", sign + "");
        params.put("timeStamp", timeStamp + "");

        mAddCommentsCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/comment_article.fcgi", params, 103, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_ADD_COMMENT_ARTICLE", "obj = " + obj);
                if (isSuccess) {
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        // msg is read before code is checked, so the failure callbacks below can
                        // pass the server's text. When the body is not JSON, msg stays empty.
                        msg = jsonObject.optString("msg");
                        if (code == 0) {
                            if (null != l) {
                                // The local comment gets the current time as timeStamp, an empty
                                // cTime and the text encoded by UrlEncoder. User id and avatar
                                // number are parsed as long, so a non-numeric value lands in the
                                // catch and is reported as a failure.
                                Comment newComment = new Comment();
                                newComment.setNickName(LocalUserInfo.getInstance().getNickName());
                                newComment.setPhone_type(phone_mod);
                                newComment.setUser_idx(Long.parseLong(LocalUserInfo.getInstance().getUid() + ""));
                                newComment.setcTime("");

                                newComment.setTimeStamp(System.currentTimeMillis());
                                newComment.setContent(UrlEncoder.encode(comment));
                                newComment.setPhotoNum(Long.parseLong(LocalUserInfo.getInstance().getAvatarNum() + ""));
                                l.addCommentResult(true, newComment, msg);
                            }

                        } else {
                            if (null != l) l.addCommentResult(false, null, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != l) l.addCommentResult(false, null, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != l) l.addCommentResult(false, null, msg);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                // A failed call passes a fixed retry message instead of any server text.
                if (null != l) l.addCommentResult(false, null, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Deletes comment commentId under article cid. The sign covers uid, article id, optType,
     * action name, token and timestamp, URL-encoded as in addComment; commentId is sent but not
     * signed.
     */
    @Override
    public void delComment(final LoadNewsDetailListener l, long cid, int optType, long commentId) {
        Map<String, String> params = new HashMap<>();
        String cryptor = "delete_article_comment";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String opType = optType + "";
        String cmTitleId = commentId + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        // optType is part of both the sign source and the opType parameter, so both must use the
        // same value.
        String sign = Md5Utils.md5Hex(URLEncoder.encode(uid + cid + optType + cryptor + token + timeStamp).getBytes());
        params.put("uid", uid);
        params.put("articleId", articleId);
        params.put("opType", opType);
        params.put("commentId", cmTitleId);
        params.put("token", token);
        params.put("sign", sign + "");
        params.put("timeStamp", timeStamp + "");

        mDelCommentsCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/delete_article_comment.fcgi", params, 104, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                LogUtil.i("URL_DEL_COMMENT_ARTICLE", "obj = " + obj);
                if (isSuccess) {
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        msg = jsonObject.optString("msg");
                        if (code == 0) {
                            // cid and commentId are passed back, so the listener can tell which
                            // entry the result refers to.
                            if (null != l) l.delCommentResult(true, cid, commentId, msg);
                        } else {
                            if (null != l) l.delCommentResult(false, cid, commentId, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != l) l.delCommentResult(false, cid, commentId, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != l) l.delCommentResult(false, cid, commentId, msg);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                if (null != l) l.delCommentResult(false, cid, commentId, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Likes one comment whose id arrives as cid. The sign layout is action name, timestamp, uid
     * and comment id, the same order used by select_comment_if_liked.
     */
    @Override
    public void likeComment(final LoadNewsDetailListener l, long cid) {
        String cryptor = "like_toutiao_comment";
        Map<String, String> params = new HashMap<>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String cmTitleId = cid + "";

        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String sign = Md5Utils.md5Hex((cryptor + timeStamp + uid + cmTitleId).getBytes());
        params.put("uid", uid);
        params.put("cid", cmTitleId);
        params.put("sign", sign + "");
        params.put("time", timeStamp + "");
        params.put("token", token);

        mLikeCommentsCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/like_toutiao_comment.fcgi", params, 105, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // The default of -4 makes a reply without a code field count as failure, not
                    // as code 0.
                    int code = jsonObject.optInt("code", -4);
                    jsonObject.optString("message");
                    if (code == 0) {
                        l.likeCommentResult(true, cid, "");
                    } else {
                        l.likeCommentResult(false, cid, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    l.likeCommentResult(false, cid, "");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                l.likeCommentResult(false, cid, "");
            }
        });
    }

    /**
     * Withdraws the like on one comment. Sign layout and reply handling match likeComment; results
     * go to cancleLikeCommentResult.
     */
    @Override
    public void cancleLikeComment(final LoadNewsDetailListener l, long cid) {
        String cryptor = "cancel_like_toutiao_comment";
        Map<String, String> params = new HashMap<>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String cmTitleId = cid + "";

        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String sign = Md5Utils.md5Hex((cryptor + timeStamp + uid + cmTitleId).getBytes());
        params.put("uid", uid);
        params.put("cid", cmTitleId);
        params.put("sign", sign + "");
        params.put("time", timeStamp + "");
        params.put("token", token);
        mCancleLikeCommentsCall = RequestUtil.request(false, "http://203.0.113.10:2080/cgi-bin/cancel_like_toutiao_comment.fcgi", params, 106, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int reqType) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // As in likeComment, a missing code reads as -4 and is reported as failure.
                    int code = jsonObject.optInt("code", -4);
                    jsonObject.optString("message");
                    if (code == 0) {
                        l.cancleLikeCommentResult(true, cid, "");
                    } else {
                        l.cancleLikeCommentResult(false, cid, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    l.cancleLikeCommentResult(false, cid, "");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int reqType) {
                l.cancleLikeCommentResult(false, cid, "");
            }
        });
    }

    /**
     * Reads the file into a buffer sized from its length and decodes it as UTF-8. Read errors are
     * only printed, and null is returned only when UTF-8 decoding is unsupported.
     */
    public String readToString(File file) {
        String encoding = "UTF-8";//根据你的文件的编码改变
        Long filelength = file.length();
        // intValue narrows the long length to int, so a length above Integer.MAX_VALUE wraps.
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content = null;
        try {
            content = new String(filecontent, encoding);
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + encoding);
            e.printStackTrace();
            return null;
        }
        return content;
    }

    /**
     * Cancels each stored call and clears its field, so a second release skips it. loadAD and
     * loadSimilarNews start no requests, so they have nothing here to cancel.
     */
    @Override
    public void release() {
        if (null != detailRequestCall) {
            detailRequestCall.cancel();
            detailRequestCall = null;
        }
        if (null != insertCollectRequestCall) {
            insertCollectRequestCall.cancel();
            insertCollectRequestCall = null;
        }
        if (null != deleteCollectRequestCall) {
            deleteCollectRequestCall.cancel();
            deleteCollectRequestCall = null;
        }
        if (null != checkCollectRequestCall) {
            checkCollectRequestCall.cancel();
            checkCollectRequestCall = null;
        }
        if (null != selectCollectRequestCall) {
            selectCollectRequestCall.cancel();
            selectCollectRequestCall = null;
        }
        if (null != mRequestIfLikeCall) {
            mRequestIfLikeCall.cancel();
            mRequestIfLikeCall = null;
        }
        if (null != mRequestLikeCall) {
            mRequestLikeCall.cancel();
            mRequestLikeCall = null;
        }
        if (null != mRequestCancelLikeCall) {
            mRequestCancelLikeCall.cancel();
            mRequestCancelLikeCall = null;
        }
        if (null != mRequestCommentsCall) {
            mRequestCommentsCall.cancel();
            mRequestCommentsCall = null;
        }
        if (null != mAddCommentsCall) {
            mAddCommentsCall.cancel();
            mAddCommentsCall = null;
        }
        if (null != mDelCommentsCall) {
            mDelCommentsCall.cancel();
            mDelCommentsCall = null;
        }
        if (null != mRequestCommentsByPageCall) {
            mRequestCommentsByPageCall.cancel();
            mRequestCommentsByPageCall = null;
        }
        if (null != mLikeCommentsCall) {
            mLikeCommentsCall.cancel();
            mLikeCommentsCall = null;
        }
        if (null != mCancleLikeCommentsCall) {
            mCancleLikeCommentsCall.cancel();
            mCancleLikeCommentsCall = null;
        }
        if (null != mGetCommentsZanCall) {
            mGetCommentsZanCall.cancel();
            mGetCommentsZanCall = null;
        }
        if (null != mNewsExpandCall) {
            mNewsExpandCall.cancel();
            mNewsExpandCall = null;
        }
    }
}
