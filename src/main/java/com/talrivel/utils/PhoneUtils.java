package com.talrivel.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device facts sent with the login record.
 */
public class PhoneUtils {

	private Context context;

	public PhoneUtils(Context context) {
		this.context = context;
	}

	/**
	 * The first IPv4 address of the device that is not a loopback one; null if there is none.
	 */
	public static String GetHostIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Logs.info("GetHostIp:" + e.getMessage());
		}
		return null;
	}

	public String getPhoneBrand() {
		return Build.BRAND;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * Screen size in pixels, as "width*height".
	 */
	public String getPhoneSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}
}
