/*
 * Implements NewsApi for the article detail screen by turning each call into one signed HTTP
 * request and reporting the outcome to a NewsDetailView callback. Every public method reads uid,
 * token and device data at call time, takes a timestamp, builds an MD5 hex signature from a
 * per-endpoint concatenation, and sends a parameter map through NetRequestUtils. Each signature
 * embeds the same timestamp string that is sent as a parameter, so both come from one clock read.
 * Most requests keep their RequestCall in a field, which cancelAll cancels and clears; a second
 * call to the same method replaces the earlier handle. Article detail goes through a file cache
 * keyed by article id, and hot comments take two chained requests: the comments first, then which
 * of them the user has liked.
 */
package com.dravonia.news.api;

import android.support.annotation.NonNull;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.api.NewsApi;
import com.dravonia.news.bean.AuthorPhoto;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.CommentZanState;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.PhotoArrayBean;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.NetRequestUtils.FileDownloadListener;
import com.dravonia.news.utils.NetRequestUtils.RequestListener;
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
 * Keeps no session data of its own, only request handles; user, token and device values are read
 * afresh on every call, so a changed login takes effect with the next request.
 */
public class NewsApiClient implements NewsApi {

	/**
	 * Handle of the detail download; like every RequestCall field here, it is overwritten by each
	 * new request of its kind and cancelled and nulled by cancelAll.
	 */
	private RequestCall detailCall;
	private RequestCall insertCollectCall;
	private RequestCall deleteCollectCall;
	private RequestCall selectCollectedCall;
	private RequestCall spareCallA;
	private RequestCall articleLikedCall;
	private RequestCall likeArticleCall;
	private RequestCall cancelLikeArticleCall;
	private RequestCall spareCallB;
	private RequestCall spareCallC;
	private RequestCall commentArticleCall;
	private RequestCall spareCallD;
	private RequestCall selectCommentLikedCall;
	private RequestCall likeCommentCall;
	private RequestCall cancelLikeCommentCall;
	private RequestCall reportBehaviorCall;
	private RequestCall authorPhotoCall;
	private RequestCall isAttentionCall;
	private RequestCall attentionCall;
	private RequestCall cancelAttentionCall;
	private RequestCall articleExtDataCall;
	private RequestCall relatedNewsCall;
	private RequestCall hongbaoAccreditCall;
	private RequestCall openHongbaoCall;

	/**
	 * Reports success only when code is 0 and the content list has at least one element. Every
	 * other path, including a body that is not JSON and a transport error, reports false with
	 * null.
	 */
	@Override
	public void loadRelatedNews(final NewsDetailView view, String labelType) {
		
		String tstamp = "" + System.currentTimeMillis();
		// The pieces are joined with no separator, in the order uid, encoded MAC, tstamp, token;
		// reordering them changes the digest.
		String signSource = LocalUserInfo.getInstance().getUid() + "" + DeviceUtils.getMacAddressEncoded() + tstamp + LocalUserInfo.getInstance().getToken();
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("label_type", labelType);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("pid", "201");
		params.put("", AppConfig.qid);
		params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
		params.put("tstamp", tstamp);
		params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
		params.put("sign", sign);
		com.github.obsessive.library.c.e.c("URL_GET_RELATED_NEWS", "params = " + params);
		// 109 is the request type passed to the listener; loadHotComments and checkAttentionUser
		// pass the same number, and no listener here branches on it.
		relatedNewsCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/get_related_news.fcgi", params, 109, new RequestListener() {

			@Override
			public void onResponseResult(boolean isSuccess, String obj, int type) {
				com.github.obsessive.library.c.e.c("URL_GET_RELATED_NEWS", "obj = " + obj);
				// isSuccess is not checked, so any body is parsed; one that is not JSON falls into
				// the catch and becomes a failure report.
				try {
					JSONObject jsonObj = new JSONObject(obj);
					if (jsonObj.optInt("code") == 0) {
						// The list returned by c.c.b for the content field counts as success only
						// if it is non-null and non-empty.
						List<News> data = com.github.obsessive.library.c.c.b(jsonObj.optString("content"), News.class);
						if (data != null && data.size() > 0) {
							view.onRelatedNews(true, data);
						} else {
							view.onRelatedNews(false, null);
						}
					} else {
						view.onRelatedNews(false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					view.onRelatedNews(false, null);
				}
			}

			@Override
			public void onRequestError(Call call, Exception e, int type) {
				e.printStackTrace();
				view.onRelatedNews(false, null);
			}
		});
	}

	/**
	 * Cache first: if a file named after articleId already exists under the news cache directory
	 * it is parsed at once. Otherwise url is downloaded into that directory with articleId as the
	 * file name, which is the name the existence check looks for, and the downloaded file is
	 * parsed. The view hears either onNewsDetail or onDetailError.
	 */
	@Override
	public void loadNewsDetail(@NonNull final NewsDetailView view, String url, long articleId) {
		// 首先检查本地缓存中是否有该新闻详情
		final File cacheFile = new File(
				CacheConfig.NEWS_ROOT_PATH_DEFAULT_CACHE + File.separator + "" + File.separator + articleId);
		// Because of the early return a cached copy is never fetched again; it is replaced only
		// after deliverCachedDetail fails to map it and deletes it.
		if (cacheFile.exists()) {
			deliverCachedDetail(view, cacheFile);
			return;
		} else {
			// 本地缓存未发现新闻缓存,直接网络请求
			detailCall = NetRequestUtils.downloadFile(url,
					CacheConfig.NEWS_ROOT_PATH_DEFAULT_CACHE + File.separator + "", articleId + "",
					new FileDownloadListener() {

						@Override
						public void onFileLoaded(File file, int type) {
							deliverCachedDetail(view, file);
						}

						@Override
						public void onFileError(Call call, Exception e, int progress, int type) {
							// A partly written file is removed on error so that the next call does
							// not take the cached branch with broken content.
							if (cacheFile.exists()) {
								cacheFile.delete();
							}
							e.printStackTrace();
							// The error code passed on is the download's type value, not the 500
							// used for mapping failures.
							view.onDetailError(type);
						}
					});
		}
	}

	/**
	 * Reads the whole file, maps it to NewsDetail with c.c.a and hands it to the view. An
	 * exception from the mapping or from onNewsDetail itself reports error 500 and deletes the
	 * file, which forces a fresh download next time.
	 */
	private void deliverCachedDetail(@NonNull NewsDetailView view, File file) {
		String obj = readFileAsString(file);
		NewsDetail detail = null;
		try {
			detail = com.github.obsessive.library.c.c.a(obj, NewsDetail.class);
			view.onNewsDetail(detail);
		} catch (Exception e) {
			view.onDetailError(500);
			if (file.exists()) {
				file.delete();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Reports through onCollectResult with 0 as the first argument; uncollectArticle uses 1 for
	 * the same callback, so the view tells the two operations apart by that value.
	 */
	@Override
	public void collectArticle(final NewsDetailView view, long articleId) {
		// 收藏新闻或文章
		String time = String.valueOf(System.currentTimeMillis());
		// The digest covers the endpoint name, time, uid and articleId in that order; the token is
		// sent but not signed.
		String signSource = "insert_toutiao_collect" + time + LocalUserInfo.getInstance().getUid() + articleId;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("", "" + articleId);
		params.put("sign", sign);
		params.put("time", time);
		params.put("token", LocalUserInfo.getInstance().getToken());

		insertCollectCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/insert_toutiao_collect.fcgi?", params,
				33, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						// A transport-level failure gives an empty message, a non-zero code passes
						// the server's message field, and a parse error passes the exception
						// message, which may be null.
						if (isSuccess) {
							try {
								JSONObject jsonObject = new JSONObject(obj);
								int code = jsonObject.optInt("code");
								if (code == 0) {
									view.onCollectResult(0, true, null);
								} else {
									String msg = jsonObject.optString("message");
									view.onCollectResult(0, false, msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								view.onCollectResult(0, false, e.getMessage());
							}
						} else {
							view.onCollectResult(0, false, "");
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onCollectResult(0, false, e.getMessage());
					}
				});
	}

	/**
	 * Mirrors collectArticle with another endpoint name in the signature, request type 34 and 1 as
	 * the operation passed to onCollectResult.
	 */
	@Override
	public void uncollectArticle(final NewsDetailView view, long articleId) {
		// 删除收藏新闻或文章
		String time = String.valueOf(System.currentTimeMillis());
		String signSource = "delete_toutiao_collect" + time + LocalUserInfo.getInstance().getUid() + articleId;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("", "" + articleId);
		params.put("sign", sign);
		params.put("time", time);
		params.put("token", LocalUserInfo.getInstance().getToken());

		deleteCollectCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/delete_toutiao_collect.fcgi?", params,
				34, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						if (isSuccess) {
							try {
								JSONObject jsonObject = new JSONObject(obj);
								int code = jsonObject.optInt("code");
								if (code == 0) {
									view.onCollectResult(1, true, null);
								} else {
									String msg = jsonObject.optString("message");
									view.onCollectResult(1, false, msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								view.onCollectResult(1, false, e.getMessage());
							}
						} else {
							view.onCollectResult(1, false, "");
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onCollectResult(1, false, e.getMessage());
					}
				});
	}

	/**
	 * Only code 0 reports collected; code 1, any other code, a body that is not JSON and a
	 * transport error all report false, so the view cannot tell "not collected" from a failed
	 * check.
	 */
	@Override
	public void checkCollected(final NewsDetailView view, long articleId) {
		// 查询新闻或文章是否被收藏
		String time = String.valueOf(System.currentTimeMillis());
		String signSource = "select_if_collected" + time + LocalUserInfo.getInstance().getUid() + articleId;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("", "" + articleId);
		params.put("sign", sign);
		params.put("time", time);
		params.put("token", LocalUserInfo.getInstance().getToken());

		selectCollectedCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/select_if_collected.fcgi?", params,
				35, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						if (isSuccess) {
							try {
								JSONObject jsonObject = new JSONObject(obj);
								int code = jsonObject.optInt("code");
								if (code == 0) {
									view.onCollectedChecked(true);
								} else if (code == 1) {
									view.onCollectedChecked(false);
								} else {
									view.onCollectedChecked(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
								view.onCollectedChecked(false);
							}
						} else {
							view.onCollectedChecked(false);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onCollectedChecked(false);
					}
				});
	}

	/**
	 * Reports liked only for code 0. The body is parsed without looking at isSuccess, and if it is
	 * not JSON the exception is printed and the view gets no callback, so it keeps whatever state
	 * it had.
	 */
	@Override
	public void checkArticleLiked(final NewsDetailView view, long articleId) {
		// 查询新闻或文章是否被点赞
		String timeStamp = "" + System.currentTimeMillis();
		String secret = "select_article_if_liked" + timeStamp + LocalUserInfo.getInstance().getUid() + articleId;
		String sign = Md5Utils.md5Hex(secret.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("", "" + articleId);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("time", timeStamp);

		com.github.obsessive.library.c.e.c("URL_ARTICLE_IF_LIKED", "params = " + params);
		articleLikedCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/select_article_if_liked.fcgi", params,
				100, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_ARTICLE_IF_LIKED", "" + obj);
						try {
							int code = new JSONObject(obj).optInt("code");
							// view is a parameter captured in the listener; these checks only
							// cover a null view passed in by the caller.
							if (view != null) {
								view.onArticleLiked(code == 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						if (view != null) {
							view.onArticleLiked(false);
						}
					}
				});
	}

	/**
	 * Reports through onLikeResult with 0; cancelLikeArticle reports with 1 and even shares
	 * request type 101, so the first argument is the only thing telling the two results apart.
	 */
	@Override
	public void likeArticle(final NewsDetailView view, long articleId) {
		// 点赞新闻或文章

		String timeStamp = "" + System.currentTimeMillis();
		String uid = "" + LocalUserInfo.getInstance().getUid();
		String token = LocalUserInfo.getInstance().getToken();
		String macCode = DeviceUtils.getMacAddressEncoded();
		String clientVer = DeviceUtils.getVersionName(NewsApplication.getInstance());
		String qid = AppConfig.qid;
		String sqid = AppConfig.sqid;
		// Spaces are removed from the model name before sending, so "ab c 1" goes out as "abc1".
		String phoneMod = DeviceUtils.getDeviceModel().replace(" ", "");

		// The digest covers the endpoint name, time, uid, articleId, encoded MAC, the fixed "201"
		// (also sent as cpid), client version and token; location is sent as fixed zeros and is
		// not signed.
		String secret = "like_toutiao_article" + timeStamp + uid + articleId + macCode + "201" + clientVer
				+ token;
		String sign = Md5Utils.md5Hex(secret.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("", "" + articleId);
		params.put("token", token);
		params.put("sign", sign);
		params.put("time", timeStamp);
		params.put("mac_code", macCode);
		params.put("longitude", "0.000");
		params.put("latitude", "0.000");
		params.put("cpid", "201");
		params.put("client_ver", clientVer);
		params.put("channel1", qid);
		params.put("channel2", sqid);
		params.put("phone_mod", phoneMod);

		com.github.obsessive.library.c.e.c("URL_LIKE_TOUTIAO_ARTICLE", "params = " + params);
		likeArticleCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/like_toutiao_article.fcgi", params,
				101, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_LIKE_TOUTIAO_ARTICLE", "obj = " + obj);
						if (isSuccess) {
							try {
								int code = new JSONObject(obj).optInt("code");
								if (code == 0) {
									if (view != null) {
										view.onLikeResult(0, true);
									}
								} else {
									if (view != null) {
										view.onLikeResult(0, false);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (view != null) {
									view.onLikeResult(0, false);
								}
							}
						} else if (view != null) {
							view.onLikeResult(0, false);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						if (view != null) {
							view.onLikeResult(0, false);
						}
					}
				});
	}

	@Override
	public void cancelLikeArticle(final NewsDetailView view, long articleId) {
		// 取消点赞新闻或文章

		String timeStamp = "" + System.currentTimeMillis();
		// Shorter signature than likeArticle: only the endpoint name, time, uid and articleId,
		// with no device fields.
		String secret = "cancel_like_toutiao_article" + timeStamp + LocalUserInfo.getInstance().getUid() + articleId;
		String sign = Md5Utils.md5Hex(secret.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("", "" + articleId);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("time", timeStamp);

		com.github.obsessive.library.c.e.c("URL_CANCEL_LIKE_TOUTIAO_ARTICLE", "params = " + params);
		cancelLikeArticleCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/cancel_like_toutiao_article.fcgi", params,
				101, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_CANCEL_LIKE_TOUTIAO_ARTICLE", "obj = " + obj);
						if (isSuccess) {
							try {
								int code = new JSONObject(obj).optInt("code");
								if (code == 0) {
									if (view != null) {
										view.onLikeResult(1, true);
									}
								} else {
									if (view != null) {
										view.onLikeResult(1, false);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (view != null) {
									view.onLikeResult(1, false);
								}
							}
						} else if (view != null) {
							view.onLikeResult(1, false);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						if (view != null) {
							view.onLikeResult(1, false);
						}
					}
				});
	}

	/**
	 * Loads the extra data for one article and delivers only the first element of the returned
	 * list; an empty list, a non-zero code, a non-success response and a transport error all
	 * report false with null.
	 */
	@Override
	public void loadArticleExtData(@NonNull final NewsDetailView view, long articleId) {
		// 文章扩展信息
		String time = "" + System.currentTimeMillis();
		String signStr = LocalUserInfo.getInstance().getUid() + "" + DeviceUtils.getMacAddressEncoded() + time
				+ LocalUserInfo.getInstance().getToken() + articleId;
		// The signature string is URL-encoded as UTF-8 before hashing; if that threw, the raw
		// string would be hashed instead.
		try {
			signStr = URLEncoder.encode(signStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String sign = Md5Utils.md5Hex(signStr.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		// The endpoint takes a list of ids, and a single id is sent as that list.
		params.put("articleIds", articleId + "");
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("pid", "201");
		params.put("", AppConfig.qid);
		params.put("reg_mac", DeviceUtils.getMacAddressEncoded());
		params.put("tstamp", time);
		params.put("version", DeviceUtils.getVersionName(NewsApplication.getInstance()));
		params.put("sign", sign);

		com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "params = " + params);
		articleExtDataCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/get_article_extdata.fcgi", params,
				11, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_GET_ARTICLE_EXTDATA", "obj = " + obj);
						if (isSuccess) {
							try {
								JSONObject jsonObj = new JSONObject(obj);
								if (jsonObj.optInt("code") == 0) {
									String content = jsonObj.optString("");
									// A null list throws at the size check inside the try and is
									// reported as failure like any other exception.
									List<NewsExpand> list = com.github.obsessive.library.c.c.b(content, NewsExpand.class);
									if (list.size() > 0) {
										view.onExtDataLoaded(true, list.get(0));
									} else {
										view.onExtDataLoaded(false, null);
									}
								} else {
									view.onExtDataLoaded(false, null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								view.onExtDataLoaded(false, null);
							}
						} else {
							view.onExtDataLoaded(false, null);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onExtDataLoaded(false, null);
					}
				});
	}

	/**
	 * Second stage of loading hot comments. It sends the ids of all comments in info to find which
	 * ones the user liked, marks those, and delivers the same info object to the view. type picks
	 * the callback: 1 for onHotComments, 2 for onCommentsLikedType2; any other value gives no
	 * callback on the paths in the listener.
	 */
	private void loadCommentLikeState(final NewsDetailView view, final CommentInfo info, final int type) {
		// The cast needs getComment to return an ArrayList; a ClassCastException here is thrown
		// inside loadHotComments' try and reported there as onHotComments(false).
		final ArrayList<Comment> comments = (ArrayList<Comment>) info.getComment();
		// An empty or null comment list always reports through onHotComments, whatever type was
		// asked for.
		if (comments == null || comments.size() == 0) {
			view.onHotComments(false, null);
			return;
		}

		// 逗号分隔的评论id列表
		StringBuilder cmidBuilder = new StringBuilder();
		for (int i = 0; i < comments.size(); i++) {
			Comment comment = comments.get(i);
			cmidBuilder.append(comment.getCm_id() + ",");
		}
		// Drops the trailing comma, so ids 11, 12 and 13 give "11,12,13"; the list is non-empty
		// here, so length minus one is never negative.
		String cmidList = cmidBuilder.toString().subSequence(0, cmidBuilder.toString().length() - 1).toString();

		Map<String, String> params = new HashMap<String, String>();
		String uid = "" + LocalUserInfo.getInstance().getUid();
		String token = LocalUserInfo.getInstance().getToken();
		String time = "" + System.currentTimeMillis();
		// The digest is time, uid and the id list only, with no endpoint name and no token.
		String signSource = "" + time + uid + cmidList;
		com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "" + signSource);
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		params.put("uid", uid);
		params.put("", cmidList);
		params.put("sign", "" + sign);
		params.put("time", "" + time);
		params.put("token", token);
		selectCommentLikedCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/select_comment_if_liked.fcgi", params,
				107, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int requestId) {
						com.github.obsessive.library.c.e.c("URL_SELECT_IF_LIKED", "obj = " + obj);
						// When isSuccess is false the view gets no callback from this stage.
						if (isSuccess) {
							try {
								JSONObject jsonObj = new JSONObject(obj);
								int code = jsonObj.optInt("code");
								// Only code 0 applies the liked marks. Every other code still
								// delivers info as a success, just without marks, so every comment
								// shows as not liked.
								switch (code) {
								case 0:
									// 赞过的评论id
									if (view != null) {
										CommentZanState zanState = com.github.obsessive.library.c.c.a(obj, CommentZanState.class);
										markLikedComments(zanState, comments);
										if (type == 1) {
											view.onHotComments(true, info);
										} else if (type == 2) {
											view.onCommentsLikedType2(true, info);
										}
									}
									break;
								case 1:
								case -1001:
								default:
									if (view != null) {
										CommentZanState zanState = com.github.obsessive.library.c.c.a(obj, CommentZanState.class);
										if (type == 1) {
											view.onHotComments(true, info);
										} else if (type == 2) {
											view.onCommentsLikedType2(true, info);
										}
									}
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (view != null) {
									if (type == 1) {
										view.onHotComments(false, null);
									} else if (type == 2) {
										view.onCommentsLikedType2(false, null);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (view != null) {
									if (type == 1) {
										view.onHotComments(false, null);
									} else if (type == 2) {
										view.onCommentsLikedType2(false, null);
									}
								}
							}
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int requestId) {
						if (view != null) {
							if (type == 1) {
								view.onHotComments(false, null);
							} else if (type == 2) {
								view.onCommentsLikedType2(false, null);
							}
						}
					}
				});
	}

	/**
	 * For each liked id, sets like on the first comment with that cm_id; comments not listed keep
	 * their current flag rather than being reset. A null id array throws, and the caller's catch
	 * reports it as failure.
	 */
	private void markLikedComments(CommentZanState zanState, ArrayList<Comment> comments) {
		ArrayList<Long> likeCmidList = (ArrayList<Long>) zanState.getCidArray();
		for (Long likeCmid : likeCmidList) {
			for (Comment comment : comments) {
				if (comment.getCm_id() == likeCmid.longValue()) {
					comment.setLike(true);
					break;
				}
			}
		}
	}

	@Override
	public void loadHotComments(final NewsDetailView view, long articleId) {
		// 查询热门评论

		Map<String, String> params = new HashMap<String, String>();
		String uid = LocalUserInfo.getInstance().getUid() + "";
		String artId = articleId + "";
		String token = LocalUserInfo.getInstance().getToken();
		String time = System.currentTimeMillis() + "";
		// Signed as uid, articleId, time and token with no endpoint name; the time goes out under
		// the key timeStamp rather than time.
		String signSource = uid + artId + time + token;
		com.github.obsessive.library.c.e.d("", URLEncoder.encode(uid + artId + time));
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		params.put("uid", uid);
		params.put("articleId", artId);
		params.put("token", token);
		params.put("sign", sign + "");
		params.put("timeStamp", time + "");

		NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/get_hot_comment.fcgi", params, 109,
				new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_GET_HOT_COMMENT_BY_ARTICLE", "obj = " + obj);
						if (isSuccess) {
							try {
								JSONObject jsonObj = new JSONObject(obj);
								if (jsonObj.optInt("code") == 0) {
									if (view != null) {
										// On code 0 the whole body is mapped to CommentInfo and
										// handed to loadCommentLikeState with type 1, so the view
										// hears onHotComments only when that second request
										// finishes.
										CommentInfo commentInfo = com.github.obsessive.library.c.c.a(obj, CommentInfo.class);
										loadCommentLikeState(view, commentInfo, 1);
									}
								} else if (view != null) {
									view.onHotComments(false, null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								view.onHotComments(false, null);
							} catch (Exception e) {
								e.printStackTrace();
								view.onHotComments(false, null);
							}
						} else {
							if (view != null) {
								view.onHotComments(false, null);
							}
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						if (view != null) {
							view.onHotComments(false, null);
						}
					}
				});
	}

	/**
	 * Posts content on articleId, with fcid sent as fatherId. On code 0 the view receives a
	 * Comment built on the device from the local user's data and the id returned by the server.
	 */
	@Override
	public void addComment(final NewsDetailView view, final long articleId, final long fcid, final String content) {
		// 评论新闻或文章

		Map<String, String> params = new HashMap<String, String>();
		String uid = LocalUserInfo.getInstance().getUid() + "";
		String artId = articleId + "";
		String fid = fcid + "";
		String ct = content + "";
		String macCode = DeviceUtils.getMacAddressEncoded();
		String clientVer = DeviceUtils.getVersionName(NewsApplication.getInstance()) + "";
		String qid = AppConfig.qid + "";
		String sqid = AppConfig.sqid + "";
		final String phoneType = DeviceUtils.getDeviceModel().replace(" ", "");
		String token = LocalUserInfo.getInstance().getToken();
		String time = System.currentTimeMillis() + "";
		// Signed in the order uid, articleId, fcid, encoded MAC, "201", client version, raw
		// content, endpoint name, token and time. The whole string goes through UrlEncoder as
		// UTF-8 before hashing, while the comment parameter carries the content as given.
		String signSource = uid + articleId + fcid + macCode + "201" + clientVer + content + "comment_article"
				+ token + time;
		try {
			signSource = UrlEncoder.encodeWithCharset(signSource, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String sign = Md5Utils.md5Hex(signSource.getBytes());
		params.put("uid", uid);
		params.put("articleId", artId);
		params.put("fatherId", fid);
		params.put("comment", ct);
		params.put("token", token);
		params.put("sign", sign + "");
		params.put("timeStamp", time + "");
		params.put("mac_code", macCode);
		params.put("longitude", "0.0");
		params.put("latitude", "0.0");
		params.put("cpid", "201");
		params.put("client_ver", clientVer);
		params.put("channel1", qid);
		params.put("channel2", sqid);
		params.put("phone_mod", phoneType);

		com.github.obsessive.library.c.e.c("URL_ADD_COMMENT_ARTICLE", "params = " + params);
		// A one-element array lets the anonymous listener write the code; -6 is what reaches the
		// view if the request fails or the body is not JSON before a code is read.
		final int[] code = { -6 };
		commentArticleCall = NetRequestUtils.request(true, "http://api.example:2080/cgi-bin/comment_article.fcgi", params,
				103, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_ADD_COMMENT_ARTICLE", obj + "");
						// When isSuccess is false no callback is made.
						if (isSuccess) {
							String msg = "";
							try {
								JSONObject jsonObject = new JSONObject(obj);
								code[0] = jsonObject.optInt("code");
								msg = jsonObject.optString("msg");
								long cmid = jsonObject.optLong("");
								if (code[0] == 0) {
									// 成功
									if (view != null) {
										Comment comment = new Comment();
										comment.setNickName(LocalUserInfo.getInstance().getNickName());
										comment.setPhone_type(phoneType);
										// Long.parseLong throws if uid or the avatar number is not
										// numeric; that lands in the generic catch and is reported
										// as a failure with the msg already read.
										comment.setUser_idx(Long.parseLong("" + LocalUserInfo.getInstance().getUid()));
										comment.setcTime("");
										comment.setTimeStamp(System.currentTimeMillis());
										// The local comment holds the content passed through
										// UrlEncoder.encode, not the raw text that was sent.
										comment.setContent(UrlEncoder.encode(content));
										comment.setPhotoNum(Long.parseLong("" + LocalUserInfo.getInstance().getAvatarNum()));
										comment.setCm_id(cmid);
										comment.setC_id(articleId);
										comment.setFcm_id(fcid);
										view.onCommentAdded(true, comment, msg, code[0]);
									}
								} else {
									// A non-zero code still passes true with a null comment, so
									// the view has to look at the code and the comment, not only
									// at the first argument.
									view.onCommentAdded(true, null, msg, code[0]);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (view != null) {
									view.onCommentAdded(false, null, msg, code[0]);
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (view != null) {
									view.onCommentAdded(false, null, msg, code[0]);
								}
							}
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						if (view != null) {
							view.onCommentAdded(false, null, "", code[0]);
						}
					}
				});
	}

	@Override
	public void likeComment(final NewsDetailView view, final long commentId) {
		Map<String, String> params = new HashMap<String, String>();
		String uid = LocalUserInfo.getInstance().getUid() + "";
		String cmid = commentId + "";
		String token = LocalUserInfo.getInstance().getToken();
		String time = System.currentTimeMillis() + "";
		String qid = AppConfig.qid;
		String sqid = AppConfig.sqid;
		String phoneType = DeviceUtils.getDeviceModel().replace(" ", "");
		String macCode = DeviceUtils.getMacAddressEncoded();
		String clientVer = DeviceUtils.getVersionName(NewsApplication.getInstance());
		// The digest covers the endpoint name, time, uid, commentId, encoded MAC, "201", client
		// version and token, in that order.
		String signSource = "like_toutiao_comment" + time + uid + commentId + macCode + "201" + clientVer + token;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		params.put("uid", uid);
		params.put("", cmid);
		params.put("sign", sign);
		params.put("time", time);
		params.put("token", token);
		params.put("mac_code", macCode);
		params.put("longitude", "0.000");
		params.put("latitude", "0.000");
		params.put("cpid", "201");
		params.put("client_ver", clientVer);
		params.put("channel1", qid);
		params.put("channel2", sqid);
		params.put("phone_mod", phoneType);

		likeCommentCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/like_toutiao_comment.fcgi", params,
				105, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						try {
							JSONObject jsonObj = new JSONObject(obj);
							// A missing code becomes -4, which like any non-zero code falls to
							// default and reports failure; isSuccess is not consulted.
							int code = jsonObj.optInt("code", -4);
							jsonObj.optString("message");
							switch (code) {
							// 调用成功
							case 0:
								view.onCommentLiked(true, commentId, "");
								break;

							default:
								view.onCommentLiked(false, commentId, "");
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							view.onCommentLiked(false, commentId, "");
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onCommentLiked(false, commentId, "");
					}
				});

	}

	@Override
	public void cancelLikeComment(final NewsDetailView view, final long commentId) {
		Map<String, String> params = new HashMap<String, String>();
		String uid = LocalUserInfo.getInstance().getUid() + "";
		String cmid = commentId + "";
		String token = LocalUserInfo.getInstance().getToken();
		String time = System.currentTimeMillis() + "";
		// Unlike likeComment, only the endpoint name, time, uid and commentId are signed, and no
		// device fields are sent.
		String signSource = "cancel_like_toutiao_comment" + time + uid + commentId;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		params.put("uid", uid);
		params.put("", cmid);
		params.put("sign", sign);
		params.put("time", time);
		params.put("token", token);

		cancelLikeCommentCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/cancel_like_toutiao_comment.fcgi", params,
				106, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						try {
							JSONObject jsonObj = new JSONObject(obj);
							// Same outcome rules as likeComment: only code 0 is success, a missing
							// code becomes -4, and a body that is not JSON reports failure.
							int code = jsonObj.optInt("code", -4);
							jsonObj.optString("message");
							switch (code) {
							// 调用成功
							case 0:
								view.onCommentUnliked(true, commentId, "");
								break;

							default:
								view.onCommentUnliked(false, commentId, "");
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							view.onCommentUnliked(false, commentId, "");
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onCommentUnliked(false, commentId, "");
					}
				});

	}

	@Override
	public void reportUserBehavior(final NewsDetailView view, final int operType, long articleId, int sessionId,
			String content) {
		Map<String, String> params = new HashMap<String, String>();
		// sign: md5(urlencode(uid+reg_mac+client_tstamp+token+content))

		String uid = LocalUserInfo.getInstance().getUid() + "";
		String operTyp = operType + "";
		String artId = articleId + "";
		String clientVer = DeviceUtils.getVersionName(NewsApplication.getInstance()) + "";
		String qid = AppConfig.qid;
		String token = LocalUserInfo.getInstance().getToken();
		String macCode = DeviceUtils.getMacAddressEncoded();
		String time = System.currentTimeMillis() + "";

		String signSource = uid + "" + macCode + time + token + content;
		// The one-argument URLEncoder.encode uses the platform default charset, not the explicit
		// UTF-8 used in loadArticleExtData.
		signSource = URLEncoder.encode(signSource);
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		params.put("uid", uid);
		params.put("oper_type", operTyp);
		params.put("article_id", artId);
		params.put("client_ver", clientVer);
		params.put("cpid", "201");
		params.put("", qid);
		params.put("", AppConfig.sqid);
		params.put("token", token);
		params.put("reg_mac", macCode);
		params.put("client_tstamp", time);
		params.put("session_id", sessionId + "");
		params.put("content", content);
		params.put("sign", sign);

		// Request type 107 is also used by loadCommentLikeState; neither listener looks at it.
		reportBehaviorCall = NetRequestUtils.request(true, "http://api.example:2080/cgi-bin/report_user_behavior.fcgi", params,
				107, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						// session_id from the response is passed on even when code is non-zero; a
						// body that is not JSON passes the empty string.
						String sessionId = "";
						try {
							JSONObject jsonObj = new JSONObject(obj);
							int code = jsonObj.optInt("code", -4);
							jsonObj.optString("msg");
							sessionId = jsonObj.optString("session_id");
							switch (code) {
							case 0:
								// 返回成功
								view.onBehaviorReported(true, operType, sessionId);
								break;

							default:
								view.onBehaviorReported(false, operType, sessionId);
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							view.onBehaviorReported(false, operType, sessionId);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onBehaviorReported(false, operType, "");
					}
				});

	}

	/**
	 * Looks up the photo file seed for one author and reports it through onAuthorPhoto together
	 * with authorId. Failure always reports seed 0.
	 */
	@Override
	public void loadAuthorPhoto(final NewsDetailView view, final long authorId) {
		String uid = LocalUserInfo.getInstance().getUid();
		String authorIds = authorId + "";
		String token = LocalUserInfo.getInstance().getToken();
		String qid = AppConfig.qid;
		String regMac = DeviceUtils.getMacAddressEncoded();
		String tstamp = System.currentTimeMillis() + "";
		String version = DeviceUtils.getVersionName(NewsApplication.getInstance());
		String signSource = URLEncoder.encode(uid + "" + regMac + tstamp + token + authorIds);
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("author_id_list", authorIds);
		params.put("token", token);
		params.put("pid", "201");
		params.put("", qid);
		params.put("reg_mac", regMac);
		params.put("tstamp", tstamp);
		params.put("version", version);
		params.put("sign", sign);
		// An array so the listener can assign it; it stays 0 when no entry matches authorId, and
		// that case is still reported as success with seed 0.
		final int[] fileSeed = { 0 };
		authorPhotoCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/get_author_photo.fcgi", params,
				108, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_GET_AUTHOR_PHOTO", "obj = " + obj);
						if (isSuccess && view != null) {
							try {
								AuthorPhoto authorPhoto = com.github.obsessive.library.c.c.a(obj, AuthorPhoto.class);
								if (authorPhoto != null) {
									if (authorPhoto.getCode() == 0) {
										List<PhotoArrayBean> array = authorPhoto.getPhoto_array();
										// A null photo array throws here and is reported as
										// failure by the catch.
										for (int i = 0; i < array.size(); i++) {
											PhotoArrayBean photoArrayBean = array.get(i);
											long authId = photoArrayBean.getAuthor_id();
											if (authorId == authId) {
												fileSeed[0] = photoArrayBean.getFileseed();
												break;
											}
										}
										view.onAuthorPhoto(true, authorId, fileSeed[0]);
										return;
									}
								} 
								// Reached for a null mapping result or a non-zero code.
								view.onAuthorPhoto(false, authorId, 0);
							} catch (Exception e) {
								e.printStackTrace();
								view.onAuthorPhoto(false, authorId, 0);
							}
						} else {
							view.onAuthorPhoto(false, authorId, 0);
						}
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onAuthorPhoto(false, authorId, 0);
					}
				});
	}

	@Override
	public void checkAttentionUser(final NewsDetailView view, long userId) {
		String timeStamp = System.currentTimeMillis() + "";
		// “只含数字id”+bAttentionUser+”is_attention_user”+token+时间戳
		String signSource = LocalUserInfo.getInstance().getUid() + userId + "is_attention_user" + LocalUserInfo.getInstance().getToken() + timeStamp;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("bAttentionUser", "" + userId);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("timeStamp", timeStamp);

		com.github.obsessive.library.c.e.c("URL_IS_ATTENTION_USER", "params = " + params);
		// The body is not parsed here; isSuccess and the raw string go straight to
		// onAttentionChecked, which must read the code itself.
		isAttentionCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/is_attention_user.fcgi", params,
				109, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_IS_ATTENTION_USER", "obj = " + obj);
						view.onAttentionChecked(isSuccess, obj);
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onAttentionChecked(false, "");
					}
				});
	}

	@Override
	public void attentionUser(@NonNull final NewsDetailView view, long userId) {
		String timeStamp = System.currentTimeMillis() + "";
		// “只含数字id”+bAttentionUser+”attention_user”+token+时间戳
		String signSource = LocalUserInfo.getInstance().getUid() + userId + "attention_user"
				+ LocalUserInfo.getInstance().getToken() + timeStamp;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("bAttentionUser", "" + userId);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("timeStamp", timeStamp);

		com.github.obsessive.library.c.e.c("URL_ATTENTION_USER", "params = " + params);
		// As in checkAttentionUser, the raw body and isSuccess are passed through unparsed, and a
		// transport error passes an empty string.
		attentionCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/attention_user.fcgi", params,
				110, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_ATTENTION_USER", "obj = " + obj);
						view.onAttentionChanged(isSuccess, obj);
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onAttentionChanged(false, "");
					}
				});
	}

	@Override
	public void cancelAttentionUser(@NonNull final NewsDetailView view, long userId) {
		String timeStamp = System.currentTimeMillis() + "";
		// “只含数字id”+userId+”cancel_attention_user”+token+时间戳
		String signSource = LocalUserInfo.getInstance().getUid() + userId + "cancel_attention_user"
				+ LocalUserInfo.getInstance().getToken() + timeStamp;
		String sign = Md5Utils.md5Hex(signSource.getBytes());

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		// The target user is sent under cancelUser, not under bAttentionUser as in the other two
		// attention requests.
		params.put("cancelUser", "" + userId);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("timeStamp", timeStamp);

		com.github.obsessive.library.c.e.c("URL_CANCEL_ATTENTION_USER", "params = " + params);
		cancelAttentionCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/cancel_attention_user.fcgi", params,
				111, new RequestListener() {

					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_CANCEL_ATTENTION_USER", "obj = " + obj);
						view.onAttentionCancelled(isSuccess, obj);
					}

					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onAttentionCancelled(false, "");
					}
				});
	}

	@Override
	public void accreditHongbao(@NonNull final NewsDetailView view, String pid, String articleId) {
		// Seconds, not milliseconds as elsewhere: 12345678 ms becomes "12345". The signed value
		// and the timeStamp parameter share this string.
		String timeStamp = System.currentTimeMillis() / 1000 + "";
		// md5(uid+article_id+pid+state+”hongbao_accredit”+token+timeStamp)
		String signSource = LocalUserInfo.getInstance().getUid() + articleId + pid + LocalUserInfo.getInstance().getTproperty()
				+ "hongbao_accredit" + LocalUserInfo.getInstance().getToken() + timeStamp;
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("article_id", articleId);
		params.put("", pid);
		// The same getTproperty value is signed and sent as state, so the two have to come from
		// the same read of LocalUserInfo.
		params.put("state", LocalUserInfo.getInstance().getTproperty() + "");
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("timeStamp", timeStamp);
		
		com.github.obsessive.library.c.e.c("URL_HONGBAO_ACCREDIT", "params = " + params);
		hongbaoAccreditCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/hongbao_accredit.fcgi", params,
				112, new RequestListener() {
					
					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_HONGBAO_ACCREDIT", "obj = " + obj);
						view.onHongbaoAccredited(isSuccess, obj);
					}
					
					@Override
					public void onRequestError(Call call, Exception e, int type) {
						e.printStackTrace();
						view.onHongbaoAccredited(false, "");
					}
				});
	}

	@Override
	public void openHongbao(@NonNull final NewsDetailView view, String pid, String articleId, String accredit, String readTime) {
		// Also in seconds; readTime and accredit are signed exactly as the caller passes them.
		String timeStamp = System.currentTimeMillis() / 1000 + "";
		// md5(uid+article_id+pid+state+accredit+”open_hongbao”+token+readTime+timeStamp)
		
		String signSource = LocalUserInfo.getInstance().getUid() + articleId + pid + LocalUserInfo.getInstance().getTproperty()
				+ accredit + "open_hongbao" + LocalUserInfo.getInstance().getToken() + readTime + timeStamp;
		String sign = Md5Utils.md5Hex(signSource.getBytes());
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", LocalUserInfo.getInstance().getUid());
		params.put("article_id", articleId);
		params.put("", pid);
		params.put("state", LocalUserInfo.getInstance().getTproperty() + "");
		params.put("accredit", accredit);
		params.put("token", LocalUserInfo.getInstance().getToken());
		params.put("sign", sign);
		params.put("readTime", readTime);
		params.put("timeStamp", timeStamp);
		
		com.github.obsessive.library.c.e.c("URL_OPEN_HONGBAO", "params = " + params);
		openHongbaoCall = NetRequestUtils.request(false, "http://api.example:2080/cgi-bin/open_hongbao.fcgi", params,
				113, new RequestListener() {
					
					@Override
					public void onResponseResult(boolean isSuccess, String obj, int type) {
						com.github.obsessive.library.c.e.c("URL_OPEN_HONGBAO", "obj = " + obj);
						// The raw body is passed through unparsed; on a transport error the view
						// gets false and an empty string, and nothing is printed.
						view.onHongbaoOpened(isSuccess, obj);
					}
					
					@Override
					public void onRequestError(Call call, Exception e, int type) {
						view.onHongbaoOpened(false, "");
					}
				});
	}

	/**
	 * Reads the whole file into a buffer sized from file.length() and decodes it as UTF-8. If
	 * opening or reading fails, the error is printed and the zero-filled buffer is decoded anyway;
	 * a missing file has length 0 and gives "".
	 */
	public String readFileAsString(File file) {
		String content = "";
		// intValue narrows the long length, so a file of 2 GiB or more would give a wrong or
		// negative size, and a negative size throws NegativeArraySizeException.
		byte[] buffer = new byte[Long.valueOf(file.length()).intValue()];
		try {
			FileInputStream inputStream = new FileInputStream(file);
			inputStream.read(buffer);
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			content = new String(buffer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.err.println("The OS does not support " + "UTF-8");
			e.printStackTrace();
			// null is returned only when UTF-8 is not supported; every other path returns a
			// string.
			content = null;
		}
		return content;
	}

	/**
	 * Cancels every stored RequestCall field through RequestCall.cancel and nulls it after a null
	 * check, so a second call finds nothing left to cancel. Each field holds only the latest
	 * request of its kind.
	 */
	@Override
	public void cancelAll() {
		if (detailCall != null) {
			detailCall.cancel();
			detailCall = null;
		}
		if (insertCollectCall != null) {
			insertCollectCall.cancel();
			insertCollectCall = null;

		}
		if (deleteCollectCall != null) {
			deleteCollectCall.cancel();
			deleteCollectCall = null;
		}
		if (selectCollectedCall != null) {
			selectCollectedCall.cancel();
			selectCollectedCall = null;
		}
		if (spareCallA != null) {
			spareCallA.cancel();
			spareCallA = null;
		}
		if (articleLikedCall != null) {
			articleLikedCall.cancel();
			articleLikedCall = null;
		}
		if (likeArticleCall != null) {
			likeArticleCall.cancel();
			likeArticleCall = null;
		}
		if (cancelLikeArticleCall != null) {
			cancelLikeArticleCall.cancel();
			cancelLikeArticleCall = null;
		}
		if (spareCallB != null) {
			spareCallB.cancel();
			spareCallB = null;
		}

		if (commentArticleCall != null) {
			commentArticleCall.cancel();
			commentArticleCall = null;
		}

		if (spareCallD != null) {
			spareCallD.cancel();
			spareCallD = null;
		}

		if (spareCallC != null) {
			spareCallC.cancel();
			spareCallC = null;
		}

		if (likeCommentCall != null) {
			likeCommentCall.cancel();
			likeCommentCall = null;
		}

		if (cancelLikeCommentCall != null) {
			cancelLikeCommentCall.cancel();
			cancelLikeCommentCall = null;
		}

		if (selectCommentLikedCall != null) {
			selectCommentLikedCall.cancel();
			selectCommentLikedCall = null;
		}

		if (reportBehaviorCall != null) {
			reportBehaviorCall.cancel();
			reportBehaviorCall = null;
		}

		if (authorPhotoCall != null) {
			authorPhotoCall.cancel();
			authorPhotoCall = null;
		}

		if (articleExtDataCall != null) {
			articleExtDataCall.cancel();
			articleExtDataCall = null;
		}
		if (isAttentionCall != null) {
			isAttentionCall.cancel();
			isAttentionCall = null;
		}

		if (attentionCall != null) {
			attentionCall.cancel();
			attentionCall = null;
		}
		if (cancelAttentionCall != null) {
			cancelAttentionCall.cancel();
			cancelAttentionCall = null;
		}
		if (relatedNewsCall != null) {
			relatedNewsCall.cancel();
			relatedNewsCall = null;
		}
		if (hongbaoAccreditCall != null) {
			hongbaoAccreditCall.cancel();
			hongbaoAccreditCall = null;
		}
		if (openHongbaoCall != null) {
			openHongbaoCall.cancel();
			openHongbaoCall = null;
		}
	}

}
