// Stand-in for React Native's ViewManager: nothing here draws native views.
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
