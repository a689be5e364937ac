// Stand-in for Algolia's Android client (com.algolia.search.saas.Request), written for this project: a search in flight.
package com.algolia.search.saas;

public interface Request {
    void cancel();

    boolean isCancelled();
}
