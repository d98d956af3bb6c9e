package com.tordetix.v1

import org.json.JSONObject

/** The store server's published master menu (`/api/v1/menu`: initialized, revision, menu), as
 *  the menu preview and its apply check read it; with no server connection set up it fails with
 *  the same message as [fetchServerMenu]. */
fun Loyalty.fetchMasterMenu(connection: LocalServerApi.Connection?): JSONObject =
    request(connection ?: error("Set the server IP and key under LAN / KDS"), "/api/v1/menu", null)
