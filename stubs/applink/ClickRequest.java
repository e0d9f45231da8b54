// Stand-in for the ByteDance downloadlib's click event model: the ad id with its model, event config and controller.
package applink;

import downloadapi.DownloadEventConfig;

import nativemodel.DeepLinkCallback;

public class ClickRequest implements DeepLinkCallback {
    public long id;
    public Object model;
    public DownloadEventConfig eventConfig;
    public Object controller;

    public ClickRequest() {
    }

    public ClickRequest(long id, Object model, DownloadEventConfig eventConfig, Object controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getDownloadScene() {
        return eventConfig == null ? 0 : eventConfig.getDownloadScene();
    }

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public Object getEventConfig() {
        return eventConfig;
    }

    @Override
    public Object getController() {
        return controller;
    }

    /** the package of the ad app, read from the model; null when the model names none */
    public String getPackageName() {
        return model instanceof downloadapi.DownloadModel ? ((downloadapi.DownloadModel) model).getPackageName() : null;
    }
}
