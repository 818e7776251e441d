/*
 * Replays onCreateView on a delegate that was not yet available and puts the resulting view into a
 * FrameLayout kept from the original call. runStage reads helper.a, so it needs that field set
 * first, which CallbackRelay.onDelegateCreated does before running queued stages.
 */
package app.ads.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class ViewStage implements LifecycleStage {
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final DeferredLifecycleHelper helper;
    public final ViewGroup parent;
    public final Bundle savedState;

    public ViewStage(DeferredLifecycleHelper deferredLifecycleHelper, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.helper = deferredLifecycleHelper;
        this.container = frameLayout;
        this.inflater = layoutInflater;
        this.parent = viewGroup;
        this.savedState = bundle;
    }

    @Override
    public final int getStage() {
        return 2;
    }

    @Override
    public final void runStage() {
        // Emptying the container first leaves the delegate's view as its only child, even if the
        // container already held views or this stage runs again.
        this.container.removeAllViews();
        // The view is inflated with the original parent and saved state but added to container,
        // not to parent.
        this.container.addView(this.helper.a.onCreateView(this.inflater, this.parent, this.savedState));
    }
}
