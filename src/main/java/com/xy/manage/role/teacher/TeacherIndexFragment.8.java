package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.datepicker.DateFormatUtils;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Teacher home screen: lists assignments week by week, lets a teacher delete them, write comments
 * and play student recordings. Implements the XListView callbacks for pull-to-refresh and
 * load-more paging.
 */
public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener, XListView.IXListViewListener {
	private Handler mHandler;
	
    /**
     * 删除作业弹出框
     */
	private Dialog deleteBusyworkDialog;
	
	private TextView tv_sendbusywork_week;
	
	/**
	 * 作业日期切换
	 */
	private String busyworkFirstDayofWeek;
	private String busyworkLastDayofWeek;
	
	/**
	 * 当前所选周的起止日期
	 */
	private Calendar firstDayOfWeek;
	private Calendar lastDayOfWeek;
	
	/**
	 * 作业筛选id
	 */
	private Integer busyworkId;
	private String beforeDate;
	private String afterDate;
	private Integer classesId;
	private int page;
	
	Dialog mDialog_studentDialog001;
	
	private String content;
	private Integer studentType;
	
	public boolean isPinging;
  	String lastUrl;
  	private MediaPlayer mediaPlayer;
	private WindowManager windowManager;
  	
	
	/**
	 * 作业删除确认框
	 * @param busyworkId
	 */
	private void removeBusyworkDialog(final String busyworkId,final Integer classesId, final String releaseTime) {
		try {
			// Only one delete dialog exists at a time. The field is reset to null on cancel or
			// after a successful delete, which reopens the way.
			if (deleteBusyworkDialog != null) {
				return;
			}
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			windowManager.getDefaultDisplay().getHeight();
			deleteBusyworkDialog = new Dialog(activity, R.style.error_dialog);
			deleteBusyworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(activity);
			View v = inflater.inflate(R.layout.removebusywork_dialog, null);
			Button mButton = (Button) v.findViewById(R.id.cancel);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteBusyworkDialog.dismiss();
					deleteBusyworkDialog = null;
				}
			});
			Button saveDelete = (Button) v.findViewById(R.id.saveDelete);
			saveDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//确认删除
					removeBusywork(busyworkId,classesId,releaseTime);
				}
			});
			deleteBusyworkDialog.setContentView(v);
			android.view.WindowManager.LayoutParams mLayoutParams = new android.view.WindowManager.LayoutParams();
			Window mWindow = deleteBusyworkDialog.getWindow();
			mLayoutParams.copyFrom(mWindow.getAttributes());
			// The dialog width is 90% of the screen width, e.g. 1080 px gives 972. The height is
			// fixed at 500 px.
			Double ddd = screenWidth*0.9;
			mLayoutParams.width = ddd.intValue();
			mLayoutParams.height = 500;
			mWindow.setAttributes(mLayoutParams);
			deleteBusyworkDialog.show();
			deleteBusyworkDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * 作业删除
	  */
	 private void removeBusywork(final String busyworkId, final Integer classesId, final String releaseTime) {
		 HashMap<String, String> params = new HashMap<String, String>();
		 params.put("token", activity.dataApp.getToken());
		 params.put("busyworkId", busyworkId);
		 TwitterRestClient.post(activity, "busywork/removeBusywork", params, new JsonHttpResponseHandler() {
			 @Override
			 public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				 try {
					 if (response.getInt("status") == 200) {
						 toast("删除成功");
						 // The dialog is closed only on status 200. On other statuses it stays
						 // open, so the user can retry or cancel.
						 deleteBusyworkDialog.dismiss();
						 deleteBusyworkDialog = null;
						 // Reloads the list for the class that was passed when the dialog opened,
						 // not the current classesId field.
						 getBusyworksByClassesId(classesId);
					 }
					 else if (response.getInt("status") == 105) {
						 // Status 105 from the server triggers logout; the same handling appears
						 // in every request below.
						 loginOut();
					 }else {
						 Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
					 }
				 } catch (Exception e) {
					 e.printStackTrace();
					 toast("请检查网络状况");
				 }
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				 try {
					 Log.e("", errorResponse.toString());
					 toast("请检查网络状况");
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				 Log.e("", errorResponse.toString());
				 toast("请检查网络状况");
			 }
			 
			 @Override
			 public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				 Log.e("", responseString.toString());
				 toast("请检查网络状况");
				 
			 }
		 });
	 }

    /**
     * 上一周
     */
	private void getLastBusywork() {
		// Both week bounds move together by 7 days, so the range always stays one week wide before
		// it is formatted and reloaded.
		firstDayOfWeek.add(Calendar.DATE, -7);
		lastDayOfWeek.add(Calendar.DATE, -7);
		setBusyworkDateForWeek();
		
	}
	
	/**
	 * 下一周
	 */
    private void getNextBusyWork() {
    	
    	firstDayOfWeek.add(Calendar.DATE, 7);
		lastDayOfWeek.add(Calendar.DATE, 7);
		setBusyworkDateForWeek();
	}
	
	 /**
     * 作业日期切换
     */
    private void setBusyworkDateForWeek(){
    	
    	busyworkFirstDayofWeek = DateFormatUtils.long2Str(firstDayOfWeek.getTime().getTime(), false);
    	busyworkLastDayofWeek = DateFormatUtils.long2Str(lastDayOfWeek.getTime().getTime(), false);
    	tv_sendbusywork_week.setText(busyworkFirstDayofWeek+"至"+busyworkLastDayofWeek);
    	// Each week change also reloads the assignments for the current classesId.
    	getBusyworksByClassesId(classesId);
    }
    
    /**
     * 作业类型
     * @param busyworkType
     * @return
     */
    private String busyworkType (Integer busyworkType){
		String bs_type="";
		// Unboxes busyworkType, so a null argument throws NullPointerException. Unknown codes
		// return an empty string.
		switch (busyworkType) {
		case 1:
			bs_type = "看一看";
			break;
		case 2:
			bs_type = "任  务";
			break;
		case 3:
			bs_type = "练一练";
			break;
		case 12:
			bs_type = "外教课";
		// Case 12 falls through into case 4 with no break. Both set the same label, so the result
		// is unchanged, but a different label for 12 needs its own break.
		case 4:
			bs_type = "外教课";
			break;
		case 5:
			bs_type = "单字句";
			break;
		case 6:
			bs_type = "课文课";
			break;
		case 7:
			bs_type = "自拼课";
			break;
		case 8:
			bs_type = "单字课";
			break;
		case 9:
			bs_type = "主体课";
			break;
		case 10:
			bs_type = "复习课";
			break;
		case 11:
			bs_type = "课题目";
			break;
		case 13:
			bs_type = "复习课";
			break;
		default:
			break;
		}
		return bs_type;
	}
    
    /**
     * 本地数据绑定至spinner
     */
    private void onCreateCommentSpinner(View view) {
    	final Spinner sp = (Spinner)view.findViewById(R.id.commentSpinner);
    	final EditText mEditText = (EditText)view.findViewById(R.id.commentEditText);
    	try {
    		HashMap<String, String> params = new HashMap<String, String>();
    		params.put("token",activity.dataApp.getToken());
    		TwitterRestClient.post(activity, "comment/listComment",params,new JsonHttpResponseHandler() {
    			@Override
    			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
    				try {
    					if (response.getInt("status") == 200) {
    						JSONArray jsonArray = response.getJSONArray("result");
    						final String[] contents = new String[jsonArray.length()];
    						for (int i = 0; i < jsonArray.length(); i++) {
    							contents[i] = jsonArray.getJSONObject(i).getString("content");
    						}
    						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.personal_spinner, contents);
    						adapter.setDropDownViewResource(R.layout.spinner_item);
    						adapter.setDropDownViewResource(R.layout.spinner_item);
    						sp.setAdapter(adapter);
    						sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    							@Override
    							public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    								// Picking the "（自定义）" entry shows the free-text box and leaves
    								// content as it was. Any other entry becomes the comment
    								// content and hides the box.
    								if (contents[position].equals("（自定义）")) {
    									mEditText.setVisibility(View.VISIBLE);
    								}else {
    									content = contents[position];
    									mEditText.setVisibility(View.GONE);
    								}
    							}
    							@Override
    							public void onNothingSelected(AdapterView<?> parent) {
    							}
    						});
    					}
    					else if (response.getInt("status") == 105) {
    						loginOut();
    					}else {
    						Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    					toast("请检查网络状况");
    				}
    			}
    			
    			@Override
    			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    				try {
    					toast("请检查网络状况");
    					Log.e("", errorResponse.toString());
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			
    			@Override
    			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    				toast("请检查网络状况");
    				Log.e("", errorResponse.toString());
    			}
    			
    			@Override
    			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    				toast("请检查网络状况");
    				Log.e("", responseString.toString());
    			}
    		});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * RadioButton一键写评语单选独占
     * @param view
     * @param box
     */
    private void radioButtonOnclick(View view, FlexboxLayout box){
    	// The radio buttons sit in a FlexboxLayout rather than a RadioGroup, so exclusive
    	// selection is done by hand: all are unchecked, then the clicked one is checked.
    	for (int i = 0; i < box.getChildCount(); i++) {
			View v = box.getChildAt(i);
			if (v instanceof RadioButton) {
				((RadioButton) v).setChecked(false);// 取消选中
			}
		}
		((RadioButton) view).setChecked(true);
		RadioButton rb = (RadioButton) view;
		// The tag on each radio button holds the student type as a number in text. A tag that is
		// not an integer throws NumberFormatException here.
		studentType = new Integer(rb.getTag().toString());
    }
    
    
    /**
     * 一键写评语
     */
    private void sendCommentByType(View view) {
		try {
			// Text typed in the edit box is used only when no spinner entry has filled content.
			// Content is reset to "" after a successful send, so the next comment starts empty.
			if(content==null||"".equals(content)){
		    	content = ((EditText)view.findViewById(R.id.commentEditText)).getText().toString();
			}
			if (content.equals("")) {
				Toast.makeText(getContext(), "请填写评语内容", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", activity.dataApp.getToken());
			params.put("busyworkId", busyworkId.toString());
			params.put("content", content);
			// studentType stays null until a radio button is clicked. Sending before that throws,
			// and the outer catch swallows the error.
			params.put("type", studentType.toString());
			// The token is removed from the copy used for logging, so it is not written to the
			// log.
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			Log.e("一键写评语", ""+logParams.toString());
			TwitterRestClient.post(activity, "busywork/sendCommentByType",params,new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							mDialog_studentDialog001.dismiss();
							mDialog_studentDialog001 = null;
							content = "";
							Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
						}
						else if (response.getInt("status") == 105) {
							loginOut();
						}else {
							Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						toast("请检查网络状况");
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					try {
						toast("请检查网络状况");
						Log.e("", errorResponse.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					toast("请检查网络状况");
					Log.e("", errorResponse.toString());
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					toast("请检查网络状况");
					Log.e("", responseString.toString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @JavascriptInterface
	public void shareImage(int index, String pngs) {
		
	}
    
    /**
     * 加载作业批阅页面
     */
    private void approval(View view) {
    	WebView wv = (WebView)view.findViewById(R.id.approvalWebView);
    	wv.getSettings().setJavaScriptEnabled(true);
    	wv.setWebViewClient(webViewClient);
    	// Pages loaded here can call the public @JavascriptInterface methods of this fragment
    	// under the name "teacherindex".
    	wv.addJavascriptInterface(this, "teacherindex");
		try {
			Log.e("***", TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?busyworkId="+busyworkId);
			wb_loadUrl(wv, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_3?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 发送评语
     */
    private void sendCommentToStudent(View v, Integer studentId) {
		try {
			// Same content rule as the one-key comment: a spinner choice wins over the typed text.
			if(content==null||"".equals(content)){
		    	content = ((EditText)v.findViewById(R.id.commentEditText)).getText().toString();
			}
			if (content.equals("")) {
				Toast.makeText(getContext(), "请填写评语内容", Toast.LENGTH_LONG).show();
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", activity.dataApp.getToken());
			params.put("busyworkId", busyworkId.toString());
			params.put("content", content);
			params.put("studentId", studentId.toString());
			TwitterRestClient.post(activity, "busywork/sendCommentToStudent",params,new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					try {
						if (response.getInt("status") == 200) {
							mDialog_studentDialog001.dismiss();
							mDialog_studentDialog001 = null;
							content = "";
							Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
						}
						else if (response.getInt("status") == 105) {
							loginOut();
						}else {
							Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						toast("请检查网络状况");
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					try {
						toast("请检查网络状况");
						Log.e("", errorResponse.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					toast("请检查网络状况");
					Log.e("", errorResponse.toString());
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					toast("请检查网络状况");
					Log.e("", responseString.toString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 加载学生录音详情页面
     */
    private void getRecordInfoByRecordFinalId(View view, Integer recordFinalId, Integer studentId){
    	WebView wv = (WebView)view.findViewById(R.id.getRecordInfoByRecordFinalIdWebView);
    	wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(webViewClient);
		wv.addJavascriptInterface(this, "teacherindex");
		wb_loadUrl(wv, TwitterRestClient.teacherTable+"teacher_index_tab1_pop2_4?token="+activity.dataApp.getToken()+"&busyworkId="+busyworkId+"&studentId="+studentId+"&recordfinalId="+recordFinalId,"");
	}
    

	public void getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Builds a window from two days before now to two days after, in "yyyy-MM-dd HH:mm"
		// format; e.g. at 2020-03-10 08:00 the result is 2020-03-08 08:00 to 2020-03-12 08:00.
		c.add(Calendar.DAY_OF_MONTH, -2);
		Date d2 = c.getTime();
		String beforeD = sdf.format(d2);
		beforeDate = beforeD;
 
		Date date2 = new Date();
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		c2.add(Calendar.DAY_OF_MONTH, 2);
		Date d3 = c2.getTime();
		String afterD = sdf.format(d3);
		afterDate = afterD;
	}
	
  public void playSound(String urlStr) {
		// For http sources on devices flagged isMI6, the .wav extension is swapped for .mp3 before
		// playback.
		if (urlStr.indexOf("http")==0&&activity.dataApp.isMI6==true)
			urlStr = urlStr.replace(".wav", ".mp3");
      Log.e("***", urlStr);
		if (urlStr.indexOf("http")==0) {
			// isPinging is set and cleared around a call that returns before preparation finishes.
			// It only blocks re-entry during that call, not while the audio is loading or playing.
			if (isPinging==false) {
				isPinging = true;
				playSoundImp(urlStr);
				isPinging = false;
			}
		} else {
			playSoundImp(urlStr);
		}
	}
  
  public void playSoundImp(String urlStr) {
      Log.e("playSound", urlStr);
      if (mediaPlayer!=null) {
      	Integer a = mediaPlayer.getCurrentPosition(); // 播放的当前进度
      	Integer b = mediaPlayer.getDuration(); // 获取音频的时间长度,总的时间
      	// A position of 0 or a position at or past the duration counts as finished or not started.
      	// The old player is then released and a new one is built, even for the same URL.
      	if (a==0||a>=b){
      		
      		mediaPlayer.stop();
      		mediaPlayer.release();
  			mediaPlayer = null;
      	}
  		else {
  			// For the URL that was last played, a second call toggles between pause and resume
  			// instead of restarting the track.
  			if (urlStr!=null&&urlStr.equals(lastUrl)&&mediaPlayer.isPlaying()) {
  				mediaPlayer.pause();
  				return;
  			}
  			if (urlStr!=null&&urlStr.equals(lastUrl)&&!mediaPlayer.isPlaying()) {
  				mediaPlayer.start();
  				return;
  			}
  			// A different URL while playback is in progress stops and releases the current player
  			// before the new one is created.
  			mediaPlayer.stop();
  			mediaPlayer.release();
  			mediaPlayer = null;
  		}
  	}
      // lastUrl is stored before the player is created, so the toggle check above compares against
      // this URL on the next call, even if setDataSource then throws.
      if (urlStr!=null) {
      	lastUrl = urlStr;
      } else {
      	lastUrl = "";
      }
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
        Log.e("***", urlStr);
			mediaPlayer.setDataSource(urlStr);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepareAsync returns at once. Playback only begins in onPrepared, which is
			// registered right after; registering it later than preparation finishing would mean
			// start is never called.
			mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
  		  @Override
  		  public void onPrepared(MediaPlayer mp) {
  		      mp.start();
  		  }
  		});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onRefresh() {
		// Refresh resets paging to page 1. The 2 ms delay moves the reload out of the list
		// callback and onto the handler's queue.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				onCreateBookList();
			}
		},2);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load-more advances one page and reloads with the new page number.
				page++;
				onCreateBookList();
			}
		},2);
	}
	
}
