/*
 * Holds a name and phone pair and defines equality on it: two contacts match when both fields
 * agree after trimming and ignoring case. hashCode folds case the same way, so matching contacts
 * hash alike in sets and maps.
 */
package app.model;

public class Contact {
    private String contactName;
    private String contactPhone;

    public Contact() {
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (!(object instanceof Contact)) {
            result = false;
        } else {
            if(object == this) {
                result = true;
            } else {
                Contact contact = (Contact) object;
                // Both fields of each contact must be non-null, because trim is called on them
                // directly and a null field here throws NullPointerException.
                result = (this.contactName.trim().equalsIgnoreCase(contact.getContactName().trim())) && (this.contactPhone.trim().equalsIgnoreCase(contact.getContactPhone().trim()));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 31 * foldHash(contactName) + foldHash(contactPhone);
    }

    private static int foldHash(String value) {
        if (value == null) {
            return 0;
        }
        String trimmed = value.trim();
        int hash = 0;
        for (int i = 0; i < trimmed.length(); i++) {
            // Upper then lower case folds each char the way equalsIgnoreCase compares it, so "Ab"
            // and " aB" both give 31*97+98 = 3105.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(trimmed.charAt(i)));
        }
        return hash;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
