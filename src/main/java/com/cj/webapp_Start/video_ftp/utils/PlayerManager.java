/*
 * Sends a pause request for one file to the application's p2p object.
 */
package com.cj.webapp_Start.video_ftp.utils;

import com.cj.webapp_Start.base.WebApplication;

import java.io.UnsupportedEncodingException;

public class PlayerManager {
	public static void pause(String FilePathName){

		try {
			// The path is sent as GBK bytes; a null path throws an uncaught NullPointerException
			// here.
			byte[] bytes = FilePathName.getBytes("GBK");
			WebApplication.getp2p().P2Pdoxpause(bytes);
		} catch (UnsupportedEncodingException e) {
			// If GBK is unavailable, only the stack trace is printed and no pause is sent.
			e.printStackTrace();
		}
	}
}
