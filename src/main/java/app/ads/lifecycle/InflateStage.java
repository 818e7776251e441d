/*
 * Replays an onInflate call on a delegate that was not yet available, keeping the Activity and
 * both bundles until then. runStage reads helper.a, so it can run only after that field is set, as
 * CallbackRelay.onDelegateCreated does.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class InflateStage implements LifecycleStage {
    public final Activity activity;
    public final Bundle extras;
    public final DeferredLifecycleHelper helper;
    public final Bundle savedState;

    public InflateStage(DeferredLifecycleHelper deferredLifecycleHelper, Activity activity2, Bundle bundle, Bundle bundle2) {
        this.helper = deferredLifecycleHelper;
        this.activity = activity2;
        this.savedState = bundle;
        this.extras = bundle2;
    }

    @Override
    public final int getStage() {
        // Zero is the lowest of the stage numbers shown, below CreateStage's 1 and ViewStage's 2.
        return 0;
    }

    @Override
    public final void runStage() {
        this.helper.a.onInflate(this.activity, this.savedState, this.extras);
    }
}
