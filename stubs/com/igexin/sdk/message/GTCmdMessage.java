// Plain stand-in for the Getui push SDK (com.igexin, not served here): a command receipt; the
// app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
