/*
 * Tests two things. First, the restart activity: it kills the requesting process, relaunches
 * MainActivity as the root of a new task, then exits its own process with status 0. Second,
 * MainActivity's back handling on two SDK levels. The exit is turned into an exception so the test
 * JVM keeps running. SDK_INT is changed by reflection and restored afterwards.
 */
package com.alrelix.app

import android.content.Intent
import android.os.Build
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RestartAndBackTest {
  private val context = RuntimeEnvironment.getApplication()

  /** Turns the restart activity's exit of its own process into an exception. */
  private class ExitTrap : SecurityManager() {
    // Allowing every other permission check keeps installing and removing this manager, and the
    // test's own work, from failing.
    override fun checkPermission(perm: Permission) {}

    // Throwing here stops System.exit before the JVM ends, and the message carries the exit status
    // for the assertion.
    override fun checkExit(status: Int) = throw SecurityException("exit $status")
  }

  private fun restart(mainPid: Int?): OtaRestartActivity {
    val intent = Intent(context, OtaRestartActivity::class.java)
    mainPid?.let { intent.putExtra(OtaRestartActivity.EXTRA_MAIN_PID, it) }
    val controller = Robolectric.buildActivity(OtaRestartActivity::class.java, intent)
    // The trap is installed only around create and removed in finally, so it catches just this
    // exit even if the assertion fails.
    System.setSecurityManager(ExitTrap())
    try {
      assertEquals("exit 0", assertThrows(SecurityException::class.java) { controller.create() }.message)
    } finally {
      System.setSecurityManager(null)
    }
    return controller.get()
  }

  @Test
  fun coldRestartKillsTheRequestingProcessAndRelaunchesTheApp() {
    ShadowProcess.setPid(100)
    // Pid 100 is this process and 200 is another one, so only 200 may be killed.
    val activity = restart(200)

    assertTrue(ShadowProcess.wasKilled(200))
    assertTrue(activity.isFinishing)
    val launch = shadowOf(context).nextStartedActivity
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    assertEquals(flags, launch.flags and flags)

    // A request from this same pid, or one with no pid extra, must still exit but kill no process.
    restart(100)
    restart(null)
    assertFalse(ShadowProcess.wasKilled(100))
    assertFalse(ShadowProcess.wasKilled(-1))
  }

  @Test
  fun backFinishesTheActivityAndOnSdk30MovesTheTaskBack() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.onBackPressed()
    assertTrue(activity.isFinishing)

    val old = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      old.onBackPressed()
    } finally {
      // Resets SDK_INT even if back throws, so later tests do not run as SDK 30.
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
    // On SDK 30, back sends the task to the background instead of finishing MainActivity.
    assertTrue(shadowOf(old).isTaskMovedToBack)
    assertFalse(old.isFinishing)
  }
}
