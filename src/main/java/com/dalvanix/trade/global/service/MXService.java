/*
 * Opens a TCP connection to the trade server from ServerConfig as soon as the service is created,
 * and lets bound components start another attempt through the binder returned by onBind. Each
 * attempt runs on a fresh thread that stores the client in the application's data manager before
 * connecting.
 */
package com.dalvanix.trade.global.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.config.ServerConfig;
import app.socket.TradeSocketClient;
import callback.ConnectCallback;
import com.dalvanix.trade.main.MXApplication;

public class MXService extends IntentService {

	private Thread connectThread;

	private String serviceName = "MTPService";
	
	private TradeSocketClient tcpClient;

	/**
	 * A still-running earlier attempt is interrupted before the new one starts; a new client is
	 * built only while the application has no data manager, otherwise the thread uses whatever
	 * client this field already holds.
	 */
	private void reconnect(ConnectCallback callback) {
		if (null != connectThread
				&& connectThread.isAlive() && !connectThread.isInterrupted()) {
			connectThread.interrupt();
		}
		if(MXApplication.getInstance().getDataManager() == null) {
			tcpClient = new TradeSocketClient(ServerConfig.serverIp, ServerConfig.serverPort);
		}
		// Runs on its own thread so the caller is not blocked. The client is handed to setDataManager
		// before connect is called.
		connectThread = new Thread(new Runnable() {
			public void run() {
				MXApplication.getInstance().setDataManager(tcpClient);
				tcpClient.connect();
			}
		});
		connectThread.start();
	}

	public MXService() {
		super("");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {

	}

	@Override
	public IBinder onBind(Intent intent) {

		return new ConnectBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
		reconnect(null);
	}

	public class ConnectBinder extends Binder {
		public void connect(ConnectCallback callback) {
			reconnect(callback);
		}
	}

}
