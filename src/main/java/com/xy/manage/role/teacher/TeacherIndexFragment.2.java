package com.xy.manage.role.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.login.LoginActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener, XListView.IXListViewListener {
  private WindowManager windowManager;
  Dialog mDialog_studentDialog001;
  private ImageView closeDialog;
  private Button star1,star2,star3,star4,star5;
  private Integer startPoint;
  private Dialog mDialog_studentDialog002;
  private Integer busyworkId;

  /**
   * Renders the whole content of a ScrollView, including the part scrolled off screen, into one
   * bitmap. The height is the sum of the children's heights rather than the view's own height, so
   * a child of 2000 px inside a 1080 px wide view gives a 1080 x 2000 bitmap, about 8.6 MB at 4
   * bytes per pixel.
   */
  public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
    int h = 0;
    Bitmap bitmap;
    //获取scrollview实际高度
    for (int i = 0; i < scrollView.getChildCount(); i++) {
      h += scrollView.getChildAt(i).getHeight();
    }
    //创建bitmap
    bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
    //将scrollview放到bitmap中
    Canvas canvas = new Canvas(bitmap);
    scrollView.draw(canvas);
    return bitmap;
  }

  /**
   * Called by page script through the WebView bridge. Every dialog handler shares the single field
   * mDialog_studentDialog001, so only one dialog can be open at a time.
   */
  @JavascriptInterface
  public void rewardHandler(){
    try {
      // A non-null field means a dialog is already open and the call is ignored. Every path that
      // dismisses the dialog must also set the field back to null, or all later handlers will
      // return here without doing anything.
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.reward_dialog, null);
      star1 = (Button) mView.findViewById(R.id.star1);
      // Each star button sets the score to its own position. The score is kept in startPoint and
      // read when the record is saved.
      star1.setOnClickListener((View v) ->{
          getStartNumber(v, 1);
      });
      star2 = (Button) mView.findViewById(R.id.star2);
      star2.setOnClickListener((View v) ->{
        getStartNumber(v, 2);
      });
      star3 = (Button) mView.findViewById(R.id.star3);
      star3.setOnClickListener((View v) ->{
        getStartNumber(v, 3);
      });
      star4 = (Button) mView.findViewById(R.id.star4);
      star4.setOnClickListener((View v) ->{
        getStartNumber(v, 4);
      });
      star5 = (Button) mView.findViewById(R.id.star5);
      star5.setOnClickListener((View v) ->{
        getStartNumber(v, 5);
      });
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        // A null studentId makes addPointRecord send the record without a studentId.
        addPointRecord(v, null);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      // The dialog is 90 percent of the screen width, so 1080 px gives 972 px.
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      // Making the dialog non-cancelable means back and outside touches do not close it. This
      // leaves the buttons as the only way to dismiss it, and those handlers also reset the field
      // to null.
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Lights stars 1 through startNumber and darkens the rest. Any value outside 1 to 5 changes
   * neither startPoint nor the stars.
   */
  private void getStartNumber(View v, Integer startNumber){
    if (startNumber == 1) {
      startPoint = 1;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star3.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 2) {
      startPoint = 2;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 3) {
      startPoint = 3;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star_black));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 4) {
      startPoint = 4;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star));
      star5.setBackground(getResources().getDrawable(R.mipmap.star_black));
    } else if (startNumber == 5) {
      startPoint = 5;
      star1.setBackground(getResources().getDrawable(R.mipmap.star));
      star2.setBackground(getResources().getDrawable(R.mipmap.star));
      star3.setBackground(getResources().getDrawable(R.mipmap.star));
      star4.setBackground(getResources().getDrawable(R.mipmap.star));
      star5.setBackground(getResources().getDrawable(R.mipmap.star));
    }
  }

  /**
   * Posts the busywork's star score for the current busyworkId. studentId is only added when it is
   * not null.
   */
  private void addPointRecord(View v, Integer studentId){
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put("token", activity.dataApp.getToken());
      params.put("busyworkId", busyworkId.toString());
      params.put("point", startPoint.toString());
      if(studentId!=null){
        params.put("studentId",studentId.toString());
      }
      TwitterRestClient.post(activity, "busywork/addPointRecord", params, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            // Status 200 closes the dialog and resets the score to 5 for the next dialog. Status
            // 105 logs the user out. Any other status shows the server's message and leaves the
            // dialog open.
            if (response.getInt("status") == 200) {
              mDialog_studentDialog001.dismiss();
              mDialog_studentDialog001 = null;
              Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
              startPoint = 5;
            } else if (response.getInt("status") == 105) {
              loginOut();
            } else {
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
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
          toast("请检查网络状况");
          Log.e("", errorResponse.toString());
        }
      });
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Clears the saved phone and pwd, closes any open dialogs and returns to the login screen. This
   * runs whenever the server answers with status 105.
   */
  public void loginOut(){
    try {
      Toast.makeText(activity, "您的账号在另一个设备登录", Toast.LENGTH_LONG).show();
      activity.dataApp.setSharedPreferencesValue("phone", null);
      activity.dataApp.setSharedPreferencesValue("pwd", null);
      closeDialog();
      activity.finish();
      startActivity(new Intent(activity, LoginActivity.class));
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A dialog's field is only reset when that dialog is currently showing.
   */
  private void closeDialog() {
    if (mDialog_studentDialog001 != null && mDialog_studentDialog001.isShowing()) {
      mDialog_studentDialog001.dismiss();
      mDialog_studentDialog001 = null;
    }
    if (mDialog_studentDialog002 != null && mDialog_studentDialog002.isShowing()) {
      mDialog_studentDialog002.dismiss();
      mDialog_studentDialog002 = null;
    }
  }

  /**
   * Same as rewardHandler, but the saved record carries this studentId.
   */
  @JavascriptInterface
  public void rewardToStudentHandler(int studentId){
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.reward_dialog, null);
      star1 = (Button) mView.findViewById(R.id.star1);
      star1.setOnClickListener((View v) ->{
        getStartNumber(v, 1);
      });
      star2 = (Button) mView.findViewById(R.id.star2);
      star2.setOnClickListener((View v) ->{
        getStartNumber(v, 2);
      });
      star3 = (Button) mView.findViewById(R.id.star3);
      star3.setOnClickListener((View v) ->{
        getStartNumber(v, 3);
      });
      star4 = (Button) mView.findViewById(R.id.star4);
      star4.setOnClickListener((View v) ->{
        getStartNumber(v, 4);
      });
      star5 = (Button) mView.findViewById(R.id.star5);
      star5.setOnClickListener((View v) ->{
        getStartNumber(v, 5);
      });
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        addPointRecord(v, studentId);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void commentToStudentHandler(int studentId, String name){
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.commenttostudent_dialog, null);
      TextView nameTextView = (TextView) mView.findViewById(R.id.name);
      nameTextView.setText(name);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        // Receives the whole dialog view so the send step can read its inputs.
        sendCommentToStudent(mView, studentId);
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
      this.onCreateCommentSpinner(mView);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void contactParentHandler(int studentId, int relationId, String phone, int phoneNum){
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.contactparent_new_dialog, null);
      View telephoneView = mView.findViewById(R.id.telephoneTextView);
      telephoneView.setVisibility(View.GONE);
      TextView phone1TextView = (TextView) mView.findViewById(R.id.tv_contactparent_phone1);
      TextView phone2TextView = (TextView) mView.findViewById(R.id.tv_contactparent_phone2);
      View closeImage = mView.findViewById(R.id.closeDialog);
      closeImage.setOnClickListener((View v) ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      // 号码以逗号分隔，最多显示两个
      String[] phones = phone.split(",");
      String phoneStr1 = phones[0];
      String phoneStr2;
      phone1TextView.setText(phoneStr1);
      if(phones.length>1) {
        phoneStr2 = phones[1];
        phone2TextView.setText(phoneStr2);
      } else {
        // phoneStr2 gets a value on both branches because the lambda below captures it and
        // requires it to be definitely assigned.
        phoneStr2 = "";
        phone2TextView.setVisibility(View.GONE);
      }
      phone1TextView.setOnClickListener((View v) -> {
        activity.contactParent(studentId, relationId, phoneNum);
        activity.callPhone(phoneStr1, 0);
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      phone2TextView.setOnClickListener((View v) -> {
        activity.contactParent(studentId, relationId, phoneNum);
        activity.callPhone(phoneStr2, 0);
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      // Fixed height in pixels, not WRAP_CONTENT, unlike the reward and comment dialogs.
      params.height = 500;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void unCompleteHandler(){
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.uncomplete_dialog, null);
      // The request is asynchronous, so the name list is filled in after the dialog is already
      // shown.
      getUnComplete(mView);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      // Fixed height of 600 px.
      params.height = 600;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Fetches the unfinished students for the field busyworkId and writes the result string into the
   * studentName view of the given dialog view.
   */
  private void getUnComplete(View v){
    try {
      TextView studentName = (TextView) v.findViewById(R.id.studentName);
      HashMap<String, String> params = new HashMap<>();
      params.put("token", activity.dataApp.getToken());
      params.put("busyworkId", busyworkId.toString());
      TwitterRestClient.post(activity, "busywork/getUnComplete", params, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            // The result string is shown as is, with no parsing.
            if (response.getInt("status") == 200) {
              //获取结果
              String result = response.getString("result");
              studentName.setText(result);
            } else if (response.getInt("status") == 105) {
              loginOut();
            } else {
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
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
          toast("请检查网络状况");
          Log.e("", errorResponse.toString());
        }
      });
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void showErrorStudentHandler(int busyworkId){
    try {
      if (mDialog_studentDialog001 != null) {
        return;
      }
      int width = windowManager.getDefaultDisplay().getWidth();
      int hight = windowManager.getDefaultDisplay().getHeight();
      mDialog_studentDialog001 = new Dialog(this.activity, R.style.error_dialog);
      mDialog_studentDialog001.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Reuses the uncomplete dialog layout, so showErrorStudent fills the same views.
      View mView = LayoutInflater.from(this.activity).inflate(R.layout.uncomplete_dialog, null);
      showErrorStudent(mView, busyworkId);
      Button cancle = (Button) mView.findViewById(R.id.cancel);
      cancle.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      Button saveComment = (Button) mView.findViewById(R.id.saveComment);
      saveComment.setOnClickListener((View v)  ->{
        mDialog_studentDialog001.dismiss();
        mDialog_studentDialog001 = null;
      });
      mDialog_studentDialog001.setContentView(mView);
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      Window dialogWindow = mDialog_studentDialog001.getWindow();
      params.copyFrom(dialogWindow.getAttributes());
      params.width = new Double(width * 0.90).intValue();
      params.height = 600;
      dialogWindow.setAttributes(params);
      mDialog_studentDialog001.show();
      mDialog_studentDialog001.setCancelable(false);
    }catch (Exception e){
      e.printStackTrace();
    }

  }
}
