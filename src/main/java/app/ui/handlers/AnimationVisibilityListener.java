/*
 * Shows or hides the activity's menu views around an animation, with the mode fixed at
 * construction choosing the view and the moment. Modes 0 and 1 act only when the animation ends:
 * mode 0 hides the menu background, and mode 1 clears and hides the menu container. Mode 2 and any
 * higher mode act only when it starts, making the background or the container visible.
 */
package app.ui.handlers;

import android.view.View;
import android.view.animation.Animation;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class AnimationVisibilityListener implements Animation.AnimationListener {
    public final int mode;
    public final MainActivity activity;

    public AnimationVisibilityListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
            case 1:
                break;
            case 2:
                activity.menuBackground.setVisibility(View.VISIBLE);
                break;
            default:
                activity.menuContainer.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                activity.menuBackground.setVisibility(View.GONE);
                return;
            case 1:
                // Child views are removed before the container is hidden, so it is empty when it
                // is shown again.
                activity.menuContainer.removeAllViews();
                activity.menuContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
