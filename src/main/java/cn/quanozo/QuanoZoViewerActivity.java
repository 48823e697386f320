/*
 * Cocos2dx activity that hosts the book viewer and relays its lifecycle to the host app's
 * BookViewerCallback. On create it asks the callback for a HUD view; pause, resume and save-state
 * send matching notices; teardown runs once through destroyData, reached from onPause when the
 * activity is finishing or from onDestroy.
 */
package cn.quanozo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEngineDataManager;

public class QuanoZoViewerActivity extends Cocos2dxActivity {

    private View mHudView = null;
    /**
     * Guards destroyData so the end notice goes out once even though onPause and onDestroy can
     * both reach it.
     */
    private boolean isDestroy = false;

    public View getHudView() {
        return mHudView;
    }

    @Override
    public void init() {
        super.init();

        // Hardware acceleration is requested on API 21 and up, and the screen stays on while the
        // viewer is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setKeepScreenOn(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isDestroy = false;
        Cocos2dxEngineDataManager.disable(); // 禁用引擎数据管理

        super.onCreate(savedInstanceState);
        Log.i("QuanoZoViewerActivity", "onCreate: ");
        // Requested after super.onCreate so mFrameLayout exists to serve as the HUD's parent; with
        // no registered callback there is no HUD.
        if (QuanoZoViewer.getBookViewerCallback() != null) {
            mHudView = QuanoZoViewer.getBookViewerCallback()
                    .getHudView(mFrameLayout);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("QuanoZoViewerActivity", "onNewIntent: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("QuanoZoViewerActivity", "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("QuanoZoViewerActivity", "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("QuanoZoViewerActivity", "onPause: ");

        if (QuanoZoViewer.getBookViewerCallback() != null) {
            QuanoZoViewer.getBookViewerCallback().onViewerNotice(
                    BookViewerCallback.NOTICE_PAUSE);
        }

        // When finishing, teardown runs here; the guard then makes the later onDestroy call a
        // no-op.
        if (isFinishing()) {
            Log.i("QuanoZoViewerActivity", "onPause: destroyData");
            destroyData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("QuanoZoViewerActivity", "onResume: ");

        if (QuanoZoViewer.getBookViewerCallback() != null) {
            QuanoZoViewer.getBookViewerCallback().onViewerNotice(
                    BookViewerCallback.NOTICE_RESUME);
        }

        // Native page callbacks are re-enabled each time the activity returns to the foreground.
        NativeCpp.enablePageCallback();// 恢复页面回调
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("QuanoZoViewerActivity", "onSaveInstanceState: ");

        if (QuanoZoViewer.getBookViewerCallback() != null) {
            QuanoZoViewer.getBookViewerCallback().onViewerNotice(
                    BookViewerCallback.NOTICE_SAVE_INSTANCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("QuanoZoViewerActivity", "onDestroy: ");
        destroyData();
    }


    private void destroyData() {
        if (isDestroy)
            return;
        Log.i("QuanoZoViewerActivity", "destroyData() ");
        isDestroy = true;
        // On a normal exit the HUD is dropped, the callback gets NOTICE_END_SUCCESS and is
        // unregistered, and the flag returns to false; otherwise the same notice is sent but the
        // callback stays registered.
        if (QuanoZoViewer.isNormalExit()) {
            // 释放Hud层
            mHudView = null;

            if (QuanoZoViewer.getBookViewerCallback() != null) {
                QuanoZoViewer.getBookViewerCallback().onViewerNotice(
                        BookViewerCallback.NOTICE_END_SUCCESS);
                QuanoZoViewer.setBookViewerCallback(null);
            }
            QuanoZoViewer.setExitMode(false);
        } else {
            if (QuanoZoViewer.getBookViewerCallback() != null) {
                QuanoZoViewer.getBookViewerCallback().onViewerNotice(
                        BookViewerCallback.NOTICE_END_SUCCESS);
            }
        }
    }

}
