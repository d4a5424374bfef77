/*
 * Four end-icon kinds; UserSearching defaults to DELETE among them.
 */
package app.locations

enum class SearchEndIconType {
    LIST, MAP, DELETE, CLEAR
}
