/*
 * Callback that MessageDispatcher runs on the main thread for each posted event.
 */
package app.event;

import com.dalvanix.trade.global.datas.MessageEvent;

public interface MessageListener
{
    public abstract void onMessage(MessageEvent message);
}
