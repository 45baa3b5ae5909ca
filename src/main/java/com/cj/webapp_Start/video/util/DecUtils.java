/*
 * Checks video URLs for an encryption marker and trims image URLs just after their extension; both
 * static methods work independently.
 */
package com.cj.webapp_Start.video.util;

/**
 * 视频加密工具类
 *
 */
public class DecUtils {
	public static boolean isDecript(String url){
		try {
			// A null url throws here and is caught, so it yields false.
			if(url.contains("-ssl") && !url.contains("/dev")){
				return true;
			}
		} catch (Exception e) {
			
		}
		return false;
	}
	/**
	 * 过滤图片链接
	 */
	public static String getPicUrl(String url) {
		if (!url.endsWith(".png") || !url.endsWith(".jpg") || !url.endsWith(".jpge")
				|| !url.endsWith(".gif")) {
			// Extensions are tried in this order and the first found wins, e.g. "a.png?v=2"
			// becomes "a.png".
			if (url.contains(".png")) {
				return url.substring(0, url.indexOf(".png") + 4);
			} else if (url.contains(".jpg")) {
				return url.substring(0, url.indexOf(".jpg") + 4);
			} else if (url.contains(".jpge")) {
				return url.substring(0, url.indexOf(".jpge") + 5);
			} else if (url.contains(".gif")) {
				return url.substring(0, url.indexOf(".gif") + 4);
			}
		}
		return url;
	}
}
