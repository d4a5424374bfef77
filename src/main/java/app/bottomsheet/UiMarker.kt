/*
 * Declares no members, so implementing it only tags a type.
 */
package app.bottomsheet

interface UiMarker
