package ru.pelraro.portal.plate;

/**
 * A short message shown over a list.
 */
public class Plate {
    private final Type type;
    private final String text;

    public Plate(Type type, String text) {
        this.type = type;
        this.text = text;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
