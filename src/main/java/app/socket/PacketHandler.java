/*
 * Decodes binary market-data packets from a DataInputStream into model objects, stores each result
 * on the MXApplication singleton, then posts a MessageEvent whose return code identifies the
 * packet type. Each public handle method reads its fields in the exact order and width of its
 * packet, using DataInputStream's big-endian reads and the private helpers for length-prefixed
 * strings, digit strings and counted arrays. Each handler expects the stream to sit at the first
 * field of its packet body, and one read of the wrong width shifts every field after it. A read
 * error or end of stream throws IOException before dispatchRetCode runs, so an event is posted
 * only after a whole packet has been decoded.
 */
package app.socket;

import app.event.MessageDispatcher;
import app.config.ServerConfig;
import app.model.Record;
import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.BillDataV;
import com.dalvanix.trade.global.socket.BillDataVO;
import com.dalvanix.trade.global.socket.ChartDataV;
import com.dalvanix.trade.global.socket.DetailsALL;
import com.dalvanix.trade.global.socket.KDetailsData;
import com.dalvanix.trade.global.socket.KLineMinute;
import com.dalvanix.trade.global.socket.MinDataV;
import com.dalvanix.trade.global.socket.TradeMarket;
import com.dalvanix.trade.global.socket.TradeTime;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.chart.data.ChartData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PacketHandler {

	/** Concatenates the decimal values of the next size bytes; a read error or end of stream fails the packet. */
	private String  readByteDigits(DataInputStream input,int size) throws IOException {
		String str="";
		// Bytes are signed, so each value prints as -128 to 127: for the bytes 1, 23 and -5 the
		// result is "123-5". A zero or negative size reads nothing and returns an empty string.
		for (int z=0;z<size;z++){
			int value=input.readByte();
			str=str+value;
		}
		return str;
	}

	/** Reads all size bytes, however the socket splits them; a read error or end of stream fails the packet. */
	private String readString(DataInputStream inputStream, int size) throws IOException {
		// A zero or negative length prefix returns an empty string without consuming any bytes.
		if (size <= 0) {
			return "";
		}
		byte[] bytes = new byte[size];
		inputStream.readFully(bytes, 0, size);
		// Decodes with the JVM's default charset, so the result for non-ASCII bytes depends on
		// that default.
		return new String(bytes);
	}

	/**
	 * Turns a negative count into an IOException. Without this check the readers' loops would run
	 * zero times and the bad count would pass unnoticed.
	 */
	private void checkLength(int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid length: " + length);
		}
	}

	/**
	 * Reads length big-endian ints in order. Any short read throws, so the returned array always
	 * has exactly length elements.
	 */
	private int[] readIntArray(DataInputStream is, int length) throws IOException {
		checkLength(length);
		ArrayList<Integer> values = new ArrayList<>();
		for (int z=0;z<length;z++){
			values.add(is.readInt());
		}
		int[] result = new int[values.size()];
		for (int z=0;z<result.length;z++){
			result[z] = values.get(z);
		}
		return result;
	}

	/**
	 * Each element takes 4 bytes on the wire and is widened from float to double.
	 */
	private double[] readFloatArray(DataInputStream is, int length) throws IOException {
		checkLength(length);
		ArrayList<Double> values = new ArrayList<>();
		for (int z=0;z<length;z++){
			values.add((double) is.readFloat());
		}
		double[] result = new double[values.size()];
		for (int z=0;z<result.length;z++){
			result[z] = values.get(z);
		}
		return result;
	}

	/**
	 * Decodes a full details packet: three short-prefixed strings around a flag, date and time
	 * header, then an int count of bill records, each ending in a modified-UTF-8 trade code. The
	 * result goes to setDetailsAll and return code 7 is posted.
	 */
	public void handleDetailsAll(DataInputStream is) throws IOException {

		DetailsALL detailsALL = new DetailsALL();
		detailsALL.setMarketID(readString(is,is.readShort()));
		detailsALL.setCode(readString(is,is.readShort()));
		detailsALL.setBiaoshi(is.readByte());
		detailsALL.setDate(is.readLong());
		detailsALL.setTime(is.readLong());
		detailsALL.setReservedField(readString(is,is.readShort()));
		// A zero or negative count yields an empty bill list.
		int size = is.readInt();
		ArrayList<BillDataV> dataVs = new ArrayList<>();
		for (int z=0;z<size;z++){
			BillDataV v = new BillDataV();
			v.setDate(is.readInt());
			v.setTime(is.readInt());
			v.setReserveCount(is.readInt());
			v.setBuyPrice(is.readFloat());
			v.setCurPrice(is.readFloat());
			v.setSellPrice(is.readFloat());
			v.setTatolAmount(is.readLong());
			v.setTatolMoney(is.readDouble());
			v.setOpenAmount(is.readInt());
			v.setCloseAmount(is.readInt());
			v.setBalancePrice(is.readFloat());
			v.setTradeCode(is.readUTF());
			dataVs.add(v);
		}
		detailsALL.setBillDataVs(dataVs);
		MXApplication.getInstance().setDetailsAll(detailsALL);
		//发送消息
		dispatchRetCode(7);
	}


	/**
	 * Same shape as handleDetailsAll, but each record has a long number after its time and reads
	 * its trade code as a short byte count joined by readByteDigits. Posts return code 22.
	 */
	public void handleKDetails(DataInputStream is) throws IOException {
		KDetailsData kDetailsData = new KDetailsData();
		kDetailsData.setMarketID(readString(is,is.readShort()));
		kDetailsData.setCode(readString(is,is.readShort()));
		kDetailsData.setIsKLineCal(is.readByte());
		kDetailsData.setStartPos(is.readLong());
		kDetailsData.setEndPos(is.readLong());
		int size = is.readInt();
		ArrayList<BillDataVO> billDataVOs = new ArrayList<>();
		billDataVOs.clear();
		for (int z=0;z<size;z++){
			BillDataVO v = new BillDataVO();
			v.setDate(is.readInt());
			v.setTime(is.readInt());
			v.setNumber(is.readLong());
			v.setReserveCount(is.readInt());
			v.setBuyPrice(is.readFloat());
			v.setCurPrice(is.readFloat());
			v.setSellPrice(is.readFloat());
			v.setTatolAmount(is.readLong());
			v.setTatolMoney(is.readDouble());
			v.setOpenAmount(is.readInt());
			v.setCloseAmount(is.readInt());
			v.setBalancePrice(is.readFloat());
			v.setTradeCode(readByteDigits(is,is.readShort()));
			billDataVOs.add(v);
		}
		kDetailsData.setBillDataVOs(billDataVOs);
		MXApplication.getInstance().setKDetailsData(kDetailsData);
		//发送消息
		dispatchRetCode(22);
	}
	/** 分钟K线   Minute K-line*/
	public void handleKLineMinute(DataInputStream is) throws IOException {
		KLineMinute kLineMinute = new KLineMinute();
		kLineMinute.setMarketid(readString(is,is.readShort()));
		kLineMinute.setCode(readString(is,is.readShort()));
		kLineMinute.setStartPage(is.readShort());
		kLineMinute.setType(is.readInt());
		// Each record is 52 bytes: a long datetime, four floats in high, low, open, close order, a
		// long amount, a double money value, a float balance and a long reserve count.
		int size = is.readInt();
		ArrayList<ChartData> chartEntryList = new ArrayList<>();
		for (int z=0;z<size;z++){
			ChartData v = new ChartData();
			// The datetime is kept as the long's plain decimal text, with no offset added as in
			// the daily packet.
			v.setDatetime(""+is.readLong());
			v.setHigh(is.readFloat());
			v.setLow(is.readFloat());
			v.setOpen(is.readFloat());
			v.setClose(is.readFloat());
			v.setTatolAmount(is.readLong());
			v.setTatolMoney(is.readDouble());
			v.setBalancePrice(is.readFloat());
			v.setKreserveCount(is.readLong());
			chartEntryList.add(v);
		}
		kLineMinute.setkLineDatas(chartEntryList);
		MXApplication.getInstance().setKLineMinute(kLineMinute);
		//发送消息
		dispatchRetCode(21);
	}

	/** 日 K Daily K*/
	public void handleKLineDaily(DataInputStream is) throws IOException {
		KLineMinute kLineMinute = new KLineMinute();
		// The daily packet has no market or code header and starts straight with the record count.
		int size = is.readInt();
		ArrayList<ChartData> chartEntryList = new ArrayList<>();
		for (int z=0;z<size;z++){
			ChartData v = new ChartData();
			// Masking treats the 32-bit field as unsigned, so values above Integer.MAX_VALUE do
			// not turn negative.
			long date = is.readInt() & 0xFFFFFFFFL;//日期时间
			String temp = ""+date;
			// A value with more than six digits gets 199700000000 added, otherwise 19970000. For
			// example, 1234567 becomes 199701234567 and 101 becomes 19970101.
			String after = temp.length()>6 ? "1997000000" : "199700" ;
			long time = date+Long.parseLong(after+"00");
			v.setDatetime(""+time);

			// Field order here is open, high, low, close, and money and reserve count are 4 bytes
			// each, so a daily record is 40 bytes, not the 52 of the minute packet.
			v.setOpen(is.readFloat());
			v.setHigh(is.readFloat());
			v.setLow(is.readFloat());
			v.setClose(is.readFloat());
			v.setBalancePrice(is.readFloat());
			v.setTatolAmount(is.readLong());
			v.setTatolMoney(is.readFloat());
			v.setKreserveCount(is.readInt());
			chartEntryList.add(v);
		}
		kLineMinute.setkLineDatas(chartEntryList);
		MXApplication.getInstance().setKLineMinuteLast(kLineMinute);
		//发送消息
		dispatchRetCode(23);
	}



	/**
	 * Reads two counted sections in sequence. The first is market ids, as short-prefixed strings
	 * appended to the quote list. The second is trade-time records of seven ints (28 bytes each)
	 * that refill the emptied trade-time list. Posts return code 8.
	 */
	public void handleTradeTimes(DataInputStream is) throws IOException {
		List<TradeMarket> tradeMarketList = MXApplication.getInstance().getQuoteList();
		ArrayList<TradeTime> tradeTimeList = MXApplication.getInstance().getTradeTimeList();
		tradeTimeList.clear();
		int size = is.readInt();
		for (int z=0;z<size;z++){
			TradeMarket v = new TradeMarket();
			v.setMarketid(readString(is,is.readShort()));
			tradeMarketList.add(v);
		}
		int size1 = is.readInt();
		for (int z=0;z<size1;z++){
			TradeTime v = new TradeTime();
			v.setOrderid(is.readInt());
			v.setBegindate(is.readInt());
			v.setBegintime(is.readInt());
			v.setEnddate(is.readInt());
			v.setEndtime(is.readInt());
			v.setTradeDate(is.readInt());
			v.setStatus(is.readInt());
			tradeTimeList.add(v);
		}
		MXApplication.getInstance().setTradeTimeList(tradeTimeList);
		//发送消息
		dispatchRetCode(8);
	}

	/**
	 * Wraps the code in a MessageEvent and posts it on the MessageDispatcher singleton. Every
	 * handler calls this last, after storing its data, so listeners see the new state.
	 */
	public void dispatchRetCode(int retCode) {
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.setRetCode(retCode);
		MessageDispatcher.getInstance().post(messageEvent);
	}

	/**
	 * Reads one counted list of bid records into either the tick list or the minute list, merges
	 * the minute list into the tick list by code, stores the tick list and posts return code 5.
	 */
	public void handleBidData(DataInputStream is) throws IOException {
		ArrayList<BidData> tickList = MXApplication.getInstance().getTickList();//Ticker information
		List<BidData> minuteList = MXApplication.getInstance().getMinuteList();//分时信息
		int size = is.readInt();
		// While ServerConfig.firstBidMark equals 1, the records refill the tick list; any other
		// value sends them to the minute list instead. Both branches read the same record layout.
		if (ServerConfig.firstBidMark==1){
			ServerConfig.firstBidMark += 0.1;
			tickList.clear();
			for (int z=0;z<size;z++){//TICK
				BidData v = new BidData();
				v.setMarketID(readString(is,is.readShort()));
				v.setCode(readString(is,is.readShort()));
				v.setYesterBalancePrice(is.readFloat());
				v.setClosePrice(is.readFloat());
				v.setOpenPrice(is.readFloat());
				v.setHighPrice(is.readFloat());
				v.setLowPrice(is.readFloat());
				v.setCurPrice(is.readFloat());
				v.setTotalAmount(is.readLong());
				v.setTotalMoney(is.readDouble());
				v.setCurAmount(is.readInt());
				v.setConsignRate(is.readFloat());
				v.setAmountRate(is.readFloat());
				v.setBalancePrice(is.readFloat());
				v.setReserveCount(is.readInt());
				v.setBuyAmount(is.readInt());
				v.setSellAmount(is.readInt());
				v.setBuyPrice(is.readFloat());
				v.setSellPrice(is.readFloat());
				v.setExpStr(readString(is,is.readShort()));
				v.setReserveTatolCount(is.readLong());
				v.setReserveMoney(is.readDouble());
				v.setReserveTatolMoney(is.readDouble());
				tickList.add(v);
			}
		}else{
			minuteList.clear();
			for (int z=0;z<size;z++){//分时信息
				BidData v = new BidData();
				v.setMarketID(readString(is,is.readShort()));
				v.setCode(readString(is,is.readShort()));
				v.setYesterBalancePrice(is.readFloat());
				v.setClosePrice(is.readFloat());
				v.setOpenPrice(is.readFloat());
				v.setHighPrice(is.readFloat());
				v.setLowPrice(is.readFloat());
				v.setCurPrice(is.readFloat());
				v.setTotalAmount(is.readLong());
				v.setTotalMoney(is.readDouble());
				v.setCurAmount(is.readInt());
				v.setConsignRate(is.readFloat());
				v.setAmountRate(is.readFloat());
				v.setBalancePrice(is.readFloat());
				v.setReserveCount(is.readInt());
				v.setBuyAmount(is.readInt());
				v.setSellAmount(is.readInt());
				v.setBuyPrice(is.readFloat());
				v.setSellPrice(is.readFloat());
				v.setExpStr(readString(is,is.readShort()));
				v.setReserveTatolCount(is.readLong());
				v.setReserveMoney(is.readDouble());
				v.setReserveTatolMoney(is.readDouble());
				minuteList.add(v);
			}
		}
		// Each tick entry is replaced by the first minute entry with the same code, which first
		// takes over the tick entry's bid name. Tick entries with no match stay as they were.
		for (int z=0;z<tickList.size();z++){
			for (int jj=0;jj<minuteList.size();jj++){
				if (tickList.get(z).getCode().equals(minuteList.get(jj).getCode())){
					minuteList.get(jj).setBidName(tickList.get(z).getBidName());
					tickList.set(z, minuteList.get(jj));
					break;
				}
			}
		}
		// Minute entries whose code matches no tick entry are appended, so every code in the
		// minute list ends up in the tick list. Both passes compare every pair, so cost grows with
		// the product of the two list sizes.
		for (int z=0;z<minuteList.size();z++){//TICK
			boolean found = false;
			for (int jj=0;jj<tickList.size();jj++){
				if (tickList.get(jj).getCode().equals(minuteList.get(z).getCode())){
					found = true;
					break;
				}
			}
			if (!found)	tickList.add(minuteList.get(z));
		}
		MXApplication.getInstance().setTickList(tickList);
		dispatchRetCode(5);
	}

	/**
	 * Decodes the product name list, where each record carries tag and value arrays sized by
	 * counts inside the record, then posts return code 3.
	 */
	public void handleStockInfo(DataInputStream is) throws IOException {
		// header fields that are not used
		is.readInt();
		is.readInt();
		int count = is.readInt();
		List<Record> mStocks =  MXApplication.getInstance().getProductNameList();
		// The list is emptied before decoding, so a read failure partway through leaves only the
		// records decoded so far.
		mStocks.clear();
		Record v = null;
		for (int i = 0; i < count; i++) {
			v = new Record();
			v.setCode(is.readUTF());
			v.setName(is.readUTF());
			v.setPrice(is.readFloat());
			v.setDisplayName(is.readUTF());
			v.setSize(is.readInt());
			v.setLabel(is.readUTF());
			v.setNote(is.readUTF());
			// rank is both stored on the record and used as the tag count. checkLength rejects a
			// negative rank before the tag loop, and each tag is a short byte count joined by
			// readByteDigits.
			int rank = is.readInt();
			v.setRank(rank);
			checkLength(rank);
			ArrayList<String> tagList = new ArrayList<>();
			for (int z=0;z<rank;z++){
				tagList.add(readByteDigits(is,is.readShort()));
			}
			String[] mtags = tagList.toArray(new String[0]);
			v.setTags(mtags);//标签
			//索引
			int index = is.readInt();
			v.setIndex(index);
			int[] mindex  = readIntArray(is, index);
			v.setValues(mindex);
			v.setWeight(is.readFloat());
			mStocks.add(v);
		}
		dispatchRetCode(3);
	}

	/**
	 * Decodes quote records into the shared cache map keyed by code, then posts return code 4.
	 */
	public void handleProducts(DataInputStream is) throws IOException {
		Map<String, Product> mTmpDatas = MXApplication.getInstance().getCacheMap();
		// Only the value 1 adds in/out amounts, the four counted order-book arrays and the reserve
		// fields to each record. Any other value ends each record after reserveChange, so this
		// flag sets the record length for the whole packet.
		byte allOrAdd = is.readByte();//1全部刷新 0更新
		int size = is.readInt();
		for (int i = 0; i < size; i++) {
			Product v = new Product();
			v.setMarketID(is.readUTF());// 市场ID
			v.setCode(is.readUTF());// 代码
			v.setYyyyMMdd(is.readInt());// 日期
			v.setHhmmss(is.readInt());// 时间
			v.setClosePrice(is.readFloat());// 最近收盘价
			v.setOpenPrice(is.readFloat());// 开盘价
			v.setHighPrice(is.readFloat());// 最高价
			v.setLowPrice(is.readFloat());// 最低价
			v.setCurPrice(is.readFloat());// 最现价
			v.setTotalAmount(is.readLong());// 总额
			v.setTotalMoney(is.readDouble());// 总资金
			v.setCurAmount(is.readInt());// 现手
			v.setConsignRate(is.readFloat());// 委比
			v.setAmountRate(is.readFloat());// 量比
			v.setBalancePrice(is.readFloat());// 结算价
			v.setReserveCount(is.readInt());// 预留量
			v.setYesterBalancePrice(is.readFloat());// 昨日结算价
			v.setReserveChange(is.readInt());
			if (allOrAdd == 1) {// 当返回的值为1时，表示全量刷新，也就是需要填充买卖盘的价格和数量。//Return to the value of 1 when, full said,need to add the buying and selling plate price and amount
				v.setInAmount(is.readInt());// 内盘数量
				v.setOutAmount(is.readInt());// 外盘数量
				int buyAmountLen = is.readInt();// 买卖数量
				v.setBuyAmountLength(buyAmountLen);// 买卖数量
				int[] mBuyAmount = readIntArray(is, buyAmountLen);
				v.setBuyAmount(mBuyAmount);
				int saleAmountLen = is.readInt();// 买卖数量
				v.setSellAmountLength(saleAmountLen);// 买卖数量
				int[] mSellAmount = readIntArray(is, saleAmountLen);
				v.setSellAmount(mSellAmount);

				int buyPriceLen = is.readInt();// 买卖价格
				v.setBuyPriceLength(buyPriceLen);// 买卖价格
				double[] mBuyPrice = readFloatArray(is, buyPriceLen);
				v.setBuyPrice(mBuyPrice);
				int salePriceLen = is.readInt();// 买卖价格
				v.setSellPriceLength(salePriceLen);// 买卖价格
				double[] msalePrice = readFloatArray(is, salePriceLen);
				v.setSellPrice(msalePrice);

				v.setExpStr(is.readUTF());
				v.setReserveTatolCount(is.readLong());
				v.setReserveMoney(is.readDouble());
				v.setReserveTatolMoney(is.readDouble());
			}
			// Keyed by code, so a later record with the same code replaces an earlier one, and
			// codes missing from the packet keep their cached entries.
			mTmpDatas.put(v.getCode(), v);
		}
		MXApplication.getInstance().setCacheMap(mTmpDatas);
		dispatchRetCode(4);
	}

	/**
	 * Decodes a time-sharing chart: market and code strings, a skipped byte and int, then a count
	 * of 28-byte minute records. The chart is stored via setChartData and return code 6 is posted.
	 */
	public void handleMinData(DataInputStream is) throws IOException {
		ChartDataV chartDataV = new ChartDataV();
		ArrayList<MinDataV> minDataVs = chartDataV.getMinDataVs();
		minDataVs.clear();
		chartDataV.setMarketID(readString(is,is.readShort()));
		chartDataV.setCode(readString(is,is.readShort()));
		// header fields that are not used
		is.readByte();
		is.readInt();
		int length = is.readInt();

		for (int z=0;z<length;z++){
			MinDataV minDataV = new MinDataV();
			minDataV.setDate(is.readInt());
			minDataV.setTime(is.readInt());
			minDataV.setCurPrice(is.readFloat());
			minDataV.setTatolAmount(is.readLong());
			minDataV.setAvePrice(is.readFloat());
			minDataV.setReserveCount(is.readInt());
			minDataVs.add(minDataV);
		}
		chartDataV.setMinDataVs(minDataVs);
		MXApplication.getInstance().setChartData(chartDataV);
		//发送消息
		dispatchRetCode(6);
	}
}
