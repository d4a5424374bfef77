// Stand-in for the trips of the app's location SDK (Radar's /v1/trips, whose host the test host points at this
// server): a curbside order's trip to its restaurant, started with the car and customer, then updated as the customer
// arrives (its status and metadata, the parking spot among them). A trip it has not started can't be updated. Not
// the real service.
package com.normerio.server

class TripsApi(private val server: BackendServer) {
    private val store = server.store

    private fun answer(trip: Map<String, Any?>) = ok(mapOf("meta" to mapOf("code" to 200), "trip" to trip, "events" to emptyList<Any>()))

    fun register() {
        server.route("POST", "v1/trips") { c ->
            val b = c.json
            val restaurant = store.restaurant(b.long("destinationGeofenceExternalId"))
            val trip = mutableMapOf("_id" to store.guid(), "externalId" to b.str("externalId"), "metadata" to b.obj("metadata"),
                "destinationGeofenceTag" to b.str("destinationGeofenceTag"), "destinationGeofenceExternalId" to b.str("destinationGeofenceExternalId"),
                "destinationLocation" to restaurant?.let { mapOf("type" to "Point", "coordinates" to listOf(it["longitude"], it["latitude"])) },
                "mode" to b.str("mode"), "status" to "started")
            store.trips[trip["externalId"].toString()] = trip
            answer(trip)
        }
        server.route("PATCH", "v1/trips/{externalId}/update") { c ->
            val trip = store.trips[c.v("externalId")] ?: return@route fail(404, mapOf("meta" to mapOf("code" to 404, "message" to "Trip not found")))
            c.json.str("status")?.let { trip["status"] = it }
            c.json.any("metadata")?.let { trip["metadata"] = it }
            answer(trip)
        }
    }
}
