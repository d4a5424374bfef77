/*
 * Names the four screens on which the reorder handlers branch.
 */
package app.home

enum class EntryPoint {
    FAVORITES,
    RECENTS,
    HOME,
    ORDER
}
