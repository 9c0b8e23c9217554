/*
 * Holds one token string, possibly null, and offers no way to change it.
 */
package app.model;

public class Token {

    private String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
