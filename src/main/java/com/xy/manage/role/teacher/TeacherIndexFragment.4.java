package com.xy.manage.role.teacher;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.xy.manage.R;
import com.xy.manage.adapter.BookListAdapter;
import com.xy.manage.annex.TwitterRestClient;
import com.xy.manage.annex.list.XList.XListView;
import com.xy.manage.event.BookListBean;
import com.xy.manage.main.MainActivity;
import com.xy.manage.main.ParentFragment;

import cz.msebera.android.httpclient.Header;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is the teacher home screen with four tabs (survey, publishing, homework list, book
 * list). It also serves as the refresh and load-more listener for the book XListView.
 */
public class TeacherIndexFragment extends ParentFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    Button enlighten, basics, advance, highOrder;
    private RelativeLayout homeworklistRelativeLayout;
    private WebView homeworkWebView;

    private XListView listView;
    private int size;
    private int page;
    private boolean isFirst;
    /**
     * The list is shared with arrayAdapter and is changed in place, so the adapter must be
     * notified after each change.
     */
    List<BookListBean> list;
    private BookListAdapter arrayAdapter;
    private ImageView nextButton;
    private int BookListType;

    private Spinner class_spinner1, class_index_spinner;

    private Integer classesId;

    public void onCreateBookList() {
        try {
            // class property ids requested for each book level
            String params = "";
            // BookListType picks the class property ids sent to the server: 0 sends "1,2,3,4", 1
            // sends "5,6,8,9,10", 2 sends "11,12,13" and 3 sends "14,15,16". Any other value sends
            // "-1".
            if (BookListType == 3) {
                params = "14,15,16";
            } else if (BookListType == 2) {
                params = "11,12,13";
            } else if (BookListType == 1) {
                params = "5,6,8,9,10";
            } else if (BookListType == 0) {
                params = "1,2,3,4";
            } else {
                params = "-1";
            }
            // page and size go as decimal strings. The page value 1 is the one that resets the
            // list in the success handler.
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("classpropertyName", params);
            data.put("page", page + "");
            data.put("size", size + "");

            TwitterRestClient.post(activity, "busywork/getBookList",  data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.e("getBookListDatas", response.toString() + "");
                    try {
                        if (response.getInt("status") == 200) {
                            // The first page replaces the list, so earlier results are cleared and
                            // loading more is switched back on in case an earlier empty page
                            // turned it off.
                            if(page==1){
                                listView.setPullLoadEnable(true);
                                list.clear();
                            }

                            List<BookListBean> datas = com.alibaba.fastjson.JSONObject.parseArray(
                                    response.getString("result"), BookListBean.class);
                            // An empty or missing result means there are no more pages, so loading
                            // more stops until a later first-page load turns it on again.
                            if (datas == null || datas.size() == 0) {
                                listView.setPullLoadEnable(false);
                            } else {
                                // Each book is tagged with the level that was asked for, so the
                                // adapter can tell the levels apart once pages are merged into the
                                // shared list.
                                for(int i= 0;i<datas.size();i++){
                                    datas.get(i).setClassType(BookListType);
                                }
                                list.addAll(datas);
                            }
                            // didLoad runs on success, on a parse error and on each failure
                            // callback, so the list's refresh and load-more indicators always stop
                            // whatever the outcome.
                            didLoad();
                            // A first-page load has replaced the whole data set, so the adapter is
                            // told its old rows are invalid; later pages only appended rows, so a
                            // plain change notice is enough.
                            if(page==1){
                                arrayAdapter.notifyDataSetInvalidated();
                            }else{
                                arrayAdapter.notifyDataSetChanged();
                            }

                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        didLoad();
                        toast("请检查网络状况2");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况3");
                        Log.e("", String.valueOf(errorResponse));
                        didLoad();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况4");
                    Log.e("", errorResponse.toString());
                    didLoad();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况5");
                    Log.e("", message.toString());
                    didLoad();
                }
            });
        } catch (Exception e) {
            // This is reached only if building or sending the request throws; no callback will
            // run, so loading more is turned off here instead of in didLoad.
            e.printStackTrace();
            listView.setPullLoadEnable(false);
        }
    }
    /**
     * Ends both the pull-to-refresh and the load-more states, because one handler serves both. It
     * then stamps the refresh time as local "yyyy-MM-dd HH:mm:ss", for example "2020-01-05
     * 14:03:09".
     */
    private void didLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = format.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(data);
    }
    /**
     * The four tab methods share one pattern: show one panel, hide the others, and give the active
     * tab label a blue background with white text while the rest get a transparent background with
     * grey text. A new panel must be added to every one of these methods.
     */
    public void showPublishing(View view) {
        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        // The publishing panel refreshes its class name text each time it is shown.
        onCreateClassNameTxt();
    }

    public void showHomeworkSurvey(View view) {
        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));

        // The survey tab reloads the class index spinner on every visit and hides the next button.
        onCreateClassesIndexSpinner();
        nextButton.setVisibility(View.GONE);


    }


    public void showHomeworkList(View view) {

        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.VISIBLE);
        // img_hint is visible only on the homework list tab; the other tabs hide it.
        this.view.findViewById(R.id.img_hint).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.booklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#ffffff"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#818181"));
        showHomeworkCount(null);
    }

    /**
     * Opening the book tab always resets the selection to the first level (type 0) and starts the
     * request before the panels are switched. The response arrives later on the callback.
     */
    public void bookList(View view) {
        enlighten.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 0;
        onCreateBookList();

        this.view.findViewById(R.id.homeworkSurvey).setVisibility(View.GONE);
        this.view.findViewById(R.id.publishing).setVisibility(View.GONE);
        this.view.findViewById(R.id.homeworklist).setVisibility(View.GONE);
        this.view.findViewById(R.id.img_hint).setVisibility(View.GONE);
        this.view.findViewById(R.id.booklist).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.ico1).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico1)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico2).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico2)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico3).setBackgroundColor(Color.parseColor("#00000000"));
        ((TextView) this.view.findViewById(R.id.ico3)).setTextColor(Color.parseColor("#818181"));
        this.view.findViewById(R.id.ico4).setBackgroundColor(Color.parseColor("#00b3f0"));
        ((TextView) this.view.findViewById(R.id.ico4)).setTextColor(Color.parseColor("#ffffff"));
        // The homework count WebView is also reloaded when the book tab opens, as on the homework
        // list tab.
        showHomeworkCount(null);
    }

    /**
     * Each level button highlights itself, clears the other three, sets BookListType, and reloads
     * through onCreateBookList using the current page value.
     */
    public void showEnlightenList(View view) {
        enlighten.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 0;
        onCreateBookList();
    }

    public void showBasicsList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        advance.setBackground(null);
        highOrder.setBackground(null);
        BookListType = 1;
        onCreateBookList();
    }

    public void showAdvanceList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(null);
        advance.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        highOrder.setBackground(null);
        BookListType = 2;
        onCreateBookList();
    }

    public void showHighOrderList(View view) {
        enlighten.setBackground(null);
        basics.setBackground(null);
        advance.setBackground(null);
        highOrder.setBackground(getResources().getDrawable(R.mipmap.tablabel_));
        BookListType = 3;
        onCreateBookList();
    }

    /**
     * The view argument is ignored, so callers pass null.
     */
    public void showHomeworkCount(View view) {
        homeworklistRelativeLayout.setVisibility(View.VISIBLE);
        try {

            // The WebView page receives the session token and the teacher id in the query string.
            // If the user object has no "id", the page is not loaded, but the layout has already
            // been made visible.
            wb_loadUrl(homeworkWebView,TwitterRestClient.teacherTable + "teacher_index_tab3_1?token="
                    + activity.dataApp.getToken()
                    + "&teacherId=" + ((MainActivity) activity).user.getString("id"),"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the count page and reloads the class list each time, so the spinner reflects the
     * teacher's current classes.
     */
    public void showHomeworkDetail(View view) {
        homeworklistRelativeLayout.setVisibility(View.GONE);

        onCreateClassesSpinner();
    }


    /**
     * Loads the teacher's classes into class_spinner1. If the user object has no "id", the
     * JSONException is caught and nothing is requested.
     */
    public void onCreateClassesSpinner() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("teacherId", ((MainActivity) activity).user.getString("id"));
            Log.e("----","1");
            TwitterRestClient.post(activity, "school/myClasses", data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray result = response.getJSONArray("result");
                            // classesIds and names are filled in the same loop, so spinner
                            // position i always matches the class id at index i. An empty result
                            // gives an empty spinner, and classesId keeps its previous value.
                            final Integer[] classesIds = new Integer[result.length()];
                            String[] names = new String[result.length()];
                            for (int i = 0; i < result.length(); i++) {
                                names[i] = result.getJSONObject(i).getString("name");
                                classesIds[i] = result.getJSONObject(i).getInt("id");
                            }

                            ArrayAdapter<String> sadapter = new ArrayAdapter<String>(
                                    getContext(), R.layout.personal_spinner, names);
                            sadapter.setDropDownViewResource(R.layout.spinner_item);
                            class_spinner1.setAdapter(sadapter);
                            class_spinner1.setOnItemSelectedListener(new AdapterView
                                    .OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View view, int position, long id) {
                                    // Only the chosen id is stored here. Unlike the index spinner,
                                    // picking a class in this spinner starts no further load.
                                    classesId = classesIds[position];
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", message.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCreateClassesIndexSpinner() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("teacherId", ((MainActivity) activity).user.getString("id"));
            // This uses the same endpoint and parsing as onCreateClassesSpinner, but fills
            // class_index_spinner and drives the date picker.
            TwitterRestClient.post(activity, "school/myClasses", data, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response.getInt("status") == 200) {
                            JSONArray result = response.getJSONArray("result");
                            // classesIds is index-aligned with names, so the selected position
                            // maps straight to a class id.
                            final Integer[] classesIds = new Integer[result.length()];
                            String[] names = new String[result.length()];
                            for (int i = 0; i < result.length(); i++) {
                                names[i] = result.getJSONObject(i).getString("name");
                                classesIds[i] = result.getJSONObject(i).getInt("id");
                            }

                            ArrayAdapter<String> sadapter = new ArrayAdapter<String>(
                                    getContext(), R.layout.personal_spinner, names);
                            sadapter.setDropDownViewResource(R.layout.spinner_item);
                            class_index_spinner.setAdapter(sadapter);
                            class_index_spinner
                                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> parent,
                                                                   View view, int position, long id) {
                                            // Every selection, including the automatic first one
                                            // after setAdapter, marks a fresh start with isFirst
                                            // and reloads the date picker for that class.
                                            classesId = classesIds[position];
                                            isFirst=true;
                                            initDatePicker(classesId);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                        } else if (response.getInt("status") == 105) {
                            loginOut();
                        } else {
                            Toast.makeText(getContext(), response.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("请检查网络状况");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    try {
                        toast("请检查网络状况");
                        Log.e("", errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONArray errorResponse) {
                    toast("请检查网络状况");
                    Log.e("", errorResponse.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String message,
                                      Throwable throwable) {
                    toast("请检查网络状况");
                    Log.e("", message.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
