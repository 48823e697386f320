/*
 * Backs a ListView of books. Each row shows the name, the press, a five-star recommendation, a
 * cover loaded with Glide, a download icon and a progress bar. Tapping a row asks EllaReaderApi to
 * order the book, signed by genSign. On success the book opens if it is already downloaded;
 * otherwise DLManager downloads the archive variant that fits the screen shape. Download callbacks
 * write file length and progress into the row's BookListBean and call notifyDataSetChanged, so
 * getView redraws the bar from that bean. The context is cast to Activity throughout, and to
 * MainActivity for the recommend button.
 */
package com.xy.manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quanozo.saassdk.EllaReaderApi;
import com.quanozo.saassdk.IRequestListener;
import com.xs.utils.MD5Utils;
import com.xy.manage.R;
import com.xy.manage.downloader.bizs.DLInfo;
import com.xy.manage.downloader.bizs.DLManager;
import com.xy.manage.downloader.interfaces.AsyncDListener;
import com.xy.manage.downloader.interfaces.IDListener;
import com.xy.manage.ella.EllaReaderUseImpl;
import com.xy.manage.event.BookListBean;
import com.xy.manage.main.MainActivity;

import java.io.File;
import java.util.List;

public class BookListAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    private List<BookListBean> list;
    Context context;

    /**
     * Placeholders are filled by genSign in this order: book code, MD5 sign, app key, nonce,
     * timestamp.
     */
    private String signFormat = "{'bookCode':'%s','sign':'%s','readType':'FORMAL_READ','appKey':'%s','noncestr':'%s','timestamp':'%d'}";

    /**
     * Static, so one debounce window is shared by every row and every adapter instance.
     */
    private static volatile long lastClickTime;



    /**
     * Example: an accepted tap at t, then a tap at t+1000 returns true and is ignored; a tap at
     * t+1600 returns false and becomes the new reference time.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, such as after a clock change, is not treated as a double click.
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        // Only accepted clicks move the reference time, so taps ignored inside the window do not
        // extend it.
        lastClickTime = time;
        return false;
    }

    public BookListAdapter(Context context, List<BookListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (list == null) {
            return null;
        } else {
            return list.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its views are cached in a ViewHolder tag
        // only when no old row is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_book_list, null);
            holder = new ViewHolder();
            holder.bookName = (TextView) convertView.findViewById(R.id.book_name);
            holder.bookPrice = (TextView) convertView.findViewById(R.id.book_cb);
            holder.bookZs = (TextView) convertView.findViewById(R.id.book_zs);
            holder.bookTp = (ImageView) convertView.findViewById(R.id.bgImg);
            holder.bookXz = (ImageView) convertView.findViewById(R.id.xz);
            holder.bookTj = (Button) convertView.findViewById(R.id.book_tj);
            holder.rl_book = (RelativeLayout) convertView.findViewById(R.id.rl_book);
            holder.mProgressView = (ProgressBar) convertView.findViewById(R.id.pb_book_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bookName.setText(list.get(position).getName());
        holder.bookPrice.setText(list.get(position).getPress());

        String zs;
        // Values "1" to "5" give that many filled stars; any other value, such as "0" or "6",
        // shows five empty stars.
        if (list.get(position).getIndexRecommended().equals("1")) {
            zs = "★☆☆☆☆";
        } else if (list.get(position).getIndexRecommended().equals("2")) {
            zs = "★★☆☆☆";
        } else if (list.get(position).getIndexRecommended().equals("3")) {
            zs = "★★★☆☆";
        } else if (list.get(position).getIndexRecommended().equals("4")) {
            zs = "★★★★☆";
        } else if (list.get(position).getIndexRecommended().equals("5")) {
            zs = "★★★★★";
        } else {
            zs = "☆☆☆☆☆";
        }
        holder.bookZs.setText(zs);


        Glide.with(context).load(list.get(position).getPhotoOos()).into(holder.bookTp);


        //获取该书籍是否已经下载
        final BookListBean bean = list.get(position);
        // checkIsDownloaded runs on a worker thread and the result is posted back to the UI
        // thread. Because views are recycled, the result is applied only if the row still shows
        // the same book.
        holder.bookXz.setTag(bean);
        new Thread(() -> {
            Log.e("checkIsDownloaded", "convert: " + bean.getBookCode());
            // checkIsDownloaded is called off the UI thread; only the visibility change is posted
            // back.
            final boolean bookDown = EllaReaderApi.getInstance().checkIsDownloaded(bean.getBookCode());
            ((Activity) context).runOnUiThread(() -> {
                if (holder.bookXz.getTag() == bean) {
                    holder.bookXz.setVisibility(bookDown ? View.GONE : View.VISIBLE);
                }
            });

        }).start();

        //进度
        ProgressBar mProgressView;
        mProgressView = holder.mProgressView;
        Log.e("BookListBeanpro", "max = " + bean.getFileLength() + "   this = " + bean.getProgress());
        // The bar shows only while a length is known (above zero) and the bar has not yet reached
        // it; setItemFinish clears the length to zero, which hides it.
        if (bean.getFileLength() > 0) {
            mProgressView.setMax(bean.getFileLength());

            if (mProgressView.getProgress() < bean.getFileLength()) {
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.setProgress(bean.getProgress());
            } else {
                mProgressView.setVisibility(View.GONE);
            }
        } else {
            mProgressView.setVisibility(View.GONE);
        }



        holder.bookTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)context).showTjList(view,list.get(position).getId(),list.get(position).getClassType());
            }
        });


        holder.rl_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops a second order and download from starting after a quick repeat tap.
                if (isFastDoubleClick()) {
                    return;
                }

                new Handler().postDelayed(() -> ((Activity) context).runOnUiThread(() -> {
                    final String bookCode = bean.getBookCode();

                    // A fresh timestamp is signed for each request.
                    EllaReaderApi.getInstance().requestOrder((Activity) context, bookCode, genSign(bookCode, System.currentTimeMillis()), new IRequestListener() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("EllaReader", "requestOrder success, bookCode=" + s);

                            final String downDir = new File(context.getFilesDir(), "quanozo").getAbsolutePath();
                            //按屏幕比例选择下载地址
                            String ceShi;
                            // Picks the 2208 variant for screens taller than 16:9. Example:
                            // 1080x2340 gives 21060 > 17280, so 2208; 1080x1920 gives 17280, which
                            // is not greater than 17280, so 1334.
                            if (getWindowHeight() * 9 > getWindowWidth() * 16) {
                                ceShi = bean.getEBookFileOos_2208();
                            } else {
                                ceShi = bean.getEBookFileOos_1334();
                            }
                            final String cs = ceShi;
                            // Uses the book code passed back by the order callback, not the bean's
                            // own code.
                            final boolean bookDown = EllaReaderApi.getInstance().checkIsDownloaded(s);
                            if (bookDown) {
                                openBook(s);
                            } else {


                                final DLInfo dlInfo = DLManager.getInstance(context).getDLInfo(cs);

                                // A tap on a row whose download is running pauses it and returns;
                                // a tap on a paused one resumes it after 500 ms.
                                if (dlInfo != null) {
                                    if (!dlInfo.isStop()) {
                                        DLManager.getInstance(context).dlStop(cs);
                                        return;
                                    } else {
                                        //已暂停的下载延时重新开始
                                        ((Activity) context).runOnUiThread(() -> new Handler().postDelayed(() -> {
                                            DLManager.getInstance(context).dlStopStart(dlInfo);
                                        }, 500));
                                    }
                                }

                                final DLManager dlManager = DLManager.getInstance(context);
                                // dlStart runs on the UI thread, and the listener is wrapped in
                                // AsyncDListener.
                                dlManager.setDebugEnable(true);


                                ((Activity) context).runOnUiThread(() -> dlManager.dlStart(
                                        cs, downDir, s + ".zip1",
                                        new AsyncDListener(new IDListener() {
                                            @Override
                                            public void onPrepare() {
                                                Log.e("DLManager", "onPrepare");

                                            }

                                            @Override
                                            public void onStart(String fileName, String realUrl, int fileLength) {
                                                Log.e("DLManager", "onStart " + fileLength);
                                                Log.e("EllaReader", "onStart：" + s);
                                                // Set true on start and false on stop, finish or
                                                // error; it is static, so it is shared by all rows.
                                                isDownLoading = true;
                                                if (holder.bookXz.getTag() == bean) {
                                                    holder.bookXz.setVisibility(View.GONE);
                                                }
                                                // Storing the length in the bean and refreshing lets
                                                // getView set the bar maximum and show the bar.
                                                bean.setFileLength(fileLength);
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onProgress(int progress) {
                                                Log.e("DLManager", "onProgress  " + progress);
                                                // The position comes from the getView call that set
                                                // up this listener.
                                                setItemProgress(progress, position);
                                            }

                                            @Override
                                            public void onStop(int progress) {
                                                Log.e("DLManager", "onStop");
                                                isDownLoading = false;
                                            }

                                            @Override
                                            public void onFinish(final File file) {
                                                Log.e("DLManager", "onFinish " + file.getAbsolutePath());
                                                // The archive is written as .zip1 and renamed to
                                                // .zip in the same quanozo folder only when the
                                                // download finishes.
                                                file.renameTo(new File(context.getFilesDir(), "quanozo/" + s + ".zip"));
                                                isDownLoading = false;
                                                setItemFinish(position);
                                            }

                                            @Override
                                            public void onError(int status, final String error) {
                                                Log.e("DLManager", "onError " + error);
                                                isDownLoading = false;
                                                // Shows the download icon again only if the book is
                                                // still not downloaded and the row still shows this
                                                // bean.
                                                final boolean bookDown = EllaReaderApi.getInstance().checkIsDownloaded(s);
                                                if (!bookDown && holder.bookXz.getTag() == bean) {
                                                    holder.bookXz.setVisibility(View.VISIBLE);
                                                }
                                                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show());
                                            }
                                        })
                                ));
                            }

                        }

                        @Override
                        public void onError(String s, String s1, String s2) {
                            Log.e("EllaReader", "requestOrder failed, bookCode=" + s + ", errorCode=" + s1 + ", msg=" + s2);
                            // The code passed back here is used as the book code for onSuccess.
                            if ("40001004".equals(s1)) {
                                //错误码40001004按成功处理
                                onSuccess(s);
                            } else {
                                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "" + s2, Toast.LENGTH_SHORT).show());
                            }
                        }
                    });


                }), 200);


            }
        });


        return convertView;
    }

    static volatile boolean isDownLoading;

    /**
     * A zero length makes getView hide the progress bar for this row.
     */
    final void setItemFinish(int posi) {
        list.get(posi).setFileLength(0);
        notifyDataSetChanged();
    }

    /**
     * 获取屏幕宽度
     */
    public int getWindowWidth() {
        WindowManager manager = ((Activity)context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getWindowHeight() {
        WindowManager manager = ((Activity)context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    final void setItemProgress(int progress, int posi) {
        // If the bean has no length yet, it is read from DLManager's record (totalBytes), using
        // the same screen-shape rule as the click handler to choose the URL.
        if (list.get(posi).getFileLength() == 0) {
            DLInfo dlInfo;
            if (getWindowHeight() * 9 > getWindowWidth() * 16) {
                dlInfo = DLManager.getInstance(context).getDLInfo(list.get(posi).getEBookFileOos_2208());
            } else {
                dlInfo = DLManager.getInstance(context).getDLInfo(list.get(posi).getEBookFileOos_1334());
            }
            if (dlInfo != null)
                list.get(posi).setFileLength(dlInfo.totalBytes);
        }
        list.get(posi).setProgress(progress);
        notifyDataSetChanged();
    }

    /**
     * Builds the query string with keys appKey, bookCode, noncestr, readType and timestamp, then
     * appends the secret as key. It takes the MD5 of that string and returns the JSON-like text
     * from signFormat.
     */
    protected String genSign(String bookCode, long timestamp) {
        String key = "YOUR_APP_KEY"; // ElLa合作方分配的key
        String secretKey = "YOUR_SECRET_KEY"; // ElLa合作方分配的secretKey
        // The timestamp is joined to the nonce before formatting, so for a timestamp of 1000 the
        // noncestr value ends in 1000 and timestamp=1000 is also filled by %d.
        String apiString = "appKey=%s&bookCode=%s&noncestr=b161cd14-6ef3-4072-b07b-9c956f43a96f" + timestamp + "&readType=FORMAL_READ&timestamp=%d&key=%s";
        String requestStr = String.format(apiString, key, bookCode, timestamp, secretKey);
        String sign = MD5Utils.getStrMD5(requestStr);
        Log.i("tag", "sign=" + sign);
        // The nonce here is built the same way as in apiString, so the sent values match the
        // signed ones.
        String sign2 = String.format(signFormat, bookCode, sign, key, "b161cd14-6ef3-4072-b07b-9c956f43a96f" + timestamp, timestamp);
        Log.i("tag", "sign2=" + sign2);
        return sign2;
    }

    protected void openBook(String s) {
        // Signs again with the current time before starting the reader.
        EllaReaderApi.getInstance().startReader(context, s, genSign(s, System.currentTimeMillis()), new EllaReaderUseImpl());
    }


    class ViewHolder {
        public TextView bookName;
        public TextView bookPrice;
        public TextView bookZs;
        public ImageView bookTp;
        public ImageView bookXz;
        public Button bookTj;
        public RelativeLayout rl_book;
        public ProgressBar mProgressView;

        private ViewHolder() {
        }
    }
}
