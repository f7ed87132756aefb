/*
 * Turns text into an Aztec symbol and scales it onto a bit matrix of at least the requested size.
 * Both public encode overloads lead to the private static encode. That method rejects any format
 * but AZTEC, builds the symbol with ZXing's Encoder, and hands it to renderResult, which scales it
 * up by a whole-number factor and centres it.
 */
package app.barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {

	 public AztecWriter() {	    
	 }

	  @Override
	  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
	    // Passing null hints leaves the charset null, error correction at 33 percent and layers at
	    // 0.
	    return encode(contents, format, width, height, null);
	  }

	  @Override
	  public BitMatrix encode(String contents,
	                                       BarcodeFormat format,
	                                       int width,
	                                       int height,
	                                       Map<EncodeHintType,?> hints) {

	    Charset charset = null;

	    int eccPercent = 33;

	    int layers = 0;

	    if (hints != null) {
	      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
	        // The hint value goes through toString, so either a Charset object or its name works;
	        // an unknown name makes Charset.forName throw.
	        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
	      }
	      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
	        // The value is parsed from toString, so an Integer or a numeric String is accepted;
	        // anything else throws NumberFormatException.
	        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
	      }
	      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
	        // The default of 0 leaves the layer count to Encoder.
	        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
	      }
	    }
	    return encode(contents, format, width, height, charset, eccPercent, layers);
	  }

	  private static BitMatrix encode(String contents,
	                                               BarcodeFormat format,
	                                               int width,
	                                               int height,
	                                               Charset charset,
	                                               int eccPercent,
	                                               int layers) {
	    if (format != BarcodeFormat.AZTEC) {
	      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
	    }
	    AztecCode aztec = Encoder.encode(contents, eccPercent, layers, charset);
	    return renderResult(aztec, width, height);
	  }

	  private static BitMatrix renderResult(AztecCode code, int width, int height) {
	    BitMatrix input = code.getMatrix();
	    if (input == null) {
	      throw new IllegalStateException();
	    }
	    int inputWidth = input.getWidth();
	    int inputHeight = input.getHeight();
	    // Requested sizes below the symbol size, including 0 or negative ones, are raised to the
	    // symbol size, so the symbol is never cropped.
	    int outputWidth = Math.max(width, inputWidth);
	    int outputHeight = Math.max(height, inputHeight);

	    // One scale factor for both axes keeps modules square; for example, a 15x15 symbol in
	    // 100x80 gives min(6, 5) = 5, leftPadding (100 - 75) / 2 = 12 and topPadding (80 - 75) / 2
	    // = 2.
	    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
	    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
	    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

	    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

	    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {      
	      // Write the contents of this row of the barcode
	      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
	        if (input.get(inputX, inputY)) {
	          // Each set module becomes a block of multiple by multiple pixels; unset modules and
	          // the padding stay clear.
	          output.setRegion(outputX, outputY, multiple, multiple);
	        }
	      }        
	    }

	    return output;
	  }  
}
