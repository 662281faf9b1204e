/*
 * Holds the single, ordered list of listeners that MessageDispatcher walks for each event.
 * addListener does not check for duplicates, so a listener added twice is called twice per event.
 * removeListener drops only the first match.
 */
package app.event;

import java.util.ArrayList;

public class MessageListenerRegistry
{
    private static MessageListenerRegistry instance;
    private ArrayList listeners;

    private MessageListenerRegistry()
    {
        listeners = new ArrayList();
    }

    public static MessageListenerRegistry getInstance()
    {
        if(instance == null)
            instance = new MessageListenerRegistry();
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so the dispatcher sees every add and remove.
     */
    public ArrayList getListeners()
    {
        return listeners;
    }

    public void addListener(MessageListener listener)
    {
        if(listeners == null)
            listeners = new ArrayList();
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener)
    {
        if(listeners == null)
            listeners = new ArrayList();
        listeners.remove(listener);
    }
}
