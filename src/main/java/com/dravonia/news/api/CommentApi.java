/*
 * Builds signed HTTP requests for a news article's comment endpoints: loading one page of replies
 * under a parent comment, posting a comment, and liking or unliking one. Each method puts the
 * stored uid and token from LocalUserInfo, a millisecond timestamp and an MD5 hex sign into a
 * parameter map, then hands the map to NetRequestUtils.request with its own request code. Loading
 * replies takes two requests in a row: loadSonComments builds Comment objects from the response,
 * fetchLikeStatus asks which of them the user has liked, and markLiked flags those before the
 * callback receives the list. Each pending RequestCall is kept in a field so cancel() can stop it,
 * and starting the same kind of request again overwrites that field.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.CommentService;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.UrlEncoder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与新闻评论有关的API
 */
public class CommentApi implements Cancellable, CommentService {

    /**
     * Handle of the latest request of each kind; cancel() cancels every non-null one and sets it
     * back to null.
     */
    private RequestCall likeCall;
    private RequestCall cancelLikeCall;
    private RequestCall addCommentCall;
    private RequestCall selectLikedCall;
    private RequestCall sonCommentsCall;

    /**
     * 获取某一评论下指定页的子评论
     *
     * @param callback 　回调
     * @param cid      新闻的id
     * @param fatherId 请求的父id的评论，表示请求哪一个评论下面的评论
     * @param page     请求的页码
     */
    public void loadSonComments(final CommentService.Callback callback, int cid, long fatherId, int page) {

        // Builds the parameters and sign for one page of replies, then parses the reply list in
        // the listener and passes it on to fetchLikeStatus instead of returning it directly.
        Map<String, String> paramMap = new HashMap<String, String>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String page_String = page + "";
        String fatherId_String = String.valueOf(fatherId);
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String func_name = "get_son_comment_page";
        // The sign input is the function name followed by uid, article id, parent id, page,
        // timestamp and token, joined with no separators, and the server has to rebuild the same
        // order. For example, uid 7, article 12, parent 30 and page 1 give "get_son_comment_page"
        // + "7" + "12" + "30" + "1" + timestamp + token.
        String raw = func_name + uid + articleId + fatherId_String + page_String + timeStamp + token;
        // token不写入日志
        com.github.obsessive.library.c.e.d("", URLEncoder.encode(func_name + uid + articleId + fatherId_String + page_String + timeStamp));
        // String.getBytes() uses the platform default charset, so any non-ASCII part of raw is
        // hashed in that encoding.
        String sign = Md5Utils.md5Hex(raw.getBytes());
        paramMap.put("uid", uid);
        paramMap.put("articleId", articleId);
        // The parent comment id is sent under the empty-string key.
        paramMap.put("", fatherId_String + "");
        paramMap.put("page", page_String);
        paramMap.put("token", token);
        paramMap.put("sign", sign + "");
        paramMap.put("timeStamp", timeStamp + "");

        // Request code 111 comes back to the listener as requestCode, and the handle is kept in
        // sonCommentsCall so that cancel() can stop it.
        sonCommentsCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/get_son_comment_page.fcgi", paramMap, 111, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                // A response that arrives with success false reaches neither branch, so no
                // callback runs for it. Only onRequestError reports a network failure.
                if (success) {
                    if (callback != null) {
                        com.github.obsessive.library.c.e.c("URL_GET_SON_COMMET_REPLY_BY_PAGE", "obj = " + obj);

                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            // optInt returns 0 when "code" is missing or not numeric, so a body
                            // without a code takes the success branch.
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                // optJSONArray returns null when "content" is absent or not an
                                // array. array.length() then throws NullPointerException, which
                                // the generic catch below turns into a failed load.
                                JSONArray array = jsonObject.optJSONArray("content");
                                //解析
                                List<Comment> comments = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    Comment comment = new Comment();
                                    JSONObject item = array.getJSONObject(i);
                                    comment.setContent(item.optString("content"));
                                    // Fcm_id, Cm_id and C_id are all read from the empty-string
                                    // key, and optInt gives 0 for each when that key is absent.
                                    comment.setFcm_id(item.optInt(""));
                                    comment.setCm_id(item.optInt(""));
                                    comment.setNickName(item.optString("nickName"));
                                    comment.setC_id(item.optInt(""));
                                    comment.setCpid(item.optInt("cpid"));
                                    comment.setcTime(item.optString("cTime"));
                                    comment.setIpaddr(item.optString("ipaddr"));
                                    // optDouble returns NaN when latitude or longitude is missing,
                                    // not 0.
                                    comment.setLatitude(item.optDouble("latitude"));
                                    comment.setLongitude(item.optDouble("longitude"));
                                    comment.setOk_num(item.optInt("ok_num"));
                                    comment.setPhone_type(item.optString("phone_type"));
                                    comment.setPhotoNum(item.optLong("photoNum"));
                                    comment.setUser_idx(item.optInt("user_idx"));
                                    comments.add(comment);
                                }

                                //是否是点赞了
                                fetchLikeStatus(callback, comments);

                            } else {
                                // Any nonzero code is reported as a failed load with a null list.
                                callback.onCommentsLoaded(false, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onCommentsLoaded(false, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onCommentsLoaded(false, null);
                        }


                    }
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {

                // A transport error reports failure with a null list, the same result as a bad
                // response code.
                if (callback != null) {
                    callback.onCommentsLoaded(false, null);
                }
            }
        });
    }

    /**
     * 判断评论是否是自己已经喜欢的
     *
     * @param callback 回调
     * @param comments 评论集合
     */
    private void fetchLikeStatus(final CommentService.Callback callback, final List<Comment> comments) {
        // A null or empty list skips the network entirely and is reported at once as a successful
        // load of that same list.
        if (comments != null && comments.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < comments.size(); i++) {
                // Builds a comma-separated id list. Ids 5, 8 and 13 give "5,8,13," before the
                // final comma is trimmed.
                stringBuilder.append(comments.get(i).getCm_id() + ",");
            }
            String idString = stringBuilder.toString();
            // The list has at least one id here, so the string is never empty and length() - 1 is
            // not negative. "5,8,13," becomes "5,8,13".
            idString = idString.subSequence(0, idString.length() - 1).toString();

            Map<String, String> paramMap = new HashMap<String, String>();
            String uid = LocalUserInfo.getInstance().getUid() + "";
            String token = LocalUserInfo.getInstance().getToken();
            String timeStamp = System.currentTimeMillis() + "";
            String func_name = "select_comment_if_liked";
            // This sign uses a different order than loadSonComments: function name, timestamp,
            // uid, then the id list, and the token is not part of it even though it is sent.
            String raw = func_name + timeStamp + uid + idString;

            com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", raw + "");
            String sign = Md5Utils.md5Hex(raw.getBytes());
            paramMap.put("uid", uid);
            paramMap.put("", idString);
            paramMap.put("sign", sign + "");
            // The timestamp goes under "time" here, while loadSonComments sends it as "timeStamp".
            paramMap.put("time", timeStamp + "");
            paramMap.put("token", token);

            // Request code 107; the handle is kept in selectLikedCall so that cancel() can stop
            // it.
            selectLikedCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/select_comment_if_liked.fcgi", paramMap, 107, new NetRequestUtils.RequestListener() {

                @Override
                public void onRequestError(Call call, Exception e, int requestCode) {
                    // A network error here fails the whole load, and the comments already parsed
                    // are discarded.
                    if (callback != null) {
                        callback.onCommentsLoaded(false, null);
                    }
                }

                @Override
                public void onResponseResult(boolean success, String obj, int requestCode) {
                    com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "obj = " + obj);
                    if (success) {
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    CommentZanState zanState = com.github.obsessive.library.c.c.a(obj, CommentZanState.class);
                                    // markLiked changes the same Comment objects held in comments,
                                    // so the list passed to the callback carries the flags. A null
                                    // result or null id array throws, and the generic catch below
                                    // turns that into a failed load.
                                    markLiked(zanState, comments);
                                    callback.onCommentsLoaded(true, comments);
                                    // Returning here keeps the code checks below from sending a
                                    // second callback.
                                    return;
                                }
                                // Codes 1 and -1001 still deliver the comments, only without like
                                // flags. Any other code fails the load.
                                if ((code == 1) || (code == -1001)) {
                                    callback.onCommentsLoaded(true, comments);
                                } else {
                                    callback.onCommentsLoaded(false, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onCommentsLoaded(false, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onCommentsLoaded(false, null);
                            }
                        }
                    }
                }

            });

        } else {
            callback.onCommentsLoaded(true, comments);
        }
    }

    /**
     * 标记点赞过的评论
     *
     * @param zanState 点赞的状态，由服务器返回的评论的id
     * @param comments 评论结合
     */
    private void markLiked(CommentZanState zanState, List<Comment> comments) {
        // For each liked id the comments are scanned in order, and break stops at the first match,
        // so only the first comment with a given cm_id is flagged. With liked ids [8] and comment
        // ids 5, 8, 13, only the second comment gets setLike(true). Comments whose ids are not
        // returned keep their previous like state.
        for (Long likedId : zanState.getCidArray()) {
            for (Comment comment : comments) {
                if (comment.getCm_id() == likedId.longValue()) {
                    comment.setLike(true);
                    break;
                }
            }
        }
    }

    /**
     * 添加评论
     *
     * @param callback 回调
     * @param cid      新闻的id
     * @param fatherId 此评论的父ID，这是个对话，如果要回复第一个评论，那么就为第一个评论的id
     * @param comment  评论内容
     */
    public void addComment(final CommentService.Callback callback, final long cid, final long fatherId, @NonNull final String comment) {
        // Posts a comment or a reply to a comment. It signs the request, sends it with
        // NetRequestUtils.request, and on success builds a local Comment for the caller instead of
        // reading one from the response.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String articleId = cid + "";
        String fatherId_String = fatherId + "";
        String mac_code = DeviceUtils.getMacAddressEncoded();
        // Coordinates are always sent as "0.0"; no location is read.
        String longitude = "0.0";
        String latitude = "0.0";
        // 201 is the same cpid value that likeComment sends and that UserInfoApi sends as
        // "client".
        String cpid = 201 + "";
        String client_ver = DeviceUtils.getVersionName(NewsApplication.getInstance()) + "";
        String channel1 = AppConfig.qid + "";
        String channel2 = AppConfig.sqid + "";
        // Spaces are stripped from the device model. The variable is final because the listener
        // reuses it for the new comment's phone type.
        final String phone_mod = DeviceUtils.getDeviceModel().replace(" ", "");
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String func_name = "comment_article";
        // Sign order: uid, article id, parent id, encoded MAC, cpid, client version, comment text,
        // function name, token, timestamp. The ids are long values turned into decimal text by the
        // concatenation.
        String raw = uid + cid + fatherId + mac_code + cpid + client_ver + comment + func_name + token + timeStamp;
        try {
            // The whole sign input is URL-encoded as UTF-8 before hashing. If encoding throws, the
            // unencoded string is hashed instead.
            raw = UrlEncoder.encodeWithCharset(raw, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sign = Md5Utils.md5Hex(raw.getBytes());
        paramMap.put("uid", uid);
        paramMap.put("articleId", articleId);
        paramMap.put("fatherId", fatherId_String);
        // The comment text goes into the parameters as given; only the sign input was URL-encoded.
        paramMap.put("comment", comment);
        paramMap.put("mac_code", mac_code);
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("cpid", cpid);
        paramMap.put("client_ver", client_ver);
        paramMap.put("channel1", channel1);
        paramMap.put("channel2", channel2);
        paramMap.put("phone_mod", phone_mod);
        paramMap.put("token", token);
        paramMap.put("sign", sign + "");
        paramMap.put("timeStamp", timeStamp + "");

        // Request code 103. This is the one call in this class that passes true as the first
        // argument to NetRequestUtils.request.
        addCommentCall = NetRequestUtils.request(true, "http://external.newsapp.example:2080/cgi-bin/comment_article.fcgi", paramMap, 103, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                com.github.obsessive.library.c.e.c("URL_ADD_COMMENT_ARTICLE", "obj = " + obj);
                if (success) {
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                String message = jsonObject.optString("msg");
                                // The new comment's id is read from the empty-string key, and
                                // optLong gives 0 when that key is absent.
                                long cm_id = jsonObject.optLong("");
                                //解析评论对象
                                Comment newComment = new Comment();
                                // Every field of the new comment comes from local state (nickname,
                                // model, uid, avatar number, current time) and none from the
                                // response. cTime is left empty.
                                newComment.setNickName(LocalUserInfo.getInstance().getNickName());
                                newComment.setPhone_type(phone_mod);
                                // Long.parseLong throws NumberFormatException for a uid or avatar
                                // number that is not numeric. Only JSONException is caught below,
                                // so that exception would leave the listener without any callback.
                                newComment.setUser_idx(Long.parseLong(LocalUserInfo.getInstance().getUid() + ""));
                                newComment.setcTime("");
                                newComment.setTimeStamp(System.currentTimeMillis());
                                // The content is stored as UrlEncoder.encode of the text, not as
                                // the raw text the user typed.
                                newComment.setContent(UrlEncoder.encode(comment));
                                newComment.setPhotoNum(Long.parseLong(LocalUserInfo.getInstance().getAvatarNum() + ""));
                                newComment.setCm_id(cm_id);
                                newComment.setC_id(cid);
                                newComment.setFcm_id(fatherId);
                                callback.onCommentAdded(true, newComment, message, code);
                            } else {
                                // A nonzero server code is passed through unchanged, with a null
                                // comment and message.
                                callback.onCommentAdded(false, null, null, code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -6 marks a body that is not valid JSON, and onRequestError below
                            // uses the same code for a network failure.
                            callback.onCommentAdded(false, null, null, -6);
                        }
                    }
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                callback.onCommentAdded(false, null, "", -6);
            }
        });
    }

    /**
     * 点赞动作
     *
     * @param callback  回调
     * @param commentId 的是点赞哪一个评论的ID
     */
    public void likeComment(final CommentService.Callback callback, final long commentId) {

        // Likes one comment. The result comes back through onLikeResult with the same commentId,
        // so the caller can match it to the comment.
        Map<String, String> paramMap = new HashMap<String, String>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String cmdId = commentId + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String func_name = "like_toutiao_comment";
        String mac_code = DeviceUtils.getMacAddressEncoded();
        String client_ver = DeviceUtils.getVersionName(NewsApplication.getInstance());
        String channel1 = AppConfig.qid;
        String channel2 = AppConfig.sqid;
        String phone_mod = DeviceUtils.getDeviceModel().replace(" ", "");
        // Sign order: function name, timestamp, uid, comment id, encoded MAC, the literal 201,
        // client version, token. The request sends cpid as "201", the same value.
        String raw = func_name + timeStamp + uid + cmdId + mac_code + 201 + client_ver + token;
        String sign = Md5Utils.md5Hex(raw.getBytes());
        paramMap.put("uid", uid);
        // The comment id is sent under the empty-string key.
        paramMap.put("", cmdId);
        paramMap.put("sign", sign);
        paramMap.put("time", timeStamp + "");
        paramMap.put("token", token);
        paramMap.put("mac_code", mac_code);
        // Coordinates are fixed at "0.000", written with three decimals here and with one in
        // addComment.
        paramMap.put("longitude", "0.000");
        paramMap.put("latitude", "0.000");
        paramMap.put("cpid", 201 + "");
        paramMap.put("client_ver", client_ver);
        paramMap.put("channel1", channel1);
        paramMap.put("channel2", channel2);
        paramMap.put("phone_mod", phone_mod);

        // Request code 105; the handle is kept in likeCall so that cancel() can stop it.
        likeCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/like_toutiao_comment.fcgi", paramMap, 105, new NetRequestUtils.RequestListener() {

            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                // The success flag is not checked here: the body is parsed whatever its value, and
                // only the code inside it decides the result.
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // If "code" is missing, -4 is used, so a body without a code counts as a
                    // failure here, unlike loadSonComments.
                    int code = jsonObject.optInt("code", -4);
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        // The callback always receives an empty message string, whether the like
                        // succeeded or failed.
                        callback.onLikeResult(true, commentId, "");
                    } else {
                        callback.onLikeResult(false, commentId, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLikeResult(false, commentId, "");
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                if (callback != null) {
                    callback.onLikeResult(false, commentId, "");
                }
            }
        });
    }

    /**
     * 取消点赞
     *
     * @param callback  回调
     * @param commentId 取消点赞的评论ID
     */
    public void cancelLikeComment(final CommentService.Callback callback, final long commentId) {
        // Removes the user's like from one comment and reports through onCancelLikeResult with the
        // same commentId.
        Map<String, String> paramMap = new HashMap<String, String>();
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String cm_id = commentId + "";
        String token = LocalUserInfo.getInstance().getToken();
        String timeStamp = System.currentTimeMillis() + "";
        String func_name = "cancel_like_toutiao_comment";
        // Sign order: function name, timestamp, uid, comment id. Unlike likeComment it includes no
        // MAC, client version or token.
        String raw = func_name + timeStamp + uid + cm_id;
        String sign = Md5Utils.md5Hex(raw.getBytes());
        paramMap.put("uid", uid);
        // The comment id is sent under the empty-string key, as in likeComment.
        paramMap.put("", cm_id);
        paramMap.put("sign", sign);
        paramMap.put("time", timeStamp + "");
        paramMap.put("token", token);

        // Request code 106; the handle is kept in cancelLikeCall so that cancel() can stop it.
        cancelLikeCall = NetRequestUtils.request(false, "http://external.newsapp.example:2080/cgi-bin/cancel_like_toutiao_comment.fcgi", paramMap, 106, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int requestCode) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // A missing "code" falls back to -4 and is reported as failure, as in
                    // likeComment.
                    int code = jsonObject.optInt("code", -4);
                    String message = jsonObject.optString("message");

                    if (code == 0) {
                        callback.onCancelLikeResult(true, commentId, "");
                    } else {
                        callback.onCancelLikeResult(false, commentId, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCancelLikeResult(false, commentId, "");
                }
            }

            @Override
            public void onRequestError(Call call, Exception e, int requestCode) {
                if (callback != null) {
                    callback.onCancelLikeResult(false, commentId, "");
                }
            }
        });
    }

    /**
     * Cancels every pending request and clears its field, so a second call finds nothing left to
     * cancel.
     */
    @Override
    public void cancel() {
        if (cancelLikeCall != null) {
            cancelLikeCall.cancel();
            cancelLikeCall = null;
        }
        if (likeCall != null) {
            likeCall.cancel();
            likeCall = null;
        }
        if (addCommentCall != null) {
            addCommentCall.cancel();
            addCommentCall = null;
        }
        if (selectLikedCall != null) {
            selectLikedCall.cancel();
            selectLikedCall = null;
        }
        if (sonCommentsCall != null) {
            sonCommentsCall.cancel();
            sonCommentsCall = null;
        }
    }
}
