/*
 * Registered as a PopupWindow dismiss listener for MessageActivity; it writes alpha 1 back into
 * the window's layout params.
 */
package com.valvato.app.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores the window brightness that MessageActivity.showPopup dimmed.
 */
final class MessagePopupDismissListener implements PopupWindow.OnDismissListener {
    final MessageActivity activity;
    
    MessagePopupDismissListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1f;
        // Changing the params object alone has no visible effect; setAttributes must be called for
        // the window to apply it.
        activity.getWindow().setAttributes(attributes);
    }
}
