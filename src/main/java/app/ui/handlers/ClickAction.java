package app.ui.handlers;

import android.view.View;

public final class ClickAction implements Runnable {
    public final Object target;
    public final int mode;

    public ClickAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22: {
                // The profile's buy, upgrade and donate buttons, after their click animation
                ((PurchaseClickListener) target).launchPurchase();
                return;
            }
            case 18: {
                // A tap on the viewer's page shows or hides the toolbar (title, back, menu) over it
                View toolbar = ((ActivityHolder2) target).activity.appToolbar;
                toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }
}
