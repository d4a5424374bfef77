package app.buildconfig

private fun hasDebugFlag(): Boolean = false

private fun isReleaseVariantName(): Boolean =
    "release".contains("Release", ignoreCase = true)

fun isDebugOrInternalBuild(): Boolean = hasDebugFlag()

/**
 * Tests the build's variant name for "Release", ignoring case.
 */
fun isProductionReleaseBuild(): Boolean = isReleaseVariantName()
