/*
 * Declares the SDK service contract: set up with a Context and ConfigParameters, optionally with
 * an extra String and a g_2, then create Transaction objects from one or two Strings. The service
 * also reports its version and its warnings and is cleaned up with a Context.
 */
package app.transaction;

import android.content.Context;

import app.exception.InvalidParameterException;
import app.exception.SdkException;
import app.exception.SdkOperationException;
import app.exception.SdkStateException;
import app.parameters.ConfigParameters;
import app.warning.Warning;

import com.solretix.shared.userinterfaces.g_2;

import java.util.List;

public interface ThreeDsService {
    void cleanup(Context context) throws SdkStateException;

    Transaction createTransaction(String value) throws SdkException, SdkStateException, SdkOperationException;

    Transaction createTransaction(String value, String secondValue) throws SdkException, SdkStateException, SdkOperationException;

    String getSDKVersion() throws SdkStateException, SdkOperationException;

    List<Warning> getWarnings();

    /**
     * Both initialize overloads declare checked exceptions, so every caller must catch or rethrow
     * SdkException, InvalidParameterException and SdkOperationException.
     */
    void initialize(Context context, ConfigParameters configParameters) throws SdkException, InvalidParameterException, SdkOperationException;

    void initialize(Context context, ConfigParameters configParameters, String value, g_2 userInterface) throws SdkException, InvalidParameterException, SdkOperationException;
}
