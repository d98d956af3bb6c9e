/*
 * Value type with final fields for one HTTP request's method, path, headers map and body. Equality
 * compares every field, the hash is built to agree with it, and toString prints all four fields.
 */
package com.tordetix.v1;

import java.util.LinkedHashMap;

/** An HTTP request: method, path, headers and body. */
public final class HttpRequest {

    public final String method;

    public final String path;

    public final LinkedHashMap headers;

    public final String body;

    public HttpRequest(String method, String path, LinkedHashMap headers, String body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HttpRequest) {
                HttpRequest httpRequest = (HttpRequest) other;
                // All four fields are compared with equals, so a null field throws
                // NullPointerException; header order does not matter because map equality ignores
                // it.
                if (!this.method.equals(httpRequest.method) || !this.path.equals(httpRequest.path) || !this.headers.equals(httpRequest.headers) || !this.body.equals(httpRequest.body)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((method*31 + path)*31 + headers)*31 + body, so equal requests always get equal
        // hashes.
        return this.body.hashCode() + ((this.headers.hashCode() + (this.path.hashCode() + this.method.hashCode() * 31) * 31) * 31);
    }

    @Override
    public final String toString() {
        return "HttpRequest(method=" + this.method + ", path=" + this.path + ", headers=" + this.headers + ", body=" + this.body + ')';
    }

}
