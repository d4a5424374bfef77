package com.normerio.infrastructure.environment

import android.annotation.SuppressLint

/**
 * Builds a string one character at a time through chained property access.
 *
 * Each property returns a new instance whose [key] is the current [key] with that
 * property's character appended. The string [key] defaults to an empty string.
 */
@SuppressLint
class ObfuscatedKey(val key: String = "") {

    /**
     * Appends the given character to the key.
     */
    private fun literal(appendedLiteral: Char) = ObfuscatedKey("$key$appendedLiteral")

    val n0
        get() = ObfuscatedKey(key + "0")

    val n1
        get() = ObfuscatedKey(key + "1")

    val n2
        get() = ObfuscatedKey(key + "2")

    val n3
        get() = ObfuscatedKey(key + "3")

    val n4
        get() = ObfuscatedKey(key + "4")

    val n5
        get() = ObfuscatedKey(key + "5")

    val n6
        get() = ObfuscatedKey(key + "6")

    val n7
        get() = ObfuscatedKey(key + "7")

    val n8
        get() = ObfuscatedKey(key + "8")

    val n9
        get() = ObfuscatedKey(key + "9")

    val a
        get() = ObfuscatedKey(key + "A")

    val b
        get() = ObfuscatedKey(key + "B")

    val c
        get() = ObfuscatedKey(key + "C")

    val d
        get() = ObfuscatedKey(key + "D")

    val e
        get() = ObfuscatedKey(key + "E")

    val f
        get() = ObfuscatedKey(key + "F")

    val g
        get() = ObfuscatedKey(key + "G")

    val h
        get() = ObfuscatedKey(key + "H")

    val i
        get() = ObfuscatedKey(key + "I")

    val j
        get() = ObfuscatedKey(key + "J")

    val k
        get() = ObfuscatedKey(key + "K")

    val l
        get() = ObfuscatedKey(key + "L")

    val m
        get() = ObfuscatedKey(key + "M")

    val n
        get() = ObfuscatedKey(key + "N")

    val o
        get() = ObfuscatedKey(key + "O")

    val p
        get() = ObfuscatedKey(key + "P")

    val q
        get() = ObfuscatedKey(key + "Q")

    val r
        get() = ObfuscatedKey(key + "R")

    val s
        get() = ObfuscatedKey(key + "S")

    val t
        get() = ObfuscatedKey(key + "T")

    val u
        get() = ObfuscatedKey(key + "U")

    val v
        get() = ObfuscatedKey(key + "V")

    val w
        get() = ObfuscatedKey(key + "W")

    val x
        get() = ObfuscatedKey(key + "X")

    val y
        get() = ObfuscatedKey(key + "Y")

    val z
        get() = ObfuscatedKey(key + "Z")

    val _a
        get() = ObfuscatedKey(key + "a")

    val _b
        get() = ObfuscatedKey(key + "b")

    val _c
        get() = ObfuscatedKey(key + "c")

    val _d
        get() = ObfuscatedKey(key + "d")

    val _e
        get() = ObfuscatedKey(key + "e")

    val _f
        get() = ObfuscatedKey(key + "f")

    val _g
        get() = ObfuscatedKey(key + "g")

    val _h
        get() = ObfuscatedKey(key + "h")

    val _i
        get() = ObfuscatedKey(key + "i")

    val _j
        get() = ObfuscatedKey(key + "j")

    val _k
        get() = ObfuscatedKey(key + "k")

    val _l
        get() = ObfuscatedKey(key + "l")

    val _m
        get() = ObfuscatedKey(key + "m")

    val _n
        get() = ObfuscatedKey(key + "n")

    val _o
        get() = ObfuscatedKey(key + "o")

    val _p
        get() = ObfuscatedKey(key + "p")

    val _q
        get() = ObfuscatedKey(key + "q")

    val _r
        get() = ObfuscatedKey(key + "r")

    val _s
        get() = ObfuscatedKey(key + "s")

    val _t
        get() = ObfuscatedKey(key + "t")

    val _u
        get() = ObfuscatedKey(key + "u")

    val _v
        get() = ObfuscatedKey(key + "v")

    val _w
        get() = ObfuscatedKey(key + "w")

    val _x
        get() = ObfuscatedKey(key + "x")

    val _y
        get() = ObfuscatedKey(key + "y")

    val _z
        get() = ObfuscatedKey(key + "z")

    val hy_
        get() = ObfuscatedKey(key + "-")

    val un
        get() = ObfuscatedKey(key + "_")

    val bfgBrazeProd: String
        get() = "BFG_BRAZE_PROD_API_KEY"

    val bfgBrazeSandbox: String
        get() = "BFG_BRAZE_SANDBOX_API_KEY"

    /**
     * Names in this pair spell PRODUCTION in full, unlike the PROD spelling in the neighbouring
     * pairs. Callers matching by name need the exact text.
     */
    val bfgOloProduction: String
        get() = "BFG_OLO_PRODUCTION_API_KEY"

    val bfgOloSandbox: String
        get() = "BFG_OLO_SANDBOX_API_KEY"

    val bfgProdApim: String
        get() = "BFG_PROD_APIM_KEY"

    val bfgSandboxApim: String
        get() = "BFG_SANDBOX_APIM_KEY"

    /**
     * This group repeats the previous six names with a different leading prefix and the same
     * suffixes in the same order. A new prefix group should keep that order and spelling.
     */
    val cigBrazeProd: String
        get() = "CIG_BRAZE_PROD_API_KEY"

    val cigBrazeSandbox: String
        get() = "CIG_BRAZE_SANDBOX_API_KEY"

    val cigOloProduction: String
        get() = "CIG_OLO_PRODUCTION_API_KEY"

    val cigOloSandbox: String
        get() = "CIG_OLO_SANDBOX_API_KEY"

    val cigProdApim: String
        get() = "CIG_PROD_APIM_KEY"

    val cigSandboxApim: String
        get() = "CIG_SANDBOX_APIM_KEY"

    /**
     * This group has the same six suffixes as the groups above, under another prefix.
     */
    val fpsBrazeProd: String
        get() = "FPS_BRAZE_PROD_API_KEY"

    val fpsBrazeSandbox: String
        get() = "FPS_BRAZE_SANDBOX_API_KEY"

    val fpsOloProduction: String
        get() = "FPS_OLO_PRODUCTION_API_KEY"

    val fpsOloSandbox: String
        get() = "FPS_OLO_SANDBOX_API_KEY"

    val fpsProdApim: String
        get() = "FPS_PROD_APIM_KEY"

    val fpsSandboxApim: String
        get() = "FPS_SANDBOX_APIM_KEY"

    /**
     * This is the last prefixed group of six and follows the same suffix scheme.
     */
    val obsBrazeProd: String
        get() = "OBS_BRAZE_PROD_API_KEY"

    val obsBrazeSandbox: String
        get() = "OBS_BRAZE_SANDBOX_API_KEY"

    val obsOloProduction: String
        get() = "OBS_OLO_PRODUCTION_API_KEY"

    val obsOloSandbox: String
        get() = "OBS_OLO_SANDBOX_API_KEY"

    val obsProdApim: String
        get() = "OBS_PROD_APIM_KEY"

    val obsSandboxApim: String
        get() = "OBS_SANDBOX_APIM_KEY"

    /**
     * These four names share the RADAR_ prefix and the _PUBLISHABLE_KEY suffix, and differ only in
     * the middle word.
     */
    val radarBonefish: String
        get() = "RADAR_BONEFISH_PUBLISHABLE_KEY"

    val radarFlemings: String
        get() = "RADAR_FLEMINGS_PUBLISHABLE_KEY"

    val radarOutback: String
        get() = "RADAR_OUTBACK_PUBLISHABLE_KEY"

    val radarCarrabbas: String
        get() = "RADAR_CARRABBAS_PUBLISHABLE_KEY"

    /**
     * This is the only name here without a group prefix.
     */
    val axiomKey: String
        get() = "AXIOM_API_KEY"
}
