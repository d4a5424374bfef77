// Stand-in for the log service that the app's LoggerService sends each API call's log to (the settings
// normerio.axiomUrl and normerio.axiomToken, which the test host points at this server): it takes the JSON array
// that LoggerService posts with its bearer token and keeps the entries; a wrong token is refused. Not the real service.
package com.normerio.server

class LogsApi(private val server: BackendServer) {
    private val store = server.store

    fun register() {
        server.route("POST", "axiom/ingest") { c ->
            if (c.bearer != store.logToken) return@route fail(401, mapOf("code" to 401, "message" to "Invalid token"))
            @Suppress("UNCHECKED_CAST")
            val entries = c.body as List<Map<String, Any?>>
            store.logs += entries
            ok(mapOf("ingested" to entries.size, "failed" to 0))
        }
    }
}
