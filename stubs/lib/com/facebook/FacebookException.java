// Stand-in for the Facebook SDK's com.facebook.FacebookException (the Facebook SDK is not served by
// any registry reachable here): an error reported by the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
}
