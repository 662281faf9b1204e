/*
 * Builds outgoing request objects for the socket layer, one factory method per request kind. Every
 * method except the bid request copies the market ID and code of the given BidData into a new
 * object and fills the remaining fields with fixed values, so bidData must be non-null. Nothing is
 * sent or cached here: every call returns a new object for the caller to write.
 */
package app.util;

import com.dalvanix.trade.global.WriteSocket.BidWrite;
import com.dalvanix.trade.global.WriteSocket.ChartDataWrite;
import com.dalvanix.trade.global.WriteSocket.CodeWrite;
import com.dalvanix.trade.global.WriteSocket.Commodity;
import com.dalvanix.trade.global.WriteSocket.DetailsWrite;
import com.dalvanix.trade.global.WriteSocket.KDetailsWrite;
import com.dalvanix.trade.global.WriteSocket.KlineWrite;
import com.dalvanix.trade.global.socket.BidData;

import java.util.ArrayList;

public class RequestFactory {

    /**
     * 竞价写入对象
     *
     * @return
     */
    public BidWrite newBidRequest() {
        // Takes no input, and sort, order and the range 1 to 30 are fixed, so a caller needing
        // another range must call the setters on the returned object.
        BidWrite request=new BidWrite();
        request.setSortby((byte) 0);
        request.setIsDesc((byte) 0);
        request.setStart(1);
        request.setEnd(30);
        return request;
    }

    /**
     * 获取图表数据写入对象
     *
     * @param bidData
     * @return
     */
    public ChartDataWrite newChartDataRequest(BidData bidData) {
        ChartDataWrite request=new ChartDataWrite();
        // Command byte 6 and the other constants are the same on every call; only the code and
        // market ID vary with bidData.
        request.setCMD((byte) 6);
        // commidLength 1 agrees with the single Commodity added below; keep them in step if more
        // entries are added.
        request.setCommidLength((byte) 1);
        request.setMark((byte) 1);
        ArrayList<Commodity> list=new ArrayList<Commodity>();
        Commodity  commodity=new Commodity();
        commodity.setCode(bidData.getCode());
        commodity.setMarketID(bidData.getMarketID());
        commodity.setLocation((byte) 1);
        list.add(commodity);
        request.setCommodities(list);
        request.setType((byte) 0);
        request.setDate(0);
        request.setTime(0);
        return request;
    }

    /**
     * 获取码表信息写入对象
     *
     * @param bidData
     * @return
     */
    public CodeWrite newCodeRequest(BidData bidData) {
        CodeWrite request=new CodeWrite();
        request.setIsAll((byte) 1);
        request.setMarketID(bidData.getMarketID());
        request.setCode(bidData.getCode());
        return request;
    }

    /**
     * 获取分笔数据写入对象
     *
     * @param bidData
     * @return
     */
    public DetailsWrite newDetailsRequest(BidData bidData) {
        DetailsWrite request=new DetailsWrite();
        request.setMarketID(bidData.getMarketID());
        request.setCode(bidData.getCode());
        request.setType((byte) 1);
        // Besides market and code, this request also carries the BidData's total amount.
        request.setTotalAmount(bidData.getTotalAmount());
        request.setTime(5L);
        request.setReservedField("");
        return request;
    }

    /**
     * 获取分钟数据写入对象
     *
     * @param bidData
     * @return
     */
    public KDetailsWrite newKDetailsRequest(BidData bidData) {
        KDetailsWrite request=new KDetailsWrite();
        request.setMarketID(bidData.getMarketID());
        request.setCode(bidData.getCode());
        return request;
    }

    /**
     * 获取K线数据写入对象
     *
     * @param bidData
     * @param klineType
     * @return
     */
    public KlineWrite newKlineRequest(BidData bidData, int klineType) {
        KlineWrite request=new KlineWrite();
        request.setMarketID(bidData.getMarketID());
        request.setCode(bidData.getCode());
        // klineType is passed through unchecked, so the caller must supply a value the receiver
        // accepts.
        request.setType(klineType);
        return request;
    }

}
