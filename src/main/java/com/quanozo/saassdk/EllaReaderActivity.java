/*
 * Hosts the reading screen. onCreate reads the launch extras built by
 * EllaReaderApi.buildReaderBundle and configures QuanoZoViewer from them. It then starts the
 * viewer with the device code, marks the reader active, and only then calls the superclass
 * onCreate. Each later lifecycle callback is passed on to readerUse of the ReaderController
 * created in onCreate, after the superclass has handled it.
 */
package com.quanozo.saassdk;

import ella.reader.internal.DeviceCodeUtils;
import ella.reader.internal.ReaderController;

import android.os.Bundle;

import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;

public class EllaReaderActivity extends QuanoZoViewerActivity {

    public ReaderController readerDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle readerData = this.getIntent().getExtras();
        // readerCallback is read here, so EllaReaderApi.startReader must set it before launching
        // this activity; onDestroy clears it again.
        readerDelegate = new ReaderController(readerData, this, EllaReaderApi.getInstance().readerCallback);

        //start viewer
        QuanoZoViewer.initLib(this);
        QuanoZoViewer.initResource(readerData.getInt("width"),
                readerData.getInt("height"),
                readerData.getFloat("aspectRatio"));
        QuanoZoViewer.setResolutionPolicy(readerData.getString("resolutionPolicy"));
        QuanoZoViewer.setPreloadMode(readerData.getByte("preloadMode"));
        QuanoZoViewer.setDeviceMemorySize(readerData.getFloat("memorySize"));

        QuanoZoViewer.setBookPath(readerData.getString("bookPath"), readerData.getInt("page"));

        QuanoZoViewer.setServerMode(readerData.getInt("linkMode"));
        QuanoZoViewer.setBookViewerCallback(readerDelegate);
        QuanoZoViewer.setUserDataInfomation(readerData.getString("userInfo"));

        QuanoZoViewer.initJNI(this, this.getAssets());
        QuanoZoViewer.setSign(readerData.getString("sign"));

        String deviceCode = DeviceCodeUtils.getDeviceCode(this);

        QuanoZoViewer.start(deviceCode);

        // Set while this screen exists, so startReader logs and refuses a second launch until
        // onDestroy clears it.
        EllaReaderApi.getInstance().readerActive = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets startReader launch again. The shared callback field is also
        // cleared, so the exit notice below goes through readerDelegate, not through
        // EllaReaderApi.
        EllaReaderApi.getInstance().readerActive = false;
        EllaReaderApi.getInstance().readerCallback = null;
        super.onDestroy();
        readerDelegate.readerUse.onExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        readerDelegate.readerUse.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        readerDelegate.readerUse.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        readerDelegate.readerUse.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        readerDelegate.readerUse.onStop();
    }

}
