/*
 * Declares one top-level string constant, ASAP, whose value equals its own name.
 */
package com.normerio.manager

const val ASAP = "ASAP"
