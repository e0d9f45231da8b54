// Stand-in for the ByteDance downloadlib's alert dialog builder: the callback its cancel listener tells.
package alert;

public class AlertDialogBuilder {
    public AlertCallback callback;
}
