/*
 * Calls the OTA module's methods the way JS does, on the module taken by name from the started
 * activity's React context. Results come back through a latch-backed promise. Effects are checked
 * in filesDir and the loader. A local HTTP server supplies bodies for downloadBundle. Robolectric
 * shadows record the pid and the intent of a restart.
 */
package com.alrelix.app

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** Calls the "OtaUpdate" module as JS does, from the started app's React host. */
@RunWith(RobolectricTestRunner::class)
class OtaModuleTest {
  private val context = RuntimeEnvironment.getApplication()
  private val dir = context.filesDir

  private fun startModule(): OtaModule {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val host = (activity.application as MainApplication).reactHost
    return host.currentReactContext!!.getNativeModule("OtaUpdate") as OtaModule
  }

  /**
   * Stores either the resolved value or the reject code, then releases the latch. This lets await
   * work whether the module settles at once or later.
   */
  private class JsPromise : Promise {
    private val settled = CountDownLatch(1)
    var value: Any? = null
    var code: String? = null

    override fun resolve(value: Any?) {
      this.value = value
      settled.countDown()
    }

    override fun reject(code: String, message: String?) {
      this.code = code
      settled.countDown()
    }

    fun await() = apply { assertTrue(settled.await(10, TimeUnit.SECONDS)) }
  }

  /**
   * Runs one module method with a new promise and blocks until it settles; the test fails if that
   * takes more than ten seconds.
   */
  private fun call(method: (Promise) -> Unit) = JsPromise().also(method).await()

  @Test
  fun getBuildInfoReadsTheStampedManifestAndTheBadVersions() {
    File(dir, OtaBundleLoader.BAD_VERSIONS_FILE).writeText("v1\nv2")
    val module = startModule()

    // Expected values: placeholder fingerprint and commit fields, no installed version, and the
    // bad versions read one per line from the file.
    assertEquals(
      mapOf(
        "nativeFingerprint" to "dev",
        "buildCommit" to "unknown",
        "buildCommitTime" to "0",
        "installedVersion" to null,
        "badVersions" to listOf("v1", "v2"),
      ),
      call(module::getBuildInfo).value,
    )
    assertNull(call(module::getInstalledVersion).value)
  }

  @Test
  fun downloadBundleInstallsOnlyAFullBodyAndTheNextStartLoadsIt() {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
      val path = exchange.requestURI.path
      // Only /bundle.js has a body. /missing.js answers 404, and any other path answers 200 with
      // length -1, which sends no body at all.
      val body = if (path == "/bundle.js") "bundle-js".toByteArray() else ByteArray(0)
      val status = if (path == "/missing.js") 404 else 200
      exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      val url = "http://127.0.0.1:${server.address.port}"
      val module = startModule()
      // A pending attempt count lets the test check that a successful download removes it.
      File(dir, OtaBundleLoader.ATTEMPTS_FILE).writeText("1")
      val bundle = File(dir, OtaBundleLoader.BUNDLE_FILE)

      assertEquals("OTA_HTTP_ERROR", call { module.downloadBundle("$url/missing.js", "41", it) }.code)
      // An empty 200 response must fail with its own code, distinct from an HTTP error. Neither
      // failure may leave a bundle file behind.
      assertEquals("OTA_DOWNLOAD_ERROR", call { module.downloadBundle("$url/empty.js", "41", it) }.code)
      assertFalse(bundle.exists())

      assertEquals(true, call { module.downloadBundle("$url/bundle.js", "42", it) }.value)
      assertEquals("bundle-js", bundle.readText())
      assertEquals("42", call(module::getInstalledVersion).value)
      assertEquals("42", (call(module::getBuildInfo).value as Map<*, *>)["installedVersion"])
      assertFalse(File(dir, OtaBundleLoader.ATTEMPTS_FILE).exists())
      // The download must also write a stamp for the current APK, since the loader accepts the new
      // bundle only with one.
      assertEquals(bundle.absolutePath, OtaBundleLoader.resolveBundlePath(context))
    } finally {
      server.stop(0)
    }
  }

  @Test
  fun markLaunchSuccessfulKeepsAConfirmedBundle() {
    installBundle(context, "42")
    val module = startModule()

    // After the launch is confirmed, two more starts must both still load the bundle.
    module.markLaunchSuccessful()
    val path = File(dir, OtaBundleLoader.BUNDLE_FILE).absolutePath
    repeat(2) { assertEquals(path, OtaBundleLoader.resolveBundlePath(context)) }
  }

  @Test
  fun clearBundleKeepsTheBadVersions() {
    installBundle(context, "42")
    File(dir, OtaBundleLoader.BAD_VERSIONS_FILE).writeText("v1")
    val module = startModule()

    module.clearBundle()
    // Of the files whose names begin with ota_, only the bad-versions list may remain.
    assertEquals(listOf(OtaBundleLoader.BAD_VERSIONS_FILE), dir.list()!!.filter { it.startsWith("ota_") })
  }

  @Test
  fun restartAppStartsTheRestartActivityWithThisPid() {
    // A fixed pid lets the test check that the restart intent carries the pid of the process
    // asking for it.
    ShadowProcess.setPid(4321)
    startModule().restartApp()

    val intent = shadowOf(context).nextStartedActivity
    assertEquals(OtaRestartActivity::class.java.name, intent.component!!.className)
    // The module's context wraps the application context rather than an activity, and starting an
    // activity from there requires FLAG_ACTIVITY_NEW_TASK.
    assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    assertEquals(4321, intent.getIntExtra(OtaRestartActivity.EXTRA_MAIN_PID, -1))
  }
}
