/*
 * Implements BuildConfigProvider by forwarding both build-type flags to the package-level
 * functions on every read, and supplies a fixed build identifier string.
 */
package app.buildconfig

import com.normerio.infrastructure.buildConfig.BuildConfigProvider

class AppBuildConfigProvider : BuildConfigProvider {
    override val isDebugOrInternalBuild: Boolean
        get() = app.buildconfig.isDebugOrInternalBuild()
    override val isProductionReleaseBuild: Boolean
        get() = app.buildconfig.isProductionReleaseBuild()

    override val buildIdentifier: String
        get() = ""
}
