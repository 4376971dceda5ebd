/*
 * Exposes the OTA bundle files to JavaScript as the "OtaUpdate" module, sharing with
 * OtaBundleLoader the files in filesDir that it reads at startup. downloadBundle installs a
 * candidate bundle with its version and APK stamp, and resets the launch-attempt counter. JS must
 * then call markLaunchSuccessful after a good start, or OtaBundleLoader discards the bundle after
 * repeated unconfirmed launches. restartApp hands off to OtaRestartActivity so that the new bundle
 * is picked up on the next cold start.
 */
package com.alrelix.app

import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class OtaModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "OtaUpdate"

    @ReactMethod
    fun getBuildInfo(promise: Promise) {
        try {
            val dir = reactContext.filesDir
            // readMetaData strips a "v:" prefix and yields null on any lookup error, so these
            // fields may be null.
            val result = Arguments.createMap().apply {
                putString("nativeFingerprint",
                    OtaBundleLoader.readMetaData(reactContext, "alrelix.nativeFingerprint"))
                putString("buildCommit",
                    OtaBundleLoader.readMetaData(reactContext, "alrelix.buildCommit"))
                putString("buildCommitTime",
                    OtaBundleLoader.readMetaData(reactContext, "alrelix.buildCommitTime"))
                putString("installedVersion", OtaBundleLoader.readText(dir, OtaBundleLoader.VERSION_FILE))
                val bad = Arguments.createArray()
                OtaBundleLoader.badVersions(dir).forEach { bad.pushString(it) }
                putArray("badVersions", bad)
            }
            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject("OTA_ERROR", e.message)
        }
    }

    @ReactMethod
    fun getInstalledVersion(promise: Promise) {
        try {
            promise.resolve(OtaBundleLoader.readText(reactContext.filesDir, OtaBundleLoader.VERSION_FILE))
        } catch (e: Exception) {
            promise.reject("OTA_ERROR", e.message)
        }
    }

    @ReactMethod
    fun downloadBundle(url: String, version: String, promise: Promise) {
        // Network and disk work run on a new thread, and the promise is settled from that thread.
        Thread {
            val dir = reactContext.filesDir
            val tempBundle = File(dir, "ota_bundle_temp.js")
            try {
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 30_000
                    readTimeout = 120_000
                }
                conn.connect()
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    conn.disconnect()
                    promise.reject("OTA_HTTP_ERROR", "HTTP ${conn.responseCode}")
                    return@Thread
                }

                // This is -1 when the server sends no length, leaving only the empty-file check. A
                // 5000-byte header with 4096 bytes written is rejected.
                val expectedLength = conn.contentLengthLong
                conn.inputStream.use { input ->
                    tempBundle.outputStream().use { output -> input.copyTo(output) }
                }
                if (tempBundle.length() == 0L ||
                    (expectedLength > 0 && tempBundle.length() != expectedLength)) {
                    tempBundle.delete()
                    promise.reject("OTA_DOWNLOAD_ERROR", "Incomplete download")
                    return@Thread
                }

                val bundle = File(dir, OtaBundleLoader.BUNDLE_FILE)
                // On a failed rename, the existing bundle is deleted and the rename is retried
                // once before rejecting.
                if (!tempBundle.renameTo(bundle)) {
                    bundle.delete()
                    if (!tempBundle.renameTo(bundle)) {
                        tempBundle.delete()
                        promise.reject("OTA_DOWNLOAD_ERROR", "Could not install bundle")
                        return@Thread
                    }
                }
                // The stamp records the current APK's lastUpdateTime, so resolveBundlePath drops
                // this bundle after any native update.
                File(dir, OtaBundleLoader.VERSION_FILE).writeText(version)
                File(dir, OtaBundleLoader.APK_STAMP_FILE)
                    .writeText(OtaBundleLoader.apkInstallTime(reactContext).toString())
                // New candidate: fresh launch budget.
                File(dir, OtaBundleLoader.ATTEMPTS_FILE).delete()
                promise.resolve(true)
            } catch (e: Exception) {
                tempBundle.delete()
                promise.reject("OTA_DOWNLOAD_ERROR", e.message)
            }
        }.start()
    }

    @ReactMethod
    fun markLaunchSuccessful() {
        // With the counter gone, the next launch counts from zero and stays under the limit while
        // each launch confirms.
        File(reactContext.filesDir, OtaBundleLoader.ATTEMPTS_FILE).delete()
    }

    @ReactMethod
    fun clearBundle() {
        OtaBundleLoader.clearBundle(reactContext.filesDir)
    }

    @ReactMethod
    fun restartApp() {
        val intent = Intent(reactContext, OtaRestartActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the restart activity kill this process.
            putExtra(OtaRestartActivity.EXTRA_MAIN_PID, android.os.Process.myPid())
        }
        reactContext.startActivity(intent)
    }
}
