/*
 * Serializes client requests onto a DataOutputStream: each stream method writes a leading type
 * byte and then its fields, with ints and longs in big-endian order and strings as writeUTF's
 * two-byte length plus modified UTF-8. makeKLineBytes and the four-argument makeCommandBytes chain
 * several requests, so the order of the calls fixes the byte order. Every stream method catches
 * IOException, prints it and returns, so callers cannot tell a failed write from a successful one.
 */
package com.dalvanix.trade.global.datas;

import com.dalvanix.trade.global.WriteSocket.BidWrite;
import com.dalvanix.trade.global.WriteSocket.ChartDataWrite;
import com.dalvanix.trade.global.WriteSocket.CodeWrite;
import com.dalvanix.trade.global.WriteSocket.DetailsWrite;
import com.dalvanix.trade.global.WriteSocket.KDetailsWrite;
import com.dalvanix.trade.global.WriteSocket.KlineWrite;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 构造发送数据
 * 
 */
public class SendMessageContent extends MXData {
	/**
	 * Maps a nibble value 0–15 to its uppercase hex character for encodeHex.
	 */
	private static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private byte Cmd = 0;//返回命令号
	private int CurPage = 0;//当前页
	private byte[] buffer=null; 	

	/**
	 * 获得 返回命令号的属性
	 * @return byte cmd
	 */
	public byte getCmd() {
		return Cmd;
	}

	/**
	 * 获得 curPage的属性
	 * @return int curPage
	 */
	public int getCurPage() {
		return CurPage;
	}

	/**
	 * 设置 返回命令号的属性
	 * @param cmd the cmd to set
	 */
	public void setCmd(byte cmd) {
		Cmd = cmd;
	}

	/**
	 * 设置 curPage的属性
	 * @param curPage the curPage to set
	 */
	public void setCurPage(int curPage) {
		CurPage = curPage;
	}
	
	/**
	 * The output holds two chars per byte, high nibble first; masking before the unsigned shift
	 * keeps negative bytes in 0–15, so 0xA7 (stored as -89) gives 'A' then '7'.
	 */
	protected static char[] encodeHex(byte[] data, char[] toDigits) {
		int l = data.length;
		char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = toDigits[ (0xF0 & data[i]) >>> 4 ];
			out[j++] = toDigits[ 0x0F & data[i] ];
		}
		return out;
	}
	
	protected static String encodeHexStr(byte[] bytes, final char[] toDigits) {
		    return new String(encodeHex(bytes, toDigits));
	}
	
	/**
	 * 转换短整形成byte[]
	 * @param num
	 * @return
	 */
	public byte[] shortTobyteArr(int num){	
		byte[] b = new byte[2];
		
	    // Only the low 16 bits survive, high byte first: 6 gives {0x00, 0x06}, and so does
	    // 0x10006.
	    b[0] = (byte) ((num >> 8) & 0xff);
	    b[1] = (byte) (num & 0xff);
	    
		return b;
	} 
	
	/**
	 * 字符串变成字节数组bytes
	 * @param StringData 字符串
	 * @return
	 */
	public byte[] StringToByteArr(String StringData)
    {
 
		 
         byte[] tempByte=StringData.getBytes();
        
         return tempByte;

    }
	
	/**
	 * 将32位的int整型（4个字节）转换成4个字节的数组
	 */
	public byte[] intToByteArray(int l) {
		// High byte first, the order DataOutputStream.writeInt uses: 258 gives {0, 0, 1, 2}, and
		// -1 gives four 0xFF bytes.
		byte[] a = new byte[4];
		a[0] = (byte) ((l >> 24) & 0xFF);
		a[1] = (byte) ((l >> 16) & 0xFF);
		a[2] = (byte) ((l >> 8) & 0xFF);
		a[3] = (byte) (l & 0xFF);
		return a;
	}
	
	/**
	 * Ignores its argument; every field comes from a constant, so each call returns equal bytes.
	 */
	public byte[] makeCommandBytes(SendMessageContent sendMessageContent)  {
		byte[] data = {1};
		byte[] functionid = {6};
		byte[] bidIndex1={1};
		byte[] bidIndex2={1};
		byte[] pkgLen=shortTobyteArr(6);
		byte[] Code=StringToByteArr("600001");
		byte[] bidLen=shortTobyteArr(2);
		byte[] bidIndex =StringToByteArr("00");
		byte[] commid_code_ext ={0};
		
		byte[] startMinuteIndex= intToByteArray(0);
		byte[] startTime=intToByteArray(0);

		
		// (2 + 6 + 2 + 2 + 1) * 1 + 3 + 1 + 4 + 4 = 25 bytes, given that the six-character code
		// encodes to six bytes: the type-6 chart request that makeChartBytes writes.
		int allLength=(pkgLen.length+Code.length+bidLen.length+bidIndex.length+1)*1+3+1+
				startMinuteIndex.length+startTime.length;
		
		byte[] result = new byte[allLength];
		// Offsets: 0 holds type 6, 1 and 2 the index bytes, 3–4 length 6, 5–10 the code, 11–12
		// length 2, 13–14 "00", 15 data, 16 ext, and 17–24 two zero ints.
		System.arraycopy(functionid, 0, result, 0, 1);
		System.arraycopy(bidIndex1, 0, result,1, 1);
		System.arraycopy(bidIndex2, 0, result, 2, 1);
		System.arraycopy(pkgLen, 0, result, 3, 2);
		System.arraycopy(Code, 0, result, 5, 6);
		System.arraycopy(bidLen, 0, result,5+Code.length, 2);
		System.arraycopy(bidIndex, 0, result, 5+Code.length+2, 2);
		System.arraycopy(data, 0, result, 5+Code.length+4, 1);
		System.arraycopy(commid_code_ext, 0, result, 5+Code.length+5, 1);
		System.arraycopy(startMinuteIndex, 0, result, 5+Code.length+6, 4);
		System.arraycopy(startTime, 0, result, 5+Code.length+10, 4);
		return result;
	}
	
	/**
	 * Writes the same bytes makeChartBytes would, then those of makeDetailsBytes, then byte 13 and
	 * int 1; any failure skips every later field.
	 */
	public void makeCommandBytes(SendMessageContent sendMessageContent,DataOutputStream dos,ChartDataWrite write,DetailsWrite detailsWrite){
		try {
			dos.writeByte(6);
			// Only the low eight bits of the count go out, so the count must stay within 0–255 to
			// match the entries the loop writes.
			dos.writeByte(write.getCommidLength());
			dos.writeByte(write.getMark());
			
			// get(i) runs up to getCommidLength, so the list must hold at least that many
			// Commodity entries.
			for (int i=0;i<write.getCommidLength();i++){
				dos.writeUTF(write.getCommodities().get(i).getCode());
				dos.writeUTF(write.getCommodities().get(i).getMarketID());
				dos.writeByte(1);			
			}
			
			dos.writeByte(write.getType());
			dos.writeInt(write.getDate());
			dos.writeInt(write.getTime());
			dos.writeByte(7);
			dos.writeUTF(detailsWrite.getMarketID());
			dos.writeUTF(detailsWrite.getCode());
			dos.writeByte(detailsWrite.getType());
			dos.writeLong(detailsWrite.getTotalAmount());
			dos.writeLong(detailsWrite.getTime());
			dos.writeUTF(detailsWrite.getReservedField());
			dos.writeByte(13);
			dos.writeInt(1);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Writes one zero byte; its first argument is not read.
	 */
	public void marketHeart(SendMessageContent sendMessageContent,DataOutputStream dos){
		try {
			dos.writeByte(0);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	

	/****
	 * bid请求
	 * @param sendMessageContent
	 */
	public void makeBidDatasBytes(SendMessageContent sendMessageContent,DataOutputStream dos,BidWrite Write){
		try {
			// Sixteen bytes in all: type 5, two option bytes, the start and end ints, byte 13,
			// then int 0.
			dos.writeByte(5);
			dos.writeByte(Write.getSortby());
			dos.writeByte(Write.getIsDesc());
			dos.writeInt(Write.getStart());
			dos.writeInt(Write.getEnd());
			dos.writeByte(13);
			dos.writeInt(0);
		} catch (IOException e) {

			e.printStackTrace();
		}
		
	}

	public void makeCodeBytes(DataOutputStream dos,CodeWrite write){
		try {
			// Code precedes market ID here, the reverse of the type 7, 21 and 22 requests; with
			// its length prefix a six-character code takes 8 bytes.
			dos.writeByte(4);
			dos.writeByte(1);
			dos.writeInt(1);
			dos.writeUTF(write.getCode());
			dos.writeUTF("0");
			dos.writeUTF(write.getMarketID());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public void makeCKlineBytes(DataOutputStream dos,KlineWrite write){
		try {
			dos.writeByte(21);
			dos.writeUTF(write.getMarketID());
			dos.writeUTF(write.getCode());
			// The type is a four-byte int here, not the single byte that the type 6 request uses.
			dos.writeInt(write.getType());
			dos.writeLong(0);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public void makeCKdetailsBytes(DataOutputStream dos,KDetailsWrite write){
		try {
			dos.writeByte(22);
			dos.writeUTF(write.getMarketID());
			dos.writeUTF(write.getCode());
			dos.writeByte(0);
			dos.writeLong(-1);
			dos.writeLong(50);
			dos.writeUTF("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	public void makeKLineBytes(SendMessageContent sendMessageContent,DataOutputStream dos,CodeWrite codeWrite,ChartDataWrite chartWrite,KlineWrite klineWrite,KDetailsWrite kDetailsWrite){
		try {
			// Yields requests 4, 21, 6 and 22 in that order; each nested writer catches its own
			// IOException, so a failed step is printed and later ones still run, and only the
			// trailing 13 and 2 can reach this catch.
			makeCodeBytes(dos, codeWrite);
			makeCKlineBytes(dos, klineWrite);
			makeChartBytes(sendMessageContent,dos, chartWrite);
			makeCKdetailsBytes(dos, kDetailsWrite);
			dos.writeByte(13);
			dos.writeInt(2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 

	public void makeChartBytes(SendMessageContent sendMessageContent,DataOutputStream dos,ChartDataWrite write)  {
		try {
			dos.writeByte(6);
			dos.writeByte(write.getCommidLength());
			dos.writeByte(write.getMark());
			 
			// Per commodity: code, market ID, byte 1; a six-character code and a two-character
			// market ID take 8 + 4 + 1 = 13 bytes.
			for (int i=0;i<write.getCommidLength();i++){
				dos.writeUTF(write.getCommodities().get(i).getCode());
				dos.writeUTF(write.getCommodities().get(i).getMarketID());
				dos.writeByte(1);			
			}
			
			dos.writeByte(write.getType());
			dos.writeInt(write.getDate());
			dos.writeInt(write.getTime());
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}

	
	public void makeDetailsBytes(SendMessageContent sendMessageContent,DataOutputStream dos,DetailsWrite write) {
		 try {
			dos.writeByte(7);
			// A string over 65535 encoded bytes makes writeUTF throw UTFDataFormatException,
			// caught below after the type byte is already out; a null string's
			// NullPointerException is not caught.
			dos.writeUTF(write.getMarketID());  
			dos.writeUTF(write.getCode());
			dos.writeByte(write.getType());
			dos.writeLong(write.getTotalAmount());
			dos.writeLong(write.getTime());
			dos.writeUTF(write.getReservedField());
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	} 
}
