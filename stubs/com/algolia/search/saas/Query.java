// Stand-in for Algolia's Android client (com.algolia.search.saas.Query), written for this project: the search parameters the app sets.
package com.algolia.search.saas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Search parameters, sent as a JSON object of Algolia's parameter names. */
public class Query {
    private final JSONObject parameters = new JSONObject();

    public Query() {
    }

    public Query(String query) {
        set("query", query);
    }

    private void set(String name, Object value) {
        try {
            if (value == null) {
                parameters.remove(name);
            } else {
                parameters.put(name, value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONArray array(String... values) {
        if (values == null) return null;
        JSONArray a = new JSONArray();
        for (String v : values) {
            if (v != null) a.put(v);
        }
        return a;
    }

    public String getQuery() { return parameters.optString("query", null); }

    public void setFacets(String... facets) { set("facets", array(facets)); }

    public void setFacetFilters(JSONArray facetFilters) { set("facetFilters", facetFilters); }

    public String getFilters() { return parameters.optString("filters", null); }

    public void setFilters(String filters) { set("filters", filters); }

    public Integer getHitsPerPage() { return parameters.has("hitsPerPage") ? parameters.optInt("hitsPerPage") : null; }

    public void setHitsPerPage(Integer hitsPerPage) { set("hitsPerPage", hitsPerPage); }

    public Integer getPage() { return parameters.has("page") ? parameters.optInt("page") : null; }

    public void setPage(Integer page) { set("page", page); }

    public void setRuleContexts(String... ruleContexts) { set("ruleContexts", array(ruleContexts)); }

    public void setAnalyticsTags(String... analyticsTags) { set("analyticsTags", array(analyticsTags)); }

    public Boolean getClickAnalytics() { return parameters.has("clickAnalytics") ? parameters.optBoolean("clickAnalytics") : null; }

    public void setClickAnalytics(Boolean clickAnalytics) { set("clickAnalytics", clickAnalytics); }

    /** The parameters as the JSON body of a search. */
    JSONObject build() {
        // Returns the live parameter object, not a copy, so later setters change it; the real
        // client's build() gives a URL-encoded query string instead.
        return parameters;
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
