package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine can't be had): a plain activity
 * whose content is one FrameLayout (mFrameLayout) where the engine's GL view would be, so the
 * reader's own activity code (init, HUD view, lifecycle) runs. Draws nothing.
 */
public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        init();
    }

    public void init() {
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /**
     * This applies at once on the calling thread; cocos2d-x posts it to the UI thread.
     */
    public void setKeepScreenOn(boolean value) {
        mFrameLayout.setKeepScreenOn(value);
    }
}
