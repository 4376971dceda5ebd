/*
 * Tests how OtaBundleLoader picks the bundle at startup. resolveBundlePath returns the downloaded
 * bundle only while its stamp equals the APK install time and fewer than three launches are
 * unconfirmed; otherwise it returns null and deletes the OTA files. installBundle is shared with
 * other test files.
 */
package com.alrelix.app

import com.alrelix.app.OtaBundleLoader.APK_STAMP_FILE
import com.alrelix.app.OtaBundleLoader.ATTEMPTS_FILE
import com.alrelix.app.OtaBundleLoader.BAD_VERSIONS_FILE
import com.alrelix.app.OtaBundleLoader.BUNDLE_FILE
import com.alrelix.app.OtaBundleLoader.VERSION_FILE
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Leaves a downloaded bundle as downloadBundle does, with [stamp] as its APK stamp. */
fun installBundle(
  context: Context,
  version: String,
  stamp: Long? = OtaBundleLoader.apkInstallTime(context),
) {
  File(context.filesDir, BUNDLE_FILE).writeText("js")
  File(context.filesDir, VERSION_FILE).writeText(version)
  // A null stamp writes no stamp file, so the bundle has no APK stamp at all.
  stamp?.let { File(context.filesDir, APK_STAMP_FILE).writeText(it.toString()) }
}

@RunWith(RobolectricTestRunner::class)
class OtaBundleLoaderTest {
  private val context = RuntimeEnvironment.getApplication()
  private val dir = context.filesDir

  private fun start() = OtaBundleLoader.resolveBundlePath(context)

  private fun assertCleared() {
    for (name in listOf(BUNDLE_FILE, VERSION_FILE, APK_STAMP_FILE, ATTEMPTS_FILE)) {
      assertFalse(name, File(dir, name).exists())
    }
  }

  @Test
  fun dropsABundleWithoutTheInstalledApksStamp() {
    installBundle(context, "1", stamp = null)
    assertNull(start())
    assertCleared()

    // A stamp off by one must also be rejected, so the match must be exact.
    installBundle(context, "1", stamp = OtaBundleLoader.apkInstallTime(context) + 1)
    assertNull(start())
    assertCleared()
  }

  @Test
  fun countsLaunchesAndListsAVersionBadAfterTwoUnconfirmed() {
    // Twenty versions already fill the list; the test expects v1 to be dropped once v21 is added.
    File(dir, BAD_VERSIONS_FILE).writeText((1..20).joinToString("\n") { "v$it" })
    val lastTwenty = (2..21).map { "v$it" }
    // The second round reinstalls v21 while it is listed: it still loads, and listing it again
    // leaves the same twenty entries.
    repeat(2) {
      installBundle(context, "v21")
      val path = File(dir, BUNDLE_FILE).absolutePath
      assertEquals(path, start())
      assertEquals("1", File(dir, ATTEMPTS_FILE).readText())
      assertEquals(path, start())
      assertEquals("2", File(dir, ATTEMPTS_FILE).readText())

      // The third start with no confirmation in between drops the bundle and lists v21 as bad.
      assertNull(start())
      assertCleared()
      assertEquals(lastTwenty, OtaBundleLoader.badVersions(dir))
    }
  }
}
