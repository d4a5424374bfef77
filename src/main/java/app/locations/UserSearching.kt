/*
 * Search state holding the typed query, with DELETE as default end icon.
 */
package app.locations

data class UserSearching(
    val query: String,
    val endIconType: SearchEndIconType = SearchEndIconType.DELETE
) : SearchState()
