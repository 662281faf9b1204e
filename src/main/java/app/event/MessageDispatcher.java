/*
 * Delivers each MessageEvent to every listener in MessageListenerRegistry on the Android main
 * thread. post() wraps the event in a Handler message with what 0 and may be called from any
 * thread. The handler is bound to the main looper; it unwraps the event and calls each listener's
 * onMessage in registry order. The dispatcher is a lazily created singleton.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvanix.trade.global.datas.MessageEvent;

public class MessageDispatcher
{

    private MessageDispatcher()
    {
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message)
            {
                if(message.what == 0)
                {
                    MessageEvent msg = (MessageEvent)message.obj;
                    // An event posted as null is dropped here and reaches no listener.
                    if(msg == null)
                        return;
                    // A listener that throws is reported and the rest still receive the event.
                    for(int i = 0; i < MessageListenerRegistry.getInstance().getListeners().size(); i++)
                        try
                        {
                            ((MessageListener)MessageListenerRegistry.getInstance().getListeners().get(i)).onMessage(msg);
                        }
                        catch(Exception exception) { exception.printStackTrace(); }
                }
                super.handleMessage(message);
            }
        };
    }

    public static MessageDispatcher getInstance()
    {
        if(instance == null)
            instance = new MessageDispatcher();
        return instance;
    }

    /**
     * Returns at once; delivery happens later, when the main looper reaches the message.
     */
    public void post(MessageEvent msg)
    {
        handler.obtainMessage(0, msg).sendToTarget();
    }

    private static MessageDispatcher instance;
    private Handler handler;

}
