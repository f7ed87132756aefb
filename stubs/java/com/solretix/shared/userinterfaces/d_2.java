/* Stand-in for the 3-D Secure SDK's progress view type d_2 (not served here); Transaction only names it. */
package com.solretix.shared.userinterfaces;

public class d_2 {
}
