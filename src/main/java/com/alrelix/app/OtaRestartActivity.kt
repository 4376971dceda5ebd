package com.alrelix.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * No-UI trampoline used to cold-restart the app.
 *
 * Launched from [OtaModule.restartApp] as a new task: kills the process that
 * requested the restart, relaunches the app's launch activity in a fresh task
 * and then exits its own process.
 */
class OtaRestartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // PID of the process that requested the restart; kill it unless it is this one.
        val mainPid = intent.getIntExtra(EXTRA_MAIN_PID, -1)
        // A missing extra reads as -1, so no process is killed.
        if (mainPid > 0 && mainPid != android.os.Process.myPid()) {
            android.os.Process.killProcess(mainPid)
        }

        // Null if the package has no launcher activity, in which case the app exits without
        // relaunching.
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            // CLEAR_TASK removes any activities left in the task, so the launch activity starts at
            // its root.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launch)
        }
        finish()
        // Exit this process too so the relaunched app starts cold.
        Runtime.getRuntime().exit(0)
    }

    companion object {
        const val EXTRA_MAIN_PID = "main_pid"
    }
}
