/*
 * Animator callbacks used in two ways. In mode 0 the target is the activity, and its custom
 * snackbar is hidden when the animation ends. In any other mode the target is a ClickAnimator: its
 * view is pressed at start and released at the end or on cancel, and its stored runnable is posted
 * to its handler only on a normal end. References are cleared and nulled after use, so later
 * callbacks find nothing to act on.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.view.View;

import app.dialog.ClickAnimator;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// режим 0 - скрывает снекбар по окончании анимации, иначе управляет нажатым состоянием вью
public final class PressStateAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    /**
     * Cast according to mode, so pairing a mode with the other kind of target throws
     * ClassCastException.
     */
    public final Object target;

    public PressStateAnimatorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0 -> {
            }
            default -> {
                ClickAnimator clickAnimator = (ClickAnimator) target;
                if ((clickAnimator.viewRef != null) && (clickAnimator.viewRef.get() != null)) {
                    ((View) clickAnimator.viewRef.get()).setPressed(true);
                }
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0 -> {
                ((MainActivity) target).customSnackbar.setVisibility(View.GONE);
            }
            default -> {
                ClickAnimator clickAnimator = (ClickAnimator) target;
                if ((clickAnimator.viewRef != null) && (clickAnimator.viewRef.get() != null)) {
                    ((View) clickAnimator.viewRef.get()).setPressed(false);
                    clickAnimator.viewRef.clear();
                    clickAnimator.viewRef = null;
                }
                if ((clickAnimator.runnableRef != null) && (clickAnimator.runnableRef.get() != null)) {
                    // The action is posted, so it runs after this callback returns rather than
                    // inside it.
                    clickAnimator.handler.post((Runnable) clickAnimator.runnableRef.get());
                    clickAnimator.runnableRef.clear();
                    clickAnimator.runnableRef = null;
                }
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0 -> {
            }
            default -> {
                ClickAnimator clickAnimator = (ClickAnimator) target;
                if ((clickAnimator.viewRef != null) && (clickAnimator.viewRef.get() != null)) {
                    ((View) clickAnimator.viewRef.get()).setPressed(false);
                    clickAnimator.viewRef.clear();
                    clickAnimator.viewRef = null;
                }
                // при отмене действие не запускается
                if ((clickAnimator.runnableRef != null) && (clickAnimator.runnableRef.get() != null)) {
                    // Animator.cancel also calls onAnimationEnd after this method, so nulling
                    // runnableRef here is what stops that end callback from posting the action.
                    clickAnimator.runnableRef.clear();
                    clickAnimator.runnableRef = null;
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
