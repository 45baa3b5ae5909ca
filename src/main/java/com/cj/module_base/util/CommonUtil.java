/*
 * Gathers general Android helpers used by a video app: dp/px conversion, file, asset and folder
 * handling, Wi-Fi and network checks, screenshots, MD5 and hex encoding, regex checks on user
 * input, and string parsing that falls back to a default. The DanMu helpers come in pairs. Saved
 * levels map to float sizes and speeds and back. Saved colour codes map to hex strings that
 * getRadiusGradientSpan turns into a gradient span. ImageViews, told apart by their string tags,
 * get the matching selected, unselected or locked drawable. The only mutable shared state is
 * lastClickTime, which isFastDoubleClick reads and writes without any locking.
 */
package com.cj.module_base.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import com.cj.module_base.R;
import com.cj.module_base.base.BaseApplication;
import com.cj.module_base.bean.CustomVideoEpisodesData;
import com.cj.module_base.bean.DanMuReportData;
import com.cj.module_base.bean.VideoUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Five methods are instance methods and need an object: getHttpAddress, doHideSoftKeyboard,
 * cutScreen, inputListener and cancelNotice. All the others are static.
 */
public class CommonUtil {

	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted. It starts at 0, so
	 * the first call finds a huge gap and is accepted.
	 */
	private static long lastClickTime;
	private static final String TAG = "CommonUtil";
	//此处匹配<img /> 的正则表达式
	public static final Pattern PATTERN_HTML = Pattern.compile("<img\\s+(?:[^>]*)src\\s*=\\s*([^>]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// density is pixels per dp. Adding 0.5f before the int cast rounds positive results to the
		// nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The inverse of dip2px, rounded the same way: 28px at density 2.75 gives 10.18 + 0.5,
		// which truncates to 10dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**    
	* 删除文件夹下的所有文件 
	* @param path String    
	*/ 
	public static void delAllFile(String path) { 
	   // Deletes only plain files directly inside the folder. Subfolders and their contents stay.
	   // A missing path or a path that is a file returns without doing anything.
	   File file = new File(path);
	   if (!file.exists()) {  
		   return;  
	   }   
	   if (!file.isDirectory()) {  
		   return;  
	   }   
		   
	   String[] tempList = file.list();  
	   File temp = null; 
	   for (int i = 0; i < tempList.length; i++) {  
		   // Joins the separator only when the path lacks a trailing one, so "/a/b/" and "/a/b"
		   // both yield "/a/b/x".
		   if (path.endsWith(File.separator)) {  
			   temp = new File(path + tempList[i]);  
		   } else {       
			   temp = new File(path + File.separator + tempList[i]);  
		   }   
		   if (temp.isFile()) {  
			   // The boolean result of delete is not checked, so a file that cannot be removed
			   // stays without notice.
			   temp.delete();  
		   } 
	   }   
	}

	public static float getGUIWidgetLayoutParamsPercent(int gui){
		try{
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(2);
		}catch (Exception e){
			e.printStackTrace();
		}
		// The input is read as thousandths, e.g. 250 becomes 0.25f.
		return (float)gui/(float)1000;
	}
	
	private String getHttpAddress(String imgTag) {
		//<img src=""/> 获取src=""
		int st = imgTag.indexOf('=') + 1;
		// Takes the text from just after the first '=' up to, but not including, the character
		// right before the next '>'. If no '>' follows, the end index becomes -2 and substring
		// throws.
		return imgTag.substring(st, imgTag.indexOf('>', st) - 1);
	}

	/**
	* 隐藏软键盘
	* @param v EditText    
	* @param activity Activity    
	*/ 
	public void doHideSoftKeyboard(View v,Activity activity) {
		// The view supplies the window token, so it must be attached to a window. HIDE_NOT_ALWAYS
		// leaves a keyboard open if it was shown with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
		
	  //截取屏幕  
    public Bitmap cutScreen(Activity activity) {  
    	  
        Display display = activity.getWindowManager().getDefaultDisplay();  
        Bitmap screenShoot = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
          
        View view=activity.getWindow().getDecorView(); 
		// The drawing cache makes getDrawingCache return a bitmap of the decor view. The crop
		// starts at x=0, y=25dp and is 320dp by 43dp; at density 3 that is y=75px and 960x129px.
		// createBitmap throws if that region runs past the cached bitmap.
		view.setDrawingCacheEnabled(true);
		screenShoot = Bitmap.createBitmap(view.getDrawingCache(),0,CommonUtil.dip2px(activity, 25),CommonUtil.dip2px(activity, 320),CommonUtil.dip2px(activity, 43));
          
        return screenShoot;  
    }
	
	/**
	 * 创建不在图库中显示的文件夹
	 * @param path
	 */
	public static void createNoMedioFile(String path){
		// mkdir creates only the last folder level, so the parent must already exist. The empty
		// .nomedia file inside makes the media scanner skip the folder.
		File fileNoMedia = new File(path);
		if(!fileNoMedia.exists())
			fileNoMedia.mkdir();
		File fileNoMediaFile = new File(path,".nomedia");
		if(!fileNoMediaFile.exists()){
			try {
				fileNoMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将assets中的文件保存到sd卡上
	 * 
	 * */
	public static void copyAssetFileToSDcard(Context context,String extendPath,String fileName){
		// Keeps the asset's own name for the copy on disk.
		copyAssetFileToSDcard(context,extendPath,fileName,fileName);
	}
	
	public static void copyAssetFileToSDcard(Context context,String extendPath,String fileName,String targetFileName){
		InputStream myInput = null;
		OutputStream myOutput = null; 
		try { 
			// mkdirs creates every missing parent of extendPath before the output stream opens the
			// target file.
			File file = new File(extendPath, targetFileName);
			File dir = new File(extendPath);
			if (!dir.exists()) {   
				dir.mkdirs();
			}
			// The asset opened is fileName, while the copy on disk is named targetFileName. The
			// one-name overload passes the same name for both.
			myInput = context.getResources().getAssets().open(fileName); 
			myOutput = new FileOutputStream(file);
			// Copies in 1 KB chunks until read returns 0 or -1. An IOException partway through is
			// only printed, so a partial file can remain.
			byte[] buffer = new byte[1024];   
			int length;   
			while ((length = myInput.read(buffer)) > 0){  
				myOutput.write(buffer, 0, length);   
			}   
		} catch (IOException e) {
			e.printStackTrace(); 
		}   
		finally{   
			try {
				if(myInput != null){
					myInput.close();  
				}
				if(myOutput != null){
					myOutput.close();   
				}
			} catch (IOException e) {
				e.printStackTrace();  
			}   
		}   
	}
	
	/**
	 * 监听搜索框是否输入内容
	 * @param editText 搜索框
	 * @param view 清除搜索内容的标志
	 */
	public void inputListener(EditText editText,final View view){
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,int before, int count) {
								
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the clear view, calling setVisibility only when it is not
				// already visible. Empty text hides it with GONE, so it takes no layout space.
				if (!"".equals(s.toString())) {
					if(view.getVisibility() != View.VISIBLE)
						view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
		  
	/**
	 * 取消notice
	 * @param context
	 */
	public void cancelNotice(Context context,int noticeInt){
		//取消按指定的id通知消息。
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id must match the one used when the notification was posted. An unknown id does
		// nothing.
		nm.cancel(noticeInt);
	}
	
	/** 
	 * 加载本地图片 
	 * @param url 
	 * @return 
	 */  
	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			// A missing file returns null. decodeStream also returns null when the bytes are not a
			// decodable image.
			return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片        

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} 
	}
	
    /**
     * 获取本机mac地址
     * @param context context
     * @return macAddress   
     */
    public static String getLocalMacAddress(Context context) {  
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        WifiInfo info = wifi.getConnectionInfo(); 
        // Can return null, which getMacAddress handles by switching Wi-Fi on and retrying.
        return info.getMacAddress();
    }

    /**
     * 启动wifi
     * @param context  context
     * @return value  value
     */
    public static boolean enableWifi(Context context) {
        boolean value = false;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();

        // Only tries to switch Wi-Fi on when it is disabling, disabled or unknown. If it is
        // already on or enabling, the result stays false, which tells getMacAddress it did not
        // turn Wi-Fi on itself.
        if (wifiState == WifiManager.WIFI_STATE_DISABLING
                || wifiState == WifiManager.WIFI_STATE_DISABLED
                || wifiState == WifiManager.WIFI_STATE_UNKNOWN) {
            value = wifiManager.setWifiEnabled(true);
        }
        return value;
    }

    /**
     * 关闭wifi
     * @param context  context
     * @return value   value
     */
    public static boolean disableWifi(Context context) {
        boolean value = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        // The mirror of enableWifi: setWifiEnabled(false) is called only in the enabling, enabled
        // or unknown states; otherwise false is returned.
        if (wifiState == WifiManager.WIFI_STATE_ENABLING
                || wifiState == WifiManager.WIFI_STATE_ENABLED
                || wifiState == WifiManager.WIFI_STATE_UNKNOWN) {
            value = wifiManager.setWifiEnabled(false);
        }
        return value;
    }

    /**
     * macMac地址
     * @param context  context
     * @return macAddress
     */
    public static String getMacAddress(Context context) {
    	String macAddress = getLocalMacAddress(context);
    	
        if (macAddress == null) {
            // 本机Mac为空，开启wifi重新获取
            if (enableWifi(context)) {
                // Polls up to 10 times with 1-second sleeps, so this can block the calling thread
                // for about 10 seconds and should not run on the UI thread. An interrupt is
                // printed and the loop keeps going.
                for (int i = 0; i < 10; i++) {
                    if (macAddress == null) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        macAddress = getLocalMacAddress(context);
                    } else {
                        break;
                    }
                }
                // Runs only when enableWifi reported that it turned Wi-Fi on, so the earlier state
                // is restored whether or not an address was found.
                disableWifi(context);
            }
        }
        return macAddress;
    }
    
    /**
     * 延迟一段时间
     * 
     */
    @Deprecated
    public static void waitToHide(int time){
		try {
			 // time is in seconds and blocks the calling thread, e.g. 3 sleeps for 3000 ms.
			 java.lang.Thread.sleep(time*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 获取当前时间，格式为HH:mm:ss
     * 
     */
	public static String getNowTime() {
		// HH is the 24-hour clock. The default locale and time zone are used.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(new Date());
	}
	
	/**
	 * 判断是否有网络连接
	 * 
	 */
	public static boolean hasNetwork(Context context){
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    if(info!=null)
	    	isConnected = info.isAvailable(); 
	    return isConnected;
	}
	
	
	
    public static boolean isDebug() { 
    	// A constant false, so every caller takes its non-debug path.
    	return false; 
    }

	/**
	 * 防止快速点击
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// Uses a 500 ms window.
		return isFastDoubleClick(500L);
	}

	/**
	 * 防止快速点击
	 * @param millis
	 * @return
	 */
	public static boolean isFastDoubleClick(long millis){
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: last accepted click at t=1000. A call at 1300 gives a gap of 300, under 500, so
		// it returns true and lastClickTime is not updated. The window therefore runs from the
		// last accepted click, not the last attempt. A call at 1600 gives 600, so it returns false
		// and records 1600. A gap of 0 or less, such as after the clock moves back, is treated as
		// a normal click.
		if ( 0 < timeD && timeD < millis) {   
			return true;   
		}
		lastClickTime = time;
		return false;   
	}

	/** 
     * MD5加密 （生成唯一的MD5值）
     * @param str String
     * @return String 
     */  
   
    public static String md5(String str) {  
        byte[] digest = null;  
        try {  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            // getBytes uses the platform default charset, so the same text hashes the same way
            // only under the same charset.
            md.update(str.getBytes());  
            digest = md.digest();  
            // Signum 1 keeps the 16-byte digest non-negative. toString(16) drops leading zeros, so
            // a digest beginning 0x0a yields 31 digits and the loop pads it back to 32. Any
            // exception ends in "".
            BigInteger bigInteger = new BigInteger(1, digest);  
            // 16进制数字  
            String md5 = bigInteger.toString(16);
              
            // 如果生成数字未满32位，需要前面补0  
            while (md5.length() < 32) {  
                md5 = "0" + md5;  
            }  
              
            return md5;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return "";  
    }

    /**
     * 是否包含中文
     * @param str
     * @return
     */
    public static boolean isContainCN(String str){
    	boolean flag = false;
    	try {
			// Compares UTF-8 byte count with char count, so any non-ASCII character counts, not
			// only Chinese. "é" is 2 bytes against 1 char and gives true; "abc" gives 3 against 3
			// and false.
			if(str.getBytes("UTF-8").length != str.length()){
				flag = true;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return flag;
    }

	/**
	 * 透明度
	 * @param activity
	 * @param alpha 透明度
	 */
	public static void backgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// Alpha applies to the whole window, from 0 (transparent) to 1 (opaque). Changing the
		// LayoutParams object alone does nothing until setAttributes hands it back.
		layoutParams.alpha = alpha; activity.getWindow().setAttributes(layoutParams);
	}

	public static Bitmap takeScreenShot(Activity activity) {
		// 获取windows中最顶层的view
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);

		view.buildDrawingCache();

		// 获取状态栏高度
		Rect rect = new Rect();
		// The top of the visible display frame is taken as the status bar height and logged under
		// TAG.
		view.getWindowVisibleDisplayFrame(rect);
		int statusBarHeights = rect.top;
		Log.i(TAG, "" + statusBarHeights);
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		// 获取屏幕宽和高
		int widths = display.getWidth();
		int heights = display.getHeight();

		// 去掉状态栏
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0,statusBarHeights, widths,heights - statusBarHeights);

		// 销毁缓存信息
		view.destroyDrawingCache();

		return bmp;
	}

	/**
	 * 将一个字节数组转换为十六进制字符串
	 */
	public static String bufferToHex(byte[] bytes) {
		// Each byte becomes two lowercase hex digits, e.g. {0x0F, (byte)0xA0} gives "0fa0". An
		// empty array gives "".
		return bufferToHex(bytes, 0, bytes.length);
	}
 
	private static String bufferToHex(byte[] bytes, int m, int n) {
		// m is the start index and n the count. Two characters per byte are reserved up front.
		StringBuffer stringbuffer = new StringBuffer(2 * n);
		int k = m + n;
		for (int l = m; l < k; l++) {
			appendHexPair(bytes[l], stringbuffer);
		}
		return stringbuffer.toString();
	}
 
	/**
	 * Maps a nibble value 0–15 to its lowercase hex character by index.
	 */
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
 
	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
		// Masking before the shift avoids sign extension. (byte)0xA0 is -96, and -96 & 0xf0 =
		// 0xA0, which >> 4 gives 10 or 'a'. bt & 0xf gives the low nibble.
		char c = hexDigits[(bt & 0xf0) >> 4];
		char c1 = hexDigits[bt & 0xf];
		stringbuffer.append(c);
		stringbuffer.append(c1);
	}

	/**
	 * 获取解析xml文件的输入流(缓存文件存在时读缓存，否则读assets)
	 * @param mContext
	 * @param directory
	 * @param parseCacheFile
	 * @param assetFile
	 * @return
	 */
	public static InputStream getParseXmlFileInputStream(Context mContext, File directory, File parseCacheFile, String assetFile){
		InputStream inputStream = null;
		try {
			// The cache file is used only when both it and its directory exist; otherwise the
			// named asset is opened. A failure to open is printed and null is returned. The caller
			// owns the stream and must close it.
			if(directory.exists() && parseCacheFile.exists()){
				inputStream = new FileInputStream(parseCacheFile);
			}else{
				inputStream = mContext.getAssets().open(assetFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 设置屏幕亮度模式
	 * @param screenBrightnessMode
	 */
	public static void setScreenBrightnessMode(int screenBrightnessMode) {
		ContentResolver cResolver = BaseApplication.getInstance().getContentResolver();
		try {
			// The value is written only when it differs from the current one. If the setting has
			// never been set, getInt throws SettingNotFoundException and nothing is written.
			int value = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (value == screenBrightnessMode) {
				return ;
			}
			Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, screenBrightnessMode);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提供精确的除法运算（说明：提供（相对）精确的除法运算。
	 * 当发生除不尽的情况时，由scale参数指定精度，
	 * 以后的数字四舍五入。）
	 *
	 * @param v1    被除数
	 * @param v2    除数
	 * @param scale 表示表示需要精确到小数点以后几位
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// Double.toString gives BigDecimal the short decimal text, so 0.1 is exactly 0.1 and not
		// its binary expansion. div(10,3,2) gives 3.33 and div(2,3,2) gives 0.67 under HALF_UP. A
		// zero divisor makes divide throw ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 是否是图片文件
	 * @param file
	 * @return
	 */
	public static boolean isImageFile(File file){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is decoded, so no pixel memory is allocated. outWidth stays -1 when the
		// file is not a decodable image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth == -1) {
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 判断是否为邮箱格式
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email){
		if(email == null || "".equals(email)){
			return false;
		}
		// Accepts word runs joined by - + or . before '@', then a domain whose last part follows a
		// dot. "a.b@c-d.com" matches; "a@b" fails because no dot follows the domain.
		return email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}

	public static int getIntValueByString(String timestampString){
		// Null or empty gives 0. Text that does not parse also gives 0, e.g. "12a", or
		// "2147483648", which overflows int.
		if(TextUtils.isEmpty(timestampString)){
			return 0;
		}
		int result = 0;
		try{
			result = Integer.parseInt(timestampString);
		}catch (NumberFormatException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	public static long getLongValueByString(String timestampString){
		// Same rules as getIntValueByString, but the range is long.
		if(TextUtils.isEmpty(timestampString)){
			return 0;
		}
		long result = 0;
		try{
			result = Long.parseLong(timestampString);
		}catch (NumberFormatException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	public static boolean getBooleanValueByString(String timestampString){
		boolean result = false;
		try {
			// parseBoolean never throws. It is true only for "true" in any letter case; null and
			// any other text give false.
			result = Boolean.parseBoolean(timestampString);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static int getColorValueByString(String color){
		int result = Color.WHITE;
		try {
			// Accepts "#RRGGBB", "#AARRGGBB" or a colour name that Color knows. Null or unknown
			// text throws, and the catch falls back to white.
			result = Color.parseColor(color);
		} catch (Exception e) {
			e.printStackTrace();
			result = Color.WHITE;
		}
		return result;
	}

	public static boolean isHttpUrl(String url){
		boolean result = false;
		String urlRegex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
				+ "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
				+ "([.][a-z0-9]{0,}+|/?)";
		Pattern pat = Pattern.compile(urlRegex); 
		Matcher mat = pat.matcher(url.trim()); 
		result = mat.matches();
		return result;
	}
	
	/**
	 * 是否有zip文件
	 * @param file
	 * @param type
	 * @param isUpdate
	 * @return
	 */
	public static boolean hasZipFile(File file, String type, boolean isUpdate){
		// Each type checks one exact, case-sensitive file name chosen by isUpdate. With type
		// "image" and isUpdate false, only a child named ImageBackupVersion.zip counts. A type not
		// listed never matches, so the result is false.
		for(File child:file.listFiles())
			switch (type) {
			case "config":
				if(isUpdate && child.getName().equals("ConfigFileUpdateVersion.zip")) return true;
				if(!isUpdate && child.getName().equals("ConfigFileBackupVersion.zip")) return true;
				break;
			case "image":
				if(isUpdate && child.getName().equals("ImageUpdateVersion.zip")) return true;
				if(!isUpdate && child.getName().equals("ImageBackupVersion.zip")) return true;
				break;
			case "app":
				if(isUpdate && child.getName().equals("AppUpdateVersion.zip")) return true;
				if(!isUpdate && child.getName().equals("AppBackupVersion.zip")) return true;
				break;
			}
		return false;
	}

	/**
	 * 检查字符串是否包含a-z,A-Z
	 * @param str
	 * @return 包含返回true,不包含返回false
	 */
	public static boolean isContainsStr(String str){
		// matches needs the whole string to fit. '.' does not cross line breaks, so a string
		// containing a newline never matches even if it has letters.
		Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 验证密码是否安全
	 * @param password
	 * @return
	 */
	public static boolean isSafePassword(String password){
		// Takes 6 to 16 characters from digits, letters and ~!@_. The lookaheads reject all
		// digits, all letters and all symbols. "abc123" and "abc~~~" pass; "123456" and "ab1"
		// fail.
		String format = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![~!@_]+$)[0-9A-Za-z~!@_]{6,16}$";
		Pattern pat = Pattern.compile(format);
		Matcher mat = pat.matcher(password);
		return mat.matches();
	}

	/**
	 * 是否是今天
	 * @param dateStr
	 * @return
	 */
	public static boolean isToday(String dateStr){
		boolean result = false;
		// Date(String) parses through Date.parse and throws IllegalArgumentException on text it
		// cannot read. Both dates are reduced to year/month/day in the default time zone, so the
		// time of day is ignored.
		Date date = new Date(dateStr);
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		if(sdf.format(nowDate).equals(sdf.format(date))){
			result = true;
		}
		return result;
	}

	public static java.util.ArrayList<DanMuReportData> getDanMuReportDataStringList(){
		java.util.ArrayList<DanMuReportData> list = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
            DanMuReportData temp = new DanMuReportData();
            switch (i){
                case 0:
                    temp.setComments("违法违禁");
                    break;
                case 1:
                    temp.setComments("色情低俗");
                    break;
                case 2:
                    temp.setComments("辱骂谩骂");
                    break;
                case 3:
                    temp.setComments("赌博欺诈");
                    break;
                case 4:
                    temp.setComments("垃圾广告");
                    break;
                case 5:
                    temp.setComments("侵犯隐私");
                    break;
                case 6:
                    temp.setComments("青少年不良信息");
                    break;
                case 7:
                    temp.setComments("其他");
                    break;
            }
            // Ids run 1 to 8 in list order, so index i gets id i+1.
            temp.setId(i + 1);
			list.add(temp);
		}
		return list;
	}

    public static String changeResolutionString(String str) {
	    // Only the five labelled strings are shortened to their bare form, such as "720P"; any
	    // other value comes back unchanged. str must not be null, since a switch on a null String
	    // throws.
	    switch (str){
            case "标清360P":
                str = "360P";
                break;
            case "高清480P":
                str = "480P";
                break;
            case "高清540P":
                str = "540P";
                break;
            case "超清720P":
                str = "720P";
                break;
            case "蓝光1080P":
                str = "1080P";
                break;
        }
	    return str;
    }

	/**
	 * 获取圆角图片
	 * @param bitmap
	 * @param radius
	 * @return
	 */
	public static Bitmap bitmapRound(Bitmap bitmap, float radius){
		//创建一个和原始图片一样大小位图
		Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		//创建带有位图roundConcerImage的画布
		Canvas canvas = new Canvas(roundConcerImage);
		// The ARGB_4444 result uses 4 bits per channel.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		// 画一个和原始图片一样大小的圆角矩形，
		canvas.drawARGB(0, 0, 0, 0);
		// First a transparent fill, then an opaque rounded rectangle as the mask. SRC_IN then
		// keeps source pixels only where the mask is opaque, which cuts off the corners. The mask
		// must be drawn before the xfermode is set.
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundConcerImage;
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect. recycle runs only after compress has
		// written every byte, so the returned array does not depend on the bitmap. The bitmap
		// cannot be used after recycling.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 播放器初始化保存弹幕颜色选择状态
	 * @param userInfo
	 * @param context
	 */
	public static void handleSavedDanMuColorSelectState(VideoUserInfo userInfo, Context context, ImageView... imageViews){
		// Reads the saved colour code: 8 is the base colour, and 9 to 12 need a per-user switch.
		// Each view is found by its tag, so every view passed in needs a non-null tag. Codes
		// outside 8 to 12 change no view.
		switch (SharedPreferencesUtil.getDanMuTextColor(context)){
			case 8:
				for (ImageView imageView : imageViews) {
					// Code 8 marks vipYellow as selected for VIP users and white for others.
					if(userInfo.isIsvip()&&imageView.getTag().equals("vipYellow")){
						imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_vip_yellow_select));
					}
					if(!userInfo.isIsvip()&&imageView.getTag().equals("white")){
						imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
					}
				}
				break;
			case 9:
				for (ImageView imageView : imageViews) {
					if(userInfo.isIsvip()&&imageView.getTag().equals("vipPink")){
						// If the VIP pink switch is off, the code is saved back as 8 and the
						// vipPink view itself is given the yellow selected image.
						if (!userInfo.isMemberDmSwitch2()){
							SharedPreferencesUtil.saveDanMuTextColor(context,8);
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_vip_yellow_select));
						}else{
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_vip_pink_select));
						}
					}
					if(!userInfo.isIsvip()&&imageView.getTag().equals("green")){
						// For non-VIP users, green needs dmSwitch2; otherwise the code is saved
						// back as 8 and the green view shows the white selected image.
						if(!userInfo.isDmSwitch2()){
							SharedPreferencesUtil.saveDanMuTextColor(context,8);
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
						}else{
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_green_select));
						}
					}
				}
				break;
			case 10:
				for (ImageView imageView : imageViews) {
					if(imageView.getTag().equals("blue")){
						// Blue depends on dmSwitch3 alone, with no VIP check. When it is off, the
						// code falls back to 8 as above.
						if(userInfo.isDmSwitch3()){
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_blue_select));
						}else{
							SharedPreferencesUtil.saveDanMuTextColor(context,8);
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
						}
					}
				}
				break;
			case 11:
				for (ImageView imageView : imageViews) {
					if(imageView.getTag().equals("purple")){
						// Purple follows the same rule with dmSwitch4. Its fallback image is
						// loaded through the application's resources, not through context.
						if(userInfo.isDmSwitch4()){
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_purple_select));
						}else{
							SharedPreferencesUtil.saveDanMuTextColor(context,8);
							imageView.setImageDrawable(BaseApplication.getInstance().getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
						}
					}
				}
				break;
			case 12:
				for (ImageView imageView : imageViews) {
					if(imageView.getTag().equals("orange")){
						// Orange follows the same rule with dmSwitch5.
						if(userInfo.isDmSwitch5()){
							imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_orange_select));
						}else{
							SharedPreferencesUtil.saveDanMuTextColor(context,8);
							imageView.setImageDrawable(BaseApplication.getInstance().getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
						}
					}
				}
				break;
		}
	}

	/**
	 * 重置弹幕颜色选择状态
	 * @param userInfo
	 * @param context
	 */
	public static void resetDanMuColorSelectState(VideoUserInfo userInfo, Context context, ImageView... imageViews){
		for (ImageView imageView : imageViews) {
			// The tag is cast to String, so a tag of another type throws ClassCastException. A tag
			// not listed leaves the view unchanged.
			switch ((String)imageView.getTag()){
				case "vipPink":
						// Each view gets its unselected image when usable and its locked image
						// otherwise. The two VIP colours need isIsvip, the others need it false,
						// and each also needs its switch. A null userInfo locks every colour.
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isMemberDmSwitch2()&&userInfo.isIsvip())?R.mipmap.img_danmu_color_vip_pink_unselect:R.mipmap.img_danmu_color_vip_pink_lok));
					break;
				case "white":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isDmSwitch1()&&(!userInfo.isIsvip()))?R.mipmap.img_danmu_color_white_unselect:R.mipmap.img_danmu_color_white_lock));
					break;
				case "vipYellow":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isMemberDmSwitch1()&&(userInfo.isIsvip())?R.mipmap.img_danmu_color_vip_yellow_unselect:R.mipmap.img_danmu_color_vip_yellow_lock)));
					break;
				case "green":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isDmSwitch2()&&(!userInfo.isIsvip()))?R.mipmap.img_danmu_color_green_unselect:R.mipmap.img_danmu_color_green_lock));
					break;
				case "blue":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isDmSwitch3()&&(!userInfo.isIsvip()))?R.mipmap.img_danmu_color_blue_unselect:R.mipmap.img_danmu_color_blue_lock));
					break;
				case "purple":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isDmSwitch4()&&(!userInfo.isIsvip()))?R.mipmap.img_danmu_color_purple_unselect:R.mipmap.img_danmu_color_purple_lock));
					break;
				case "orange":
						imageView.setImageDrawable(context.getResources().getDrawable((userInfo!=null&&userInfo.isDmSwitch5()&&(!userInfo.isIsvip()))?R.mipmap.img_danmu_color_orange_unselect:R.mipmap.img_danmu_color_orange_lock));
					break;
			}
		}
	}

	/**
	 * 根据弹幕颜色选择状态获取span
	 * @param str
	 * @param color
	 * @param isVipCurrentPeriod
	 * @param isVipForever
	 * @return
	 */
	public static SpannableStringBuilder getRadiusGradientSpan(String str, int color, boolean isVipCurrentPeriod, boolean isVipForever){
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		// The span paints a gradient from the first hex colour to the second across the whole
		// text. Equal colours give a solid colour. Code 8 for a current-period VIP runs from
		// #FFA838 to #FCF080.
		String[] danmuColorStr = getDanMuColor(color, isVipCurrentPeriod, isVipForever);
		LinearGradientFontSpan linearGradientFontSpan;
		if(danmuColorStr.length == 1){
			linearGradientFontSpan = new LinearGradientFontSpan(Color.parseColor(danmuColorStr[0]),Color.parseColor(danmuColorStr[0]));
		}else{
			linearGradientFontSpan = new LinearGradientFontSpan(Color.parseColor(danmuColorStr[0]),Color.parseColor(danmuColorStr[1]));
		}
		// With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either end is not covered by the
		// span.
		builder.setSpan(linearGradientFontSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	public static int getLevelByDanMuTextSize(Float textSize){
		// The Float is unboxed and compared exactly, so only the values that
		// setDanMuTextSizeByLevel returns match. Other values give level 2, and null throws on
		// unboxing.
		if(textSize == 0.8F){
			return 2;
		}else if(textSize == 0.6F){
			return 1;
		}else if(textSize == 0.9F){
			return 3;
		}else if(textSize == 1.0F){
			return 4;
		}else{
			return 2;
		}
	}

	public static int getLevelByDanMuSpeed(Float speed){
		// The inverse of setDanMuTextSpeedByLevel: a larger value is a lower level. An unmatched
		// value gives 2.
		if(speed == 1.6F){
			return 1;
		}else if(speed == 1.2F){
			return 2;
		}else if(speed == 0.8F){
			return 3;
		}else{
			return 2;
		}
	}

	/**
	 * 根据等级设置弹幕大小
	 * @param level
	 * @return
	 */
	public static Float setDanMuTextSizeByLevel(int level){
		// Level 1 to 4 map to scale 0.6 to 1.0. The default 0.8 equals level 2, so an out-of-range
		// level comes back as 2 when mapped back.
		switch (level){
			case 1:
				return 0.6F;
			case 2:
				return 0.8F;
			case 3:
				return 0.9F;
			case 4:
				return 1.0F;
			default:
				return 0.8F;
		}
	}

	/**
	 * 根据等级设置弹幕速度
	 * @param level
	 * @return
	 */
	public static Float setDanMuTextSpeedByLevel(int level){
		// Unknown levels get 1.2, the same as level 2.
		switch (level){
			case 1:
				return 1.6F;
			case 2:
				return 1.2F;
			case 3:
				return 0.8F;
			default:
				return 1.2F;
		}
	}

	/**
	 * 根据保存的弹幕透明度，计算进度条进度
	 * @param textAlpha
	 * @return
	 */
	public static int getDanMuTextAlphaProgressByAlpha(int textAlpha){
		int alpha = textAlpha;
		// 255 counts as fully opaque and gives 100.
		if(alpha == 255){
			return 100;
		}else {
			if (alpha > 255) {
				alpha = alpha / 255;
			}
			// Progress is (150 - alpha) / 150 * 100, truncated, with a floor of 20. Alpha 60 gives
			// 60, alpha 30 gives 80, and alpha 150 gives 0, raised to 20. Values above 255 are
			// first divided by 255 in integer steps.
			return Float.valueOf(Float.valueOf((150F - (float) alpha) / 150F) * 100F).intValue()<20?20:Float.valueOf(Float.valueOf((150F - (float) alpha) / 150F) * 100F).intValue();
		}
	}

	/**
	 * 根据弹幕进度条进度计算弹幕透明度
	 * @param progress
	 * @return
	 */
	public static int getDanMuAlphaByProgress(int progress){
		// The inverse of the progress formula: progress 40 gives 150 - 60 = 90. Progress 100 gives
		// 0, which becomes 1 and maps back to progress 99. Progress above 100 gives a negative
		// value.
		Float intValue = 150F - (Float.valueOf(progress) * 1.5F);
		if(intValue == 0){
			intValue = 1F;
		}
		return intValue.intValue();
	}

	/**
	 * 根据弹幕大小获取弹幕行间距
	 * @param level
	 * @return
	 */
	public static HashMap<Integer, Integer> getDanMuSpaceByLevel(int level) {
		// The map holds one entry, key 1, with the spacing: 3, 6, 9 or 12 for levels 1 to 4, and 3
		// for anything else.
		HashMap<Integer, Integer> map = new HashMap<>();
		switch (level) {
			case 1:
				map.put(1,3);
				break;
			case 2:
				map.put(1,6);
				break;
			case 3:
				map.put(1,9);
				break;
			case 4:
				map.put(1,12);
				break;
			default:
				map.put(1,3);
				break;
		}
		return map;
	}

	/**
	 * 将剧集信息转为Map
	 * @param imgUrl
	 * @param dataList
	 * @return
	 */
	public static LinkedHashMap<String,CustomVideoEpisodesData> getVideoEpisodesData(String imgUrl, List dataList){
		LinkedHashMap<String,CustomVideoEpisodesData> resultList = new LinkedHashMap<>();
		if(dataList != null && dataList.size() > 0){
			for (int i = 0; i < dataList.size(); i++) {
				// Each element must be a Map, and each must hold a non-null "coverImg" map, since
				// coverImg.get is called without a check.
				Map<String, Object> video = (Map<String, Object>) dataList.get(i);
				Map<String, Object> coverImg = (Map<String, Object>) video.get("coverImg");
				CustomVideoEpisodesData videoDetailBean = new CustomVideoEpisodesData();
				if (video.get("duration") != null) {
					// Numbers go through String.valueOf and then parseDouble, so they may arrive
					// as Number or String. Text that is not numeric throws NumberFormatException.
					videoDetailBean.setDuration(Double.parseDouble(String.valueOf(video.get("duration"))));
				}
				if (video.get("corner") != null) {
					videoDetailBean.setCornerList((ArrayList<String>) video.get("corner"));
				}else{
					videoDetailBean.setCornerList(new ArrayList<String>());
				}
				if (video.get("codeRate") != null) {
					videoDetailBean.setCodeRate((ArrayList<Map<String, Object>>) video.get("codeRate"));
				}
				if (video.get("endingTime") != null) {
					videoDetailBean.setEndingTime(Double.parseDouble(String.valueOf(video.get("endingTime"))));
				}
				if (video.get("titleTime") != null) {
					videoDetailBean.setTitleTime(Double.parseDouble(String.valueOf(video.get("titleTime"))));
				}
				if (video.get("mediaName") != null) {
					videoDetailBean.setMediaName(String.valueOf(video.get("mediaName")));
				}
				if (video.get("title") != null) {
					// "title" is written after "mediaName", so when both are present the title
					// wins.
					videoDetailBean.setMediaName(String.valueOf(video.get("title")));
				}
				if (video.get("episode") != null) {
					videoDetailBean.setEpisode(String.valueOf(video.get("episode")));
				}
				if (video.get("episodeId") != null) {
					videoDetailBean.setEpisodeId(String.valueOf(video.get("episodeId")));
				}
				if (video.get("addr") != null) {
					videoDetailBean.setAddr(String.valueOf(video.get("addr")));
				}
				if (coverImg.get("horizontalSmall") != null) {
					// imgUrl is added in front unless the value is a String that already starts
					// with "http". For example, "img/" and "a.jpg" give "img/a.jpg".
					videoDetailBean.setHorizontalSmallCoverImgUrl((coverImg.get("horizontalSmall") instanceof String && ((String) coverImg.get("horizontalSmall")).startsWith("http") ? "" : imgUrl) + coverImg.get("horizontalSmall"));
				}
				// The last flag comes from position in the list, not from the episode number.
				videoDetailBean.setLastEpisode(i == dataList.size() - 1);
				// Keyed by episodeId in insertion order. A repeated id replaces the earlier value
				// but keeps its first position, and a missing id is stored under the null key.
				resultList.put(videoDetailBean.getEpisodeId(),videoDetailBean);
			}
		}
		return resultList;
	}

	public static boolean handleIfIsCurrentTryPlayState(List list){
			if (list.size() > 0) {
				// The first element must itself be a List of Maps, and its first Map is read; an
				// empty inner list throws IndexOutOfBoundsException. The first of the five keys
				// found in this order decides the result, even when it is false. For example,
				// isBuyCouponTryPlay=false with isVipTryPlay=true gives false. Values must be
				// Booleans for the cast.
				List<Map<String, Object>> listData = (List<Map<String, Object>>) list.get(0);
				Map<String, Object> data = listData.get(0);
				if (data.get("isBuyCouponTryPlay") != null) {
					return (boolean) data.get("isBuyCouponTryPlay");
				} else if (data.get("isBuyTryPlay") != null) {
					return (boolean) data.get("isBuyTryPlay");
				} else if (data.get("isCouponTryPlay") != null) {
					return (boolean) data.get("isCouponTryPlay");
				} else if (data.get("isHotTryPlay") != null) {
					return (boolean) data.get("isHotTryPlay");
				} else if (data.get("isVipTryPlay") != null) {
					return (boolean) data.get("isVipTryPlay");
				}
			}
		return false;
	}

	public static String getPlaySpeedText(Float playSpeed){
		// Matches the five speeds exactly after unboxing. Any other value gives "", and null
		// throws.
		if (playSpeed == 1.0F)
			return "1.0X";
		else if (playSpeed == 2.0F)
			return "2.0X";
		else if (playSpeed == 0.75F)
			return "0.75X";
		else if (playSpeed == 1.25F)
			return "1.25X";
		else if (playSpeed == 1.5F)
			return "1.5X";
		else
			return "";
	}

	public static float getPlaySpeedText(String playSpeedText){
		// The inverse of the Float overload, ignoring letter case. Unknown text gives 1.0F, and
		// null throws.
		if (playSpeedText.equalsIgnoreCase("1.0X"))
			return 1.0F;
		else if (playSpeedText.equalsIgnoreCase("2.0X"))
			return 2.0F;
		else if (playSpeedText.equalsIgnoreCase("0.75X"))
			return 0.75F;
		else if (playSpeedText.equalsIgnoreCase("1.25X"))
			return 1.25F;
		else if (playSpeedText.equalsIgnoreCase("1.5X"))
			return 1.5F;
		else
			return 1.0F;
	}

	public static int getEpisodesHorizontalListViewSize(int episodesSize){
		int groupSize = 1;
		// groupSize becomes 10 to the power of (digit count - 1), and the result is episodesSize
		// divided by it, rounded up. 35 uses groups of 10 and gives 4; 100 gives 1; 9 gives 9. For
		// 0, log10 is -Infinity, which casts to Integer.MIN_VALUE, so groupSize stays 1 and the
		// result is 0.
		for (int i = 0; i < (int)Math.log10(episodesSize); i++) {
			groupSize = groupSize * 10;
		}//以整十整百整千递增作为分组的名称
		if(Float.valueOf(episodesSize)%groupSize > 0){
			return episodesSize/groupSize+1;
		}else{
			return episodesSize/groupSize;
		}
	}

	/**
	 * 是否允许通知
	 * @param context
	 * @return
	 */
	public static boolean isNotificationEnabled(Context context) {

		boolean isOpened = false;
		try {
			// Any exception from the compat call is printed, and the result is false.
			isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpened;
	}

	/**
	 * 去设置
	 * @param context
	 */
	public static void gotoSet(Context context) {
		Intent intent = new Intent();

		// From O on, the action string equals Settings.ACTION_APP_NOTIFICATION_SETTINGS and the
		// package is passed as "android.provider.extra.APP_PACKAGE". From Lollipop up to O,
		// "app_package" and "app_uid" are passed. Older versions open the app's details page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", context.getPackageName());
			intent.putExtra("app_uid", context.getApplicationInfo().uid);
		} else {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		}

		// NEW_TASK lets a non-Activity context, such as the application, start the settings
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	public static boolean avaiableMedia(){
		// MEDIA_MOUNTED means the external storage is present and mounted for reading and writing;
		// read-only and other states give false.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}

	public static String[] getDanMuColor(int type, boolean isVipCurrentPeriod, boolean isVipForever){
		// Always returns two hex strings, which getRadiusGradientSpan reads as gradient start and
		// end. For codes 8 and 9, isVipForever is checked first and gives the plain colour. Only a
		// current-period VIP without it gets the two-tone pair. Codes 10 to 14 are fixed, and any
		// other code gives white.
		String[] danmuColorStr = new String[2];
		switch (type) {
			case 8:
				if (isVipForever) {
					danmuColorStr[0] = "#FFFFFF";
					danmuColorStr[1] = "#FFFFFF";
				} else if(isVipCurrentPeriod){
					danmuColorStr[0] = "#FFA838";
					danmuColorStr[1] = "#FCF080";
				}else{
					danmuColorStr[0] = "#FFFFFF";
					danmuColorStr[1] = "#FFFFFF";
				}
				break;
			case 9:
				if (isVipForever) {
					danmuColorStr[0] = "#57ED97";
					danmuColorStr[1] = "#57ED97";
				} else if(isVipCurrentPeriod){
					danmuColorStr[0] = "#FF52F3";
					danmuColorStr[1] = "#FFE47F";
				}else{
					danmuColorStr[0] = "#57ED97";
					danmuColorStr[1] = "#57ED97";
				}
				break;
			case 10:
				danmuColorStr[0] = "#6BAEFF";
				danmuColorStr[1] = "#6BAEFF";
				break;
			case 11:
				danmuColorStr[0] = "#B56BFF";
				danmuColorStr[1] = "#B56BFF";
				break;
			case 12:
				danmuColorStr[0] = "#FFAC59";
				danmuColorStr[1] = "#FFAC59";
				break;
			case 13:
				danmuColorStr[0] = "#FF6868";
				danmuColorStr[1] = "#FF6868";
				break;
			case 14:
				danmuColorStr[0] = "#FF69D2";
				danmuColorStr[1] = "#FF69D2";
				break;
			default:
				danmuColorStr[0] = "#FFFFFF";
				danmuColorStr[1] = "#FFFFFF";
				break;
		}
		return danmuColorStr;
	}

}
