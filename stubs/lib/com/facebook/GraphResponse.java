// Stand-in for the Facebook SDK's com.facebook.GraphResponse (the Facebook SDK is not served by any
// registry reachable here): handed to the callback with each answer; the app reads nothing from it.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
