// Stand-in for the place search and geocoder the app asks of its location SDK (Radar's /v1/search/autocomplete and
// /v1/geocode/forward, whose host the test host points at this server): the seed restaurants' towns and postcodes
// that begin with the typed text, each at its restaurants' position, and, where the search asks for addresses, the
// street addresses the seed knows (the restaurants' own among them). Not the real service.
package com.normerio.server

class PlacesApi(private val server: BackendServer) {
    private fun Map<String, Any?>.d(key: String) = (this[key] as Number).toDouble()

    /** The street addresses the seed knows: its list, then each restaurant's ("100 Main St" is number 100 on Main St). */
    private fun streetAddresses(): List<Map<String, Any?>> {
        val seed = server.store.seed
        val restaurants = seed.objs("restaurants").map {
            val (number, street) = it["streetaddress"].toString().split(" ", limit = 2)
            mapOf("number" to number, "street" to street, "city" to it["city"], "state" to it["state"], "zip" to it["zip"],
                "latitude" to it["latitude"], "longitude" to it["longitude"])
        }
        return (seed.objs("streetAddresses") + restaurants).map {
            mapOf("formattedAddress" to "${it["number"]} ${it["street"]}, ${it["city"]}, ${it["state"]} ${it["zip"]}",
                "number" to it["number"], "street" to it["street"], "city" to it["city"], "stateCode" to it["state"],
                "postalCode" to it["zip"], "countryCode" to "US", "layer" to "address", "latitude" to it.d("latitude"), "longitude" to it.d("longitude"))
        }
    }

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
            // Only the address layer is checked here: towns and postcodes are returned whatever
            // the layers parameter asks for, unlike Radar's autocomplete, which returns results
            // only from the requested layers.
            val streets = if ("address" in c.query["layers"].orEmpty().split(','))
                streetAddresses().filter { typed.isNotEmpty() && it["formattedAddress"].toString().lowercase().startsWith(typed) } else emptyList()
            ok(mapOf("meta" to mapOf("code" to 200), "addresses" to (streets + found).distinctBy { it["formattedAddress"] }.take(c.query["limit"]?.toIntOrNull() ?: 10)))
        }
        // An address written out ("210 Broadway Nashville 37201"): the known street address that has every word of it (the
        // SDK sends its query unencoded, so this JVM's HTTP client cuts it at its first space, where a device's encodes it).
        server.route("GET", "v1/geocode/forward") { c ->
            val words = c.query["query"].orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
            val found = streetAddresses().filter { a ->
                val known = "${a["number"]} ${a["street"]} ${a["city"]} ${a["stateCode"]} ${a["postalCode"]}".lowercase().split(' ')
                words.isNotEmpty() && known.containsAll(words)
            }
            ok(mapOf("meta" to mapOf("code" to 200), "addresses" to found.take(1)))
        }
    }
}
