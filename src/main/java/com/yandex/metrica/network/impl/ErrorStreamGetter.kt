/*
 * Supplies a connection's error stream on demand; each invoke reads errorStream afresh from the
 * connection.
 */
package com.yandex.metrica.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ErrorStreamGetter(private val readerBuilder: HttpsURLConnection) : Function0<InputStream?> {
  override fun invoke(): InputStream? {
    return this.readerBuilder.errorStream
  }
}
