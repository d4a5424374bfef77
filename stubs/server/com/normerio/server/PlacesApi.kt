// Stand-in for the place search the app asks of its location SDK (Radar's /v1/search/autocomplete, whose host
// the test host points at this server): the seed restaurants' towns and postcodes that begin with the typed
// text, each at its restaurants' position. Not the real service.
package com.normerio.server

class PlacesApi(private val server: BackendServer) {
    private fun Map<String, Any?>.d(key: String) = (this[key] as Number).toDouble()

    fun register() {
        server.route("GET", "v1/search/autocomplete") { c ->
            val typed = c.query["query"].orEmpty().trim().lowercase()
            val restaurants = server.store.seed.objs("restaurants")
            val towns = restaurants.groupBy { "${it["city"]}, ${it["state"]}" }.map { (name, rs) ->
                mapOf("formattedAddress" to name, "city" to rs[0]["city"], "stateCode" to rs[0]["state"], "countryCode" to "US",
                    "layer" to "locality", "latitude" to rs.map { it.d("latitude") }.average(), "longitude" to rs.map { it.d("longitude") }.average())
            }
            val codes = restaurants.map {
                mapOf("formattedAddress" to "${it["city"]}, ${it["state"]} ${it["zip"]}", "postalCode" to it["zip"], "city" to it["city"],
                    "stateCode" to it["state"], "countryCode" to "US", "layer" to "postalCode", "latitude" to it.d("latitude"), "longitude" to it.d("longitude"))
            }
            val found = (towns + codes).filter { a -> typed.isNotEmpty() && listOf(a["city"], a["postalCode"]).any { it?.toString()?.lowercase()?.startsWith(typed) == true } }
            ok(mapOf("meta" to mapOf("code" to 200), "addresses" to found.distinctBy { it["formattedAddress"] }.take(c.query["limit"]?.toIntOrNull() ?: 10)))
        }
    }
}
