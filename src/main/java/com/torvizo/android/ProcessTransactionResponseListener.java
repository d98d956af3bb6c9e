package com.torvizo.android;

/** The XML answer of a transaction (also of collect-card-data). */
public interface ProcessTransactionResponseListener {
    void OnProcessTransactionResponseChanged(String response);
}
