/*
 * Fragment base that gets MessageEvent callbacks only between onResume and onPause, by adding
 * itself to the shared MessageListenerRegistry and removing itself again; onMessage does nothing
 * unless a subclass overrides it.
 */
package app.core;

import android.support.v4.app.Fragment;

import app.event.MessageListener;
import app.event.MessageListenerRegistry;

import com.dalvanix.trade.global.datas.MessageEvent;

public abstract class BaseFragment extends Fragment implements MessageListener	 {

	public void onPause() {
        super.onPause();
        MessageListenerRegistry.getInstance().removeListener(this);
    }

    public void onResume() {
        super.onResume();
        MessageListenerRegistry.getInstance().addListener(this);
    }

	@Override
	public void onMessage(MessageEvent event) {
		
	}

}
