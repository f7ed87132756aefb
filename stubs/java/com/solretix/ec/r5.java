/* Stand-in for the 3-D Secure SDK's obfuscated CReq result type r5 (not served here); PayloadSource only names it. */
package com.solretix.ec;

public class r5 {
}
