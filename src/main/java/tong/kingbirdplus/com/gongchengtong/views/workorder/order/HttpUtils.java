/*
 * Static networking helpers: two file downloads and two form POST overloads. Both downloads build
 * the same doubly URL-encoded query on UrlCollection.fileDownload(). downloadFile hands the
 * transfer to OkHttpUtils, while httpDown runs HttpURLConnection on a new thread and writes into
 * the file created by getStorageDir, so its ProcessCallback calls arrive on that thread with id 0.
 * Both post overloads add the stored userId and token to the form, then branch on the reply's JSON
 * code. Code 0 goes to onSuccess. Code 2 or 3 clears the login and opens LoginActivity. Any other
 * code, or a reply that isn't JSON, goes to onFail with a toast.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.GsonTypeAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class HttpUtils {
	// 日志标识
	private static final String TAG = "HttpUtils";

	/** 下载文件 */
	public static <T> void downloadFile(final String filePath, final String fileName, final String destDir,
			final String destName, final ProcessCallback callback) {

		// Unencoded fallback, kept only if the encoding below throws.
		String params = "filePath=" + filePath + "&fileName=" + fileName;
		try {
			// Each value is encoded twice, so the server must decode twice; e.g. a space becomes +
			// and then %2B, and a % becomes %25 and then %2525. The outer one-argument encode uses
			// the platform default charset.
			params = "filePath=" + URLEncoder.encode(URLEncoder.encode(filePath, "utf-8")) + "&fileName="
				+ URLEncoder.encode(URLEncoder.encode(fileName, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String downloadUrl = UrlCollection.fileDownload() + params;

		// Connect, read and write timeouts are each 120000 ms. FileCallBack writes the body to
		// destDir/destName and reports through the overrides below.
		OkHttpUtils.get().url(downloadUrl).build().connTimeOut(120000).readTimeOut(120000).writeTimeOut(120000).execute(new FileCallBack(destDir, destName) {

			@Override
			public void inProgress(float progress, long total, int id) {
				super.inProgress(progress, total, id);
				// progress is a fraction from 0 to 1, logged as a whole percent; e.g. 0.375 logs
				// 37 because the cast truncates.
				Log.e(TAG, "downloadFile-inProgress" + (int) (progress * 100));
				if (callback != null)
					callback.inProgress(progress, total, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {

				Log.e(TAG, "downloadFile-onError :" + e.getMessage());
				// The caller learns only the request id; the exception itself goes no further than
				// the log.
				if (callback != null)
					callback.onFail(id);
			}

			@Override
			public void onResponse(File response, int id) {
				Log.e(TAG, "downloadFile-onResponse :" + response.getAbsolutePath());
				if (callback != null)
					callback.onSucess(response, id);
			}
		});
	}


	/**
	 * Hooks shared by both downloads. downloadFile passes OkHttpUtils' request id; httpDown always
	 * passes 0.
	 */
	public interface ProcessCallback {


		/**
		 * progress is bytes received over total, so 1.0 means complete; total is the expected size
		 * in bytes.
		 */
		void inProgress(float progress, long total, int id);

		void onSucess(File f, int id);

		void onFail(int id);
	}
	/** 请求结果回调接口 */
	public interface ResultCallback<T> {
		/** 请求成功后回调实际数据 */
		void onSuccess(T res);

		/**
		 * Called on network errors and on any code other than 0, 2 or 3. Codes 2 and 3 call
		 * neither onSuccess nor onFail.
		 */
		void onFail();
	}


	/** 下载文件 */
	public static void httpDown(final String filePath, final String fileName, final String destDir,
			final String destName, final ProcessCallback callback) {

		// Unencoded fallback, kept only if the encoding below throws.
		String params = "filePath=" + filePath + "&fileName=" + fileName;
		try {
			// As in downloadFile, each value is encoded twice; "=" and "&" stay as they are.
			params = "filePath=" + URLEncoder.encode(URLEncoder.encode(filePath, "utf-8"), "utf-8") + "&fileName="
				+ URLEncoder.encode(URLEncoder.encode(fileName, "utf-8"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String url = UrlCollection.fileDownload() + params;

		// A plain Thread keeps the blocking connect and read off the caller's thread. Every
		// ProcessCallback call below fires on this background thread, so UI work inside it has to
		// be posted to the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					URL cUrl = new URL(url);
					HttpURLConnection con = (HttpURLConnection) cUrl.openConnection();
					// Only a connect timeout of 50000 ms is set here.
					con.setConnectTimeout(50000);
					con.setDoInput(true);
					con.setRequestMethod("GET");
					con.setRequestProperty("Charset", "utf-8");
					con.connect();
					String file = con.getURL().getFile();
					file.substring(file.lastIndexOf(File.separatorChar) + 1);
					// The target file is created, and any old file at destDir/destName deleted,
					// before the response code is read.
					FileOutputStream write = new FileOutputStream(getStorageDir(destDir, destName));
					// Only status 200 counts as success; any other status reports onFail(0).
					int responseCode = con.getResponseCode();
					if (responseCode == 200) {
						InputStream inStream = con.getInputStream();
						// Expected size from the Content-Length header, used as the divisor for
						// progress.
						int length = con.getContentLength();
						BufferedInputStream bif = new BufferedInputStream(inStream);
						byte[] buffer = new byte[1024];
						int index = 0;
						int len = 0;
						// Reads up to 1024 bytes per pass and reports cumulative progress after
						// each write; e.g. after three full reads of a 4096-byte file, len is 3072
						// and progress is 0.75.
						while ((index = bif.read(buffer)) != -1) {
							len += index;
							write.write(buffer, 0, index);
							if (callback != null) {
								callback.inProgress((float) len / length, length, 0);
							}
						}
						// FileOutputStream has no buffer, so every byte is already in the file
						// when onSucess receives a new File for the same path.
						if (callback != null)
							callback.onSucess(new File(destDir, destName), 0);
						Log.i(TAG, "file size is " + length);
						write.close();
						inStream.close();
						bif.close();
						return;
					} else if (callback != null) {
						callback.onFail(0);
					}
				} catch (Exception e) {
					// A malformed URL, an I/O error or a failure in getStorageDir all land here
					// and report onFail(0).
					e.printStackTrace();
					if (callback != null)
						callback.onFail(0);
				}
			};
		}.start();

	}

	// 生成路径
	public static File getStorageDir(String path, String name) throws IOException {
		// path is the directory; the file is name inside it.
		File root = new File(path);
		// mkdirs returns true only when it created a directory, so an existing one logs nothing.
		// If creation fails, createNewFile below throws IOException.
		if (root.mkdirs()) {
			Log.e(TAG, "Directory is created");
		}
		File file = new File(path, name);
		// Any earlier file is deleted first, so the download always begins with an empty file.
		if (file.exists()) {
			Log.e(TAG, "File is exists");
			file.delete();
		}
		file.createNewFile();
		return file;
	}

	
	// post请求，json返回时使用
	public static <T> void post(final Context context, String url, Map<String, String> params, final Class<T> clazz, final ResultCallback<T> callback) {
		// Every request carries userId and token from MySelfInfo. Appending an empty string turns
		// a null into the text null, so a logged-out call still sends both keys.
		PostFormBuilder formbuilder = OkHttpUtils.post().url(url);
		formbuilder.addParams("userId", MySelfInfo.getInstance().getUserId() + "");
		formbuilder.addParams("token", MySelfInfo.getInstance().getToken() + "");
		String params_log = " params=";
		Set<Map.Entry<String, String>> entrys = params.entrySet();
		// params must not be null. Entries with a null value are left out of the form but still
		// appear in the log line.
		for (Map.Entry<String, String> entry : entrys) {
			if (entry.getValue() != null) {
				formbuilder.addParams(entry.getKey(), entry.getValue());
			}
			params_log += "" + entry.getKey() + ":" + entry.getValue() + ",\n";
		}
		Log.i(TAG, url+params_log);
		formbuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (callback != null)
					callback.onFail();
				DLog.httpLog(TAG, url + "\n" + "onfail:" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				DLog.httpLog(TAG, url + "\n" + "onResponse:" + response);
				// 99 is a fallback: if the body isn't JSON or lacks code, get throws, code stays
				// 99 and the reply takes the failure branch.
				int code = 99;
				String message = null;
				try {
					code = (Integer) new JSONObject(response).get("code");
					message = JsonUtils.message(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 请求成功
				if (code == 0) {
					// The whole reply, code and message included, is parsed into clazz, so model
					// classes declare code, data and message fields. The adapter is registered
					// only for Map<String, Object>, so it affects only fields of exactly that
					// type.
					if (clazz != null) {
						GsonBuilder gsonb = new GsonBuilder();
						Type jsonCreator = new TypeToken<Map<String, Object>>() {
						}.getType();
						gsonb.registerTypeAdapter(jsonCreator, new GsonTypeAdapter());
						Gson fromJson = gsonb.create();
						T bean = fromJson.fromJson(response, clazz);
						if (callback != null)
							callback.onSuccess(bean);
					} else {
						// Without a class, the message string is handed over as T. Callers passing
						// null for clazz must use String as T, or the unchecked cast fails with
						// ClassCastException where the value is used.
						if (callback != null)
							callback.onSuccess((T) message);
					}
				} else if (code == 2 | code == 3) {
					// `|` evaluates both comparisons but gives the same result as `||`. Codes 2
					// and 3 clear the stored login and open LoginActivity, adding a new-task flag
					// when context isn't an Activity.
					ToastUtil.show("请重新登录");
					MySelfInfo.getInstance().setUserId(null);
					MySelfInfo.getInstance().setToken(null);
					// 从 Application 启动 Activity 需要新任务栈
					context.startActivity(new Intent(context, LoginActivity.class).addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					// onFail runs first, then the toast text is chosen. When message equals 失败 and
					// data is a non-empty plain string not starting with { or [, data is shown;
					// otherwise message is shown. If the reply wasn't JSON, this second parse
					// throws too and no toast appears.
					if (callback != null)
						callback.onFail();
					try {
						String data = new JSONObject(response).optString("data");
						if (TextUtils.equals(message, "失败") && (!TextUtils.isEmpty(data)) && data.startsWith("{") == false && data.startsWith("[") == false) {
							ToastUtil.show(data);
						} else {
							ToastUtil.show(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// post请求，json返回时使用
	public static <T> void post(final Context context, String url, Map<String, String> params, final Class<T> clazz, final ResultCallback<T> callback, final boolean showError) {
		// Same flow as the overload above, with two differences. The success parse uses a plain
		// Gson without the Map adapter. When showError is false, the failure toasts are skipped,
		// but the re-login toast for codes 2 and 3 still shows.
		PostFormBuilder formbuilder = OkHttpUtils.post().url(url);
		formbuilder.addParams("userId", MySelfInfo.getInstance().getUserId() + "");
		formbuilder.addParams("token", MySelfInfo.getInstance().getToken() + "");
		String params_log = " params=";
		Set<Map.Entry<String, String>> entrys = params.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			if (entry.getValue() != null) {
				formbuilder.addParams(entry.getKey(), entry.getValue());
			}
			params_log += "" + entry.getKey() + ":" + entry.getValue() + ",\n";
		}
		Log.i(TAG, url +params_log);
		formbuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (callback != null)
					callback.onFail();
				DLog.httpLog(TAG, url + "\n" + "onfail:" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				DLog.httpLog(TAG, url + "\n" + "onResponse:" + response);
				int code = 99;
				String message = null;
				try {
					code = (Integer) new JSONObject(response).get("code");
					message = JsonUtils.message(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 请求成功
				if (code == 0) {
					if (clazz != null) {
						// No adapter is registered here, so Map<String, Object> fields get Gson's
						// default handling.
						T bean = new Gson().fromJson(response, clazz);
						if (callback != null)
							callback.onSuccess(bean);
					} else {
						if (callback != null)
							callback.onSuccess((T) message);
					}
				} else if (code == 2 | code == 3) {
					ToastUtil.show("请重新登录");
					MySelfInfo.getInstance().setUserId(null);
					MySelfInfo.getInstance().setToken(null);
					context.startActivity(new Intent(context, LoginActivity.class).addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					if (callback != null)
						callback.onFail();
					try {
						String data = new JSONObject(response).optString("data");
						// The same choice between data and message as the other overload, but a
						// toast appears only when showError is true.
						if (TextUtils.equals(message, "失败") && (!TextUtils.isEmpty(data)) && data.startsWith("{") == false && data.startsWith("[") == false) {
							if (showError) {
								ToastUtil.show(data);
							}
						} else {
							if (showError) {
								ToastUtil.show(message);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
