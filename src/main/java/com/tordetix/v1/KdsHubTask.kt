/*
 * Serves hub and local HTTP traffic on worker threads, with classId choosing the job and arg0/arg1
 * carrying its inputs. Job 0 accepts connections and hands each socket to the pool as job 6, which
 * reads and routes one hub request. Job 5 sends item counts to the store hub and loads the reply
 * into ItemCount, and job 7 answers one HTTP exchange through a LocalStateServer handler.
 */
package com.tordetix.v1

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import org.json.JSONObject

internal class KdsHubTask(private val classId: Int, private val arg0: Any?, private val arg1: Any?) : Runnable {
    /**
     * Puts the db in arg1 and the other input in arg0, matching how jobs 5 and 6 cast them.
     */
    constructor(db: TordetixDb, arg0: Any?, classId: Int) : this(classId, arg0, db)

    /**
     * The loop ends once the socket is closed or accept fails, so closing the server stops
     * accepting.
     */
    override fun run() { when (classId) { 0 -> { val server = arg0 as ServerSocket; while (!server.isClosed) { val sock = runCatching { server.accept() }.getOrNull() ?: break; KdsHub.pool.execute(KdsHubTask(arg1 as TordetixDb, sock, 6)) } }
        5 -> { val results = arg0 as Map<*, *>; val db = arg1 as TordetixDb
            runCatching { ItemCount.load(StoreHub.call(db, "/hub/store/count",
                JSONObject().put("op", "take").put("items", JSONObject(results)))) } }
        6 -> { val db = arg1 as TordetixDb; val sock = arg0 as Socket
            // Any failure while reading or routing gets a 503 JSON error reply, and the socket is
            // closed either way.
            try { sock.soTimeout = 15_000; KdsHub.read(sock)?.let { req -> KdsHub.route(db, sock, req) }
            } catch (e: Throwable) { try { KdsHub.json(sock, 503,
                JSONObject().put("error", "Store hub: ${e.message}")) } catch (_: Throwable) {} }; sock.close() }
        7 -> { val sock = arg1 as Socket; val state = arg0 as LocalStateServer
            // One HTTP/1.1 exchange: request line, headers, Content-Length body, JSON reply, then close
            try { sock.soTimeout = 3000; val input = BufferedReader(InputStreamReader(sock.getInputStream()))
                val requestLine = input.readLine().orEmpty().split(" ")
                val method = requestLine.getOrElse(0) { "GET" }; val path = requestLine.getOrElse(1) { "/" }
                // Headers end at a blank line or end of stream, and a line without a colon is
                // stored under the whole line with an empty value.
                val headers = linkedMapOf<String, String>(); var header: String?
                while (input.readLine().also { header = it }.orEmpty().isNotEmpty()) header!!.let { h ->
                    headers[h.substringBefore(":", h).trim().lowercase()] = h.substringAfter(":", "").trim() }
                // Missing, unparsable or negative lengths all mean an empty body.
                val contentLength = (headers["content-length"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
                // The body grows only as characters actually arrive; the header alone sizes no buffer
                val bodyBuilder = StringBuilder(); val chunk = CharArray(minOf(contentLength, 8192).coerceAtLeast(1))
                while (bodyBuilder.length < contentLength) { val n = input.read(chunk, 0, minOf(chunk.size, contentLength - bodyBuilder.length)); if (n < 0) break; bodyBuilder.append(chunk, 0, n) }
                val body = bodyBuilder.toString()
                val response = state.handler(HttpRequest(method, path, headers, body))
                val responseBody = response.body.toByteArray()
                // Content-Length counts the encoded bytes, not characters.
                sock.getOutputStream().run { write(("HTTP/1.1 ${response.code}\r\nContent-Type: application/json\r\nCache-Control: no-store\r\nContent-Length: ${responseBody.size}\r\nConnection: close\r\n\r\n").toByteArray())
                    write(responseBody); flush() }
            } catch (_: Exception) {} finally { sock.close() } }
    } }
}
