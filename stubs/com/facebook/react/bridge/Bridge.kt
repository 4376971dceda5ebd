// Stand-ins for React Native's bridge classes (its runtime cannot load on the JVM): maps and
// arrays are plain Java collections, and a promise is whatever the caller hands in.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface NativeModule {
  fun getName(): String
}

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule

class ReactApplicationContext(context: Context) : ContextWrapper(context.applicationContext) {
  internal val nativeModules = LinkedHashMap<String, NativeModule>()

  fun getNativeModule(moduleName: String): NativeModule? = nativeModules[moduleName]
}

interface Promise {
  fun resolve(value: Any?)

  /**
   * There is only one reject here, while React Native's Promise has several.
   */
  fun reject(code: String, message: String?)
}

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

object Arguments {
  fun createMap() = WritableMap()

  fun createArray() = WritableArray()
}

class WritableMap : LinkedHashMap<String, Any?>() {
  fun putString(key: String, value: String?) {
    put(key, value)
  }

  fun putArray(key: String, value: WritableArray?) {
    put(key, value)
  }
}

class WritableArray : ArrayList<Any?>() {
  fun pushString(value: String?) {
    add(value)
  }
}
