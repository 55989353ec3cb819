/*
 * State of a view model's current request, observed by BaseViewModelActivity to stop the refresh
 * spinner and to finish, fail or end the adapter's load-more.
 */
package com.syvilor.syvilor.base.type;

public enum RequestType {
    TYPE_LOADING,
    TYPE_SUCCESS,
    /**
     * The server answered but reported failure.
     */
    TYPE_ERROR,
    /**
     * The request did not reach the server or its reply could not be read.
     */
    TYPE_NET_ERROR,
    TYPE_EMPTY,
    /**
     * The last page was shorter than a full page, so there is nothing more to load.
     */
    TYPE_NO_MORE
}
