/*
 * Callback through which a chosen Contact is handed to the listener.
 */
package app.callback2;

import app.model.Contact;

public interface ItemSelectionListener {

    public void onSelected(Contact contact);

}
