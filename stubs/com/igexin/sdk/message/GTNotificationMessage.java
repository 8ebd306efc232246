// Plain stand-in for the Getui push SDK (com.igexin, not served here): a notification message;
// the app reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
