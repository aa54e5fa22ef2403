/* Stand-in for the host game framework's list of the steps an error report can come from. */
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
