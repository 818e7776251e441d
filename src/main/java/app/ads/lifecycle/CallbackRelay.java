/*
 * Adapts many callback interfaces onto one stored target object. Each callback casts target to the
 * type it needs and forwards the call, so a relay works only for the callbacks that match the
 * object it was built with. Where one method serves several interfaces (zza(), zzb(Object),
 * zza(Throwable), zzb_3, zzc), kind picks the branch, and zzb(Object) and zza(Throwable) act as
 * the success and failure halves for the same kind. Kinds 21, 22, 24, 26 and 27 keep one object in
 * a field of the target: zzb(Object) sets it and zza() clears it, each time while synchronized on
 * the target. onDelegateCreated hands a new LifecycleDelegate to a DeferredLifecycleHelper and
 * runs the LifecycleStage objects the helper had queued.
 */
package app.ads.lifecycle;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.ads.internal.util.zzby;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.vb;
import com.google.android.gms.internal.ads.vd;
import com.google.android.gms.internal.ads.yd;
import com.google.android.gms.internal.ads.zzamk;
import com.google.android.gms.internal.ads.zzbbj;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbks;
import com.google.android.gms.internal.ads.zzbol;
import com.google.android.gms.internal.ads.zzbqf;
import com.google.android.gms.internal.ads.zzbrg;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbuj;
import com.google.android.gms.internal.ads.zzbwn;
import com.google.android.gms.internal.ads.zzbww;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzcaz;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.ads.zzcon;
import com.google.android.gms.internal.ads.zzcpw;
import com.google.android.gms.internal.ads.zzcpx;
import com.google.android.gms.internal.ads.zzcqc;
import com.google.android.gms.internal.ads.zzcse;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzdep;
import com.google.android.gms.internal.ads.zzdeq;
import com.google.android.gms.internal.ads.zzdjz;
import com.google.android.gms.internal.ads.zzdkb;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzdol;
import com.google.android.gms.internal.ads.zzdwi;
import com.google.android.gms.internal.ads.zzdxe;
import com.google.android.gms.internal.ads.zzdyp;
import com.google.android.gms.internal.ads.zzefh;
import com.google.android.gms.internal.ads.zzekd;
import com.google.android.gms.internal.ads.zzelf;
import com.google.android.gms.internal.ads.zzeli;
import com.google.android.gms.internal.ads.zzelm;
import com.google.android.gms.internal.ads.zzexk;
import com.google.android.gms.internal.ads.zzexw;
import com.google.android.gms.internal.ads.zzeyv;
import com.google.android.gms.internal.ads.zzeyw;
import com.google.android.gms.internal.ads.zzfav;
import com.google.android.gms.internal.ads.zzfbb;
import com.google.android.gms.internal.ads.zzfbe;
import com.google.android.gms.internal.ads.zzfbr;
import com.google.android.gms.internal.ads.zzfck;
import com.google.android.gms.internal.ads.zzfcv;
import com.google.android.gms.internal.ads.zzfdw;
import com.google.android.gms.internal.ads.zzfeh;
import com.google.android.gms.internal.ads.zzfei;
import com.google.android.gms.internal.ads.zzfhg;
import com.google.android.gms.internal.ads.zzfig;
import com.google.android.gms.internal.ads.zzfkx;
import com.google.android.gms.internal.ads.zzflc;
import com.google.android.gms.internal.ads.zzfmf;
import com.google.android.gms.internal.ads.zzfmx;
import com.google.android.gms.internal.ads.zzfpb;
import com.google.android.gms.internal.ads.zzfpc;
import com.google.android.gms.internal.ads.zzfpm;
import com.google.android.gms.internal.ads.zzfpn;
import com.google.android.gms.internal.ads.zzfpo;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfpr;
import com.google.android.gms.internal.ads.zzfpx;
import com.google.android.gms.internal.ads.zzfqi;
import com.google.android.gms.internal.ads.zzfya;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import futures.PendingFuture;

public final class CallbackRelay implements OnDelegateCreatedListener, zzamk, zzfmf, zzfmx, zzfya, InitializationCompleteCallback, SignalCallbacks, MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback, MediationNativeAdCallback, MediationAppOpenAdCallback, zzbrg, zzf, zzelm, zzfeh, zzfpc {
    /**
     * Branch selector for the switch methods. A value that a given switch does not list takes that
     * switch's default branch, and the default still casts target, so kind and target type must be
     * chosen as a pair.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call, stored as Object and cast at each use. A wrong runtime
     * class fails with ClassCastException when the callback fires, not when the relay is built.
     */
    public final Object target;

    /**
     * Same effect as the (Object, int) constructor further down; neither checks that kind and
     * target belong together.
     */
    public CallbackRelay(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 21 in zza(). It takes the same monitor that replaceAdContent holds while swapping j, so
     * a clear cannot interleave with a swap.
     */
    private void clearAdSlot() {
        synchronized ((zzekd) this.target) {
            ((zzekd) this.target).j = null;
        }
    }

    /**
     * Kind 22 in zza(); this is the clearing counterpart of replaceLoadedAd.
     */
    private void clearSecondSlot() {
        synchronized ((zzelf) this.target) {
            ((zzelf) this.target).k = null;
        }
    }

    /**
     * Kind 23 in zza(). It changes no field; it only waits for the target's monitor, so it returns
     * after any updateSignal call in progress on the same target has finished.
     */
    private void syncNoop() {
        synchronized ((zzeli) this.target) {
        }
    }

    /**
     * Kind 24 in zza(); this is the clearing counterpart of replaceOverlay.
     */
    private void clearThirdSlot() {
        synchronized ((zzexk) this.target) {
            ((zzexk) this.target).l = null;
        }
    }

    /**
     * Kind 26 in zza(); this is the clearing counterpart of setPendingAdData.
     */
    private void clearLoadedAd() {
        synchronized ((zzfav) this.target) {
            ((zzfav) this.target).j = null;
        }
    }

    /**
     * Kind 21 in zzb(Object). Under the target's lock it calls zzb() on the object already in j,
     * stores the new zzcqc, and then calls zzj() on it. The old one is released before the new one
     * starts.
     */
    private void replaceAdContent(Object obj) {
        zzcqc newContent = (zzcqc) obj;
        synchronized ((zzekd) this.target) {
            zzcse previous = ((zzekd) this.target).j;
            // Null on the first success or after clearAdSlot; in that case only the new object is
            // installed.
            if (previous != null) {
                previous.zzb();
            }
            Object holder = this.target;
            ((zzekd) holder).j = newContent;
            ((zzekd) holder).j.zzj();
        }
    }

    /**
     * Kind 22 in zzb(Object). Unlike replaceAdContent, the previous value of k is overwritten
     * without a zzb() call; the new one gets zzj() once stored.
     */
    private void replaceLoadedAd(Object obj) {
        zzdep loadedAd = (zzdep) obj;
        synchronized ((zzelf) this.target) {
            Object holder = this.target;
            ((zzelf) holder).k = loadedAd;
            ((zzelf) holder).k.zzj();
        }
    }

    /**
     * Kind 23 in zzb(Object). It copies obj's zzl() result into the target's field c and then
     * calls zzj() on obj, both under the target's lock. obj must be a zzcse.
     */
    private void updateSignal(Object obj) {
        synchronized ((zzeli) this.target) {
            ((zzeli) this.target).c = ((zzcse) obj).zzl();
            ((zzcse) obj).zzj();
        }
    }

    /**
     * Kind 24 in zzb(Object). The order is: release the old overlay, store the new one in l, give
     * it the holder via zzc, register a zzcpx built from the overlay and the holder's g and i with
     * g.zzk, and call zzj() last. This way the overlay is fully wired before it is started.
     */
    private void replaceOverlay(Object obj) {
        zzcpw overlay = (zzcpw) obj;
        synchronized ((zzexk) this.target) {
            zzcpw previous = ((zzexk) this.target).l;
            if (previous != null) {
                previous.zzb();
            }
            zzexk holder = (zzexk) this.target;
            holder.l = overlay;
            overlay.zzc(holder);
            // Same object as holder; it is re-read from target for the field accesses that follow.
            zzexk current = (zzexk) this.target;
            current.g.zzk(new zzcpx(overlay, current, current.g, current.i));
            overlay.zzj();
        }
    }

    /**
     * Kind 26 in zzb(Object). It stores obj in j. When flag zzdm is on, it copies the target's e
     * into obj.zzd().zza before calling zzj(), so that value is in place before zzj runs. Kind 27
     * repeats this for a zzfbb using its fields e and d.
     */
    private void setPendingAdData(Object obj) {
        synchronized ((zzfav) this.target) {
            ((zzfav) this.target).j = (zzdnq) obj;
            zzbbj flag = zzbbr.zzdm;
            // The flag is read from zzba.zzc() as a Boolean. When it is false, zzd().zza keeps
            // whatever it held.
            if (((Boolean) zzba.zzc().zzb(flag)).booleanValue()) {
                ((zzdnq) obj).zzd().zza = ((zzfav) this.target).e;
            }
            ((zzfav) this.target).j.zzj();
        }
    }

    /**
     * Each zzbol forwarder in this class drops RemoteException without logging. The zzbks and
     * zzbqf forwarders log it through zzcaa.zzh instead.
     */
    public final void onAdClosed() {
        try {
            ((zzbol) this.target).zzf();
        } catch (RemoteException unused) {
        }
    }

    public final void onAdFailedToShow(AdError adError) {
        try {
            // For example, code 3, message "No fill" and domain "sdk" log "Mediated ad failed to
            // show: Error Code = 3. Error Message = No fill Error Domain = sdk". The AdError is
            // then forwarded as adError.zza() to zzk; the String overload at the end uses zzl.
            zzcaa.zzj("Mediated ad failed to show: Error Code = " + adError.getCode() + ". Error Message = " + adError.getMessage() + " Error Domain = " + adError.getDomain());
            ((zzbol) this.target).zzk(adError.zza());
        } catch (RemoteException unused) {
        }
    }

    public final void onAdLeftApplication() {
        try {
            ((zzbol) this.target).zzn();
        } catch (RemoteException unused) {
        }
    }

    public final void onAdOpened() {
        try {
            ((zzbol) this.target).zzp();
        } catch (RemoteException unused) {
        }
    }

    /**
     * Runs once the deferred delegate exists. It stores the delegate in the helper's field a, runs
     * the stages queued in c in list order, then empties c and sets b to null.
     */
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper) this.target;
        deferredLifecycleHelper.a = lifecycleDelegate;
        Iterator it = deferredLifecycleHelper.c.iterator();
        while (it.hasNext()) {
            LifecycleStage lifecycleStage = (LifecycleStage) it.next();
            LifecycleDelegate lifecycleDelegate2 = deferredLifecycleHelper.a;
            // Every stage class shown reads helper.a inside runStage, which is why a is assigned
            // before the loop starts.
            lifecycleStage.runStage();
        }
        // Clearing c afterwards means a later delegate callback on the same helper does not replay
        // stages that have already run.
        deferredLifecycleHelper.c.clear();
        deferredLifecycleHelper.b = null;
    }

    /**
     * Forwards the AdError as adError.zza() to zzg. The two String callbacks on the same zzbqf
     * target use zze for success and zzf for failure.
     */
    public final void onFailure(AdError adError) {
        try {
            ((zzbqf) this.target).zzg(adError.zza());
        } catch (RemoteException e) {
            zzcaa.zzh("", e);
        }
    }

    /**
     * Passes the failure text unchanged to zze. The success callback below uses zzf on the same
     * zzbks target.
     */
    public final void onInitializationFailed(String str) {
        try {
            ((zzbks) this.target).zze(str);
        } catch (RemoteException e) {
            zzcaa.zzh("", e);
        }
    }

    public final void onInitializationSucceeded() {
        try {
            ((zzbks) this.target).zzf();
        } catch (RemoteException e) {
            zzcaa.zzh("", e);
        }
    }

    public final void onSuccess(String str) {
        try {
            ((zzbqf) this.target).zze(str);
        } catch (RemoteException e) {
            zzcaa.zzh("", e);
        }
    }

    /**
     * The RewardItem is wrapped in a zzbwn before being sent, rather than passed through as is.
     */
    public final void onUserEarnedReward(RewardItem rewardItem) {
        try {
            ((zzbol) this.target).zzt(new zzbwn(rewardItem));
        } catch (RemoteException unused) {
        }
    }

    public final void onVideoComplete() {
        try {
            ((zzbol) this.target).zzv();
        } catch (RemoteException unused) {
        }
    }

    /**
     * Mute and unmute are accepted but not forwarded; target is never cast here, so these two work
     * with any target.
     */
    public final void onVideoMute() {
    }

    public final void onVideoPause() {
        try {
            ((zzbol) this.target).zzw();
        } catch (RemoteException unused) {
        }
    }

    public final void onVideoPlay() {
        try {
            ((zzbol) this.target).zzx();
        } catch (RemoteException unused) {
        }
    }

    public final void onVideoStart() {
        try {
            ((zzbol) this.target).zzy();
        } catch (RemoteException unused) {
        }
    }

    public final void onVideoUnmute() {
    }

    public final void reportAdClicked() {
        try {
            ((zzbol) this.target).zze();
        } catch (RemoteException unused) {
        }
    }

    public final void reportAdImpression() {
        try {
            ((zzbol) this.target).zzm();
        } catch (RemoteException unused) {
        }
    }

    /**
     * All four ints are ignored; the call only triggers c.zzc() on a zzdol target.
     */
    public final void zza(int i, int j, int k, int l) {
        ((zzdol) this.target).c.zzc();
    }

    /**
     * Returns the target itself. A relay whose target is not a File throws ClassCastException
     * here.
     */
    public final File zza_3() {
        return (File) this.target;
    }

    /**
     * Kind 13 goes to the zzdol's c.zza(). Any other kind treats target as a zzdeq and calls
     * onAdClicked on its zzb() listener.
     */
    public final void zzb_3() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                ((zzdol) obj).c.zza();
                return;
            default:
                ((zzdeq) obj).zzb().onAdClicked();
                return;
        }
    }

    /**
     * Kind 13 goes to the zzdol's m.zza(). Any other kind calls zza() on the zzdeq's zzc() result
     * and then on its zzf() result, in that order.
     */
    public final void zzc() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                ((zzdol) obj).m.zza();
                return;
            default:
                zzdeq listener = (zzdeq) obj;
                listener.zzc().zza();
                listener.zzf().zza();
                return;
        }
    }

    /**
     * There are three outcomes. With no connection in a, only a log line is written and callback
     * is never called. When request.zzg() is null, callback receives a result built with code
     * 8160. Otherwise a vd task is posted on the connection with a new TaskCompletionSource.
     */
    public final void zzd(zzfpm request, zzfpp callback) {
        yd service = (yd) this.target;
        zzfpx logger = yd.c;
        zzfqi connection = service.a;
        if (connection == null) {
            logger.zza("error: %s", "Play Store not found.");
        } else if (request.zzg() == null) {
            logger.zza("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
            zzfpn errorBuilder = zzfpo.zzc();
            errorBuilder.zzb(8160);
            callback.zza(errorBuilder.zzc());
        } else {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // The same TaskCompletionSource goes to vd twice and to zzs once. The trailing 0 here
            // sits where zzb passes 1.
            connection.zzs(new vd(service, taskCompletionSource, request, callback, taskCompletionSource, 0), taskCompletionSource);
        }
    }

    /**
     * Unpacks the vb and passes its b field first and a second, with a null zzeyw, to zzexw.zzb.
     * The returned future comes back unchanged.
     */
    public final PendingFuture zza(zzfei input) {
        vb request = (vb) input;
        return ((zzexw) ((zzeyv) this.target)).zzb(request.b, request.a, (zzeyw) null);
    }

    /**
     * Clearing half of kinds 21 to 27. Every kind not listed, including 27, nulls a zzfbb's e
     * under its lock, undoing what kind 27 sets in zzb(Object).
     */
    public final void zza() {
        switch (this.kind) {
            case 21:
                clearAdSlot();
                return;
            case 22:
                clearSecondSlot();
                return;
            case 23:
                syncNoop();
                return;
            case 24:
                clearThirdSlot();
                return;
            case 26:
                clearLoadedAd();
                return;
            default:
                synchronized ((zzfbb) this.target) {
                    ((zzfbb) this.target).e = null;
                }
                return;
        }
    }

    public final void zza(View view) {
    }

    /**
     * Failure half of zzb(Object) for the same kind. Kinds 4 and 12 report th with a fixed tag.
     * Kind 8 drops the target future from zzbww.l, as success does. Kind 9 writes -1 where success
     * writes 1. Unlisted kinds do nothing.
     */
    public final void zza(Throwable th) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 4:
                zzt.zzo().zzu(th, "DefaultGmsgHandlers.attributionReportingManager");
                return;
            case 8:
                zzbww.l.remove((PendingFuture) obj);
                return;
            case 9:
                ((zzcaz) obj).b.set(-1);
                return;
            case 12:
                zzt.zzo().zzu(th, "omid native display exp");
                return;
            case 14:
                zzbbj flag = zzbbr.zzgb;
                if (((Boolean) zzba.zzc().zzb(flag)).booleanValue()) {
                    // Only with flag zzgb on, and only if the whole message matches pattern
                    // zzdwi.h. Capture group 1 is parsed as an int and passed to e.zzi, and a
                    // message that does not match is ignored.
                    Matcher matcher = zzdwi.h.matcher(th.getMessage());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        ((zzdwi) obj).e.zzi(Integer.parseInt(group));
                        return;
                    }
                    return;
                }
                return;
            case 17:
                try {
                    ((zzbuj) obj).zze(zzaz.zzb(th));
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                    return;
                }
            case 18:
                try {
                    ((zzbug) obj).zze(zzaz.zzb(th));
                    return;
                } catch (RemoteException e2) {
                    zze.zzb("Ad service can't call client", e2);
                    return;
                }
            case 19:
                // The throwable is turned into an error by a.zzd().zza(th), delivered to d.zzbF,
                // and then passed with its zza field to zzfcv.zzb under a fixed tag.
                zzefh bannerLoader = (zzefh) obj;
                com.google.android.gms.ads.internal.client.zze error = bannerLoader.a.zzd().zza(th);
                bannerLoader.d.zzbF(error);
                zzfcv.zzb(error.zza, th, "DelayedBannerAd.onFailure");
                return;
            default:
                return;
        }
    }

    /**
     * Like zzd but without the appId check. A missing connection logs and returns without calling
     * callback, and otherwise posts a vd with trailing argument 1.
     */
    public final void zzb(zzfpb request, zzfpp callback) {
        yd service = (yd) this.target;
        zzfqi connection = service.a;
        if (connection == null) {
            yd.c.zza("error: %s", "Play Store not found.");
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.zzs(new vd(service, taskCompletionSource, request, callback, taskCompletionSource, 1), taskCompletionSource);
    }

    /**
     * Differs from zzc only in the last argument given to a: 2 here, 1 there.
     */
    public final void zza(zzfpr request, zzfpp callback) {
        ((yd) this.target).a(request, callback, 2);
    }

    /**
     * A GeneralSecurityException becomes false, so callers cannot tell a negative result from a
     * failed check.
     */
    public final boolean zza(File file) {
        try {
            return ((zzfkx) this.target).zza(file);
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    /**
     * j must be a System.currentTimeMillis() reading. A j taken 250 ms earlier forwards 250 as the
     * elapsed time, together with i and str.
     */
    public final void zzb(int i, long j, String str) {
        ((zzflc) this.target).zze(i, System.currentTimeMillis() - j, str);
    }

    /**
     * Overwrites config.zza with the zzexw's current zza() value; any earlier value is lost.
     */
    public final void zzb(zzfdw config) {
        config.zza = ((zzexw) ((zzeyv) this.target)).zza();
    }

    public final void zzc(zzfpr request, zzfpp callback) {
        ((yd) this.target).a(request, callback, 1);
    }

    /**
     * Success half of zza(Throwable) for the same kind; obj's expected type depends on kind. i2 is
     * the fallback second argument for kind 10.
     */
    public final void zzb(Object obj) {
        int i = this.kind;
        int i2 = 1;
        switch (i) {
            case 4:
                String str = (String) obj;
                // Kind 4: builds a zzby from the zzcfi's context, its zzn().zza and the incoming
                // string, then calls zzb() on it.
                new zzby(((zzcfi) this.target).getContext(), ((zzcfi) this.target).zzn().zza, str).zzb();
                return;
            case 8:
                Void result = (Void) obj;
                zzbww.l.remove((PendingFuture) this.target);
                return;
            case 9:
                ((zzcaz) this.target).b.set(1);
                return;
            case 10:
                String str2 = (String) obj;
                zzcon loader = (zzcon) this.target;
                zzfck reporter = loader.i;
                zzfig urlBuilder = loader.h;
                zzfbr response = loader.f;
                zzfbe adConfig = loader.g;
                // The second argument is 2 when zzt.zzo().zzx(loader.b) is true and 1 otherwise.
                // The URL is built with false and "" plus str2 and adConfig.zzc.
                reporter.zzc(urlBuilder.zzd(response, adConfig, false, "", str2, adConfig.zzc), true == zzt.zzo().zzx(loader.b) ? 2 : i2);
                return;
            case 11:
                // The Boolean result is ignored; success only triggers b.zza().
                Boolean bool = (Boolean) obj;
                ((zzcvf) this.target).b.zza();
                return;
            case 12:
                // Kind 12 expects a list whose first element is the zzcfi. An empty list or a
                // wrong element type is reported under the same tag as the failure path, and no
                // task is queued.
                List list = (List) obj;
                try {
                    zzdkb displayExperiment = (zzdkb) this.target;
                    zzcfi webView = (zzcfi) list.get(0);
                    // Throws NullPointerException before the zzdjz task is built if target is
                    // null.
                    displayExperiment.getClass();
                    displayExperiment.d.execute(new zzdjz(webView));
                    return;
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    zzt.zzo().zzu(e, "omid native display exp");
                    return;
                }
            case 14:
                zzfbr loadedResponse = (zzfbr) obj;
                zzbbj flag = zzbbr.zzgb;
                if (((Boolean) zzba.zzc().zzb(flag)).booleanValue()) {
                    zzdwi tracker = (zzdwi) this.target;
                    // Only with flag zzgb on: the response's zzb.zzb.zze goes to e.zzi and zzf to
                    // e.zzj, in that order.
                    tracker.e.zzi(loadedResponse.zzb.zzb.zze);
                    tracker.e.zzj(loadedResponse.zzb.zzb.zzf);
                    return;
                }
                return;
            case 15:
                ((zzdxe) this.target).c.zzbs((zzfbr) obj);
                return;
            case 16:
                ((zzdyp) this.target).a.zzbs((zzfbr) obj);
                return;
            case 17:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                try {
                    ((zzbuj) this.target).zzf(parcelFileDescriptor);
                    return;
                } catch (RemoteException e2) {
                    zze.zzb("Service can't call client", e2);
                    return;
                }
            case 18:
                ParcelFileDescriptor parcelFileDescriptor2 = (ParcelFileDescriptor) obj;
                try {
                    ((zzbug) this.target).zzf(parcelFileDescriptor2);
                    return;
                } catch (RemoteException e3) {
                    zze.zzb("Ad service can't call client", e3);
                    return;
                }
            case 19:
                ((zzcqc) obj).zzj();
                return;
            case 21:
                replaceAdContent(obj);
                return;
            case 22:
                replaceLoadedAd(obj);
                return;
            case 23:
                updateSignal(obj);
                return;
            case 24:
                replaceOverlay(obj);
                return;
            case 26:
                setPendingAdData(obj);
                return;
            case 27:
                // Kind 27 mirrors setPendingAdData for a zzfbb, using field e as the slot and d as
                // the value copied when zzdm is on.
                synchronized ((zzfbb) this.target) {
                    ((zzfbb) this.target).e = (zzdnq) obj;
                    zzbbj flag2 = zzbbr.zzdm;
                    if (((Boolean) zzba.zzc().zzb(flag2)).booleanValue()) {
                        ((zzdnq) obj).zzd().zza = ((zzfbb) this.target).d;
                    }
                    ((zzfbb) this.target).e.zzj();
                }
                return;
            default:
                ((zzfhg) this.target).zzh();
                return;
        }
    }

    /**
     * Same elapsed-time rule as the three-argument zzb: now minus j, forwarded with i.
     */
    public final void zza(int i, long j) {
        ((zzflc) this.target).zzd(i, System.currentTimeMillis() - j);
    }

    public final void onFailure(String str) {
        try {
            ((zzbqf) this.target).zzf(str);
        } catch (RemoteException e) {
            zzcaa.zzh("", e);
        }
    }

    /**
     * Argument order is swapped relative to the (int, Object) constructor; the stored state is the
     * same.
     */
    public CallbackRelay(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Logs the text, then forwards it to zzl, whereas the AdError overload forwards to zzk.
     */
    public final void onAdFailedToShow(String str) {
        try {
            zzcaa.zzj("Mediated ad failed to show: " + str);
            ((zzbol) this.target).zzl(str);
        } catch (RemoteException unused) {
        }
    }
}
