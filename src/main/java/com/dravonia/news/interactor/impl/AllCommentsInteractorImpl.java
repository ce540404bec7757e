/*
 * Sends the comment requests of an article detail screen to a remote service and reports each
 * outcome to a LoadNewsDetailListener: loading a page of comments, adding, deleting, liking and
 * unliking one. Every request builds a string map holding the cached user's uid and token, a
 * millisecond time stamp, and an MD5 hex signature over a fixed action key plus some of those
 * values, joined with no separators. Loading a page chains two requests. The page result is parsed
 * into a CommentInfo, then getZanNumAndState asks which of its comments the user liked and marks
 * them with setCommentZanState, and only then reports. Each request's handle is kept in a field so
 * release() can cancel whatever is still pending.
 */
package com.dravonia.news.interactor.impl;

import com.github.obsessive.library.utils.GsonTools;
import com.github.obsessive.library.utils.LogUtil;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.interactor.AllCommentsInteractor;
import com.dravonia.news.interactor.BaseInteractor;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.RequestUtil;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCommentsInteractorImpl implements AllCommentsInteractor,BaseInteractor {
    /**
     * Each of the six handle fields holds only the latest request of its kind. Starting another
     * request of the same kind replaces the handle, and release() cancels and clears all six.
     */
    private RequestCall mAddCommentsCall;

    private RequestCall mCancleLikeCommentsCall;


    private RequestCall mDelCommentsCall;

    private RequestCall mGetCommentsZanCall;


    private RequestCall mLikeCommentsCall;

    private RequestCall mRequestCommentsByPageCall;

    /**
     * Requests one page of an article's comments. A server code of 0 does not report directly: it
     * hands the parsed CommentInfo to getZanNumAndState, which makes the single success callback.
     * Any other outcome (non-zero code, unparsable body, transport failure) reports false with a
     * null CommentInfo.
     */
    @Override
    public void loadCommentsByPage(final LoadNewsDetailListener listener, long articleId, final int page) {
        final Map<String, String> params = new HashMap<String, String>();
        final String key = "get_article_page_comment";
        final String uid = ""+LocalUserInfo.getInstance().getUid();
        String aid = ""+articleId;
        String page_num =""+page;
        String token = LocalUserInfo.getInstance().getToken();
        String stamp =""+System.currentTimeMillis();
        LogUtil.d("mdd5", URLEncoder.encode(uid+aid+page+key+stamp));
        // The signature input is uid, articleId, page, key, token and stamp in that order, with no
        // separators. For example, uid 7, article 42 and page 1 give
        // "7421get_article_page_comment" followed by the token and the stamp, so the server side
        // must join the same fields in the same order.
        String sign = Md5Utils.md5Hex((uid+aid+page+key+token+stamp).getBytes());

        params.put("uid",uid);
        params.put("articleId",aid);
        params.put("page",page_num);
        params.put("token",token);
        params.put("sign",""+sign);
        params.put("timeStamp",""+stamp);

        // Each request kind passes its own id, 102 to 107, which comes back as the id argument of
        // the callbacks.
        mRequestCommentsByPageCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/get_article_page_comment.fcgi", params, 102, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                LogUtil.i("URL_GET_COMMENTS_ARTICLE_BY_PAGE", "obj = " + obj);
                if (isSuccess){
                    try {
                        JSONObject resultJson = new JSONObject(obj);
                        // optInt returns 0 when "code" is missing, so a body without a code takes
                        // the success path here.
                        int resultCode = resultJson.optInt("code");
                        if (resultCode == 0 ){// 获取成功！
                            if (listener != null) {
                                CommentInfo commentInfo = GsonTools.parseData(obj, CommentInfo.class);
                                // Type 1 makes the like-state request report through
                                // getCommentByPageResult when it finishes.
                                getZanNumAndState(listener,commentInfo,1);
                            }
                        } else if (listener != null) {
                            listener.getCommentByPageResult(false, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.getCommentByPageResult(false, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.getCommentByPageResult(false, null);
                        }
                    }

                } else if (listener != null) {
                    listener.getCommentByPageResult(false, null);
                }

            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.getCommentByPageResult(false, null);
                }
            }
        });
    }


    /**
     * This is the second step of loading a page. It sends the ids of all comments on the page in
     * one like-state query, marks the liked ones, and reports the same CommentInfo object. The
     * comments list is changed in place, so the reported CommentInfo carries the like flags. Types
     * 1 and 2 make the same callbacks, and the only caller here passes 1.
     */
    private void getZanNumAndState(final LoadNewsDetailListener listener,final CommentInfo commentInfo, final int type) {
        final ArrayList<Comment> comments = (ArrayList<Comment>) commentInfo.getComment();

        // A page with no comments is reported as a failure, and no like-state request is sent.
        if (comments == null || comments.size()==0){
            listener.getCommentByPageResult(false, null);
            return;
        }
        // Builds a comma-separated id list. Ids 11, 12 and 13 give "11,12,13,", and the trailing
        // comma is then cut by keeping all but the last character. The list is non-empty at this
        // point, so the cut always removes a comma.
        StringBuilder cidsb = new StringBuilder();
        for (int i=0;i < comments.size(); i++){
            Comment cm = comments.get(i);

            cidsb.append(cm.getCm_id()+",");
        }
        String cidStr =cidsb.toString().subSequence(0,cidsb.toString().length()-1).toString();
        final Map<String, String> params = new HashMap<String, String>();
        final String key = "select_comment_if_liked";
        final String uid = ""+LocalUserInfo.getInstance().getUid();
        String token = LocalUserInfo.getInstance().getToken();
        String stamp =""+System.currentTimeMillis();
        // This endpoint signs in a different order from the page request: key, stamp, uid, then
        // the id list, with no token, for example key + stamp + "7" + "11,12,13". The stamp is
        // also sent under "time" rather than "timeStamp".
        String signSource = key+stamp+uid+cidStr;
        LogUtil.i("URL_SELECT_IF_LIKED","md55 = "+signSource);
        String sign = Md5Utils.md5Hex((signSource).getBytes());

        params.put("uid",uid);
        params.put("cid",cidStr);
        params.put("sign",""+sign);
        params.put("time",""+stamp);
        params.put("token",token);
        mGetCommentsZanCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/select_comment_if_liked.fcgi", params, 107, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                LogUtil.i("URL_SELECT_IF_LIKED", "obj = " + obj);
                if (isSuccess){
                    try {
                        JSONObject resultJson = new JSONObject(obj);
                        int resultCode = resultJson.optInt("code");
                        // Code 0 means at least one comment is liked, and the body is parsed into
                        // CommentZanState to get the liked ids. Code 1 means none are liked, so
                        // the comments keep their current flags and the page is still reported as
                        // a success.
                        if (resultCode == 0){//有喜欢的评论
                            if (listener != null) {
                                CommentZanState commentZanState = GsonTools.parseData(obj, CommentZanState.class);
                                setCommentZanState(commentZanState,comments);

                                if (type == 1) {
                                    listener.getCommentByPageResult(true, commentInfo);
                                } else if (type == 2){
                                    listener.getCommentByPageResult(true, commentInfo);
                                }
                            }
                        }else if (resultCode == 1 ){//无喜欢的评论
                            if (listener != null) {//获取数据成功
                                CommentZanState commentZanState = GsonTools.parseData(obj, CommentZanState.class);
                                if (type == 1) {
                                    listener.getCommentByPageResult(true, commentInfo);
                                } else if (type == 2){
                                    listener.getCommentByPageResult(true, commentInfo);
                                }
                            }
                        } else if (listener != null) {
                            listener.getCommentByPageResult(false, null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                                if (type == 1) {
                                    listener.getCommentByPageResult(false, null);
                                } else if (type == 2){
                                    listener.getCommentByPageResult(false, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            if (type == 1) {
                                listener.getCommentByPageResult(false, null);
                            } else if (type == 2){
                                listener.getCommentByPageResult(false, null);
                            }
                        }
                    }

                } else if (listener != null) {
                    listener.getCommentByPageResult(false, null);
                }

            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                if (listener != null) {
                    if (type == 1) {
                        listener.getCommentByPageResult(false, null);
                    } else if (type == 2){
                        listener.getCommentByPageResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * For each liked id, scans the page and sets like on the first comment with that id. Liked ids
     * that are not on the page are ignored, and unlisted comments keep their existing flag. The
     * work grows as liked count times page size.
     */
    private void setCommentZanState(CommentZanState commentZanState,ArrayList<Comment> comments) {
        ArrayList<Long> liked = (ArrayList<Long>) commentZanState.getCidArray();

        for (Long likedId: liked) {

            for (Comment cm:comments) {
                if (cm.getCm_id() == likedId){
                    cm.setLike(true);
                    break;

                }
            }
        }

    }

    /**
     * Posts a comment; fatherId is sent and signed as given. On code 0 the listener gets a Comment
     * built locally from the cached user profile, not one returned by the server. The server's
     * "msg" is passed along on success and on failure alike.
     */
    @Override
    public void addComment(final LoadNewsDetailListener listener, long articleId, long fatherId, final String content) {
        final Map<String, String> params = new HashMap<>();
        final String key = "comment_article";
        final String uid = ""+LocalUserInfo.getInstance().getUid();
        final String articleIdStr = articleId+"";
        String fatherIdStr = fatherId+"";
        final String commentStr = content+"";
        String mac_code = DeviceUtils.getMac();
        // Location is always sent as 0.0 and cpid as 201. Only cpid is part of the signature.
        String longitude = "0.0";
        String latitude = "0.0";
        String cpid = "201";
        String client_ver = ""+DeviceUtils.getVersionName(NewsApplication.getAppContext());
        String channel1 = AppConfig.qid+"";
        String channel2 = AppConfig.sqid+"";
        String phone_mod = DeviceUtils.getSystemModel();
        // Spaces are removed from the model name before it is sent and before it is stored on the
        // reported comment.
        phone_mod = phone_mod.replace(" ","");
        String token = LocalUserInfo.getInstance().getToken();
        final String phone_type = phone_mod;
        final String stamp ="" + System.currentTimeMillis();
        // The signed fields are uid, articleId, fatherId, mac_code, cpid, client_ver, comment,
        // key, token and stamp, in that order. The whole string is URL-encoded before hashing, so
        // a comment "a b" puts "a+b" into the hashed input while the raw text goes into params.
        String md5token =uid+articleId+fatherId+mac_code+cpid+client_ver+commentStr+key+token+stamp;
        String sign = Md5Utils.md5Hex(URLEncoder.encode(md5token).getBytes());

        params.put("uid",uid);
        params.put("articleId",articleIdStr);
        params.put("fatherId",fatherIdStr);
        params.put("comment",commentStr);
        params.put("mac_code",mac_code);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("cpid",cpid);
        params.put("client_ver",client_ver);
        params.put("channel1",channel1);
        params.put("channel2",channel2);
        params.put("phone_mod",phone_type);
        params.put("token",token);
        params.put("sign",sign+"");
        params.put("timeStamp",stamp+"");

        mAddCommentsCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/comment_article.fcgi", params, 103, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                LogUtil.i("URL_ADD_COMMENT_ARTICLE", "obj = " + obj);
                if (isSuccess){
                    // msg starts empty, so a parse failure before "msg" is read still passes a
                    // non-null message.
                    String msg="";
                    try {
                        JSONObject resultJson = new JSONObject(obj);
                        int resultCode = resultJson.optInt("code");
                        msg = resultJson.optString("msg");
                        if (resultCode == 0 ){// 获取成功！
                            if (listener != null) {
                                // The local comment gets an empty cTime and the device clock as
                                // its timeStamp, and no comment id is set on it. Long.parseLong
                                // throws if the uid or avatar number is not numeric; that lands in
                                // the catch below and is reported as a failure.
                                Comment comment = new Comment();
                                comment.setNickName(LocalUserInfo.getInstance().getNickName());
                                comment.setPhone_type(phone_type);
                                comment.setUser_idx(Long.parseLong(""+LocalUserInfo.getInstance().getUid()));
                                comment.setcTime("");
                                comment.setTimeStamp(System.currentTimeMillis());
                                comment.setContent(content);
                                comment.setPhotoNum(Long.parseLong(""+LocalUserInfo.getInstance().getAvatarNum()));

                                listener.addCommentResult(true,comment,msg);
                            }
                        } else if (listener != null) {
                            listener.addCommentResult(false, null,msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.addCommentResult(false, null,msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.addCommentResult(false, null,msg);
                        }
                    }

                }

            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                if (listener != null) {
                    // A transport failure reports a fixed network-error message instead of a
                    // server msg.
                    listener.addCommentResult(false, null,"网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Deletes a comment; opType is sent and signed as given. The listener gets back the same
     * articleId and commentId so it can find the comment the call was about.
     */
    @Override
    public void delComment(final LoadNewsDetailListener listener, long articleId, int opType,  long commentId) {
        final Map<String, String> params = new HashMap<>();
        final String key = "delete_article_comment";
        final String uid = ""+LocalUserInfo.getInstance().getUid();
        final String aid = ""+articleId;
        final String optype = ""+opType;
        final String cid = ""+commentId;
        String token = LocalUserInfo.getInstance().getToken();
        final String stamp =""+System.currentTimeMillis();
        // The signature input is uid, articleId, opType, key, token and stamp, URL-encoded and
        // then hashed. commentId is sent but is not part of it.
        String md5key = URLEncoder.encode(uid+articleId+opType+key+token+stamp);
        String sign = Md5Utils.md5Hex(md5key.getBytes());

        params.put("uid",uid);
        params.put("articleId",aid);
        params.put("opType",optype);
        params.put("commentId",cid);
        params.put("token",token);
        params.put("sign",""+sign);
        params.put("timeStamp",""+stamp);

        mDelCommentsCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/delete_article_comment.fcgi", params, 104, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                LogUtil.i("URL_DEL_COMMENT_ARTICLE", "obj = " + obj);
                if (isSuccess){
                    String msg = "";
                    try {

                        JSONObject resultJson = new JSONObject(obj);
                        int resultCode = resultJson.optInt("code");
                        msg = resultJson.optString("msg");
                        if (resultCode == 0 ) {// 获取成功！
                            if (listener != null) {
                                listener.delCommentResult(true, articleId,commentId,msg);
                            }
                        } else if (listener != null) {
                            listener.delCommentResult(false, articleId,commentId,msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.delCommentResult(false, articleId,commentId,msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.delCommentResult(false, articleId,commentId,msg);
                        }
                    }

                }

            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.delCommentResult(false, articleId,commentId,"网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Likes one comment. Here the isSuccess flag is not checked and the body is parsed whatever it
     * holds. A missing "code" defaults to -4 and so counts as failure, and every outcome reports
     * an empty message. The listener is called without a null check, so callers must pass one.
     */
    @Override
    public void likeComment(final LoadNewsDetailListener listener, final long commentId) {

        String key="like_toutiao_comment";
        Map<String, String> params = new HashMap<>();

        String uidStr= ""+LocalUserInfo.getInstance().getUid();
        String cid = ""+commentId;
        String token = LocalUserInfo.getInstance().getToken();
        String time = ""+System.currentTimeMillis();


        // Signed as key, time, uid and comment id with no token, the same layout as the like-state
        // query.
        String md5key = key+time+uidStr+cid;
        String sign = Md5Utils.md5Hex((md5key).getBytes());
        params.put("uid",uidStr);
        params.put("cid",cid);
        params.put("sign",sign);
        params.put("time",time);
        params.put("token",token);
        mLikeCommentsCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/like_toutiao_comment.fcgi",params,105,new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    int code = jsonObject.optInt("code", -4);
                    String message =jsonObject.optString("message");
                    if (code == 0){
                        listener.likeCommentResult(true, commentId, "");
                    }else {
                        listener.likeCommentResult(false, commentId, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.likeCommentResult(false, commentId, "");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                listener.likeCommentResult(false, commentId, "");
            }
        });

    }

    /**
     * Removes a like, mirroring likeComment. It uses the same signature layout with its own key,
     * the same -4 default for a missing code, and the same empty messages, and it reports through
     * cancleLikeCommentResult.
     */
    @Override
    public void cancleLikeComment(final LoadNewsDetailListener listener, final long commentId) {

        String key= "cancel_like_toutiao_comment";
        Map<String, String> params = new HashMap<>();

        String uidStr= ""+LocalUserInfo.getInstance().getUid();
        String cid = ""+commentId;
        String token = LocalUserInfo.getInstance().getToken();
        String time = ""+System.currentTimeMillis();

        String md5key = key+time+uidStr+cid;
        String sign = Md5Utils.md5Hex((md5key).getBytes());
        params.put("uid",uidStr);
        params.put("cid",cid);
        params.put("sign",sign);
        params.put("time",time);
        params.put("token",token);
        mCancleLikeCommentsCall = RequestUtil.request(false,"http://203.0.113.10:2080/cgi-bin/cancel_like_toutiao_comment.fcgi",params,106,new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(boolean isSuccess, String obj, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    int code = jsonObject.optInt("code", -4);
                    String message =jsonObject.optString("message");
                    if (code == 0){
                        listener.cancleLikeCommentResult(true, commentId, "");
                    }else {
                        listener.cancleLikeCommentResult(false, commentId, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.cancleLikeCommentResult(false, commentId, "");
                }
            }

            @Override
            public void onFailed(Call call, Exception e, int id) {
                listener.cancleLikeCommentResult(false, commentId, "");
            }
        });

    }

    /**
     * Cancels every request still held. Each field is nulled after its cancel, so a second
     * release() call does nothing, and a later request of any kind stores a fresh handle.
     */
    @Override
    public void release() {
        if (mAddCommentsCall != null) {
            mAddCommentsCall.cancel();
            mAddCommentsCall = null;
        }
        if (mDelCommentsCall!= null) {
            mDelCommentsCall.cancel();
            mDelCommentsCall = null;
        }
        if (mRequestCommentsByPageCall!= null) {
            mRequestCommentsByPageCall.cancel();
            mRequestCommentsByPageCall = null;
        }
        if (mLikeCommentsCall!= null) {
            mLikeCommentsCall.cancel();
            mLikeCommentsCall = null;
        }
        if (mCancleLikeCommentsCall!= null) {
            mCancleLikeCommentsCall.cancel();
            mCancleLikeCommentsCall = null;
        }
        if (mGetCommentsZanCall!= null) {
            mGetCommentsZanCall.cancel();
            mGetCommentsZanCall = null;
        }

    }
}
