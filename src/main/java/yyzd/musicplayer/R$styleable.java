package yyzd.musicplayer;

/**
 * Attribute ID arrays in ascending order. A TypedArray built from one is read by position within
 * that array.
 */
public final class R$styleable {
    public static final int[] attrSetOne = {2130968801, 2130968802, 2130968803, 2130968804};
    public static final int[] attrSetTwo = {2130969660, 2130969934, 2130969989};
    public static final int[] attrSetThree = {2130968721, 2130968722, 2130969137, 2130969149, 2130969748, 2130969978};
    public static final int[] attrSetFour = {2130968984, 2130968985, 2130968986, 2130969661, 2130969921, 2130969935, 2130969948, 2130969990, 2130969991};
}
