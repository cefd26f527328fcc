/*
 * Reformats date-time strings for display by replacing '-' with '/', and formats the current time
 * for a pull-to-refresh label.
 */
package com.talrivel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeParseUtils {
	
	
	/**
	 * endTime is never read. For "A-B C-D" the result is "A/B C/D", because the final replaceAll
	 * also rewrites '-' in the time part; input that is null, empty or has no space returns "".
	 */
	public static String parseTime(String startTime,String endTime){
		StringBuilder builder = new StringBuilder();
		if(startTime!=null&&!("".equals(startTime))){
			if(startTime.split(" ").length>1){
				builder.append(startTime.split(" ")[0].replaceAll(":", "/"));
				builder.append(" ");
				builder.append(startTime.split(" ")[1]);
			}
		}
		return builder.toString().replaceAll("-", "/");
	}
public static String parseTime(String time){
	// A null time throws NullPointerException here.
	return time.replaceAll("-", "/");
}
	
	/**
	 * 获得T中的时间,
	 * @param time
	 * @return
	 */
	private static String parseT(String time){
		if(time!=null&&!("".equals(time))){
			if(time.split(" ").length>1){
				return time.split(" ")[1];
			}
		}
		return time;
	}
	/**
	 * 简单得通过字符串中的索引去截取时间
	 * @param time
	 * @return
	 */
	private static String simpleParseTime(String time){
		if (time!=null&&!("".equals(time))) {
			// At least two colons are needed, so "10:30:45" becomes "10:30" while "10:30" is
			// returned unchanged.
			if (time.split(":").length>2) {
				return time.substring(0, time.lastIndexOf(":"));
			}
		}
		return time;
	}	
	/**
	 * 获取上次刷新的时间String类型
	 * @return
	 */
    public static String getPullToRefleshTime() {
		Date date = new Date();
		// Hours, minutes and seconds are joined by '-', not ':'.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		return formatter.format(date);
    }
}
