/*
 * Empty sealed base; UserSearching extends it to carry a query.
 */
package app.locations

sealed class SearchState {
}
