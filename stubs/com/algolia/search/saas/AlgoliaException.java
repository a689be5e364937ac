// Stand-in for Algolia's Android client (com.algolia.search.saas.AlgoliaException), written for this project.
package com.algolia.search.saas;

public class AlgoliaException extends Exception {
    private final int statusCode;

    public AlgoliaException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
