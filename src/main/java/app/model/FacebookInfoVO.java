package app.model;

/**
 * Facebook account details of the signed-in user. CoreActivity keeps a field of this type; the
 * app reads no Facebook details.
 */
public class FacebookInfoVO {
}
