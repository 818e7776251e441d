/*
 * Provides static helpers that build h8.j_2 values from hex text, strings and byte arrays, wire
 * lifecycle reporting into an Activity, and run gathered cleanups, alongside a class that
 * implements many interfaces with fixed default results. Companion functions share no state;
 * instance members mostly pass input through, return constants or do nothing.
 */
package app.core

import android.app.Activity
import android.app.FragmentManager
import android.os.Build
import android.text.Spannable
import android.text.method.KeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.lifecycle.l0_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.m_2
import androidx.lifecycle.o_2
import androidx.lifecycle.t_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.z0_2

import com.google.android.gms.ads.internal.util.zzbj
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.zas
import com.google.android.gms.internal.ads.t0
import com.google.android.gms.internal.ads.zzabc
import com.google.android.gms.internal.ads.zzabz
import com.google.android.gms.internal.ads.zzaca
import com.google.android.gms.internal.ads.zzgrt

import s0.a0_2

open class CoreHelpers : h1.d_2, n1.c_2, zzbj, RewardItem, zas, t0, zzgrt, z0_2 {
  companion object {
    /**
     * Collects cleanup actions while updating [target], then runs every cleanup even if one fails.
     * The first failure is rethrown with the later ones attached as suppressed.
     */
    @JvmStatic
    suspend fun runSuspendActions(receiver: CoreHelpers, list: List<*>, target: a0_2) {
      val cleanups = ArrayList<suspend () -> Unit>()
      // Only cleanups placed in the list by the time target.a returns are run, in the order they
      // were added.
      target.a(s0.e_2(list, cleanups, null))
      var failure: Throwable? = null
      for (cleanup in cleanups) {
        try {
          cleanup()
        } catch (e: Throwable) {
          if (failure == null) {
            failure = e
          } else {
            failure.addSuppressed(e)
          }
        }
      }
      if (failure != null) {
        throw failure
      }
    }

    @JvmStatic
    fun decodeHex(value: String): h8.j_2 {
      // Odd lengths fail here with IllegalArgumentException; a six-character string yields three
      // bytes.
      require(value.length % 2 == 0) { "Unexpected hex string: $value" }
      val bArr = ByteArray(value.length / 2)
      for (index in bArr.indices) {
        // Byte index takes characters 2*index and 2*index+1: the first one's value shifted four
        // bits left plus the second one's value.
        val high = i8.b_2.a(value[index * 2]) shl 4
        bArr[index] = (i8.b_2.a(value[index * 2 + 1]) + high).toByte()
      }
      return h8.j_2(bArr)
    }

    @JvmStatic
    fun dispatchLifecycleEvent(activity: Activity, event: m_2) {
      // Activities not implementing t_2, or whose lifecycle is not a v_2, are left untouched.
      if (activity is t_2) {
        val lifecycle: o_2 = activity.lifecycle
        if (lifecycle is androidx.lifecycle.v_2) {
          lifecycle.e(event)
        }
      }
    }

    @JvmStatic
    fun encodeUtf8(value: String): h8.j_2 {
      val data = h8.j_2(value.toByteArray(r7.a_2.a))
      // The source string is kept in field c next to its encoded bytes.
      data.c = value
      return data
    }

    @JvmStatic
    fun installLifecycleDispatcher(activity: Activity) {
      // Callback registration is limited to API 29 and above, while the tagged fragment below is
      // added on every version.
      if (Build.VERSION.SDK_INT >= 29) {
        activity.registerActivityLifecycleCallbacks(l0_2())
      }
      val manager: FragmentManager = activity.fragmentManager
      // The tag lookup keeps repeated calls from adding a second fragment.
      if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
        manager.beginTransaction()
          .add(m0_2(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
        manager.executePendingTransactions()
      }
    }

    @JvmStatic
    fun toByteString(value: ByteArray): h8.j_2 {
      val size = value.size
      w7.f_2.h(value.size, 0, size)
      return h8.j_2(h7.c_2.E0(0, size, value))
    }
  }

  override fun a(modelClass: Class<*>): w0_2 {
    // modelClass is ignored; each call builds a fresh a1.b_2.
    return a1.b_2()
  }

  override fun b(modelClass: Class<*>, extras: z0.e_2): w0_2 {
    // Extras are ignored and the call falls through to the one-argument version.
    return a(modelClass)
  }

  /**
   * Default returns the listener unchanged; subclasses may override to wrap it.
   */
  open fun wrapKeyListener(listener: KeyListener?): KeyListener? {
    return listener
  }

  open fun shouldBlockSpannable(spannable: Spannable?): Boolean {
    return false
  }

  open fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
    return connection
  }

  override fun d() {
  }

  override fun e(index: Int, value: Any?) {
  }

  override fun f(config: n1.b_2): n1.d_2 {
    // Copies the four fields of config, a through d, in that order into a new o1.e_2.
    return o1.e_2(config.a, config.b, config.c, config.d)
  }

  override fun getAmount(): Int {
    return 1
  }

  override fun getType(): String {
    return ""
  }

  open fun setMuted(muted: Boolean) {
  }

  open fun setPaused(paused: Boolean) {
  }

  open fun setVisible(visible: Boolean) {
  }

  open fun onReset() {
  }

  override fun zzd(input: zzabc?): Long {
    return -1
  }

  override fun zze(): zzaca {
    return zzabz(-9223372036854775807L, 0L)
  }

  override fun zzg(position: Long) {
  }
}
