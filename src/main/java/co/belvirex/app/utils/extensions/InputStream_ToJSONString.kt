package co.belvirex.app.utils.extensions

import java.io.InputStream

/**
 * The stream's whole text (UTF-8), closing it.
 */
fun InputStream.toJSONString(): String = bufferedReader(Charsets.UTF_8).use { it.readText() }
