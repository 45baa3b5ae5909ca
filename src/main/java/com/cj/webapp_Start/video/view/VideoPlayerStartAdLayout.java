/*
 * Shows the pre-roll ad overlay above a video player, with countdown, skip, see-more, volume,
 * fullscreen and back controls, and forwards clicks to a CustomPlayerControllerCallBack. The end
 * of the countdown is reported through OnAdPicOver. setCountDown builds a CountDownTimer through
 * startCutTime and is guarded by isFirstCountDown: the first tick clears the flag, and
 * setFirstCountDown sets it again. For picture ads it also loads the ad image into the background,
 * and it delays the timer and the skip button by one second. pause drops the timer, and resume
 * rebuilds it from the time left at the last tick.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.util.DecUtils;
import com.xyz.informercial.base.BusiAd;
import com.xyz.informercial.utils.GlideManager;

import io.saas.usyk7v.R;

import java.util.concurrent.TimeUnit;

/**
 * 播放前广告界面
 */
public class VideoPlayerStartAdLayout extends RelativeLayout {

  /**
   * Inflated content; the show and hide methods toggle it together with this container.
   */
  private View rootView;

  //控件
  private ImageView ivAdFull;
  private ImageView ivAdVolume;
  private ImageView ivAdBack;
  private ImageView ivPicBg;

  private TextView tvAdCountDown;

  private LinearLayout llAdSeeMore;
  private LinearLayout llAdJump;

  private boolean hasVolume = false;
  /**
   * Passed to the back and fullscreen callbacks; the owner keeps it current through
   * setCurrentFullScreen.
   */
  private boolean isCurrentFullScreen = false;
  /**
   * Stays true until the first timer tick. While it is false, setCountDown returns at once, so a
   * running countdown is not restarted by repeated calls.
   */
  private boolean isFirstCountDown = true;
  private OnAdPicOver mOnAdPicOver;
  /**
   * Bitmap decoded from the image bytes of a picture ad.
   */
  private Bitmap imgBitmap = null;
  /**
   * Milliseconds left at the last tick. resume restarts from this value; while it is 0 (no tick
   * yet), resume does nothing.
   */
  private long ladTime = 0;

  public VideoPlayerStartAdLayout(Context context) {
    super(context);
    // Inflated without a parent and then added with MATCH_PARENT, so the ad content fills this
    // layout.
    rootView = LayoutInflater.from(context).inflate(R.layout.view_video_ad_layout, null);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(rootView, layoutParams);
    initRootView();
  }

  private void initRootView() {
    ivAdFull = rootView.findViewById(R.id.iv_ad_full);
    ivAdVolume = rootView.findViewById(R.id.iv_ad_volume);
    ivAdBack = rootView.findViewById(R.id.ad_back);
    llAdSeeMore = rootView.findViewById(R.id.ll_ad_see_more);
    llAdJump = rootView.findViewById(R.id.ll_jump_ad);
    tvAdCountDown = rootView.findViewById(R.id.tv_ad_count_down);
    ivPicBg = rootView.findViewById(R.id.ad_pic_bg);

    TextView textView = rootView.findViewById(R.id.tvJump);
    textView.setText(KtxKt.language(textView.getText().toString()));
    TextView tvTouch = rootView.findViewById(R.id.tvTouch);
    tvTouch.setText(KtxKt.language(tvTouch.getText().toString()));
  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While the overlay is visible it consumes every touch, so gestures do not reach the player
    // underneath.
    if (getVisibility() == VISIBLE) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  public void setViewGone() {
    rootView.setVisibility(GONE);
    setVisibility(GONE);
  }

  public void setCurrentFullScreen(boolean currentFullScreen) {
    isCurrentFullScreen = currentFullScreen;
  }

  /**
   * The current countdown. It is null before the first setCountDown and after
   * cancelCountDownTimer.
   */
  private CountDownTimer countDownTimer;

  /**
   * Video-ad form: no picture and no data, so the timer starts at once.
   */
  public void setCountDown(long cutTimer) {
    setCountDown(cutTimer, false, null);
  }

  public void setCountDown(long cutTimer, boolean isPic, PlayAdData playAdData) {
    if (!isFirstCountDown) return;
    // Cancels any older timer before startCutTime replaces the reference, so the old one does not
    // keep ticking and firing onOver.
    cancelCountDownTimer();
    startCutTime(cutTimer);
    // Picture ads hide see-more and volume and show the image background; video ads do the
    // reverse.
    llAdSeeMore.setVisibility(isPic ? GONE : VISIBLE);
    ivAdVolume.setVisibility(isPic ? GONE : VISIBLE);
    ivPicBg.setVisibility(!isPic ? GONE : VISIBLE);
    if (isPic && playAdData != null) {
      // Skip stays hidden and the countdown waits one second. The delayed task checks for null
      // because pause may have cleared countDownTimer in the meantime.
      llAdJump.setVisibility(GONE);
      ivPicBg.postDelayed(() -> {
        if (llAdJump != null) {
          llAdJump.setVisibility(VISIBLE);
        }
        if (countDownTimer != null) {
          countDownTimer.start();
        }
      }, 1000);
      destroy();
      // Uses the horizontal image when it is set, otherwise the vertical one. If the callback's
      // pair carries bytes in its second part, they are decoded into imgBitmap; otherwise the
      // first part is passed to Glide.
      if (!TextUtils.isEmpty(playAdData.getImgHorizontal())) {
        BusiAd.INSTANCE.decodePicBackBase64(getContext(), DecUtils.getPicUrl(playAdData.getImgHorizontal()), (bitmap) -> {
          if (bitmap.getSecond() != null) {
            imgBitmap = BitmapFactory.decodeByteArray(bitmap.getSecond(), 0, bitmap.getSecond().length);
            GlideManager.INSTANCE.loadUrl(imgBitmap, ivPicBg);
          } else {
            GlideManager.INSTANCE.loadUrl(bitmap.getFirst(), ivPicBg);
          }
          return null;
        });
      } else {
        BusiAd.INSTANCE.decodePicBackBase64(getContext(), DecUtils.getPicUrl(playAdData.getImgVertical()), (bitmap) -> {
          if (bitmap.getSecond() != null) {
            imgBitmap = BitmapFactory.decodeByteArray(bitmap.getSecond(), 0, bitmap.getSecond().length);
            GlideManager.INSTANCE.loadUrl(imgBitmap, ivPicBg);
          } else {
            GlideManager.INSTANCE.loadUrl(bitmap.getFirst(), ivPicBg);
          }
          return null;
        });
      }
    } else {
      // Video ads, and picture calls with null data, start counting at once.
      countDownTimer.start();
    }

  }

  /**
   * Allows the next setCountDown call to start a new countdown.
   */
  public void setFirstCountDown() {
    isFirstCountDown = true;
  }

  public void setOnClick(CustomPlayerControllerCallBack playerControllerCallBack) {
    AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    // A tap anywhere on the overlay is handled the same as the see-more button.
    rootView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onClickStartAdSeeMore();
      }
    });
    audioManager.setStreamMute(3, false);
    ivAdBack.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onBackClick(isCurrentFullScreen);
      }
    });
    llAdJump.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onClickStartAdJump();
      }
    });
    llAdSeeMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onClickStartAdSeeMore();
      }
    });
    ivAdFull.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (playerControllerCallBack == null) {
          return;
        }
        playerControllerCallBack.onCLickFull(isCurrentFullScreen);
      }
    });
    ivAdVolume.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Toggles mute on the music stream. When it is muted, the open-volume icon is shown and
        // the stream is unmuted; otherwise the off icon is shown and the stream is muted.
        boolean isMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        ivAdVolume.setImageDrawable(isMute ? getResources().getDrawable(R.mipmap.img_ad_volume_open) : getResources().getDrawable(R.mipmap.img_ad_voiume_off));
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !isMute);
      }
    });
  }

  /**
   * 设置View显示
   */
  public void setViewVisible() {
    rootView.setVisibility(VISIBLE);
    setVisibility(VISIBLE);
  }

  public void cancelCountDownTimer() {
    if (countDownTimer != null) {
      // Setting the field to null makes later start and resume checks skip the cancelled timer.
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  public void setOnAdPicOver(OnAdPicOver onAdPicOver) {
    this.mOnAdPicOver = onAdPicOver;
  }

  public void destroy() {
    if (imgBitmap != null && !imgBitmap.isRecycled()) {
      imgBitmap.isRecycled();
    }
  }

  /**
   * Called when the countdown reaches its end.
   */
  public interface OnAdPicOver {
    void onOver();
  }

  private void startCutTime(long cutTimer) {
    // Builds the timer but does not start it; each caller starts it. Ticks come every 1000 ms.
    countDownTimer = new CountDownTimer(cutTimer, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        isFirstCountDown = false;
        ladTime = millisUntilFinished;
        if (tvAdCountDown != null) {
          // Shows whole seconds, truncated: 4999 ms left is shown as 4.
          tvAdCountDown.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
        }
      }

      @Override
      public void onFinish() {
        if (mOnAdPicOver != null) {
          mOnAdPicOver.onOver();
        }
      }
    };
  }


  /**
   * ladTime keeps the remaining time, so resume can continue from it.
   */
  public void pause() {
    cancelCountDownTimer();
  }

  public void resume() {
    // For example, a 5000 ms ad paused after the tick at 3000 ms resumes with a new 3000 ms timer.
    if (ladTime > 0) {
      startCutTime(ladTime);
      if (countDownTimer != null) {
        countDownTimer.start();
      }
    }
  }
}
