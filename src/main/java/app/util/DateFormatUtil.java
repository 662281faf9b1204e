/*
 * Turns compact digit strings, and integers for dates and times, into separated display text. Each
 * formatter returns an empty string for null and returns the input unchanged when its length does
 * not fit the expected layout; a five-digit time gets a leading zero first. The int-based methods
 * build such strings from date and time numbers and join the two parts with a space.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式转换
 */
public abstract class DateFormatUtil {
	public static String formatDate(String dateString){
		if(dateString==null){
			return "";
		}
		// Only the 8-character yyyyMMdd layout is split, e.g. "12345678" gives "1234-56-78"; any
		// other length passes through unchanged.
		if(dateString.length()!=8){
			return dateString;
		}
		return new StringBuffer().append(dateString.subSequence(0, 4)).append("-")
				.append(dateString.subSequence(4, 6)).append("-")
				.append(dateString.subSequence(6, 8)).toString();
	}
	
	public static String formatDateTime(String dateTimeString){
		if(dateTimeString==null){
			return "";
		}
		// Only the 12-character yyyyMMddHHmm layout is split, giving "yyyy-MM-dd HH:mm".
		if(dateTimeString.length()!=12){
			return dateTimeString;
		}
		return new StringBuffer().append(dateTimeString.subSequence(0, 4)).append("-")
				.append(dateTimeString.subSequence(4, 6)).append("-")
				.append(dateTimeString.subSequence(6, 8)).append(" ")
				.append(dateTimeString.subSequence(8, 10)).append(":")
				.append(dateTimeString.subSequence(10, 12)).toString();
	}
	
	public static String formatHourMinute(String timeString){
		if(timeString==null){
			return "";
		}
		// Seconds are dropped: "93015" becomes "093015" and then "09:30".
		if(timeString.length()==5){
			timeString="0"+timeString;
		}
		if(timeString.length()!=6){
			return timeString;
		}
	
		return new StringBuffer().append(timeString.subSequence(0, 2)).append(":")
				.append(timeString.subSequence(2, 4)).toString();
	}

	public static String formatTimeOfDay(String timeOfDayString){
		if(timeOfDayString==null){
			return "";
		}
		// A five-digit time with an hour below ten gains its zero, e.g. "93015" becomes
		// "09:30:15".
		if(timeOfDayString.length()==5){
			timeOfDayString="0"+timeOfDayString;
		}
		if(timeOfDayString.length()!=6){
			return timeOfDayString;
		}
	
		return new StringBuffer().append(timeOfDayString.subSequence(0, 2)).append(":")
				.append(timeOfDayString.subSequence(2, 4)).append(":")
				.append(timeOfDayString.subSequence(4, 6)).toString();
	}
	
	
	public static String currentTimeText(){
		Date date=new Date();
		// Formats in the device's default time zone, using the 24-hour clock.
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
		return formatter.format(date);
	}
	
	public static String joinWithSeconds(String text,String time){

		// Appends zero seconds, e.g. "x" and "09:30" give "x 09:30:00".
		return new StringBuilder().append(text)
				.append(" ")
				.append(time).append(":00").toString();
	}

	public static String formatDateAndHhmm(int date,int time){
		String dateText=formatDate(""+date);
		
		String timeOfDay="";
		// time is HHmm, and padding plus a trailing "00" turn it into HHmmss: 45 gives "004500",
		// 930 gives "093000" and 1415 gives "141500". A single digit such as 5 gives "00500",
		// which formatTimeOfDay then pads to "000500".
		if(time<100){
			timeOfDay=new StringBuilder().append("00").append(time).append("00").toString();
		}else if(time>=1000){
			timeOfDay=new StringBuilder().append(time).append("00").toString();
		}else{
			timeOfDay=new StringBuilder().append("0").append(time).append("00").toString();
		}
		timeOfDay=formatTimeOfDay(timeOfDay);
		return new StringBuilder().append(dateText).append(" ").append(timeOfDay).toString();
	}
	
	public static String formatDateAndTime(int date,int time){
		String dateText=formatDate(""+date);
		
		String timeOfDay="";
		// time is HHmmss. Zeros restore the hour's digits, e.g. 93015 -> "093015" ->
		// "09:30:15" and 500 -> "000500" -> "00:05:00".
		if(time<100000){
			timeOfDay=String.format("%06d", time);
		}else{
			timeOfDay=""+time;
		}
		timeOfDay=formatTimeOfDay(timeOfDay);
		return new StringBuilder().append(dateText).append(" ").append(timeOfDay).toString();
	}

	public static String formatDateAndHourMinute(int date,int time){
		String dateText=formatDate(""+date);
		
		String timeOfDay="";
		// Uses the same padding as formatDateAndTime but keeps only hours and minutes, e.g. 93015
		// gives "09:30".
		if(time<100000){
			timeOfDay=String.format("%06d", time);
		}else{
			timeOfDay=""+time;
		}
		timeOfDay=formatHourMinute(timeOfDay);
		return new StringBuilder().append(dateText).append(" ").append(timeOfDay).toString();
	}
}
