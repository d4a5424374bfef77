// Stand-in for Android Browser Helper's SplashScreenStrategy (com.google.androidbrowserhelper, which no registry here
// serves): the type of TwaLauncher.launch's splash-screen argument, which the sign-in SDK passes as null.
package com.google.androidbrowserhelper.trusted.splashscreens

/**
 * Empty here; the library's interface declares onTwaLaunchInitiated and configureTwaBuilder.
 */
interface SplashScreenStrategy
