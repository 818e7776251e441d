/*
 * Maps a bound IBinder to a v_2, using the local interface when present and otherwise wrapping the
 * binder in t_2.
 */
package com.yandex.metrica.identifiers.impl

import android.os.IBinder

internal object OpenDeviceBinderMapper : Function1<IBinder, v_2> {
  override fun invoke(binder: IBinder): v_2 {
    val queryLocalInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
    return if ((queryLocalInterface is v_2)) queryLocalInterface else t_2(binder)
  }
}
