/* Stand-in for the 3-D Secure SDK's TransactionState (not served here); SessionState only holds one. */
package com.solretix.ec;

public class TransactionState {
}
