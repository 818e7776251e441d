/*
 * Replays the onCreate call on a delegate that did not exist when it was requested. runStage reads
 * helper.a, so it works only after that field is set, as CallbackRelay.onDelegateCreated does
 * before running queued stages.
 */
package app.ads.lifecycle;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

/**
 * LifecycleStage for "create" - passes savedInstanceState bundle to onCreate.
 */
public final class CreateStage implements LifecycleStage {
    public final DeferredLifecycleHelper helper;
    public final Bundle savedState;

    public CreateStage(DeferredLifecycleHelper deferredLifecycleHelper, Bundle bundle) {
        this.helper = deferredLifecycleHelper;
        this.savedState = bundle;
    }

    @Override
    public final int getStage() {
        // Stage numbers in use are InflateStage 0, CreateStage 1 and ViewStage 2.
        return 1;
    }

    @Override
    public final void runStage() {
        this.helper.a.onCreate(this.savedState);
    }
}
