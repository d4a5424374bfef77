package app.buildconfig

private fun hasDebugFlag(): Boolean = false

private fun isReleaseVariantName(): Boolean =
    "release".contains("Release")

fun isDebugOrInternalBuild(): Boolean = hasDebugFlag()

/**
 * Tests a fixed literal against "Release" with case-sensitive matching, so this returns false.
 */
fun isProductionReleaseBuild(): Boolean = isReleaseVariantName()
