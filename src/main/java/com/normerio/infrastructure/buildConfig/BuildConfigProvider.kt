/*
 * Build facts, bound to AppBuildConfigProvider in the dynamic module.
 */
package com.normerio.infrastructure.buildConfig

/** What kind of build the app is. */
interface BuildConfigProvider {
    val isDebugOrInternalBuild: Boolean
    val isProductionReleaseBuild: Boolean
    val buildIdentifier: String
}
