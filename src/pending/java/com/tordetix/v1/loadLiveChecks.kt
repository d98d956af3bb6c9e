package com.tordetix.v1

// Список live-checks с сервера.
fun loadLiveChecks(conn: LocalServerApi.Connection) = Loyalty.listLiveChecks(conn)
