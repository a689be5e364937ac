// Stand-in for Algolia's Android client (com.algolia.search.saas.CompletionHandler), written for this project.
package com.algolia.search.saas;

import org.json.JSONObject;

/** Called on the main thread with the answer's JSON, or with the error. */
public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
