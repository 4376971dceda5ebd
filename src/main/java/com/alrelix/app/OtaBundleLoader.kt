package com.alrelix.app

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

/**
 * Decides, at process start, whether the downloaded OTA JS bundle is the one loaded.
 *
 * A bundle is used only if:
 *  1. its recorded APK stamp matches the installed APK's last update time
 *     (any native update drops bundles installed against the old build);
 *  2. it has been launched fewer than MAX_UNCONFIRMED_LAUNCHES times without
 *     JS confirming success. Otherwise its version is added to the
 *     bad-versions list and the bundle is discarded.
 */
object OtaBundleLoader {
  const val BUNDLE_FILE = "ota_bundle.js"
  const val VERSION_FILE = "ota_version.txt"
  const val APK_STAMP_FILE = "ota_apk_stamp.txt"
  const val ATTEMPTS_FILE = "ota_launch_attempts.txt"
  const val BAD_VERSIONS_FILE = "ota_bad_versions.txt"
  /**
   * A bundle gets two launches without markLaunchSuccessful. On the third start, attempts reads 2
   * and the bundle is discarded.
   */
  private const val MAX_UNCONFIRMED_LAUNCHES = 2

  @JvmStatic
  fun resolveBundlePath(context: Context): String? {
    // Any failure, such as I/O or the package lookup, falls back to the APK bundle instead of
    // breaking startup.
    return try {
      val dir = context.filesDir
      val bundle = File(dir, BUNDLE_FILE)
      if (!bundle.exists()) return null

      val storedStamp = readText(dir, APK_STAMP_FILE)?.toLongOrNull()
      if (storedStamp == null || storedStamp != apkInstallTime(context)) {
        // No stamp or native update happened: both invalidate the bundle.
        clearBundle(dir)
        return null
      }

      val attempts = readText(dir, ATTEMPTS_FILE)?.toIntOrNull() ?: 0
      if (attempts >= MAX_UNCONFIRMED_LAUNCHES) {
        // This candidate's startup has failed repeatedly: record the exact
        // version as bad and discard the bundle.
        readText(dir, VERSION_FILE)?.let { addBadVersion(dir, it) }
        clearBundle(dir)
        return null
      }

      // Counted before any JS runs, so a crash during startup still uses up an attempt. For
      // example, a stored 0 becomes 1 and the path is returned.
      File(dir, ATTEMPTS_FILE).writeText((attempts + 1).toString())
      bundle.absolutePath
    } catch (e: Exception) {
      null
    }
  }

  @JvmStatic
  @Throws(PackageManager.NameNotFoundException::class)
  fun apkInstallTime(context: Context): Long =
    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

  @JvmStatic
  fun readMetaData(context: Context, key: String): String? =
    try {
      context.packageManager.getApplicationInfo(
        context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(key)?.removePrefix("v:")
    } catch (e: Exception) {
      null
    }

  @JvmStatic
  fun readText(dir: File, name: String): String? =
    File(dir, name).takeIf { it.exists() }?.readText()?.trim()?.takeIf { it.isNotEmpty() }

  @JvmStatic
  fun badVersions(dir: File): List<String> =
    readText(dir, BAD_VERSIONS_FILE)?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }
      ?: emptyList()

  private fun addBadVersion(dir: File, version: String) {
    // Keeps the 20 most recent distinct versions. Re-adding a version already listed does not move
    // it.
    val updated = (badVersions(dir) + version).distinct().takeLast(20)
    File(dir, BAD_VERSIONS_FILE).writeText(updated.joinToString("\n"))
  }

  @JvmStatic
  fun clearBundle(dir: File) {
    // The bad-versions file is not in this list, so that record survives a clear.
    for (name in listOf(BUNDLE_FILE, VERSION_FILE, APK_STAMP_FILE, ATTEMPTS_FILE)) {
      File(dir, name).delete()
    }
  }
}
