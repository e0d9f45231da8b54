// Stand-in for the ByteDance downloadlib's ad event source interface: what an app-link or download event carries.
package nativemodel;

public interface DeepLinkCallback {
    long getId();

    int getDownloadScene();

    Object getModel();

    Object getEventConfig();

    Object getController();
}
