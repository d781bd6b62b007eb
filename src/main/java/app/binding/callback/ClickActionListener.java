package app.binding.callback;

import android.view.View;

/**
 * Forwards a view click to its ClickHandler together with the source id given at construction, so
 * one handler can serve several views.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final ClickHandler mListener;
    public final int mSourceId;

    public ClickActionListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View callbackArg_0);
    }
}
