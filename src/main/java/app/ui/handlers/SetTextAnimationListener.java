/*
 * Binds one string, fixed at construction, to the activity's ad counter text view through an
 * animation's callbacks.
 */
package app.ui.handlers;

import android.view.animation.Animation;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// обновляет текст при каждом повторе анимации
public final class SetTextAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;
    public final String text;

    public SetTextAnimationListener(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Start and end do nothing, so an animation that never repeats leaves the text unchanged.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        activity.adViewCounterText.setText(text);
    }
}
