/* Stand-in for the 3-D Secure SDK's shaded JSON bytearray parser (not served here; json-smart's own is package-private); ParserConfig only holds one. */
package com.solretix.ec;

public class ByteArrayParser {
}
