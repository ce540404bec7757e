/*
 * Loads and changes the comments of one article for the all-comments screen. The first screen
 * chains three requests and only then calls onReplyLoaded: hot comments, then page 0 of the latest
 * comments, then one like-state check over both lists together. A failure in either of the first
 * two ends the chain with nulls, while the like check never blocks the answer. Further pages run
 * the same page request and like check. Adding, liking and unliking are handed to CommentApi, and
 * Adapter passes its answers back.
 */
package com.dravonia.news.api;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests of the all-comments screen: hot comments with the first page of the latest ones,
 * further pages (get_article_page_comment), each page's like state, and adding, liking and
 * unliking a comment (through CommentApi).
 */
public class CommentModel implements Cancellable {

    private static final String HOST = "http://api.example:2080/cgi-bin/";

    private final CommentApi commentApi = new CommentApi();
    private final Gson gson = new Gson();

    public void loadHotComments(final CommentContract.CommentCallback callback, final long articleId) {
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String token = LocalUserInfo.getInstance().getToken();
        String time = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("articleId", articleId + "");
        params.put("token", token);
        // The hot-comments sign covers uid, articleId, time and token in that order, with no
        // endpoint name, unlike loadPage and markLiked.
        params.put("sign", Md5Utils.md5Hex((uid + articleId + time + token).getBytes()));
        params.put("timeStamp", time);
        NetRequestUtils.request(false, HOST + "get_hot_comment.fcgi", params, 109, new NetRequestUtils.RequestListener() {
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                callback.onReplyLoaded(false, null, null);
            }

            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                // parse yields null for a failed request, a non-zero code or bad JSON, so all
                // three end here as one failure.
                final CommentInfo hot = parse(isSuccess, response);
                if (hot == null) {
                    callback.onReplyLoaded(false, null, null);
                    return;
                }
                // Page 0 is the first page of latest comments. It is asked for only after the hot
                // list parsed.
                loadPage(articleId, 0, new PageListener() {
                    @Override
                    public void onPage(final CommentInfo latest) {
                        if (latest == null) {
                            callback.onReplyLoaded(false, null, null);
                            return;
                        }
                        // The merged list exists only for the like check. It holds the same
                        // Comment objects, so marking it sets the flags on hot and latest in
                        // place.
                        CommentInfo all = new CommentInfo();
                        all.setComment(new java.util.ArrayList<Comment>());
                        if (hot.getComment() != null) all.getComment().addAll(hot.getComment());
                        if (latest.getComment() != null) all.getComment().addAll(latest.getComment());
                        markLiked(all.getComment(), new Runnable() {
                            @Override
                            public void run() {
                                // When the hot reply carries no comment count, the count of the
                                // latest list is copied in, so hot carries a count either way.
                                if (hot.getCmNum() == 0) {
                                    hot.setCmNum(latest.getCmNum());
                                }
                                callback.onReplyLoaded(true, hot, latest);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * page is sent as given; the caller tracks which page comes next.
     */
    public void loadMoreComments(final CommentContract.CommentCallback callback, long articleId, int page) {
        loadPage(articleId, page, new PageListener() {
            @Override
            public void onPage(final CommentInfo info) {
                if (info == null) {
                    callback.onCommentLoaded(false, null);
                    return;
                }
                markLiked(info.getComment(), new Runnable() {
                    @Override
                    public void run() {
                        callback.onCommentLoaded(true, info);
                    }
                });
            }
        });
    }

    public void addComment(final CommentContract.CommentCallback callback, long articleId, long fatherId, String content) {
        // Each call wraps its callback in a new Adapter, so answers go to the callback of that
        // call.
        commentApi.addComment(new Adapter(callback), articleId, fatherId, content);
    }

    public void likeComment(final CommentContract.CommentCallback callback, long commentId) {
        commentApi.likeComment(new Adapter(callback), commentId);
    }

    public void cancelLikeComment(final CommentContract.CommentCallback callback, long commentId) {
        commentApi.cancelLikeComment(new Adapter(callback), commentId);
    }

    @Override
    public void cancel() {
        commentApi.cancel();
    }

    /**
     * Receives a parsed page, or null on any failure.
     */
    private interface PageListener {
        void onPage(CommentInfo info);
    }

    private void loadPage(long articleId, int page, final PageListener listener) {
        String key = "get_article_page_comment";
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String token = LocalUserInfo.getInstance().getToken();
        String stamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("articleId", articleId + "");
        params.put("page", page + "");
        params.put("token", token);
        // Example: uid 5, article 9, page 0, token t and stamp 100 sign the string
        // 590get_article_page_commentt100.
        params.put("sign", Md5Utils.md5Hex((uid + articleId + page + key + token + stamp).getBytes()));
        params.put("timeStamp", stamp);
        NetRequestUtils.request(false, HOST + key + ".fcgi", params, 102, new NetRequestUtils.RequestListener() {
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                listener.onPage(null);
            }

            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                listener.onPage(parse(isSuccess, response));
            }
        });
    }

    /** Marks the comments the user has liked, then runs done (also when the check fails). */
    private void markLiked(final List<Comment> comments, final Runnable done) {
        // A null or empty list needs no check, so done runs at once on the calling thread.
        if (comments == null || comments.isEmpty()) {
            done.run();
            return;
        }
        // Ids are joined with commas, for example 3,8,12. The same string goes into both the cid
        // parameter and the sign.
        StringBuilder ids = new StringBuilder();
        for (Comment comment : comments) {
            if (ids.length() > 0) ids.append(',');
            ids.append(comment.getCm_id());
        }
        String uid = LocalUserInfo.getInstance().getUid() + "";
        String time = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cid", ids.toString());
        // In this sign the endpoint name comes first, then time, uid and the id list. The
        // timestamp is sent under time, not timeStamp.
        params.put("sign", Md5Utils.md5Hex(("select_comment_if_liked" + time + uid + ids).getBytes()));
        params.put("time", time);
        params.put("token", LocalUserInfo.getInstance().getToken());
        NetRequestUtils.request(false, HOST + "select_comment_if_liked.fcgi", params, 107, new NetRequestUtils.RequestListener() {
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                done.run();
            }

            @Override
            public void onResponseResult(boolean isSuccess, String response, int id) {
                try {
                    CommentZanState state = gson.fromJson(response, CommentZanState.class);
                    // Flags are set only on a successful reply with a cid array; otherwise the
                    // comments keep whatever like flag they had.
                    if (isSuccess && state != null && state.getCidArray() != null) {
                        for (Comment comment : comments) {
                            comment.setLike(state.getCidArray().contains(comment.getCm_id()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // done runs after every reply, parsed or not, so a failed like check still lets
                // the page reach the callback.
                done.run();
            }
        });
    }

    private CommentInfo parse(boolean isSuccess, String response) {
        if (!isSuccess) {
            return null;
        }
        try {
            // optInt reads a missing code as 0, so only an explicit non-zero code is rejected.
            // After that the whole reply is mapped onto CommentInfo.
            if (new JSONObject(response).optInt("code") != 0) {
                return null;
            }
            return gson.fromJson(response, CommentInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Passes CommentApi's answers on under this screen's names. */
    private static class Adapter implements CommentService.Callback {
        private final CommentContract.CommentCallback callback;

        Adapter(CommentContract.CommentCallback callback) {
            this.callback = callback;
        }

        /**
         * Left empty because this model never asks CommentApi for a comment list.
         */
        @Override
        public void onCommentsLoaded(boolean success, List<Comment> comments) {
        }

        @Override
        public void onCommentAdded(boolean success, Comment comment, String message, int code) {
            callback.onCommentAdded(success, comment, message, code);
        }

        @Override
        public void onLikeResult(boolean success, long commentId, String message) {
            callback.onLiked(success, commentId, message);
        }

        @Override
        public void onCancelLikeResult(boolean success, long commentId, String message) {
            callback.onDisliked(success, commentId, message);
        }
    }
}
