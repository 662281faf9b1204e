/*
 * Converts raw values into display text and colours. It decodes little-endian integers from bytes,
 * looks up labels for numeric codes in the application's string resources, and handles rounding
 * and percent formatting. Label lookups return an empty string for any code they do not list. The
 * decimal formatters use US symbols so their text can be parsed back, while formatPercent follows
 * the default locale.
 */
package app.util;

import com.dalvanix.trade.main.MXApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import app.core.ChangeColorResIds;
import app.core.StringResIds;

public abstract class FormatUtil {
	/**
	 * 把4字节整形小头数据转化成正常的端序数据
	 * @param bytes
	 * @param offset
	 * @return
	 */
	public static int readInt32LittleEndian(byte[] bytes,int offset){
		// The masks undo Java's sign extension of bytes: a byte of -1 is 0xFFFFFFFF as an int and
		// becomes 0xFF. Bytes {0x01,0x02,0x03,0x04} give 0x04030201; offset+3 must lie within the
		// array.
		int bit0=(bytes[offset+0]<<0)&0x000000ff;
		int bit1=(bytes[offset+1]<<8)&0x0000ff00;
		int bit2=(bytes[offset+2]<<16)&0x00ff0000;
		int bit3=(bytes[offset+3]<<24)&0xff000000;
		return bit0|bit1|bit2|bit3;
	}

	/**
	 * 获取错误描述字符串
	 * @param errorCode
	 * @return
	 */
	public static String getErrorMessage(int errorCode){
		// Several codes share one message: 102, 104 and 109 map to one string, and 101, 103, 110,
		// 113 and 114 map to another.
		switch (errorCode) {
		case 102:
		case 104:
		case 109:
			return MXApplication.getInstance().getString(StringResIds.errorMessage102);
			
		case 101:
		case 103:
		case 110:
		case 113:
		case 114:
			return MXApplication.getInstance().getString(StringResIds.errorMessage101);
			
		default:
			return "";

		}
		
	}
	
	public static String getDirectionLabel(int direction){
	
		switch(direction){
		// Directions 0, 1 and 2 share one label.
		case 0:
		case 1:
		case 2:
			return	MXApplication.getInstance().getString(StringResIds.directionLabel0);
		case 3:
			return 	MXApplication.getInstance().getString(StringResIds.directionLabel3);
		case 4:
			return 	MXApplication.getInstance().getString(StringResIds.directionLabel4);
		}
		return "";
		
	}
	
	public static String getKindLabel(int kind){
		switch (kind) {
		case 1:
			return MXApplication.getInstance().getString(StringResIds.kindLabel1);	
		case 2:
			return MXApplication.getInstance().getString(StringResIds.kindLabel2);
		}
		
		return "";
	}

	public static String getCategoryLabel(int category){
		switch (category) {
		
		case 7:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel7);
		case 5:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel5);	
		case 2:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel2);	
		case 6:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel6);	
		case 4:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel4);
		case 1:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel1);	
		case 3:
			return MXApplication.getInstance().getString(StringResIds.categoryLabel3);	
		default:
			return "";		
		}
		
		
	}
	
	public static int getChangeColor(double change){
		
		// Zero counts as up, so an unchanged value gets the up colour.
		return change>=0?MXApplication.getInstance().getResources().getColor(ChangeColorResIds.changeUpColor):MXApplication.getInstance().getResources().getColor(ChangeColorResIds.changeDownColor);
	}
	
	public static String stripLeadingZeros(String text){
		// Removes one leading "00" only: "0012" gives "12", "00005" gives "005", and "05" is
		// unchanged. text must be non-null.
		if(!text.startsWith("00")){
			return text;
		}
		return text.substring(2, text.length());
	}
	
	/**
	 * 保留 2位小数
	 * @param value
	 * @return
	 */
	public static double roundTo2Decimals(double value){
		DecimalFormat format=new DecimalFormat("0.00",DecimalFormatSymbols.getInstance(Locale.US));
		// The formatted text is parsed back with Double.parseDouble, which expects '.' as the
		// decimal separator, so the format uses US symbols whatever the default locale. DecimalFormat
		// rounds HALF_EVEN by default.
		return Double.parseDouble(format.format(value));
	}
	
	/**
	 * 保留小数点后area_value位
	 * @param arep
	 * @return
	 */
	public static String formatWithDecimals(double arep,int area_value){
		String format="0.00";
		// area_value picks the number of decimals: 0 to 4 map directly, and any other value,
		// negatives included, gives 5. Rounding is HALF_EVEN, so with 0 decimals both 1.5 and 2.5
		// give "2".
		if(area_value==0){
			format="0";
		}else if(area_value==1){
			format="0.0";
		}else if(area_value==2){
			format="0.00";
		}else if(area_value==3){
			format="0.000";
		}else if(area_value==4){
			format="0.0000";
		}else{
			format="0.00000";
		}
		// '.' whatever the default locale, since callers parse this text back with parseDouble.
		DecimalFormat df=new DecimalFormat(format,DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(arep);
	}
	/**
	 * 保留小数点后area_value位
	 * @param arep_str
	 * @return
	 */
	public static String formatStringWithDecimals(String arep_str,int area_value){
		
		// Empty input is returned as it is; any other text must parse as a double, or
		// NumberFormatException is thrown.
		if("".equals(arep_str)){
			return arep_str;
		}
		String format="0.00";
		if(area_value==0){
			format="0";
		}else if(area_value==1){
			format="0.0";
		}else if(area_value==2){
			format="0.00";
		}else if(area_value==3){
			format="0.000";
		}else if(area_value==4){
			format="0.0000";
		}else{
			format="0.00000";
		}
		// Uses the same decimal table and US symbols as formatWithDecimals.
		DecimalFormat df=new DecimalFormat(format,DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(Double.parseDouble(arep_str));
	}
	/**
	 * 返回百分比字符串
	 * @param value
	 * @return
	 */
	public static String formatPercent(double value){
		// The value is scaled by 100, e.g. 0.5 gives "50%" in US English; the sign and separators
		// follow the device's default locale.
		NumberFormat nf = NumberFormat.getPercentInstance();    
		nf.setMaximumFractionDigits(2);
        return nf.format(value);    
	}
}
