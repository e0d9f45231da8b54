// Stand-in for the ByteDance downloadlib's binding of a download-status listener: the status handler that owns it.
package ads;

public class ListenerBinding {
    public Object owner;

    public ListenerBinding(Object owner) {
        this.owner = owner;
    }
}
