/*
 * Plays one shared button-press animation, inflated once from an animator resource, on a clicked
 * view. It holds the view and a follow-up Runnable only through weak references. Callers get the
 * single instance through getInstance and then call playAnimation. A call is ignored while both
 * references from the previous call are still reachable.
 */
package app.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

import app.ui.handlers.PressStateAnimatorListener;

import ru.quavilio.basicpdfviewerreader.R;

public final class ClickAnimator {

    public static ClickAnimator instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AnimatorSet animator;

    public WeakReference viewRef;
    public WeakReference runnableRef;

    public ClickAnimator(Context context) {
        animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.click_button);
    }

    /**
     * Only the first caller's context is used to inflate the animator; contexts passed once the
     * instance exists are ignored.
     */
    public static ClickAnimator getInstance(Context context) {
        ClickAnimator instance = ClickAnimator.instance;
        if (instance == null) {
            synchronized (ClickAnimator.class) {
                instance = ClickAnimator.instance;
                if (instance == null) {
                    instance = new ClickAnimator(context);
                    ClickAnimator.instance = instance;
                }
            }
        }
        return instance;
    }

    public final void playAnimation(View v, Runnable runnable) {
        // An animation with a pending action is still running
        if (viewRef != null && viewRef.get() != null) {
            if (runnableRef != null && runnableRef.get() != null)
                return;
        }

        // Weak references keep the animation from holding the view or action alive; once either is
        // collected, the guard above lets the next click through.
        viewRef = new WeakReference(v);
        runnableRef = new WeakReference(runnable);
        animator.addListener(new PressStateAnimatorListener(this, 1));
        animator.setTarget(viewRef.get());
        animator.start();
    }
}
