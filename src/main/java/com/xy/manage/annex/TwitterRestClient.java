/*
 * Sends signed form POSTs to the school API through one shared asynchronous HTTP client, with a
 * separate base path for each role. Each role's post method picks its base path, sets a version
 * header and hands the parameters to sign. sign stamps device, app id, timestamp and token into
 * the caller's map, then adds an MD5 signature built from the sorted keys and values plus httpKey.
 * Every path field is built from host when the class loads, so changing host afterwards does not
 * move them. isNetworkAvailable lets callers check connectivity before sending.
 */
package com.xy.manage.annex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xy.manage.annex.util.MD5;
import com.xy.manage.main.DataApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TwitterRestClient {

	/**
	 * Read once when the class loads; the path fields below append directly to it, so it has to
	 * end with a slash.
	 */
	public static String host = System.getProperty("school.api", "https://school-api.example/");//接口域名（设置 school.api 指向别的服务器）
	/**
	 * Appended after the sorted key/value string before hashing, so the server must hash with the
	 * same value for signatures to match.
	 */
	public static String httpKey = "";// HTTP签名秘钥

	public static String pathHead = host+"teacher100/";// 老师 服务器接口主路径
	public static String submasterPathHead = host+"submaster100/";// 副院长 服务器接口主路径
	public static String headmasterPathHead = host+"headmaster100/";// 院长 服务器接口主路径
	public static String deansmasterPathHead = host+"deans100/";// 学部长 服务器接口主路径
	public static String executiveDirectorPathHead = host+"executiveDirector100/";// 校监 服务器接口主路径
	public static String headmasterHuiFuPathHead = host+"headmasterHuiFu100/";//院长（教学）回复通知公告路径

	// 以下返回Json
	public static String teacherTable = host+"teacher101/table/";// 老师 服务器接口JSON返回路径
	public static String submasterTable = host+"submaster101/table/";// 副院长 服务器接口JSON返回路径
	public static String headmasterTable = host+"headmaster101/table/";// 院长 服务器接口JSON返回路径
	public static String deansmasterTable = host+"deans101/table/";// 学部长 服务器接口JSON返回路径
	public static String groupLeaderTable = host+"groupLeader101/table/";//管理员服务器接口JSON返回路径（组长）
	public static String groupGeneralTable = host+"groupGeneral101/table/";//管理员服务器接口JSON返回路径（组员）
	public static String submasterHuiFu_Table = host+"submasterHuiFu101/table/";//副院长（二级）回复通知公告的接口路径
	/**
	 * Unlike the other table paths, this one sits under the teacher100 prefix.
	 */
	public static String classesTable = host+"teacher100/classes/";//返回班级范围接口路径

	/**
	 * One client serves every request, so settings made on it, such as the header added in each
	 * post method, carry over to all later calls.
	 */
	private static AsyncHttpClient client;
	static{
		client = new AsyncHttpClient();
		// The timeout is in milliseconds: 50 * 1000 = 50,000 ms.
		client.setTimeout(50 * 1000); // 请求超时50秒
	}

	/**
	 * Teacher endpoint: url is appended to pathHead. Exceptions thrown while signing or starting
	 * the request are caught and printed, and nothing is rethrown to the caller.
	 */
	public static void post(Activity ctx, String url,
			HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("", pathHead+url+"?");
		try {
			client.addHeader("version", "1");
			// sign adds device, appId, timestamp and possibly token to the map the caller passed
			// in.
			client.post(pathHead + url.replace("", ""), sign(ctx,params),
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 发起网络请求之前添加签名（传入模型和秘钥） */
	public static RequestParams sign(Activity ctx,HashMap<String, String> params) {
		int device=2;
		// The device id is sent as the string "2".
		params.put("device", device+"");// 定义设备
		params.put("appId", UUIDS.getUUID());// 定义应用标志
		// A millisecond timestamp makes the signed string, and so the sign value, differ on every
		// call.
		params.put("timestamp", System.currentTimeMillis()+"");// 定义时间戳

		// The Activity's Application must be a DataApplication or the cast throws. A token is only
		// added when it is non-null and non-empty.
		String token = ((DataApplication)ctx.getApplication()).getToken();
		if(token != null && token.equals("") == false){
			params.put("token", token);
		}

		if(token != null && token.equals("") == false){
			params.put("token", token);
		}
		String urlStr = "";
		RequestParams rp = new RequestParams();

		// HashMap iteration order is unspecified, so keys are copied out and sorted to give the
		// signature a fixed order.
		List<String> pNames = new ArrayList<String>();// 按字母升序排列
		for (String key : params.keySet()) {
			pNames.add(key);
			// The form parameters keep the map's own order; only the signed string depends on the
			// sort.
			rp.put(key,(String)params.get(key));
		}
		// This is natural String order by UTF-16 code unit, so uppercase keys sort before
		// lowercase ones, for example "Zed" before "appId".
		Collections.sort(pNames);
		String requestParam = "";
		for (String key : pNames) {
			String value=params.get(key);
			// A null value adds nothing to the signed string, only its key.
			if(value==null){
				value="";
			}
			// Keys and values are joined with no separators. For example, {b="2", a="1"} becomes
			// "a1b2", and httpKey is then appended before MD5.
			requestParam += key+value;
		}

		String signStr = requestParam +httpKey;
		String sign = MD5.GetMD5Code(signStr);
		// The server receives the hash as an extra "sign" field next to the original parameters.
		rp.put("sign",sign);
		for (String key : params.keySet()) {
			urlStr = urlStr+key+"="+params.get(key)+"&";
		}

		String url = urlStr+"sign="+MD5.GetMD5Code(signStr);
		// The result holds every entry of params plus sign.
		return rp;
	}

	// 副院长发送请求（主要是为了区分接口路径的不同）
	public static void submasterPost(Activity ctx, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("", submasterPathHead+url+"?");
		try {
			client.addHeader("version", "1");
			client.post(submasterPathHead + url.replace("", ""), sign(ctx,params),
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 院长发送请求
	public static void headmasterPost(Activity ctx, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("", headmasterPathHead+url+"?");
		try {
			client.addHeader("version", "1");
			client.post(headmasterPathHead + url.replace("", ""), sign(ctx,params),responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 学部长发送请求
	public static void deansPost(Activity ctx, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("", deansmasterPathHead+url+"?");
		try {
			client.addHeader("version", "1");
			client.post(deansmasterPathHead + url.replace("", ""), sign(ctx,params),
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**	 * 副院长或院长发送请求 * @param ctx * @param type 副院长=1,其他为院长 * @param url 路径
	 * @param params 上传服务器的参数  */
	public static void subOrheadmasterPost(Activity ctx,int type, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("",(type ==1?submasterPathHead: headmasterPathHead)+url+"?");
		try {
			client.addHeader("version", "1");
			client.post((type ==1?submasterPathHead: headmasterPathHead) + url.replace("", ""), sign(ctx,params),
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//	流程审批校监发送请求
	public static void executiveDirectorPost(Activity ctx, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("***", executiveDirectorPathHead+url+"?");
		try {
			client.addHeader("version", "1");
			client.post(executiveDirectorPathHead + url.replace("", ""), sign(ctx,params),responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**院长（教学）回复通知公告路径 */
	public static void headmasterHuiFuPost(Activity ctx, String url, HashMap<String, String> params,final AsyncHttpResponseHandler responseHandler) {
		String str =JSON.toJSONString(params);
		Log.e("***", headmasterHuiFuPathHead+url+"?");
		try {
			client.addHeader("version", "1");
			client.post(headmasterHuiFuPathHead + url.replace("", ""), sign(ctx,params),responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the
	 * connectivity service is missing, when the list is null or empty, or when no entry is
	 * connected.
	 */
	public static boolean isNetworkAvailable(Activity mActivity) {
		Context context = mActivity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null&&info.length>0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
