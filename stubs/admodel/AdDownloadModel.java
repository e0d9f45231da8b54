// Stand-in for the ByteDance downloadlib's AdDownloadModel: the ad app to download (id, url, package, deep link).
package admodel;

import downloadapi.DownloadModel;

public class AdDownloadModel implements DownloadModel {
    public long id;
    public String downloadUrl;
    public String packageName;
    public String appName;
    public String openUrl;
    public String extra;

    public AdDownloadModel() {
    }

    public AdDownloadModel(long id, String downloadUrl, String packageName) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
