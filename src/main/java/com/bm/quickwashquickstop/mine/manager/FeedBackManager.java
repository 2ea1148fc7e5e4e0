/*
 * Talks to the feedback and question backend and keeps the latest results in static lists shared
 * across the app. Each query builds a request and sends it with xUtils. Its callback stores data
 * only when the result code is 10000 and a body came back, then posts a numbered message through
 * MessageProxy. Screens must therefore listen for that message and read the getters, because no
 * method returns the data. Problem messages are instead loaded from and saved to the local
 * database through DBManager.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.db.DBManager;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;
import com.bm.quickwashquickstop.mine.model.FeedBackInfo;
import com.bm.quickwashquickstop.mine.model.ProblemDetailInfo;
import com.bm.quickwashquickstop.mine.model.QuestStateInfo;
import com.bm.quickwashquickstop.mine.model.UploaImgInfo;
import com.bm.quickwashquickstop.mine.model.UserbackMsgInfo;
import com.bm.quickwashquickstop.webinterface.CommonList;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackManager {

	
	/**
	 * Filled by queryUserFeedBackList and scanned by the two category lookups.
	 */
	private static List<FeedBackInfo> mFeedBackList = new ArrayList<FeedBackInfo>();
	
	private static List<CommonProblemInfo> mCommonProblemList = new ArrayList<CommonProblemInfo>();
	
	private static List<UserbackMsgInfo> sProblemMsgList = new ArrayList<UserbackMsgInfo>();
	private static List<CommonProblemInfo> mAskProblemList = new ArrayList<CommonProblemInfo>();
	
	
	
	/**读取数据库中最新问题消息列表**/
	public static List<UserbackMsgInfo> loadProblemInfoList() {
		// The list this guard creates is replaced at once by the database result, so the return
		// value is whatever the table loader gives.
		if (null == sProblemMsgList) {
			sProblemMsgList = new ArrayList<UserbackMsgInfo>();
		}
		sProblemMsgList = DBManager.getDBCommon().getTableProblemMsg().loadProblemListInfo();
		return sProblemMsgList;
	}
	
	public static void saveProblemInfo(UserbackMsgInfo msg) {
		if (msg == null) {
			return;
		}
		DBManager.getDBCommon().getTableProblemMsg().saveProblemInfo(msg);
	}
	
	
	/**查询常见问题列表，或执行模糊查询**/
	public static void queryCommonProblemList(final int what, String keyword) {
		// The what argument chooses which cached list receives the results: 1 fills
		// mCommonProblemList and any other value fills mAskProblemList. It is also passed back in
		// message 40000141 so the listener can tell requests apart.
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/appapi/public/index.php/Api/client/questions");
		
			builder.putParams("keyword", keyword);
		
		RequestParams params = builder.build();
		
		Log.i("dev", "query: url: " + params.getUri() + "  params:" + params.getQueryStringParams().toString());
		
		x.http().get(params, new CallbackWrapper<CommonList<CommonProblemInfo>>(0) {

			@Override
			public void onSuccess(int rescode, String message, CommonList<CommonProblemInfo> result, String reUrl) {
				Log.i("dev", "queryCommonProblemList: state: " + rescode + "object: " + result + " reUrl: " + reUrl
						+ "  httpResult: " + this.getHttpResult().toString());
				
				// Only rescode 10000 with a non-null body updates a cache, but the message below
				// is posted in every case.
				if (rescode == 10000 && result != null) {
					if (what == 1) {
						mCommonProblemList = result.getQuestList();
					}else {
						mAskProblemList = result.getQuestList();
					}
				}
				
				MessageProxy.sendMessage(40000141, rescode, what, result);
			};
		});
	}
	
	
	/**查看问题详情**/
	public static void queryProblemDetailsInfo(String tid) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/appapi/public/index.php/Api/client/questionOne");
		builder.putParams("question_id", tid);
		
		RequestParams params = builder.build();
		
		Log.i("dev", "queryProblemDetailsInf: url: " + params.getUri() + "  params:" + params.getQueryStringParams().toString());
		
		x.http().get(params, new CallbackWrapper<ProblemDetailInfo>(0){

			@Override
			public void onSuccess(int rescode, String message, ProblemDetailInfo result, String reUrl) {
				// Nothing is cached; the detail object goes only to the listener of 40000143.
				MessageProxy.sendMessage(40000143, rescode, result);
			};
		});
	}
	
	
	/**用户是否对这个问题有帮助**/
	public static void commitQuestUserful(final String handState, String tid) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/appapi/public/index.php/Api/client/helpful");
		
		builder.putParams("question_id", tid);
		builder.putParams("state", handState);
		// The phone is added only when a non-empty account phone is stored. Unlike the GET
		// queries, this request is sent as a POST.
		if (!TextHandleUtils.isEmpty(UserSettings.getAccountPhone())) {
			builder.putParams("phone", UserSettings.getAccountPhone());
		}
		builder.putParams("source", "android");
		
		RequestParams params = builder.build();
		
		x.http().post(params, new CallbackWrapper<QuestStateInfo>(0) {

			@Override
			public void onSuccess(int rescode, String message, QuestStateInfo result, String reUrl) {
				// The listener gets back the handState that was sent, not the server's
				// QuestStateInfo, so it knows which answer was recorded.
				MessageProxy.sendMessage(40000142, rescode, handState);
			}
		});
	}
	
	/**查询用户提交的反馈列表**/
	public static void queryUserFeedBackList() {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/serverpark/index.php/Api/Mobileapi/feedbackGet");
		
		RequestParams params = builder.build();
		
		Log.i("dev", "query: url: " + params.getUri() + "  params:" + params.getQueryStringParams().toString());
		
		x.http().get(params, new CallbackWrapper<CommonPageList<FeedBackInfo>>(0) {
			
			@Override
			public void onSuccess(int rescode, String message, CommonPageList<FeedBackInfo> result, String reUrl) {
				Log.i("dev", "queryParkList(): state: " + rescode + "object: " + result + " reUrl: " + reUrl + "  httpResult: " + this.getHttpResult().toString());
				
				if (rescode == 10000 && result != null) {
					// Replaces the category cache that getParentInfoList and
					// getChildInfoListForPid scan.
					mFeedBackList = result.getList();
				}
				
				MessageProxy.sendMessage(40000087, rescode, result);
			}
		});
	}
	
	
	/**提交用户反馈信息**/
	public static void commitUserFeedBackInfo(String content, String title, String phone, String images) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/appapi/public/index.php/Api/client/feedback");

		builder.putParams("content", content);
		builder.putParams("title", title);
		builder.putParams("images", images);
		builder.putParams("phone", phone);
		builder.putParams("source", "android");
		
		RequestParams params = builder.build();
		
		Log.i("dev", "query: url: " + params.getUri() + "  params:" + params.getQueryStringParams().toString());

		// All fields travel as GET query parameters, and the reply has no body type, so only
		// rescode matters to the listener of 40000088.
		x.http().get(params, new CallbackWrapper<Void>(0) {
			
			@Override
			public void onSuccess(int rescode, String message, Void result, String reUrl) {
				Log.i("response", "queryParkList(): state: " + rescode + "object: " + result + " reUrl: " + reUrl + "  httpResult: " + this.getHttpResult().toString());
				
				MessageProxy.sendMessage(40000088, rescode, result);
			}
		});
	}
	
	
	/**根据反馈id提交用户反馈信息**/
	public static void commitUserFeedBackInfoForId(String fid) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/serverpark/index.php/Api/Mobileapi/feedbackByIdPut");

		builder.putParams("id", fid);
		if (!TextHandleUtils.isEmpty(UserSettings.getAccountPhone())) {
			builder.putParams("phone", UserSettings.getAccountPhone());
		}
		builder.putParams("source", "android");
		
		RequestParams params = builder.build();

		x.http().get(params, new CallbackWrapper<Void>(0) {
			
			@Override
			public void onSuccess(int rescode, String message, Void result, String reUrl) {
				// Uses the same message 40000088 as commitUserFeedBackInfo, so the message id
				// alone does not tell the two apart.
				MessageProxy.sendMessage(40000088, rescode, result);
			}
		});
	}
	
	/**上传反馈信息图片*/
	public static void uploadFile(File imgFile) {
		// Posts the file as the multipart field "image" with a plain CommonCallback, and
		// parserData reads the raw JSON reply. An error posts 40000091 with -1, while a cancel
		// posts nothing.
		RequestParams params = new RequestParams("http://backend.example/serverpark/index.php/Api/Mobileapi/uploadImage");
		params.setMultipart(true);
		params.addBodyParameter("image",imgFile);
		
		x.http().post(params,new Callback.CommonCallback<String>(){

			@Override
			public void onSuccess(String result) {
				parserData(result);					
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.i("dev", "onError:ex:  "+ ex);
				MessageProxy.sendMessage(40000091, -1, null);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Log.i("dev", "onCancelled:ex:  "+ cex);
			}

			@Override
			public void onFinished() {
				Log.i("dev", "onFinished:ex:  ");
			}

		});
	}

	
	/**
	 * Posts 40000091 in every outcome. Code "10000" sends 10000 with a UploaImgInfo holding the
	 * thumb and org strings from content. Any other code sends that code, or -1 if it is missing
	 * or not numeric, with null. Unparseable text sends -1 with null.
	 */
	private static void parserData(String result){
		try {
			JSONObject jo = new JSONObject(result);
			// optString gives "" for an absent code, so a missing code takes the else branch.
			if (jo.optString("code").equals("10000")) {
				UploaImgInfo uploaImgInfo = new UploaImgInfo();
				JSONObject jsonOBJ = jo.optJSONObject("content");
				String thumb = jsonOBJ.optString("thumb");
				String org = jsonOBJ.optString("org");
				
				uploaImgInfo.setThumb(thumb);
				uploaImgInfo.setOrg(org);
				
				MessageProxy.sendMessage(40000091,10000,uploaImgInfo);
			} else {
				MessageProxy.sendMessage(40000091, jo.optInt("code", -1), null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MessageProxy.sendMessage(40000091, -1, null);
		}
	}
	
	
	/**获取父分类的列表**/
	public static List<FeedBackInfo> getParentInfoList() {
		// Returns the top-level categories, those with pid 0. Pids [0, 0, 3], for example, give
		// the first two entries. Unlike the lookups in AddressManager, this returns null rather
		// than an empty list when the cache is empty.
		List<FeedBackInfo> retList = new ArrayList<FeedBackInfo>();
		if (null != mFeedBackList && mFeedBackList.size() > 0) {
			for (FeedBackInfo info: mFeedBackList) {
				if (info.getPid() == 0) {
					retList.add(info);
				}
			}
			return retList;
		}
		return null;
	}
	
	/**根据父id获取子分类集合**/
	public static List<FeedBackInfo> getChildInfoListForPid(int childId) {
		// The argument is compared with each entry's pid, so passing a parent category's id
		// returns its children; 3, for example, returns every entry whose pid is 3. The result is
		// null when the cache is empty.
		List<FeedBackInfo> retList = new ArrayList<FeedBackInfo>();
		if (null != mFeedBackList && mFeedBackList.size() > 0) {
			Log.i("dev", "getChild  childId: " + childId);
			for (FeedBackInfo info: mFeedBackList) {
				Log.i("dev", "getChild  info.getPid(): " + info.getPid());
				if (info.getPid() == childId) {
					retList.add(info);
				}
			}
			return retList;
		}
		
		return null;
	}


	public static List<CommonProblemInfo> getCommonProblemList() {
		return mCommonProblemList;
	}


	/**
	 * The getters and setters here hand out and store the cached list objects themselves, so
	 * callers share them.
	 */
	public static void setCommonProblemList(List<CommonProblemInfo> commonProblemList) {
		mCommonProblemList = commonProblemList;
	}


	public static List<UserbackMsgInfo> getProblemMsgList() {
		return sProblemMsgList;
	}


	public static void setProblemMsgList(List<UserbackMsgInfo> problemList) {
		sProblemMsgList = problemList;
	}


	public static List<CommonProblemInfo> getAskProblemList() {
		return mAskProblemList;
	}


	public static void setAskProblemList(List<CommonProblemInfo> askProblemList) {
		mAskProblemList = askProblemList;
	}
	
}
