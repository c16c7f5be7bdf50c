/*
 * Mutable holder of a text, count and color; unassigned fields default to null, zero and null.
 */
package peldelio.library.model;

public class Info {
    public String text;
    public int count;
    public String color;
}
