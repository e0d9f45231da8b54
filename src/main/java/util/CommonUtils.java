/*
 * Small static helpers for string building, view creation with an id, list and string access from
 * the end, and thin delegations to app.util2. Methods that take a StringBuilder append to it in
 * place and return its full contents, so earlier text stays in the result; the newBuilder methods
 * return the builder for more appends.
 */
package util;

import model.Record;
import model.RecordBuilder;
import model.State;
import model.StateBuilder;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import android.content.res.ColorStateList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class CommonUtils {

    /**
     * new StringBuilder(s1) throws NullPointerException when s1 is null, while later null
     * arguments append as the text null.
     */
    public static StringBuilder newBuilderThree(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static StringBuilder newBuilderFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static String concatTwo(String s, String s1) {
        return new StringBuilder(s).append(s1).toString();
    }

    /**
     * The + operator turns null into the text null, unlike the builder constructor in concatTwo.
     */
    public static String concatThreeOp(String s, String s1, String s2) {
        return s + s1 + s2;
    }

    /**
     * i counts from the end starting at 1: charFromEnd(1, "abc") is 'c'; an i of 0 or above the
     * length throws StringIndexOutOfBoundsException.
     */
    public static char charFromEnd(int i, String s) {
        return s.charAt(s.length() - i);
    }

    /**
     * Shifts v1 by v2, scales and offsets: (5 - 1) * 2 + 3 gives 11.
     */
    public static float scaleOffset(float v1, float v2, float v3, float v4) {
        return (v1 - v2) * v3 + v4;
    }

    public static Record createRecordFromArray(SparseArray b) {
        return new RecordBuilder(b).build();
    }

    public static State createStateFromArray(SparseArray a) {
        return new StateBuilder(a).build();
    }

    public static ImageView createImageView(Context context, int id) {
        ImageView view = new ImageView(context);
        view.setId(id);
        return view;
    }

    /**
     * Only the id is set on the view; the returned params are not attached to it.
     */
    public static LinearLayout.LayoutParams setIdAndCreateParams(TextView view, int id, int width, int height) {
        view.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout createLinearLayout(Context context, int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        return layout;
    }

    /**
     * addRule(int) records the rule as true without an anchor view.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static TextView createTextView(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        return view;
    }

    /**
     * Indexes from the end like charFromEnd: id 1 returns the last element, and 0 throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List mRefreshListeners, int id) {
        return mRefreshListeners.get(mRefreshListeners.size() - id);
    }

    /**
     * The int goes between the strings: concatWithInt(3, "a", "b") is "a3b".
     */
    public static String concatWithInt(int i1, String s, String s1) {
        return new StringBuilder(s).append(i1).append(s1).toString();
    }

    /**
     * The long is appended before the string; with sb holding "x", (7, "y") returns "x7y".
     */
    public static String appendLongAndString(long i, String s, StringBuilder sb) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String concatInt(String s, int textIndex) {
        return new StringBuilder(s).append(textIndex).toString();
    }

    public static String concatUri(String s, Uri uri) {
        return new StringBuilder(s).append(uri).toString();
    }

    /**
     * The class name comes first and s is appended after it: an Integer with "!" gives
     * java.lang.Integer!; a null mValue or s throws NullPointerException.
     */
    public static String classNameConcat(String s, Number mValue) {
        return mValue.getClass().getName().concat(s);
    }

    public static String concatPlain(String s, String s1) {
        return s + s1;
    }

    public static String concatThreeBuilder(String s, String s1, String s2) {
        return new StringBuilder(s).append(s1).append(s2).toString();
    }

    public static String concatFive(String s, String s1, String s2, String s3, String s4) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String appendIntCharToString(StringBuilder sb, int pointerIndex, char letter) {
        sb.append(pointerIndex);
        sb.append(letter);
        return sb.toString();
    }

    public static String appendStringCharToString(StringBuilder sb, String values, char letter) {
        sb.append(values);
        sb.append(letter);
        return sb.toString();
    }

    /**
     * Despite the parameter order the int is appended before letter: sb "p", letter "x", index 2
     * gives "p2x".
     */
    public static String appendIntStringToString(StringBuilder sb, String letter, int pointerIndex) {
        sb.append(pointerIndex);
        sb.append(letter);
        return sb.toString();
    }

    public static String appendStringsToString(StringBuilder sb,String l, String k ){
        sb.append(l);
        sb.append(k);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntString(int index, String f, String s) {
        return new StringBuilder(f).append(index).append(s);
    }

    public static StringBuilder newBuilderLongString(long index, String f, String s) {
        return new StringBuilder(f).append(index).append(s);
    }

    /**
     * Appending to an empty builder means a null value yields the text null instead of throwing.
     */
    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderTwo(String s, String s1) {
        return new StringBuilder().append(s).append(s1);
    }


    /** Colour of a theme attribute (app.util2's Context.getAttrColor). */
    public static int getAttrColor(Context context, int attr, int defColor) {
        return app.util2.CommonUtils.getAttrColor(context, attr, defColor);
    }

    public static ColorStateList getAttrColorStateList(Context context, int attr, ColorStateList defColor) {
        return app.util2.CommonUtils.getAttrColorStateList(context, attr, defColor);
    }

    /** Starts a suspend block with a receiver (app.util2's startCoroutineWithWrapper). */
    @SuppressWarnings("unchecked")
    public static Object startCoroutine(Function2 block, Object receiver, Continuation completion) {
        // Returns whatever startCoroutineWithWrapper returns, with no wrapping.
        return app.util2.CommonUtilsKt.startCoroutineWithWrapper(block, receiver, completion);
    }
}
