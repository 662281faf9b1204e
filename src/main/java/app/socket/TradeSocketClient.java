/*
 * Keeps one TCP connection to a trade server open, pings it, reads typed packets from it and
 * writes request packets to it. connect resolves the host, opens the socket, starts a 5 s
 * heartbeat timer, makes a fresh PacketHandler and starts a reader thread. The reader polls every
 * 50 ms and hands waiting bytes to dispatchStream, which routes each packet to the handler by its
 * leading type byte. The send methods build requests through RequestFactory and
 * SendMessageContent, and most failures end in closeConnection followed by reconnect. connect,
 * reconnect, closeConnection and dispatchStream lock the client itself, and the socket, streams,
 * running and readerThread fields are shared across the caller, reader, timer and retry threads.
 */
package app.socket;

import com.dalvanix.trade.global.datas.PushTcpData;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.market.datas.MarketDate;

import app.util.RequestFactory;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

//socket 连接类
public class TradeSocketClient {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Kept as a string and parsed on each connect, so a non-numeric port fails there as a setup
     * error that schedules a retry.
     */
    private String address;
    private String port;
    private TradeSocket socket = null;
    private int connectAttempts = 0;
    private InetAddress host;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    private DataInputStream dataInput = null;
    private Timer heartbeatTimer = null;
    private TimerTask heartbeatTask = null;
    /**
     * The reader loop and the delayed retry both stop acting once this is false; volatile because
     * those threads read it.
     */
    private volatile boolean running = true;
    private byte[] buffer = null;
    private Semaphore semaphore = new Semaphore(0);
    /**
     * Timer.schedule throws IllegalStateException for a task that is already scheduled, so this
     * flag keeps startHeartbeat from scheduling the same task twice.
     */
    boolean heartbeatScheduled = false;
    /**
     * Allows at most one pending 5 s retry thread at a time.
     */
    private volatile boolean retryScheduled = false;
    /**
     * Marks the one reader that may act; any other reader thread sees the mismatch at its next
     * check and ends.
     */
    private volatile Thread readerThread;
    /**
     * Recreated on every connect, before the reader starts, because dispatchStream calls into it.
     */
    private PacketHandler packetHandler;

    /**
     * Only stores the target; nothing opens until connect is called.
     */
    public TradeSocketClient(String address, String port) {
        this.address = address;
        this.port = port;
    }

    /**
     * Empty hook, called when the host name cannot be resolved; connect still goes on to open the
     * socket with whatever host holds.
     */
    public void onConnectFailed() {
    }

    /**
     * Empty hook, called once the socket is opened and configured, before the client is registered
     * and the reader starts.
     */
    public void onConnected() {

    }

    /**
     * Empty hook, called after closeConnection on the failure paths.
     */
    public void onClosed(TradeSocketClient client) {

    }

    //TCP 连接失败
    // Synchronized with connect and closeConnection, so threads that see the same failure take
    // turns; one that finds the socket already open again leaves it be.
    public synchronized void reconnect() {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        //先保证是运行状态
        running = true;

        connect();
    }

    /**
     * Returns this whether or not the connection succeeded, so calls can be chained. A failure is
     * reported only through the hooks and the scheduled retry.
     */
    public synchronized TradeSocketClient connect() {

        try {
            host = InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            onConnectFailed();
        }

        try {
            // For example, port "8080" opens port 8080, while "abc" throws NumberFormatException
            // and is handled in the catch below like any other setup failure.
            socket = new TradeSocket(host, Integer.parseInt(port));
            // The first ping goes out 5 s after this call, on the Timer's own thread.
            startHeartbeat();    //开启心跳
            packetHandler = new PacketHandler();
            //设置超时时间
            socket.setSoTimeout(30000);
            //保持连接
            socket.setKeepAlive(true);
            // Turns off Nagle batching, so small packets such as the one-byte ping are sent at
            // once.
            socket.setTcpNoDelay(true);

            running = true;
            // Cleared so closeConnection does not close a stream left from the previous socket;
            // sendPing sets it again.
            outputStream = null;

            if (socket != null) {
                onConnected();
            }
            // Each successful connect registers this client with the application as its data
            // manager.
            MXApplication.getInstance().setDataManager(this);

            // Started last, so the reader only ever sees a configured socket and a fresh handler.
            startReader();

        } catch (Exception e) {
            // Any setup failure closes the socket, fires onClosed, stops the heartbeat and, unless
            // the client is stopped meanwhile, tries again through reconnect() 5 s later on another
            // thread; the flag keeps to one such retry at a time.
            e.printStackTrace();
            if (socket != null) {
                closeConnection();
                onClosed(this);
            }
            stopHeartbeat();
            if (!retryScheduled) {
                retryScheduled = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ignored) {
                        }
                        // Cleared before reconnect runs, so a failure inside that reconnect can
                        // schedule the next retry.
                        retryScheduled = false;
                        if (running) {
                            reconnect();
                        }
                    }
                }).start();
            }
        }
        return this;
    }

    //发送后台的命令
    public void sendInBackground(SendMessageContent content, BidData data, final int msgType, final int period) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Type 6 sends the chart-data and details requests, 5 the bid request and 21
                    // the K-line set; any other value sends nothing.
                    switch (msgType) {
                        case 6:
                            sendCommand(content, data);
                            break;
                        case 5:
                            sendMessage(content);
                            break;
                        case 21:
                            sendKLine(content, data, period);
                            break;
                    }
                    // This pause holds only the background thread, after the send, and never
                    // delays the caller.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void startReader() {
        // A live reader is interrupted; once a new one replaces it, it ends and leaves the
        // connection to the new one.
        if(readerThread!=null && readerThread.isAlive()){
            readerThread.interrupt();
        }
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked on every pass, so assigning a new readerThread retires this loop at its
                // next 50 ms tick.
                while (running && readerThread == Thread.currentThread()) {
                    try {
                        // With no socket the reader ends at once.
                        if (socket == null) {
                            if (socket != null) {
                                closeConnection();
                                onClosed(TradeSocketClient.this);
                            }
                            return;
                        }

                        inputStream = socket.getInputStream();
                        // Wrapping the stream anew on each pass loses no bytes, since
                        // DataInputStream keeps no read-ahead buffer.
                        dataInput = new DataInputStream(inputStream);
                        // Dispatching only when bytes are waiting keeps the thread from blocking
                        // in a read while the line is idle. With nothing waiting it just sleeps 50
                        // ms, about 20 polls a second.
                        if (inputStream.available() > 0 && socket != null) {
                            System.out.println("buffer" + Arrays.toString(buffer));
                            dispatchStream(dataInput);
                        }
                        Thread.sleep(50);
                        continue;
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        // Only startReader interrupts a reader, as it replaces it; the loop check
                        // then ends this one.
                        e.printStackTrace();
                        continue;
                    }
                    // The failed socket is closed (with its heartbeat) before reconnect() opens
                    // the next one, which starts its own reader; a replaced reader leaves it be.
                    synchronized (TradeSocketClient.this) {
                        if (readerThread == Thread.currentThread()) {
                            closeConnection();
                            onClosed(TradeSocketClient.this);
                            reconnect();
                        }
                    }
                    // After an I/O failure this reader always ends, whether it handed off to
                    // reconnect or found itself replaced.
                    return;
                }
                // Reached when running is false or a newer reader has replaced this one; only a
                // stopped client's own reader closes the connection.
                if (readerThread == Thread.currentThread()) {
                    closeConnection();
                }
            }
        });
        readerThread.start();
    }

    //开启心跳
    public void startHeartbeat() {
        // The timer and task are made lazily and rebuilt after stopHeartbeat nulls them.
        if (heartbeatTimer == null)
            heartbeatTimer = new Timer();
        if (heartbeatTask == null) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    //每五秒发送一次心跳数据包
                    sendPing();
                    System.out.println("定时器执行");
                }
            };
        }
        if (heartbeatTimer != null && heartbeatTask != null && !heartbeatScheduled) {
            // Runs first after 5000 ms, then every 5000 ms.
            heartbeatTimer.schedule(heartbeatTask, 5000, 5000);
            heartbeatScheduled = true;
        }
    }

    //关闭心跳
    public void stopHeartbeat() {
        // A cancelled Timer cannot be reused and its thread ends, so the field is cleared for the
        // next startHeartbeat.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        // Reset so the next startHeartbeat schedules the newly made task.
        heartbeatScheduled = false;
    }


    //接收消息 处理消息
    public synchronized void dispatchStream(DataInputStream stream) {
        try {

            PushTcpData push = new PushTcpData();
            while (stream.available() > 0) {
                int packetType = stream.readByte();
                switch (packetType) {
                    case 3:
                        packetHandler.handleStockInfo(stream);
                        break;
                    case 4:
                        packetHandler.handleProducts(stream);
                        break;
                    case 5:
                        packetHandler.handleBidData(stream);
                        break;
                    case 6:
                        packetHandler.handleMinData(stream);
                        break;
                    case 7:
                        packetHandler.handleDetailsAll(stream);
                        break;
                    case 8:
                        packetHandler.handleTradeTimes(stream);
                        break;
                    case 9:
                        //市场编号 日期 时间
                        MarketDate marketDate = new MarketDate();
                        marketDate.setMarketid(stream.readUTF());
                        marketDate.setDate(stream.readInt());
                        marketDate.setTime(stream.readInt());
                        break;
                    case 21:
                        packetHandler.handleKLineMinute(stream);
                        break;
                    case 22:
                        packetHandler.handleKDetails(stream);
                        break;

                }
            }

        } catch (IOException e) {
            // An IOException, a read timeout included, ends this pass and is only printed; it
            // never reaches the reader's reconnect path.
            e.printStackTrace();
        }
    }

    //关闭socket
    public synchronized void closeConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        // Runs even when a close throws, because that exception is caught above.
        stopHeartbeat();
    }

    //发送消息
    public void sendMessage(SendMessageContent content) {
        try {
            if (socket == null || !socket.isConnected()) {
                closeConnection();
                reconnect();
                return;
            }
            OutputStream outputStream = socket.getOutputStream();
            // Buffered so that a whole request goes out in the single flush below.
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(outputStream));
            RequestFactory factory = new RequestFactory();
            content.makeBidDatasBytes(content, stream, factory.newBidRequest());
            stream.flush();

        } catch (Exception e) {
            e.printStackTrace();
            closeConnection();
            reconnect();
        }
    }

    /**
     * Writes the code, chart-data, K-line (for the given period) and K-details requests in one
     * buffered flush.
     */
    public void sendKLine(SendMessageContent content, BidData data, int period) {
        try {
            if (socket == null || !socket.isConnected()) {
                closeConnection();
                return;
            }
            OutputStream outputStream = socket.getOutputStream();
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(outputStream));
            RequestFactory factory = new RequestFactory();
            content.makeKLineBytes(content, stream, factory.newCodeRequest(data), factory.newChartDataRequest(data), factory.newKlineRequest(data, period), factory.newKDetailsRequest(data));
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            closeConnection();
            reconnect();
        }
    }

    /**
     * Sends a single zero byte. It keeps the stream in the outputStream field so closeConnection
     * can close it.
     */
    public void sendPing() {
        try {
            if (socket == null || !socket.isConnected()) {
                closeConnection();
                return;
            }
            outputStream = socket.getOutputStream();
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(outputStream));
            stream.writeByte(0);
            stream.flush();
        } catch (Exception e) {
            // This runs on the Timer thread. closeConnection cancels that same Timer, which lets
            // the current run finish, and the connect inside reconnect starts a new one.
            e.printStackTrace();
            closeConnection();
            reconnect();
        }
    }

    /**
     * Writes the chart-data and details requests for the given BidData in one buffered flush.
     */
    public void sendCommand(SendMessageContent content, BidData data) {
        try {
            if (socket == null || !socket.isConnected()) {
                closeConnection();
                return;
            }
            OutputStream outputStream = socket.getOutputStream();
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(outputStream));
            RequestFactory factory = new RequestFactory();
            content.makeCommandBytes(content, stream, factory.newChartDataRequest(data), factory.newDetailsRequest(data));
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            closeConnection();
            reconnect();
        }

    }

}
