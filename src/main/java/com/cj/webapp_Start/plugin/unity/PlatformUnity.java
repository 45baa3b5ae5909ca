/*
 * Bridges a hosted web page to native Android features: each Unity.Method field handles one named
 * call from the page, does native work, and answers through the MethodCallback it is given.
 * Handlers that take input read it from args[0] as a list, where object arguments arrive as maps.
 * The constructor registers every handler under the name the page calls it by, so a handler is
 * reachable only once it is registered there. Several handlers share persisted state through
 * SharedPreferencesUtil and ZSpUtils, such as language choice, login data, channel and
 * configuration values. Share handlers forward to the two callback fields, which must be supplied
 * through the setters first, and scan results return separately as a page event through
 * sendScanResult.
 */
package com.cj.webapp_Start.plugin.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cj.module_base.PermissionConfig;
import com.cj.module_base.base.ScreenManager;
import com.cj.module_base.base.WebCons;
import com.cj.module_base.bean.AppletHostInfo;
import com.cj.module_base.bean.AppletSetupInfo;
import com.cj.module_base.util.FileSizeUtil;
import com.cj.module_base.util.FileUtil;
import com.cj.module_base.util.FileUtil2;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.SupportLanguageUtil;
import com.cj.module_base.util.SystemUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.activity.ActKt;
import com.cj.webapp_Start.activity.LaunchActivity;
import com.cj.webapp_Start.listener.ShareImageCallBack;
import com.cj.webapp_Start.listener.ShareInfoCallBack;
import com.cj.webapp_Start.sp_network.VersionInfo;
import com.cj.webapp_Start.utils.ApiKtKt;
import com.cj.webapp_Start.utils.CacheUtils;
import com.cj.webapp_Start.utils.PowerManagerUtils;
import com.jalvivo.mh.webapp_extensions.activities.OpenWebActivity;
import com.jalvivo.mh.webapps.unity.Unity;
import com.cj.module_base.util.DeviceIdUtil;
import com.jalvivo.mh.webapps.utils.Logger;
import com.jalvivo.mh.webapps.utils.ResourcesLoader;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.mh.star_live_extensions.manager.StarLiveManager;
import com.mh.webappStart.util.Constants;
import com.xyz.informercial.utils.EmptyUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import io.microshow.rxffmpeg.player.Helper;
import io.saas.usyk7v.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlatformUnity extends Unity {



   /**
    * Receives image share, save and close requests; it stays null until setShareImageCallBack is
    * called, so the image handlers throw and then fall into their catch blocks (or, for
    * closeShareView, throw out of call) if the page uses them before that.
    */
   protected ShareImageCallBack shareImageCallBack;

    /**
     * Receives the parsed fields of a nativeShare request; it must be set through
     * setShareInfoCallBack before the page calls nativeShare.
     */
    public ShareInfoCallBack shareInfoCallBack;

   /**
    * Shows or hides the system bars; expects args[0] to be a list whose first element is a
    * Boolean, where true shows the bars and false hides them.
    */
   Unity.Method h5ShowSysBar = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

            List<Object> list = (List<Object>) args[0];
            Boolean show = (Boolean) list.get(0);
            try {
               final Context context = getWebViewFragment().getActivity();
               // Bar changes touch the window, so they are posted to the fragment's handler rather
               // than done on the calling thread.
               getWebViewFragment().getHandler().post(() -> {
                  Activity activity = Helper.scanForActivity(context);
                  ViewGroup decorView = Helper.getDecorView(activity);
                  if (decorView == null) {
                     // This runs later than the success report below, so in this case the page
                     // receives "fail" after it has already received "success".
                     callback.run("fail");
                     return;
                  }
                  if (show) {
                     Helper.showSysBar(activity, decorView);
                  } else {
                     Helper.hideSysBar(activity, decorView);
                  }


               });
               // Success is reported as soon as the work is queued, not once the bars have
               // actually changed.
               callback.run("success");
            }catch (Throwable e){
               e.printStackTrace();
               callback.run("fail");
            }

         }catch (Exception e){
            e.printStackTrace();
            callback.run("fail");
         }

      }
   };

   /**
    * Shows a native alert built from the map in args[0]: keys title, message, sure and cancel; a
    * button is added only when its label is non-empty.
    */
   Unity.Method showTips = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {
            FragmentActivity activity = getWebViewFragment().getActivity();


            Map jsonObject = (Map) ((List) args[0]).get(0);
            String title = null, message = null, sure = null, cancel = null;

            // Each field is read in its own try so that one bad value does not stop the others
            // from being read.
            try {
               title = String.valueOf(jsonObject.get("title"));
            } catch (Exception exception) {

            }
            try {
               message = String.valueOf(jsonObject.get("message"));
            } catch (Exception exception) {

            }
            try {
               sure = String.valueOf(jsonObject.get("sure"));
            } catch (Exception exception) {

            }
            try {
               cancel = String.valueOf(jsonObject.get("cancel"));
            } catch (Exception exception) {

            }
            // Set by either button before the dialog closes, so the dismiss listener can tell a
            // button press from any other way of closing the dialog.
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (EmptyUtils.INSTANCE.isNotEmpty(title)) {
               builder.setTitle(title);
            }
            if (EmptyUtils.INSTANCE.isNotEmpty(message)) {
               builder.setMessage(message);
            }
            if (EmptyUtils.INSTANCE.isNotEmpty(cancel)) {
               builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     atomicBoolean.set(true);

                     // The page gets exactly one answer per dialog: "cancel", "sure", or "success"
                     // from the dismiss listener below.
                     callback.run("cancel");

                     dialog.dismiss();


                  }
               });
            }
            if (EmptyUtils.INSTANCE.isNotEmpty(sure)) {
               builder.setPositiveButton(sure, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     atomicBoolean.set(true);
                     callback.run("sure");
                     dialog.dismiss();
                  }
               });
            }
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                       @Override
                       public void onDismiss(DialogInterface dialog) {
                          // Reached without a button press, for example by back or an outside
                          // touch; this reports "success" instead of a button result.
                          if (!atomicBoolean.get()) {
                             callback.run("success");
                          }
                       }
                    })
                    .show();

         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("fail");
         }
      }
   };

   /**
    * Requests the camera permissions from PermissionConfig and, if all are granted, opens the QR
    * scanner with request code 102.
    */
   Unity.Method openScan = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

                 // When any permission is denied, nothing opens and the page is not told; it still
                 // receives the "success" sent below.
                 PermissionUtils.permission(PermissionConfig.INSTANCE.getCamera().toArray(new String[0])).callback((isAllGranted, granted, deniedForever, denied) -> {


                            if(isAllGranted){
                               // 跳转到扫码页面
                               Intent intent = new Intent(getWebViewFragment().getActivity(), CaptureActivity.class);
                               getWebViewFragment().getActivity().startActivityForResult(intent,102);
                            }
                         }


                 ).request();
            // Reports success once the request has started; the scanned text is not returned here
            // but pushed to the page later through sendScanResult.
            callback.run("success");
         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("fail");
         }
      }
   };

   /**
    * Starts an APK download from the map in args[0]: shopDownloadUrl gives the address and the
    * optional fileSize is passed on to downloadProgress.
    */
   Unity.Method downloadApk = new Unity.Method() {
      @Override
      public void call(Unity.MethodCallback callback, Object... args) {
         try {
            Map jsonObject = (Map) ((List) args[0]).get(0);
            String url = String.valueOf(jsonObject.get("shopDownloadUrl"));
            Long fileSize = null;
            try {
               // If fileSize is missing or not a Long (for example a Double parsed from JSON), the
               // cast fails or yields null; the exception is caught and the download proceeds with
               // a null size.
               fileSize = (Long)jsonObject.get("fileSize");
            }catch (Exception e){
               e.printStackTrace();
            }
            // The lambda runs only on download failure and shows a localized toast; the page has
            // already received "success" because the download is started asynchronously.
            ApiKtKt.downloadProgress(getWebViewFragment().getActivity(), url, null,fileSize, () -> {
               ToastUtils.showShort(KtxKt.language(getWebViewFragment().getContext().getString(R.string.download_fail)));
               return null;
            });
            callback.run("success");
         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("fail");
         }
      }
   };

   /**
    * Forwards the Boolean in args[0] to StarLiveManager; a missing or non-Boolean value throws and
    * is reported as "fail".
    */
   Unity.Method setDarkMode = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

            List<Object> list = (List<Object>) args[0];
            Boolean open = (Boolean) list.get(0);
            StarLiveManager.getInstance().setDarkMode(open);
            callback.run("success");
         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("fail");
         }
      }
   };

   /**
    * Turns the light setting on or off through PowerManagerUtils, based on the Boolean in args[0].
    */
   Unity.Method openLight = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

            List<Object> list = (List<Object>) args[0];
            Boolean open = (Boolean) list.get(0);
            Context context = getWebViewFragment().getContext();
            // The fragment may have no context yet, so the activity is used as a fallback.
            if(context==null) {
               context = getWebViewFragment().getActivity();
            }
            // A null flag skips the change but still answers "success".
            if (open != null) {
               PowerManagerUtils.Companion.getInstance().onOpenLight(context, open);
            }
            callback.run("success");
         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("fail");
         }
      }
   };

   /**
    * Publishes the first string in args[0] under the "jumpToJcWeb" key for listeners elsewhere in
    * the app, on the main thread.
    */
   Unity.Method goJcWeb = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

            new Handler(Looper.getMainLooper()).post(()->{
               Log.e("goJcWeb","thread1 = "+Thread.currentThread().getName());
               KtxKt.livePostValueString("jumpToJcWeb",((List<String>)args[0]).get(0));
            });
         } catch (Exception exception) {
            exception.printStackTrace();
         }
         // Echoes the original arguments back whether or not posting succeeded; an error inside
         // the posted block happens later and is not reported to the page.
         callback.run(args);
      }
   };

   Unity.Method deviceId = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         String deviceId = DeviceIdUtil.getDeviceId(getWebViewFragment().getContext());
         callback.run(deviceId);
      }
   };


   Unity.Method brandModel = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run(SystemUtil.getDeviceName());
      }
   };

   Unity.Method osVersion = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run(SystemUtil.getSystemVersion());
      }
   };


   Unity.Method getBagId = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Always answers with an empty string.
         callback.run("");
      }
   };

   Unity.Method getAppIcon = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Always answers with an empty string, like getBagId.
         callback.run("");
      }
   };

   Unity.Method getAppName = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         String appName = SharedPreferencesUtil.getAppName(getWebViewFragment().getContext());
         callback.run(appName);
      }
   };


   /**
    * Captures the window as it is drawn and returns it to the page as Base64 JPEG text, or null
    * when no drawing cache bitmap is available.
    */
   Unity.Method getCoverImg = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         View dView = getWebViewFragment().getActivity().getWindow().getDecorView();
         dView.setDrawingCacheEnabled(true);
         dView.buildDrawingCache();
         Bitmap bmp = dView.getDrawingCache();
         String base64 = null;
         if (bmp != null) {
            ByteArrayOutputStream baos = null;
            try {
               baos = new ByteArrayOutputStream();
               // JPEG at quality 100; Base64.DEFAULT inserts line breaks into the encoded text, so
               // the page receives multi-line Base64.
               bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
               baos.flush();
               baos.close();
               base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
               e.printStackTrace();
            } finally {
               // The stream is closed again here so it is released even when compress or encoding
               // fails; closing a ByteArrayOutputStream twice has no effect.
               try {
                  if (baos != null) {
                     baos.flush();
                     baos.close();
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
         callback.run(base64);
      }
   };

   /**
    * Returns a map of invitation code (nested under "data"), API_BIZ_HOST as api_url, an empty
    * skin_id, the channel code, and params only when stored copy params are non-empty.
    */
   Unity.Method getChannelCode = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         Context context = getWebViewFragment().getContext();
         String invitationCode = SharedPreferencesUtil.getInvitationCode(context);
         String channelCode = SharedPreferencesUtil.getLiquidChannelCode(context);
         String biz = SharedPreferencesUtil.getConfigString("API_BIZ_HOST", context);

         String params = SharedPreferencesUtil.getCopyParams(context);


         // LinkedTreeMap keeps insertion order, so the keys reach the page in the order they are
         // put.
         Map jsonMap = new LinkedTreeMap<>();
         Map dataMap = new LinkedTreeMap<>();
         dataMap.put("invitationCode", invitationCode);
         jsonMap.put("data", dataMap);
         jsonMap.put("api_url", biz);
         jsonMap.put("skin_id", "");
         // An empty stored channel code is replaced with the same fixed value returned by
         // getDefaultChannelCode and used in getAParams.
         jsonMap.put("channelCode", "".equals(channelCode) ? "ntlv7l" : channelCode);

         if (!"".equals(params)) {
            jsonMap.put("params", params);
         }
         callback.run(jsonMap);
      }
   };

   Unity.Method getDefaultChannelCode = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run("ntlv7l");
      }
   };

   /**
    * Returns the API host: a fixed address through httpHost in local development, otherwise the
    * host saved after a successful app load.
    */
   Unity.Method getApiUrl = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         if (WebCons.isLocalDev) {
            callback.run(ApiKtKt.httpHost("https://app.example"));
         } else {
            String loadAppSuccessAPIHost = SharedPreferencesUtil.getLoadAppSuccessAPIHost(getWebViewFragment().getContext());
            if (loadAppSuccessAPIHost.endsWith("/")) {
               loadAppSuccessAPIHost = loadAppSuccessAPIHost.substring(0, loadAppSuccessAPIHost.lastIndexOf("/"));
               Log.e("Sub", loadAppSuccessAPIHost);
            }
            callback.run(loadAppSuccessAPIHost);
         }
      }
   };

   Unity.Method getH5BrandUrl = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         String h5BrandUrl = ZSpUtils.INSTANCE.getString("h5BrandUrl");
         Logger.d("h5BrandUrl: " +h5BrandUrl );
         callback.run(h5BrandUrl);
      }
   };


   /**
    * getAvailableSpace, getRemainingDiskSize and getAvailableDiskSize all return the same
    * formatted free size; only getTotalDiskSize reports the total.
    */
   Unity.Method getAvailableSpace = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run(FileSizeUtil.formatFileSize(FileUtil.getFreeSize(), 1));
      }
   };

   Unity.Method getRemainingDiskSize = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run(FileSizeUtil.formatFileSize(FileUtil.getFreeSize(), 1));
      }
   };

   Unity.Method getTotalDiskSize = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Unlike the free-size handlers, this uses the single-argument formatFileSize overload.
         callback.run(FileSizeUtil.formatFileSize(FileUtil.getTotalSize()));
      }
   };

   Unity.Method getAvailableDiskSize = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         callback.run(FileSizeUtil.formatFileSize(FileUtil.getFreeSize(), 1));
      }
   };


   Unity.Method appVersion = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // The version reported to the page is this fixed string, not read from the package.
         callback.run("0.0.7");
      }
   };

   /**
    * Passes a decoded image to the share view in portrait form; args[0] holds a map with imgUri,
    * width and height.
    */
   Unity.Method nativeShareShowImage = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {


            Map jsonObject = (Map) ((List) args[0]).get(0);

            String imageStr = String.valueOf(jsonObject.get("imgUri"));
            // Width and height go through String.valueOf then parseDouble, so both numbers and
            // numeric strings work; a missing key becomes "null" and throws NumberFormatException,
            // which the catch below absorbs.
            Double width =Double.parseDouble( String.valueOf(jsonObject.get("width")));
            Double height = Double.parseDouble( String.valueOf(jsonObject.get("height")));


            if (!TextUtils.isEmpty(imageStr)) {
               shareImageCallBack.shareShowImageVertical(FileUtil2.stringToBitmap(imageStr, width, height));
            } else {
               shareImageCallBack.closeShareView();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
         // The answer is the same map with success false whether the image was shown, the view was
         // closed or parsing failed.
         Map<String, Object> map = new HashMap<>();
         map.put("success", false);

         callback.run(map);
      }
   };

   /**
    * Same flow as nativeShareShowImage, but the bitmap goes to the landscape share view.
    */
   Unity.Method nativeShareShowImageH = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {
            Map jsonObject = (Map) ((List) args[0]).get(0);
            String imageStr = String.valueOf(jsonObject.get("imgUri"));
            Double width =Double.parseDouble( String.valueOf(jsonObject.get("width")));
            Double height = Double.parseDouble( String.valueOf(jsonObject.get("height")));
            if (!TextUtils.isEmpty(imageStr)) {
               shareImageCallBack.shareShowImageLand(FileUtil2.stringToBitmap(imageStr, width, height));
            } else {
               shareImageCallBack.closeShareView();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
         Map<String, Object> map = new HashMap<>();
         map.put("success", false);
         callback.run(map);
      }
   };

   /**
    * Same argument format as the share-image handlers; the decoded bitmap is handed to
    * saveShareImage, and the answer is again success false in every case.
    */
   Unity.Method nativeSaveImage = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {
            Map jsonObject = (Map) ((List) args[0]).get(0);
            String imageStr = String.valueOf(jsonObject.get("imgUri"));
            Double width =Double.parseDouble( String.valueOf(jsonObject.get("width")));
            Double height = Double.parseDouble( String.valueOf(jsonObject.get("height")));
            if (!TextUtils.isEmpty(imageStr)) {
               shareImageCallBack.saveShareImage(FileUtil2.stringToBitmap(imageStr, width, height));
            } else {
               shareImageCallBack.closeShareView();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
         Map<String, Object> map = new HashMap<>();
         map.put("success", false);

         callback.run(map);
      }
   };

   /**
    * Parses a share request (type, url, text, description, imageBase64Str, width, height) and
    * passes both the raw Base64 string and its decoded bitmap to shareInfoCallBack.
    */
   Unity.Method nativeShare = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {


            Map jsonObject = (Map) ((List) args[0]).get(0);
            // The type is parsed as a Double, so a type of 1 arrives at the callback as 1.0.
            Double type = Double.parseDouble( String.valueOf(jsonObject.get("type")));
            String url = String.valueOf(jsonObject.get("url"));
            String text = String.valueOf(jsonObject.get("text"));
            String description = String.valueOf(jsonObject.get("description"));
            String imageBase64Str = String.valueOf(jsonObject.get("imageBase64Str"));
            Double imgWidth =Double.parseDouble( String.valueOf(jsonObject.get("width")));
            Double imgHeight = Double.parseDouble( String.valueOf(jsonObject.get("height")));


             Bitmap bitmap = FileUtil2.stringToBitmap(imageBase64Str, imgWidth, imgHeight);
            shareInfoCallBack.onShareInfoCallBack(type, url, text, description, imageBase64Str, bitmap);

            // On success the page gets its own argument map back; any failure, including an unset
            // shareInfoCallBack, answers with an empty string.
            callback.run(jsonObject);


         } catch (Exception exception) {
            exception.printStackTrace();
            callback.run("");
         }
      }
   };

   Unity.Method closeShareView = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Not wrapped in try, so if shareImageCallBack was never set the exception leaves call
         // and the page gets no answer.
         shareImageCallBack.closeShareView();
         Map<String, Object> map = new HashMap<>();
         map.put("success", false);
         callback.run(map);
      }
   };

   /**
    * Finishes the current activity, then every activity tracked by ScreenManager; the page never
    * receives an answer.
    */
   Unity.Method exitApp = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         getWebViewFragment().getActivity().finish();
         ScreenManager.getScreenManager().clearAllActivity();
      }
   };

   /**
    * Saves the current window image to Constants.GALLERY_PATH and asks the media scanner to index
    * it; the answer's success flag is true only if every step up to the broadcast completes.
    */
   Unity.Method screenshot = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         Map<String, Object> map = new HashMap<>();
         map.put("success", false);
         try {
            View dView = getWebViewFragment().getActivity().getWindow().getDecorView();
            // 允许当前窗口保存缓存信息
            dView.setDrawingCacheEnabled(true);
            // Without buildDrawingCache, getDrawingCache can return null, which would make
            // compress throw and leave success false.
            dView.buildDrawingCache();
            // 获取整个窗体的缓存信息
            Bitmap bmp = dView.getDrawingCache();

            // The file name comes from the current time in milliseconds, so two saves in the same
            // millisecond share one name.
            File file = new File(Constants.GALLERY_PATH + File.separator + System.currentTimeMillis() + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // 通知系统相册刷新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getWebViewFragment().getContext().sendBroadcast(intent);
            // Success is set before the toast is posted, so a failure in the toast does not change
            // the answer.
            map.put("success", true);

            // The toast is posted to the fragment handler so it is shown from the thread that owns
            // the UI.
            getWebViewFragment().getHandler().post(new Runnable() {
               @Override
               public void run() {
                  Toast.makeText(getWebViewFragment().getContext(), KtxKt.language(getWebViewFragment().getContext().getString(R.string.save_success)), Toast.LENGTH_SHORT).show();

               }
            });
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         callback.run(map);
      }
   };

   //设置H5的语言
   Unity.Method setLoalizable = new Unity.Method() {
      // args[0] is a list: element 0 is the language tag, and an optional element 1 set to true
      // restarts the app from LaunchActivity so the new language takes effect.
      @Override
      public void call(MethodCallback callback, Object... args) {
         Logger.e("setLoalizable", new Gson().toJson(args));
         String language = (String) ((List) args[0]).get(0);

         try {
            // The page may send the text "null"; it is treated like a missing value, and userAuto
            // is stored only for a real tag, true only when that tag is "auto".
            if ((language != null && !language.equals("null"))) {
               ZSpUtils.INSTANCE.put("userAuto", language.equals("auto"));
            }
         } catch (Exception e) {
            e.printStackTrace();
            callback.run("zh");
            return;
         }

         try {
            if (language != null && !language.equals("null")) {
               // Only "en-CN" is rewritten, to "en"; both Chinese tags and every other value are
               // passed unchanged, e.g. ["en-CN", true] stores userAuto false, switches to "en",
               // relaunches and answers "en-CN".
               switch (language) {
                  case "zh-Hans":
                     SupportLanguageUtil.changeLanguage(getWebViewFragment().getActivity(), "zh-Hans");
                     break;
                  case "zh-Hant":
                     SupportLanguageUtil.changeLanguage(getWebViewFragment().getActivity(), "zh-Hant");
                     break;
                  case "en-CN":
                     SupportLanguageUtil.changeLanguage(getWebViewFragment().getActivity(), "en");
                     break;
                  default:
                     SupportLanguageUtil.changeLanguage(getWebViewFragment().getActivity(), language);
                     break;
               }
            }
         } catch (Exception e) {
            // Each stage returns early with "zh" on failure, so later stages, including the
            // restart, are skipped.
            e.printStackTrace();
            callback.run("zh");
            return;
         }


         try {
            if ((List) args[0] != null && ((List) args[0]).size() > 1 && ((List) args[0]).get(1) != null && ((boolean) ((List) args[0]).get(1))) {
               Intent intent = new Intent(getWebViewFragment().getActivity(), LaunchActivity.class);
               // CLEAR_TOP with NEW_TASK brings LaunchActivity to the front, and finishing the
               // current activity afterwards means the page is rebuilt under the new language.
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               getWebViewFragment().getActivity().startActivity(intent);
               getWebViewFragment().getActivity().finish();
            }
         } catch (Exception e) {
            e.printStackTrace();
            callback.run("zh");
            return;
         }
         // The answer echoes the tag the page sent, not the mapped one, and falls back to "zh"
         // when none was given.
         if (language != null && !language.equals("null")) {

            callback.run(language);
         } else {
            callback.run("zh");
         }
      }
   };

   /**
    * Returns a map with auto (the stored userAuto flag, default false) and lang, the current
    * language from SupportLanguageUtil.
    */
   Unity.Method getLoalizable = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         boolean userAuto = ZSpUtils.INSTANCE.getBoolean("userAuto", false);
         Map<String, Object> map = new HashMap<>();
         map.put("auto", userAuto);
         try {
            String language = SupportLanguageUtil.getCurrentLanguage(getWebViewFragment().getActivity());

            // An empty, null or "null" language all become "zh-Hant", so lang is never empty; an
            // exception also yields "zh-Hant".
            if ("".equals(language) || language == null) {
               language = "zh-Hant";
            }
            map.put("lang", language.equals("null") ? "zh-Hant" : language);
            callback.run(map);
         } catch (Exception e) {
            map.put("lang", "zh-Hant");
            callback.run(map);
            e.printStackTrace();
         }


      }
   };

   Unity.Method getSystemLanguage = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {

            // On failure the page receives "zh-Hant", the same fallback used by getLoalizable.
            callback.run(ActKt.getSystemLanguageToH5());
         } catch (Exception e) {
            callback.run("zh-Hant");
            e.printStackTrace();
         }
      }
   };

   Unity.Method gotoLoginPage = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         Logger.e("params1", args.toString());
         // The cast expects the object argument as a Gson LinkedTreeMap; any other map type throws
         // out of call, and the page gets no answer.
         LinkedTreeMap jsonObject = (LinkedTreeMap) ((List) args[0]).get(0);
         Intent intent = new Intent(getWebViewFragment().getContext(), OpenWebActivity.class);
         String openUrl = "http://" + ResourcesLoader.WORK_HOST + jsonObject.get("url");
         intent.putExtra("open_url", openUrl);
         intent.putExtra("web_user_agent", true);
         intent.putExtra("web_user_config", (LinkedTreeMap) jsonObject.get("baseData"));
         getWebViewFragment().getFragment().startActivity(intent);
         // The page gets back the full URL that was opened.
         callback.run(openUrl);
      }
   };

   /**
    * Stores one key/value pair, taken from args[0] as [key, value], in the JSON map kept under
    * "244loginData"; an empty key changes nothing.
    */
   Unity.Method setLoginData = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {

         try {
            String key = (String) ((List) args[0]).get(0);
            String value = (String) ((List) args[0]).get(1);
            if (!TextUtils.isEmpty(key)) {
               String loginDataStr = ZSpUtils.INSTANCE.getString("244loginData");
               Map<String, Object> loginData = new HashMap<>();
               if (!TextUtils.isEmpty(loginDataStr)) {
                  // The whole map is read, changed and written back, so the other keys already
                  // stored are kept.
                  loginData = GsonUtils.fromJson(loginDataStr, Map.class);
               }
               // An empty or null value for a key already present stores "", e.g. stored
               // {"token":"abc"} with ["token",""] becomes {"token":""}; for a new key the value
               // is put as given.
               if ((value == null || value.equals("")) && loginData.containsKey(key)) {
                  loginData.put(key, "");
               } else {
                  loginData.put(key, value);
               }
               ZSpUtils.INSTANCE.put("244loginData", GsonUtils.toJson(loginData));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // Answers "success" even when parsing or saving fails.
         callback.run("success");
      }
   };

   /**
    * Returns the stored value for the key in args[0] from the "244loginData" map, or "" for an
    * empty key or any failure.
    */
   Unity.Method getLoginData = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {

         try {
            String key = (String) ((List) args[0]).get(0);
            if (!TextUtils.isEmpty(key)) {
               String loginDataStr = ZSpUtils.INSTANCE.getString("244loginData");
               // When nothing has been stored, parsing gives no map, and the exception from
               // calling get on it is caught, so the page receives "".
               Map<String, Object> loginData = GsonUtils.fromJson(loginDataStr, Map.class);
               callback.run(loginData.get(key));
            } else {

               callback.run("");
            }
         } catch (Exception e) {
            e.printStackTrace();
            callback.run("");
         }
      }
   };

   Unity.Method getAppScreenHeight = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Converts the app's screen height from pixels to density-independent units, e.g. 2340 px
         // at density 3.0 gives 780.0.
         float appScreenHeight = ScreenUtils.getAppScreenHeight() / ScreenUtils.getScreenDensity();
         callback.run(appScreenHeight);
      }
   };

   Unity.Method getAppCacheSize = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         try {
            long cacheSize = CacheUtils.getInstance().getAllCacheSize();
            // Bytes are divided by 1024 and truncated to int, so the page gets whole kilobytes,
            // e.g. 5,242,880 bytes gives 5120; any failure answers 0.
            callback.run((int) (cacheSize / 1024));
         } catch (Exception e) {
            callback.run(0);
         }
      }
   };

   /**
    * Builds the configuration bundle for the page only after APP_VERSION_DATA has been stored;
    * until then it answers an empty map.
    */
   Unity.Method getAppConfiguration = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         String jsonData = SharedPreferencesUtil.getConfigString("APP_VERSION_DATA", getWebViewFragment().getContext());
         Logger.e("jsonData", jsonData);
         if (!"".equals(jsonData)) {
            Gson gson = new Gson();
            VersionInfo versionInfo = gson.fromJson(jsonData, new TypeToken<VersionInfo>() {
            }.getType());
            AppletSetupInfo appletInfoSave = SharedPreferencesUtil.getAppInfo(getWebViewFragment().getContext());
            Logger.e(" appletInfoSave.apiDomainJson", appletInfoSave.toString());
            AppletHostInfo appletHostInfo = new Gson().fromJson(appletInfoSave.apiDomainJson, new TypeToken<AppletHostInfo>() {
            }.getType());
            String firebase_config = SharedPreferencesUtil.getConfigString("firebase_config", getWebViewFragment().getContext());
            Map data = new HashMap<>();
            Map appletInfo = new HashMap();
            appletInfo.put("appName", appletInfoSave.appName);
            appletInfo.put("landPageUrl", appletInfoSave.landPageUrl);
            appletInfo.put("webSharePageUrl", appletInfoSave.webSharePageUrl);
            appletInfo.put("sharePageUrl", appletInfoSave.sharePageUrl);
            appletInfo.put("h5PageUrl", appletInfoSave.h5PageUrl);
            // The stored api_url is a comma-separated list sent as an array, e.g. "a.com,b.com"
            // becomes ["a.com", "b.com"].
            appletInfo.put("apiUrl", appletHostInfo.api_url.split(","));
            appletInfo.put("appIcon", appletInfoSave.appIcon);
            data.put("appletInfo", appletInfo);
            data.put("appletVersion", versionInfo);
            if (firebase_config != null && !"".equals(firebase_config)) {
               data.put("firebaseConfig", GsonUtil.jsonToMap(firebase_config));
            }
            // Key "a" holds the Base64 channel/invitation/app-id string built by getAParams.
            data.put("a", getAParams());
            String clickId = SharedPreferencesUtil.getClickId(getWebViewFragment().getContext());
            if (!TextUtils.isEmpty(clickId)) {
               data.put("clickId", clickId);
            }
            // Reading the configuration also clears the first-launch flag, so only the first call
            // after a fresh install observes it as set.
            if (SharedPreferencesUtil.isFirstLaunch(getWebViewFragment().getContext())) {
               SharedPreferencesUtil.firstLaunch(getWebViewFragment().getContext(), false);
            }
            Logger.e("Configuration", gson.toJson(data));
            callback.run(data);
         } else {
            Map data = new HashMap();
            callback.run(data);
         }
      }
   };


   Unity.Method clearAppCache = new Unity.Method() {
      @Override
      public void call(MethodCallback callback, Object... args) {
         // Deletes everything counted by getAppCacheSize, then always answers "success".
         CacheUtils.getInstance().deleteAllCache();
         callback.run("success");
      }
   };

   /**
    * Each registerMethod call binds a page-facing name to a handler; appScreenHeight and
    * showSysBar are registered under names that differ from their fields.
    */
   public PlatformUnity() {
      this.registerMethod("appVersion", appVersion);
      this.registerMethod("getTotalDiskSize", getTotalDiskSize);
      this.registerMethod("getAvailableDiskSize", getAvailableDiskSize);
      this.registerMethod("getAvailableSpace", getAvailableSpace);
      this.registerMethod("getRemainingDiskSize", getRemainingDiskSize);
      this.registerMethod("getChannelCode", getChannelCode);
      this.registerMethod("nativeShareShowImage", nativeShareShowImage);
      this.registerMethod("nativeShareShowImageH", nativeShareShowImageH);
      this.registerMethod("nativeSaveImage", nativeSaveImage);
      this.registerMethod("nativeShare", nativeShare);
      this.registerMethod("closeShareView", closeShareView);
      this.registerMethod("setLoalizable", setLoalizable);
      this.registerMethod("getLoalizable", getLoalizable);
      this.registerMethod("getSystemLanguage", getSystemLanguage);
      this.registerMethod("exitApp", exitApp);
      this.registerMethod("getApiUrl", getApiUrl);
      this.registerMethod("getH5BrandUrl", getH5BrandUrl);
      this.registerMethod("screenshot", screenshot);
      this.registerMethod("getCoverImg", getCoverImg);
      this.registerMethod("getDefaultChannelCode", getDefaultChannelCode);
      this.registerMethod("getAppIcon", getAppIcon);
      this.registerMethod("getAppName", getAppName);
      this.registerMethod("getBagId", getBagId);
      this.registerMethod("getAppConfiguration", getAppConfiguration);
      this.registerMethod("gotoLoginPage", gotoLoginPage);
      this.registerMethod("setLoginData", setLoginData);
      this.registerMethod("getLoginData", getLoginData);
      this.registerMethod("brandModel", brandModel);
      this.registerMethod("osVersion", osVersion);
      this.registerMethod("appScreenHeight", getAppScreenHeight);
      this.registerMethod("getAppCacheSize", getAppCacheSize);
      this.registerMethod("clearAppCache", clearAppCache);
      this.registerMethod("deviceId", deviceId);
      this.registerMethod("goJcWeb", goJcWeb);
      this.registerMethod("openLight", openLight);
      this.registerMethod("setDarkMode", setDarkMode);
      this.registerMethod("downloadApk", downloadApk);
      this.registerMethod("openScan", openScan);
      this.registerMethod("showTips", showTips);
      this.registerMethod("showSysBar", h5ShowSysBar);

   }




   /**
    * Delivers scanned text to the page as a backScanData event, the result path for openScan.
    */
   public void sendScanResult(String data) {
      //回调JS网页的backScanData事件
      event("backScanData", null, data);
   }

   /**
    * Builds "##channel##invitation##appId##" and returns it Base64-encoded without line wrapping,
    * e.g. channel "abc", invitation "X1" and appId "12.0" give "##abc##X1##12##" before encoding.
    */
   public String getAParams() {
      Context context = getWebViewFragment().getContext();
      // An empty stored channel code is replaced with the same default used by getChannelCode.
      String channelCode = SharedPreferencesUtil.getLiquidChannelCode(context).equals("") ? "ntlv7l" : SharedPreferencesUtil.getLiquidChannelCode(context);
      String invitationCode = SharedPreferencesUtil.getInvitationCode(context);
      String appId = SharedPreferencesUtil.getAppId(context);

      // An empty app id falls back to "244", the same value used in the login-data storage key.
      appId = "".equals(appId) ? "244" : appId;

      appId = deleteO(appId);
      String params = String.format("##%s##%s##%s##", channelCode, invitationCode, appId);
      String bParams = Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
      Logger.e("getAParams", "params:" + params + " bParams" + bParams);
      return bParams;
   }

   /**
    * 删除包含0的结尾
    */
   private String deleteO(String appId) {
      // Cuts at the first dot only when the id contains a dot and ends in "0": "12.0" becomes
      // "12", "1.20" becomes "1", and "12.5" or "120" are returned unchanged.
      if (appId.contains(".") && appId.endsWith("0")) {
         appId = appId.substring(0, appId.indexOf("."));
         deleteO(appId);

      }
      return appId;
   }


   /**
    * Must be called before the page uses nativeShareShowImage, nativeShareShowImageH,
    * nativeSaveImage or closeShareView.
    */
   public void setShareImageCallBack(ShareImageCallBack callBack) {
      shareImageCallBack = callBack;
   }

   /**
    * Must be called before the page uses nativeShare; until then that handler answers an empty
    * string.
    */
   public void setShareInfoCallBack(ShareInfoCallBack callBack) {
      shareInfoCallBack = callBack;
   }


}
