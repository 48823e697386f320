/*
 * Downloads an app package from a URL given by the server and opens the system installer on it,
 * reporting back through UpdateCallback. The constructor reads version, url and size from the JSON
 * and reads the installed version from the package manager. tuUpdate and downloadPackage work on
 * new threads and post numbered messages to updateHandler, which calls the callback on the
 * handler's thread. Progress and the cancel flag are fields shared between the worker thread and
 * the caller. update installs the file at savefolder/saveName, so it belongs after a completed
 * download.
 */
package com.xy.manage.annex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {

	/**
	 * Package size in thousands of bytes: a size of 2,500,000 gives 2500.
	 */
	private int length = 0;

	private String curVersion;//当前版本号：1.0
	private int curVersionCode;// 当前版本号：1000
	private Boolean hasNewVersion;//是否有新版本
	private String newVersion;// 新版本号：1.0.2
	private int newVersionCode;// 新版本号：1002
	private String updateInfo;//提示语
	private String downUrl;// 更新地址
	private final String saveName;//文件存储的名字

	private String savefolder = "/sdcard/";

	private Context ctx;
	private Boolean canceled;

	/**
	 * Bytes read so far divided by 1000, the same unit as length, so the callback gets two
	 * comparable numbers.
	 */
	private int progress;

	public interface UpdateCallback{
		public void checkUpdateCompleted(Boolean hasUpdated, CharSequence info);
		public void downloadProgressChanged(int nowLength,int maxLength);
		public void downloadCompleted(Boolean isSucess, CharSequence info);
		public void downloadCanceled();
	}

	private UpdateCallback callback;

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 check finished, 2 progress, 3 error with the message text in obj, 4
			// download finished, 5 canceled.
			switch (msg.what) {
			case 1://检查版本是否有更新
				callback.checkUpdateCompleted(hasNewVersion, newVersion);
				break;
			case 2://安装包的下载进度
				callback.downloadProgressChanged(progress, length);
				break;
			case 3://下载错误
				callback.downloadCompleted(false, msg.obj.toString());
				break;
			case 4://下载完成
				callback.downloadCompleted(true, "");
				break;
			case 5:
				callback.downloadCanceled();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context,JSONObject jObj, String saveName, UpdateCallback callback) {
		this.ctx = context;
		this.callback = callback;
		this.canceled = false;
		//新版本号、下载地址和安装包大小来自服务器
		try {
			this.newVersion = jObj.getString("version");//1.0
			this.downUrl = jObj.getString("url");
			this.length = jObj.getInt("size") / 1000;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.saveName = saveName;
		//读取当前版本号信息
		this.getCurVersion();
	}

	//获取软件当前版本号等信息
	private void getCurVersion() {
		try {
			// 获取packagemanager的实例
			PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			this.curVersion = packInfo.versionName;
			this.curVersionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			this.curVersion = "1.0.0";
			this.curVersionCode = 100;
		}
	}

	/**
	 * No comparison with curVersionCode is made; the callback always receives true together with
	 * newVersion.
	 */
	public void tuUpdate() {
		//假设已经检测过了，拥有更新
		this.hasNewVersion = false;
		new Thread() {
			public void run() {
				updateInfo = "";
				hasNewVersion = true;
				// 检查结束，向主线程发送消息
				updateHandler.sendEmptyMessage(1);
			}
		}.start();
	}

	//安装应用程序
	public void update() {
		//新建启动安装程序的Intent
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//设置Intent的文件完整路径和文件类型；文件经本应用的 FileProvider 交给安装程序（file URI 交给别的应用会抛异常）
		intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", new File(savefolder, saveName)),
				"application/vnd.android.package-archive");
		// Lets the installer read the content URI. The authority packageName.fileprovider must
		// match a FileProvider declared for this app.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		//启动新建Activity
		ctx.startActivity(intent);
	}

	//下载最新的安装包
	public void downloadPackage() {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(downUrl);
					//打开网络连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					//获取输入流
					InputStream is = conn.getInputStream();
					//指定文件存储对象
					File file = new File(savefolder, saveName);
					//如果文件已经存在，则删除
					if (file.exists()) {
						file.delete();
					}
					//文件输出流
					FileOutputStream fos = new FileOutputStream(file);
					int curLength = 0;
					byte[] buf = new byte[512];
					// Each pass reads up to 512 bytes and posts a progress message. For example,
					// after four full reads curLength is 2048 and progress is 2.
					do {
						//读取、保存
						int numread = is.read(buf);
						curLength += numread;
						progress = curLength / 1000;
						// 更新进度条
						Message message = updateHandler.obtainMessage(2);
						updateHandler.sendMessage(message);
						// read returns -1 at end of stream, which sends code 4 and ends the loop.
						if (numread <= 0) {
							// 下载已完成
							updateHandler.sendEmptyMessage(4);
							break;
						} else {
							//写入文件
							fos.write(buf, 0, numread);
						}
					} while (!canceled);// 点击取消就停止下载.
					//如果点击的是取消，则直接告诉handler。并取消安装
					if (canceled) {
						// A canceled download leaves the partly written file in place.
						updateHandler.sendEmptyMessage(5);
					}
					//关闭流
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// The exception text travels as msg.obj, which the handler turns into the
					// downloadCompleted info.
					Message message = updateHandler.obtainMessage(3,
							e.getMessage());
					updateHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					Message message = updateHandler.obtainMessage(3,
							e.getMessage());
					updateHandler.sendMessage(message);
				}
			}
		}.start();
	}

	// 取消下载
	public void cancelDownload() {
		// The worker sees this only at the next loop check, so one more buffer may be written
		// first.
		canceled = true;
	}

}
