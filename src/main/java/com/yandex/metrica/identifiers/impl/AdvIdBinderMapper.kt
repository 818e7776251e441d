/*
 * Maps a bound IBinder to a c_2 by delegating to b_2.a.
 */
package com.yandex.metrica.identifiers.impl

import android.os.IBinder

internal object AdvIdBinderMapper : Function1<IBinder, c_2> {
  override fun invoke(binder: IBinder): c_2 = b_2.a(binder)
}
