/*
 * Connects the Java side of the book viewer to a native library. The static native methods let
 * Java set up the viewer, pass settings, move between pages, control playback and downloads, and
 * start voice evaluation. The plain static methods under "Callback interface" are the reverse
 * direction. Each fetches a listener from QuanoZoViewer and passes its arguments through
 * unchanged, skipping the call when that listener is null. Most use the book viewer callback, the
 * voice evaluation methods use a separate evaluation callback, and onMenuShow acts on the host
 * activity directly.
 */
package cn.quanozo;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

class NativeCpp {
  // View mode setting
  static final int PLAY_MODE_READ = 0;
  /**
   * These ints are handed to setBookPlayMode as they are, and nothing on the Java side checks that
   * a value is one of 0 to 3.
   */
  static final int PLAY_MODE_AUTO_PLAY = 1;
  static final int PLAY_MODE_LISTEN = 2;
  static final int PLAY_MODE_EDUCATION = 3;

  // View Interface
  static native void initJNI(Context context, AssetManager pAssetManager);

  static native void initResource(int width, int height, float scaleFactor);

  static native void initBook(final String bookFilePath, final int pageNo);

  static native void enableLogoLoading(boolean enable);

  static native void setLogoPath(final String pLogoPath);

  static native void setLaunchLogoPath(final String pLogoPath);

  static native void setPreloadMode(final int pPreloadMode);

  static native void setServerMode(int pServerMode);

  static native void setSign(String sign);

  static native void setEvaluatingType(int pType);

  static native void setEvaluatingParameter(long pRef, long pRef2, long pRef3,
      String pCategoryId, boolean flag, int num, int noRetry);

  static native void setBookPlayMode(final int pPlayMode);

  static native void setResolutionPolicy(String setResolutionPolicy);

  static native void setUserDataInfomation(final String userDataPath);

  static native void setVolume(int volume);

  static native void setEvaluationTimeout(double pTimeout);

  static native String getBookJsonVersion();

  static native boolean isLastPage();

  static native int getCurrentPage();

  static native int getBookPlayMode();

  static native int getBookPages();

  static native void start(final String pUrl);

  static native boolean isPageReady();

  static native boolean isFilePathExist(final String pFilePath);

  static native void gotoPage(final int page);

  static native void startVoiceEvaluation(String pBookId, int type);

  static native void pageUp();

  static native void pageDown();

  static native void pauseDownload();

  static native void startDownload();

  static native void enablePageCallback();

  static native void updateReadPermission();

  static native void setWebViewVisible(boolean visible);

  static native String getVersion();

  static native void bookQuit();

  static native String onPostHttpsRequest(String pUrl, String pData,
      String pHeaders);

  static native void playBackgroundMusic(String pMelodyPath);

  static native void pausePlay(boolean flag);

  static native void resumePlay(boolean flag);

  static native void restartCurrentPage();

  static native void popWebView();

  static native void setDeviceMemorySize(float deviceMemoryTotalSize);

  static native void releaseReadPermissions();

  static native Object getQuestionQuantity();

  static native int getEvaluatingType();

  static native Object getExercisePages();

  // Callback interface
  static void isEducationEnable(boolean enable) {
    // The log line is written even when no callback is registered, and the event reaches the
    // listener as onTipsEnable.
    Log.i("NativeCpp", "Education enable : " + enable);
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onTipsEnable(enable);
    }
  }

  static void onTipsShow(boolean show) {
    Log.i("NativeCpp", "ouTipsShow : " + show);
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onTipsShow(show);
    }
  }

  static void isViewerReady(boolean ready) {

    // Like the other forwarders, an event that arrives while no book viewer callback is set is
    // dropped, not queued.
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().isViewerReady(ready);
    }
  }

  static void onPageStateNotice(int code, int pageNum) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onPageStateNotice(code, pageNum);
    }
  }

  static void onMenuShow(boolean pShow) {
    // This uses the activity rather than a callback, so it has no null check. A null activity or a
    // failing HUD lookup throws inside the try, is swallowed, and the call then does nothing.
    QuanoZoViewerActivity hostActivity = QuanoZoViewer.getActivity();

    try {
      if (pShow) {
        hostActivity.getHudView().setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the HUD's layout space, so hiding it does not reflow the views around
        // it.
        hostActivity.getHudView().setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {

    }
  }

  static void onReadPermissionNotice(int code, String message) {

    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onViewerReadPermissionNotice(code,
          message);
    }
  }

  static void onStateCodeNotice(int code) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onStateCodeNotice(code);
    }
  }

  static void onBookDownloadProgress(float percent) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onBookDownloadProgress(percent);
    }
  }

  static void onBookDownloadFinish() {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onBookDownloadFinish();
    }
  }

  static void bookEndCallback() {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onBookEnd();
    }
  }

  static void bookMemoryOverflowCallback() {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      // Exit mode is set only after the listener has been told, and only when a callback is
      // registered. With no callback, an overflow on page 1 changes nothing.
      QuanoZoViewer.getBookViewerCallback().onMemoryOverflow();
      // QuanoZoViewer's page counter is compared with 1, so this branch treats an overflow on the
      // first page specially.
      if (QuanoZoViewer.getCurrentPage() == 1) {
        QuanoZoViewer.setExitMode(true);
      }
    }
  }

  static void classEndCallback() {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onClassModeEnd();
    }
  }

  static void setVoiceEvaluationCallSuccess(String resultjson) {
    // Voice evaluation events go to a separate listener from the book viewer callback. Registering
    // only one of the two leaves the other kind of event unhandled.
    if (QuanoZoViewer.getXSVoiceEvaluationCallback() != null) {
      QuanoZoViewer.getXSVoiceEvaluationCallback().success(resultjson);
    }
  }

  static void setVoiceEvaluationCallFailure(int errorId, String errorDesc) {
    if (QuanoZoViewer.getXSVoiceEvaluationCallback() != null) {
      QuanoZoViewer.getXSVoiceEvaluationCallback().failure(errorId, errorDesc);
    }
  }

  static void setVoiceEvaluationCallVolumeChange(int volume) {
    if (QuanoZoViewer.getXSVoiceEvaluationCallback() != null) {
      QuanoZoViewer.getXSVoiceEvaluationCallback().volumeChange(volume);
    }
  }

  static void setVoiceEvaluationCallState(int state) {
    if (QuanoZoViewer.getXSVoiceEvaluationCallback() != null) {
      QuanoZoViewer.getXSVoiceEvaluationCallback().voiceEvaluationState(state);
    }
  }

  static void classModeResultCallback(String[] answerResult) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      // The array reference is handed over as received, so the listener sees the same elements.
      QuanoZoViewer.getBookViewerCallback().onClassModeResult(answerResult);
    }
  }

  // 字幕
  static void subtitleSplit(int page, int id, Object[] subtile, String text) {
    // The subtitle arrays arrive as Object[] and are passed on without any element check or
    // conversion.
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onSubtitleSplit(page, id, subtile, text);
    }
  }

  static void subtitleSelect(Object[] ids) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onSubtitleSelect(ids);
    }
  }

  static void subtitleDeacon(String json) {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onSubtitleDeacon(json);
    }
  }

  static void controllDeaconPlay() {
    if (QuanoZoViewer.getBookViewerCallback() != null) {
      QuanoZoViewer.getBookViewerCallback().onControllDeaconPlay();
    }
  }

}
