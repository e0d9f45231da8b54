// Stand-in for the ByteDance downloadlib's test-config holder (obfuscated X0): value is the test mode name, unset here.
package X0;

public class ConfigHolder {
    public String value;
}
