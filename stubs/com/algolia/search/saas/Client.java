// Stand-in for Algolia's Android client (com.algolia.search.saas.Client), written for this project: an application id and key, and its indices.
package com.algolia.search.saas;

/** The application's indices; each sends its searches to the "belvirex.services.url" setting's /algolia/ route. */
public class Client {
    final String applicationID;
    final String apiKey;

    public Client(String applicationID, String apiKey) {
        this.applicationID = applicationID;
        this.apiKey = apiKey;
    }

    public Index getIndex(String indexName) {
        return new Index(this, indexName);
    }

    public String getApplicationID() {
        return applicationID;
    }
}
